/*
 * Collects a cinema licence application in an Android fragment, fills it from a previously saved
 * form, and sends it to the backend through Retrofit calls. setArguments supplies the result
 * callback, the saved form and the application number, and it must run before the view is created
 * because bindViews reads them straight away. bindViews builds three spinners whose list index 0
 * is a placeholder, restores saved values, then starts three lookups that refill those lists and
 * reselect the saved entries. Tapping pay validates the form, submits it, fetches the receipt
 * amount and, when an amount comes back, stacks a payment screen on top. A destroyed flag set in
 * onDestroyView makes late callbacks return without touching views.
 */
package app.velbevia;

import android.app.Activity;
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

import app.model.CasteItem2;
import app.model.CinemaFeeDetails;
import app.model.CinemaFeePeriod;
import app.model.CinemaFeePeriodResponse;
import app.model.CinemaType;
import app.model.CinemaTypeResponse;
import app.model.ChallanNumberResponse;
import app.model.District2;
import app.model.FindReceiptResponse;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;

import app.form.CinemaLicenceForm;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.MemberSpinnerAdapter;
import ui.spinner.WardSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import app.applicant.PaymentOptionsFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each server reply handled here carries a key and a request token, which are written to
 * AppPreferences before the status is examined, so later calls use the newest pair even after an
 * error. Status 1 means success and status 2 opens the session-expired dialog. Any other value
 * shows the error text, or the message text when the error is empty.
 */
public class CinemaLicenceFragment extends Fragment {

    /**
     * The inflated layout that bindViews searches for every widget, so it must be assigned before
     * bindViews runs, as onCreateView does.
     */
    private View rootView;

    //UI
    private ProgressBar progressBar;
    /**
     * Four show slots, each a start and end pair. Tapping any of the eight opens a time picker for
     * that same TextView. totalSeats is filled by updateTotalSeats or restored from the saved
     * form.
     */
    private TextView from, to, fromSecond, toSecond, fromThird, toThird,
            fromFourth, toFourth, totalSeats;
    /**
     * These four are checked by validateNotEmpty in validateForm, so seatsA is the only seat count
     * that must be filled.
     */
    private CustomEditText seatsA, cinemaPlace, applicantAge, cinemaPlaceDesc;
    /**
     * Optional inputs. challanNumber can be typed, restored from the saved form, or filled by
     * fetchChallanNumber.
     */
    private EditText seatsB, seatsC, seatsD, buildingInfo, challanNumber;
    /**
     * Each spinner shows a list whose element 0 is a placeholder, so a selected position of 0
     * means nothing has been chosen, and a spinner position is also the index into its backing
     * list.
     */
    private Spinner cinemaTypeSpinner, payPeriodSpinner, relationshipSpinner;
    private Button fetchChallanButton, payOnlineButton;
    private ScrollView mainScroll;

    /**
     * Must be non-empty for the pay button to proceed. It starts empty and is replaced only
     * through setCinemas.
     */
    private List<CinemaFeeDetails> cinemas = new ArrayList<>();

    //API
    private ApiClient apiHolder;
    private AppPreferences session;
    /**
     * Handles for requests in flight. Each fetch overwrites its own field, and onDestroyView
     * cancels the licence and receipt calls once they have been executed.
     */
    private Call<CinemaTypeResponse> cinemaTypeCall;
    private Call<CinemaFeePeriodResponse> cinemaFeePeriodCall;
    private Call<ChallanNumberResponse> challanCall;
    private Call<OtpResponse> cinemaLicenceCall;
    private Call<FindReceiptResponse> receiptDetailCall;
    /**
     * Created in bindViews over the three backing lists. The fetch callbacks call
     * notifyDataSetChanged on them, so they must exist before any reply arrives.
     */
    private WardSpinnerAdapter cinemaTypeAdapter;
    private MemberSpinnerAdapter payPeriodAdapter;
    private BlockSpinnerAdapter relationshipAdapter;
    /**
     * Receives the outcome of submitLicence, except on success with isValidate true, where the
     * flow moves on to the receipt instead. May be null, and every use checks for that.
     */
    private ResultCallback callback;
    private MasterDataRepository dataLoader;
    /**
     * Identifies the application in the challan and receipt requests. It stays empty unless
     * setArguments provided a value.
     */
    private String applicationNo = "", lastInput = "";
    /**
     * Set in onDestroyView and cleared in onCreateView. Each network callback, and each offline
     * branch of the fetch methods, checks it first, so nothing touches views or the activity once
     * the view is gone.
     */
    private boolean destroyed = false;

    /**
     * These lists are cleared and refilled in place rather than replaced, and the matching
     * adapter's notifyDataSetChanged is called after each refill. Index 0 always holds a
     * placeholder.
     */
    private ArrayList<CinemaType> cinemaTypes = new ArrayList<>();
    private ArrayList<CinemaFeePeriod> payPeriods = new ArrayList<>();
    private List<LookupItem2> relationships = new ArrayList<>();
    /**
     * The previously saved form, used to prefill fields and reselect spinner entries. Null means a
     * fresh, empty form.
     */
    private CinemaLicenceForm licenceData;

    /**
     * Attaches all input listeners. It is called from onCreateView after bindViews because every
     * listener needs a bound view.
     */
    private void setupListeners() {
        // Each of the four seat fields recalculates the total on every text change. Only
        // onTextChanged does any work.
        seatsA.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                updateTotalSeats();
            }
        });
        seatsB.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                updateTotalSeats();
            }
        });
        seatsC.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                updateTotalSeats();
            }
        });
        seatsD.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                updateTotalSeats();
            }
        });
        // All eight show-time fields get the same handler, which passes its own TextView to
        // AppUtils.showTimePicker.
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), to);
            }
        });
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), from);
            }
        });
        fromFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), fromFourth);
            }
        });
        toSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), toSecond);
            }
        });
        fromThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), fromThird);
            }
        });
        toFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), toFourth);
            }
        });
        fromSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), fromSecond);
            }
        });
        toThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), toThird);
            }
        });
        // Closes the soft keyboard when some view holds focus, then requests the challan number.
        // Unlike the pay button, this runs no validation first.
        fetchChallanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                fetchChallanNumber();
            }
        });
        payOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission starts only when validateForm with required set to true passes and
                // setCinemas has supplied at least one fee entry. Otherwise the tap does nothing
                // beyond the field that validateForm marks.
                if (validateForm(true) && cinemas.size()>0) {
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Passing true makes a successful submission continue to fetchReceiptDetail
                    // instead of reporting through callback.
                    submitLicence(true);
                }
            }
        });
    }

    /**
     * Sums the four seat fields, skipping empty ones. For example, A=120, B=80 with C and D empty
     * gives 200.
     */
    private void updateTotalSeats() {
        int total = 0;
        if (!TextUtils.isEmpty(seatsA.getText().toString()))
            total += Integer.parseInt(seatsA.getText().toString());
        if (!TextUtils.isEmpty(seatsB.getText().toString()))
            total += Integer.parseInt(seatsB.getText().toString());
        if (!TextUtils.isEmpty(seatsC.getText().toString()))
            total += Integer.parseInt(seatsC.getText().toString());
        if (!TextUtils.isEmpty(seatsD.getText().toString()))
            total += Integer.parseInt(seatsD.getText().toString());
        // The total is written only when it is positive, so clearing every seat field leaves the
        // last total on screen.
        if (total > 0) totalSeats.setText(String.valueOf(total));
    }

    /**
     * Asks the server for the challan transaction ID of applicationNo and writes it into
     * challanNumber. On status 1 the field changes only when the reply holds a non-empty ID, so a
     * reply without one keeps whatever was typed or restored.
     */
    private void fetchChallanNumber() {

        // The bar is shown before the network check, and the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            challanCall = apiHolder.getService().findChalan(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicationNo, "27", "0");
            challanCall.enqueue(new Callback<ChallanNumberResponse>() {
                @Override
                public void onResponse(Call<ChallanNumberResponse> call, Response<ChallanNumberResponse> response) {
                    // A reply can arrive after the view has been destroyed. Returning here keeps
                    // the callback from using getActivity() or views that no longer belong to a
                    // live screen.
                    if (destroyed) return;
                    // The body is read only for HTTP 200. Every other code shows the generic
                    // failure message.
                    if (response.code() == 200) {

                        ChallanNumberResponse data = response.body();
                        session.setKey(data.getKey());
                        session.setRequestToken(data.getRequestToken());
                        if(data.getStatus()==1){

                            if(data.getPojoGetChallanNumberData()!=null &&
                                    !TextUtils.isEmpty(data.getPojoGetChallanNumberData().getOtherServiceAmountTransactionID())){
                                challanNumber.setText(data.getPojoGetChallanNumberData().getOtherServiceAmountTransactionID());
                            }
                        }else if(data.getStatus()==2){
                            ((MyApplication)getActivity().getApplicationContext()).
                                    showSessionExpiredDialog(data.getError(),getActivity());
                        }else{
                            if(!TextUtils.isEmpty(data.getError())){
                                ((MyApplication)getActivity().getApplicationContext()).
                                        showMessageDialog(data.getError(), getActivity());
                            }else{
                                ((MyApplication)getActivity().getApplicationContext()).
                                        showMessageDialog(data.getMessage(), getActivity());
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).
                                showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ChallanNumberResponse> call, Throwable t) {
                    if (destroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).
                            showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            if(destroyed) return;
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).
                    showConnectionDialog(getActivity());
        }
    }

    /**
     * Replaces the fee entry list that gates the pay button. The list passed in is kept by
     * reference, not copied.
     */
    public void setCinemas(List<CinemaFeeDetails> cinemas) {
        this.cinemas = cinemas;
    }

    /**
     * Loads fee pay periods and rebuilds payPeriods with its own placeholder text at index 0. When
     * a saved form exists, it selects the entry whose id equals the saved fees pay period; that id
     * is also what submitLicence sends, so a saved value round-trips.
     */
    private void fetchCinemaFeePeriods() {

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            cinemaFeePeriodCall = apiHolder.getService().getCinemaFeePeriod(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "0");
            cinemaFeePeriodCall.enqueue(new Callback<CinemaFeePeriodResponse>() {
                @Override
                public void onResponse(Call<CinemaFeePeriodResponse> call, Response<CinemaFeePeriodResponse> response) {
                    if (destroyed) return;
                    if (response.code() == 200) {

                        CinemaFeePeriodResponse data = response.body();
                        session.setKey(data.getKey());
                        session.setRequestToken(data.getRequestToken());
                        if(data.getStatus()==1){

                            payPeriods.clear();
                            // The placeholder goes in first so that position 0 remains the
                            // "nothing chosen" entry that validateForm and submitLicence test for.
                            payPeriods.add(new CinemaFeePeriod("Select Fees Pay Period"));
                            if(data.getPojoCinemaFeePeriodData().size()>0){
                                payPeriods.addAll(data.getPojoCinemaFeePeriodData());
                            }
                            payPeriodAdapter.notifyDataSetChanged();
                            // The search runs only with a saved form and at least one real entry
                            // from the server. With no match, the selection is left unchanged.
                            if(licenceData !=null && payPeriods.size()>1){
                                for(int i=0;i<payPeriods.size();i++){
                                    CinemaFeePeriod feePeriod = payPeriods.get(i);
                                    if(TextUtils.equals(feePeriod.getId(), licenceData.getFeespayPeriod())){
                                        payPeriodSpinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }else if(data.getStatus()==2){
                            ((MyApplication)getActivity().getApplicationContext()).
                                    showSessionExpiredDialog(data.getError(),getActivity());
                        }else{
                            if(!TextUtils.isEmpty(data.getError())){
                                ((MyApplication)getActivity().getApplicationContext()).
                                        showMessageDialog(data.getError(), getActivity());
                            }else{
                                ((MyApplication)getActivity().getApplicationContext()).
                                        showMessageDialog(data.getMessage(), getActivity());
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).
                                showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CinemaFeePeriodResponse> call, Throwable t) {
                    if (destroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).
                            showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            if(destroyed) return;
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).
                    showConnectionDialog(getActivity());
        }
    }
    
    /**
     * Follows the same flow as fetchCinemaFeePeriods, but the saved cinema type is matched by
     * name. The name is the value submitLicence sends for this spinner.
     */
    private void fetchCinemaTypes() {

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            cinemaTypeCall = apiHolder.getService().getCinemaType(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "0");
            cinemaTypeCall.enqueue(new Callback<CinemaTypeResponse>() {
                @Override
                public void onResponse(Call<CinemaTypeResponse> call, Response<CinemaTypeResponse> response) {
                    if (destroyed) return;
                    if (response.code() == 200) {
                        
                        CinemaTypeResponse data = response.body();
                        session.setKey(data.getKey());
                        session.setRequestToken(data.getRequestToken());
                        if(data.getStatus()==1){
                            
                            cinemaTypes.clear();
                            cinemaTypes.add(new CinemaType("Select Cinema Type"));
                            if(data.getPojoCinemaTypeData().size()>0){
                                cinemaTypes.addAll(data.getPojoCinemaTypeData());
                            }
                            cinemaTypeAdapter.notifyDataSetChanged();
                            if(licenceData !=null && cinemaTypes.size()>1){
                                for(int i=0;i<cinemaTypes.size();i++){
                                    CinemaType cinemaType = cinemaTypes.get(i);
                                    if(TextUtils.equals(cinemaType.getName(), licenceData.getCinemaType())){
                                        // Selecting after notifyDataSetChanged means the index
                                        // refers to the refilled list.
                                        cinemaTypeSpinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }else if(data.getStatus()==2){
                            ((MyApplication)getActivity().getApplicationContext()).
                                    showSessionExpiredDialog(data.getError(),getActivity());
                        }else{
                            if(!TextUtils.isEmpty(data.getError())){
                                ((MyApplication)getActivity().getApplicationContext()).
                                        showMessageDialog(data.getError(), getActivity());
                            }else{
                                ((MyApplication)getActivity().getApplicationContext()).
                                        showMessageDialog(data.getMessage(), getActivity());
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).
                                showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CinemaTypeResponse> call, Throwable t) {
                    if (destroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).
                            showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            if (destroyed) return;
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).
                    showConnectionDialog(getActivity());
        }
    }

    /**
     * Looks up every widget, creates the preference, API and master-data helpers, gives the three
     * spinners placeholder-only lists, restores saved values, then starts the lookups. The
     * adapters must exist before the lookup replies call notifyDataSetChanged, and licenceData
     * must already be set through setArguments for the restore to happen.
     */
    private void bindViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        fromSecond = rootView.findViewById(R.id.edtFromSe);
        toSecond = rootView.findViewById(R.id.edtToSe);
        fromThird = rootView.findViewById(R.id.edtFromTh);
        toThird = rootView.findViewById(R.id.edtToTh);
        fromFourth = rootView.findViewById(R.id.edtFromFo);
        toFourth = rootView.findViewById(R.id.edtToFo);
        seatsB = rootView.findViewById(R.id.edtSeatsB);
        seatsC = rootView.findViewById(R.id.edtSeatsC);
        seatsD = rootView.findViewById(R.id.edtSeatsD);
        totalSeats = rootView.findViewById(R.id.edtTotalSeats);
        buildingInfo = rootView.findViewById(R.id.edtBuildingInfo);
        challanNumber = rootView.findViewById(R.id.edtChallan);
        fetchChallanButton = rootView.findViewById(R.id.btnFetchChallanNumber);
        payOnlineButton = rootView.findViewById(R.id.btnPayOnline);
        cinemaTypeSpinner = rootView.findViewById(R.id.spnCinemaType);
        payPeriodSpinner = rootView.findViewById(R.id.spnPayPeriod);
        from = rootView.findViewById(R.id.edtFrom);
        to = rootView.findViewById(R.id.edtTo);
        seatsA = rootView.findViewById(R.id.edtSeatsA);
        cinemaPlace = rootView.findViewById(R.id.edtCinemaPlace);
        applicantAge = rootView.findViewById(R.id.edtApplicantAge);
        cinemaPlaceDesc = rootView.findViewById(R.id.edtCinemaPlaceDesc);
        relationshipSpinner = rootView.findViewById(R.id.spnRelationship);
        mainScroll = rootView.findViewById(R.id.scrollMain);
        dataLoader = new MasterDataRepository();

        // Created here, so session and apiHolder stay null until onCreateView has run. Every
        // request method depends on both.
        session = new AppPreferences(getActivity());
        apiHolder = new ApiClient();

        cinemaTypes.clear();
        cinemaTypes.add(new CinemaType("Select Cinema Type"));
        cinemaTypeAdapter = new WardSpinnerAdapter(getActivity(), cinemaTypes);
        cinemaTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        cinemaTypeSpinner.setAdapter(cinemaTypeAdapter);

        payPeriods.clear();
        // A temporary placeholder that stays until fetchCinemaFeePeriods replaces the whole list
        // with its own placeholder text.
        payPeriods.add(new CinemaFeePeriod(getResources().getString(R.string.district)));
        payPeriodAdapter = new MemberSpinnerAdapter(getActivity(), payPeriods);
        payPeriodAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        payPeriodSpinner.setAdapter(payPeriodAdapter);

        relationships.clear();
        relationships.add(new LookupItem2(
                getResources().getString(R.string.relationship),
                getResources().getString(R.string.relationship)));
        relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationships);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationshipSpinner.setAdapter(relationshipAdapter);

        // Only non-empty saved values are written, so an empty saved value leaves the layout's
        // default in place.
        if(licenceData !=null){
            if(!TextUtils.isEmpty(licenceData.getShowOneFrom())){
                from.setText(licenceData.getShowOneFrom());
            }
            if(!TextUtils.isEmpty(licenceData.getShowOneTo())){
                to.setText(licenceData.getShowOneTo());
            }
            if(!TextUtils.isEmpty(licenceData.getShowTwoFrom())){
                fromSecond.setText(licenceData.getShowTwoFrom());
            }
            if(!TextUtils.isEmpty(licenceData.getShowTwoTo())){
                toSecond.setText(licenceData.getShowTwoTo());
            }
            if(!TextUtils.isEmpty(licenceData.getShowThreeFrom())){
                fromThird.setText(licenceData.getShowThreeFrom());
            }
            if(!TextUtils.isEmpty(licenceData.getShowThreeTo())){
                toThird.setText(licenceData.getShowThreeTo());
            }
            if(!TextUtils.isEmpty(licenceData.getShowFourFrom())){
                fromFourth.setText(licenceData.getShowFourFrom());
            }
            if(!TextUtils.isEmpty(licenceData.getShowFourTo())){
                toFourth.setText(licenceData.getShowFourTo());
            }
            if(!TextUtils.isEmpty(licenceData.getScreenA())){
                seatsA.setText(licenceData.getScreenA());
            }
            if(!TextUtils.isEmpty(licenceData.getScreenB())){
                seatsB.setText(licenceData.getScreenB());
            }
            if(!TextUtils.isEmpty(licenceData.getScreenC())){
                seatsC.setText(licenceData.getScreenC());
            }
            if(!TextUtils.isEmpty(licenceData.getScreenD())){
                seatsD.setText(licenceData.getScreenD());
            }
            // Restored directly because setupListeners has not attached the seat watchers yet, so
            // setting the seat fields above did not recalculate the total.
            if(!TextUtils.isEmpty(licenceData.getTotalSeats())){
                totalSeats.setText(licenceData.getTotalSeats());
            }
            if(!TextUtils.isEmpty(licenceData.getCinemaName())){
                cinemaPlace.setText(licenceData.getCinemaName());
            }
            if(!TextUtils.isEmpty(licenceData.getAppAge())){
                applicantAge.setText(licenceData.getAppAge());
            }
            if(!TextUtils.isEmpty(licenceData.getCinemaDescription())){
                cinemaPlaceDesc.setText(licenceData.getCinemaDescription());
            }
            if(!TextUtils.isEmpty(licenceData.getDescriptionOfBuilding())){
                buildingInfo.setText(licenceData.getDescriptionOfBuilding());
            }
            if(!TextUtils.isEmpty(licenceData.getChalanNumber())){
                challanNumber.setText(licenceData.getChalanNumber());
            }
        }

        // All three lookups start together. Each reply hides the shared progress bar by itself,
        // and nothing counts the requests still pending.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // fetchListener acts only on items delivered under the task id Relationship.
            dataLoader.loadSonDaughterRelations(getActivity(), fetchListener);
            fetchCinemaTypes();
            fetchCinemaFeePeriods();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).
                    showConnectionDialog(getActivity());
        }
    }

    /**
     * Sends every form value in one request. With isValidate true, success moves on to
     * fetchReceiptDetail; with false, success reports true through callback. Every failure reports
     * false in both modes, except when destroyed is already set, in which case the method returns
     * silently.
     */
    public void submitLicence(boolean isValidate) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The arguments are positional and must follow the parameter order of cinemaLicence.
            // A position of 0 or less (the placeholder, or -1 when nothing is selected) is
            // sent as an empty string.
            cinemaLicenceCall = apiHolder.getService().cinemaLicence(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), session.getMd5DeviceId(),
                    session.getIpAddress(),
                    relationshipSpinner.getSelectedItemPosition() <= 0 ? "" : relationships.get(relationshipSpinner.getSelectedItemPosition()).getVal1(),
                    applicantAge.getText().toString().trim(),
                    from.getText().toString().trim(),
                    to.getText().toString().trim(),
                    fromSecond.getText().toString().trim(),
                    toSecond.getText().toString().trim(),
                    fromThird.getText().toString().trim(),
                    toThird.getText().toString().trim(),
                    fromFourth.getText().toString().trim(),
                    toFourth.getText().toString().trim(),
                    seatsA.getText().toString().trim(),
                    seatsB.getText().toString().trim(),
                    seatsC.getText().toString().trim(),
                    seatsD.getText().toString().trim(),
                    totalSeats.getText().toString().trim(),
                    payPeriodSpinner.getSelectedItemPosition() <= 0 ? "" : payPeriods.get(payPeriodSpinner.getSelectedItemPosition()).getId(),
                    cinemaTypeSpinner.getSelectedItemPosition() <= 0 ? "" : cinemaTypes.get(cinemaTypeSpinner.getSelectedItemPosition()).getName(),
                    cinemaPlace.getText().toString().trim(),
                    cinemaPlaceDesc.getText().toString().trim(),
                    buildingInfo.getText().toString().trim(),
                    challanNumber.getText().toString().trim(),
                    "A", "0");
            // On success the next step depends on isValidate. Each error outcome calls callback
            // with false when a callback is set.
            cinemaLicenceCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (destroyed) return;
                    if (response.code() == 200) {
                        OtpResponse data = response.body();
                        session.setKey(data.getKey());
                        session.setRequestToken(data.getRequestToken());
                        if (data.getStatus() == 1) {
                            if (isValidate){
                                fetchReceiptDetail();
                            }else{
                                // Reached only when isValidate is false. The pay button in this
                                // class always passes true.
                                if (callback != null) callback.onResult(true);
                            }
                        } else if (data.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).
                                    showSessionExpiredDialog(data.getError(), getActivity());
                            if (callback != null) callback.onResult(false);
                        } else {
                            if (!TextUtils.isEmpty(data.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).
                                        showMessageDialog(data.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).
                                        showMessageDialog(data.getMessage(), getActivity());
                            }
                            if (callback != null) callback.onResult(false);
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).
                                showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (callback != null) callback.onResult(false);
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (destroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).
                            showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    if (callback != null) callback.onResult(false);
                }
            });
        } else {
            if (destroyed) return;
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).
                    showConnectionDialog(getActivity());
            // Having no network counts as a failed submission for the callback.
            if (callback != null) callback.onResult(false);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. It marks that field and
     * scrolls the form to its top, because the vertical offset passed is 0. The relationship and
     * the first show times are always checked; cinema type and fee pay period are checked only
     * when required is true. Returns true only when every check passes.
     */
    boolean validateForm(boolean required) {
        if(relationshipSpinner.getSelectedItemPosition()==0){
            // For a spinner left on its placeholder, the error is drawn on child 0 of the selected
            // row view, which is cast to a LinearLayout. If that row is missing or has no
            // children, the method returns false without marking anything.
            LinearLayout textView = (LinearLayout) relationshipSpinner.getSelectedView();
            if(textView==null || textView.getChildCount()<=0) return false;
            TextView selected = (TextView)textView.getChildAt(0);
            // The row's text becomes a prompt in the require colour. Only the displayed view
            // changes; the placeholder entry in the list is left as it was.
            selected.setError("");
            selected.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            selected.setText(getString(R.string.selectRelationship));
            mainScroll.scrollTo(relationshipSpinner.getLeft(), 0);
            return false;
        }else if(required && cinemaTypeSpinner.getSelectedItemPosition() == 0){
            LinearLayout textView = (LinearLayout) cinemaTypeSpinner.getSelectedView();
            if(textView==null || textView.getChildCount()<=0) return false;
            TextView selected = (TextView)textView.getChildAt(0);
            selected.setError("");
            selected.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            selected.setText(getString(R.string.selectCinemaType));
            mainScroll.scrollTo(cinemaTypeSpinner.getLeft(), 0);
            return false;
        }else if(TextUtils.isEmpty(from.getText().toString())) {
            from.setError(getResources().getString(R.string.emptyFromFirstShow));
            mainScroll.scrollTo(from.getLeft(), 0);
            return false;
        }else if(TextUtils.isEmpty(to.getText().toString())) {
            to.setError(getResources().getString(R.string.emptyToFirstShow));
            mainScroll.scrollTo(to.getLeft(), 0);
            return false;
        }else if(required && payPeriodSpinner.getSelectedItemPosition() == 0){
            LinearLayout textView = (LinearLayout) payPeriodSpinner.getSelectedView();
            if(textView==null || textView.getChildCount()<=0) return false;
            TextView selected = (TextView)textView.getChildAt(0);
            selected.setError("");
            selected.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            selected.setText(getString(R.string.selectFeesPayPeriod));
            mainScroll.scrollTo(payPeriodSpinner.getLeft(), 0);
            return false;
        }else if(!seatsA.validateNotEmpty()) {
            mainScroll.scrollTo(seatsA.getLeft(), 0);
            return false;
        }else if(!cinemaPlace.validateNotEmpty()) {
            mainScroll.scrollTo(cinemaPlace.getLeft(), 0);
            return false;
        }else if(!applicantAge.validateNotEmpty()) {
            mainScroll.scrollTo(applicantAge.getLeft(), 0);
            return false;
        }else if(!cinemaPlaceDesc.validateNotEmpty()) {
            mainScroll.scrollTo(cinemaPlaceDesc.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Looks up the receipt for applicationNo and, when it holds a non-empty amount, opens the
     * payment screen for that amount. A status 1 reply without an amount ends the flow with
     * nothing shown.
     */
    private void fetchReceiptDetail() {

        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            receiptDetailCall = apiHolder.getService().findReceiptDetail(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicationNo,
                    "1", "0");

            receiptDetailCall.enqueue(new Callback<FindReceiptResponse>() {
                @Override
                public void onResponse(Call<FindReceiptResponse> call, Response<FindReceiptResponse> response) {
                    if (destroyed) return;
                    if (response.code() == 200) {
                        FindReceiptResponse data = response.body();
                        session.setKey(data.getKey());
                        session.setRequestToken(data.getRequestToken());
                        if (data.getStatus() == 1) {

                            if(data.getPojoFindReceiptData()!=null && !TextUtils.isEmpty(data.getPojoFindReceiptData().getOtherServiceAmount())){

                                // The payment fragment is added to the main_fragment container,
                                // not swapped in with replace, and is recorded on the back stack
                                // under the payment title, so Back removes it again.
                                PaymentOptionsFragment poe = new PaymentOptionsFragment();
                                poe.setPaymentArgs(applicationNo, data.getPojoFindReceiptData().getOtherServiceAmount(),
                                        getString(R.string.cinemaLicence), true);
                                getActivity().getSupportFragmentManager()
                                        .beginTransaction()
                                        .add(R.id.main_fragment, poe)
                                        .addToBackStack(getResources().getString(R.string.payment))
                                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                        .commit();
                            }
                        } else if (data.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).
                                    showSessionExpiredDialog(data.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(data.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).
                                        showMessageDialog(data.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).
                                        showMessageDialog(data.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).
                                showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<FindReceiptResponse> call, Throwable t) {
                    if (destroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).
                            showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            if (destroyed) return;
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).
                    showConnectionDialog(getActivity());
        }
    }

    /**
     * Receives master-data results from dataLoader. Only onItemsLoaded does any work, and only for
     * the Relationship task.
     */
    private LocationCallback fetchListener = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> list, boolean isError) {

        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean isError) {

        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> districts) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> items, String taskId) {
            if (destroyed) return;
            // The bar is hidden for any item result, even one that carries a different task id.
            progressBar.setVisibility(View.GONE);
            if (TextUtils.equals(taskId, "Relationship")) {
                // Rebuilt with the placeholder first so that spinner positions keep matching list
                // indexes. The saved relation id is matched against val1, the same value
                // submitLicence sends.
                relationships.clear();
                LookupItem2 defaultInfo = new LookupItem2(getResources().getString(R.string.relationship),
                        getResources().getString(R.string.relationship));
                relationships.add(defaultInfo);
                relationships.addAll(items);
                relationshipAdapter.notifyDataSetChanged();

                if (licenceData != null && !TextUtils.isEmpty(licenceData.getRelationId())) {
                    if (relationships.size() > 1) {
                        for (int i = 0; i < relationships.size(); i++) {
                            LookupItem2 info = relationships.get(i);
                            if (TextUtils.equals(info.getVal1(), licenceData.getRelationId())) {
                                relationshipSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Must be called before the fragment's view is created: bindViews reads licenceData
     * immediately, and the challan and receipt requests read applicationNo later. Passing null for
     * licenceData gives an empty form.
     */
    public void setArguments(ResultCallback callback, CinemaLicenceForm licenceData, String applicationNo) {
        this.callback = callback;
        this.applicationNo = applicationNo;
        this.licenceData = licenceData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this fragment as taking part in the options menu, though this class overrides no
        // menu callbacks.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cinema_licence, container, false);
        // Reset because the same fragment instance can get a new view after onDestroyView, for
        // example when it comes back from the back stack. Left true, every later callback would be
        // ignored.
        destroyed = false;
        // bindViews must run first, because setupListeners attaches to the views it finds.
        bindViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so the failure callback delivered for a cancelled call, and any
        // reply still queued, returns at its destroyed check.
        destroyed = true;
        // Only the licence and receipt calls are cancelled, and only after they have been
        // executed. The lookup and challan calls rely on the destroyed flag alone.
        if (cinemaLicenceCall != null && cinemaLicenceCall.isExecuted())
            cinemaLicenceCall.cancel();
        if (receiptDetailCall != null && receiptDetailCall.isExecuted())
            receiptDetailCall.cancel();
    }
}
