/*
 * Collects a cinema licence renewal form, prefills it from a saved CinemaLicenceForm, submits it
 * through Retrofit and, on request, opens a payment screen for the returned amount. The host must
 * call setRenewalData, and setAttachments for the pay button, before the view is created.
 * onCreateView runs bindViews, which starts the lookup loads and copies the saved values into the
 * widgets, and only then runs setClickListeners. Each network path follows one pattern: show the
 * shared progress bar, check connectivity, enqueue a call, store the response's key and request
 * token in AppPreferences, then branch on status 1, 2 or other. The destroyed flag, set in
 * onDestroyView, turns each callback into a no-op once the view is gone.
 */
package app.licence;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.ChallanNumberResponse;
import app.model.CinemaFeeDetails;
import app.model.CinemaFeePeriod;
import app.model.CinemaFeePeriodResponse;
import app.model.CinemaType;
import app.model.CinemaTypeResponse;
import app.model.CasteItem2;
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

import app.applicant.PaymentOptionsFragment;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each of the three spinners is backed by a list whose index 0 is a placeholder item, so a
 * selected position of 0 means nothing was chosen. validateForm and renewLicence rely on this, and
 * each reload clears the list and re-adds the placeholder before the server items.
 */
public class CinemaLicenceRenewalFragment extends Fragment {

    /**
     * Saved application data supplied by setRenewalData and only read here. When non-null it
     * prefills the text fields in bindViews and preselects spinner entries as each lookup list
     * arrives.
     */
    private CinemaLicenceForm renewalData;

    /**
     * Receives onResult(false) on every failed renewLicence path, and onResult(true) only when a
     * renewal succeeds with openPaymentScreen false. A null value is allowed and simply skipped.
     */
    private ResultCallback resultCallback;

    /**
     * Sent with the challan and receipt lookups and passed on to the payment screen. It stays
     * empty unless setRenewalData supplies a value.
     */
    private String applicationNo = "";

    private TextView licenceExpDateView;

    private TextView secondFromTime;
    private TextView secondToTime;
    private TextView thirdFromTime;
    private TextView thirdToTime;

    private TextView fourthFromTime;
    private TextView fourthToTime;
    private EditText seatsBInput;
    private EditText seatsCInput;
    private EditText seatsDInput;
    private TextView totalSeatsView;
    private EditText buildingInfoInput;

    /**
     * Filled by fetchChallanNumber or from saved data, and sent as the challan value in
     * renewLicence.
     */
    private EditText challanInput;

    private Button fetchChallanButton;
    private Button payOnlineButton;

    /**
     * The first show's from and to times, the only time pair validateForm requires. The second to
     * fourth pairs may stay empty and are sent as empty strings.
     */
    private TextView fromView;
    private TextView toView;

    /**
     * Seats A is a CustomEditText, so it is the only seat field that validateForm requires. All
     * four seat fields feed updateTotalSeats.
     */
    private CustomEditText seatsAInput;
    private CustomEditText cinemaPlaceInput;

    private CustomEditText applicantAgeInput;

    private CustomEditText cinemaPlaceDescInput;

    private CustomEditText licenceNoInput;

    private CustomEditText fromLvInput;

    private CustomEditText toLvInput;

    private CustomEditText fromLrInput;

    private CustomEditText toLrInput;

    private Spinner cinemaTypeSpinner;

    private Spinner payPeriodSpinner;

    private Spinner relationshipSpinner;

    private CheckBox additionCheckBox;

    private CheckBox duplicateCheckBox;

    private AppPreferences session;

    private ApiClient apiProvider;

    /**
     * Each Call field holds the latest request of its kind. onDestroyView cancels only renewCall
     * and receiptCall; the others run to completion and are ignored through the destroyed check.
     */
    private Call<ChallanNumberResponse> challanCall;

    private Call<OtpResponse> renewCall;

    private Call<FindReceiptResponse> receiptCall;

    private Call<CinemaTypeResponse> cinemaTypeCall;

    private Call<CinemaFeePeriodResponse> feePeriodCall;

    /**
     * Set to false in onCreateView and true in onDestroyView. Every async callback and offline
     * branch checks it before touching views, dialogs or resources, which may no longer be usable
     * once the fragment's view is destroyed.
     */
    boolean destroyed = false;

    private View rootView;

    /**
     * Index 0 is the cinema type placeholder. loadCinemaTypes clears and refills the list and
     * matches the saved value by name.
     */
    private ArrayList<CinemaType> cinemaTypes = new ArrayList<>();

    /**
     * Index 0 is the fee period placeholder. loadFeePeriods clears and refills the list and
     * matches the saved value by id.
     */
    private ArrayList<CinemaFeePeriod> payPeriods = new ArrayList<>();

    private WardSpinnerAdapter cinemaTypeAdapter;
    private MemberSpinnerAdapter payPeriodAdapter;

    /**
     * Only its size is read: the pay button proceeds only when the list holds at least one entry.
     * It starts empty and is replaced as a whole by setAttachments.
     */
    private List<CinemaFeeDetails> attachments = new ArrayList<>();
    /**
     * Scrolled by validateForm toward the first field that fails.
     */
    private ScrollView mainScrollView;

    /**
     * One bar shared by every request in this class, so whichever request finishes first hides it.
     */
    private ProgressBar progressBar;

    /**
     * Backing list of the relationship spinner, with the placeholder at index 0, refilled by
     * relationshipListener.
     */
    private List<LookupItem2> relationships = new ArrayList<LookupItem2>();

    private BlockSpinnerAdapter relationshipAdapter;

    private String searchText = "";

    /**
     * Only onItemsLoaded does any work; the other location callbacks are left empty. It hides the
     * progress bar for any tag, but rebuilds the list only for the tag "Relationship".
     */
    private LocationCallback relationshipListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> districts) {

        }

        @Override
        public void onTalukasLoaded(List<District2> districts, boolean reload) {

        }

        @Override
        public void onVillagesLoaded(List<District2> districts, boolean reload) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> relations, String tag) {
            // Skipped after onDestroyView, so a late result does not touch a released view or call
            // getResources on a detached fragment.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                if (TextUtils.equals(tag, "Relationship")) {
                    relationships.clear();
                    // The list is rebuilt with the placeholder first so index 0 keeps meaning "not
                    // chosen". The clear before it stops a second load from duplicating entries.
                    relationships.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
                    relationships.addAll(relations);
                    relationshipAdapter.notifyDataSetChanged();
                    if (renewalData != null) {
                        // Preselection needs both a saved id and at least one real item. For
                        // example, saved id "3" matching the val1 of the item at index 2 selects
                        // position 2; no match leaves the placeholder selected.
                        if (!TextUtils.isEmpty(renewalData.getRelationId()) && relationships.size() > 1) {
                            for (int i = 0; i < relationships.size(); i++) {
                                if (TextUtils.equals(relationships.get(i).getVal1(), renewalData.getRelationId())) {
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
     * Loads the relationship list through loadSonDaughterRelations, delivering results to
     * relationshipListener.
     */
    private MasterDataRepository dataLoader;

    /**
     * Must run after bindViews, which assigns every view used here. Date and time fields open
     * pickers that write straight into the tapped view, and the four seat inputs recompute the
     * total on each text change.
     */
    private void setClickListeners() {

        licenceExpDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showDatePicker(getActivity(), licenceExpDateView, true);
            }
        });

        // Attached after bindViews has prefilled the seats, so prefilled values do not recompute
        // the total. The saved total is shown as stored until the user edits a seat field.
        seatsAInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTotalSeats();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        seatsBInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTotalSeats();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        seatsCInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTotalSeats();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        seatsDInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateTotalSeats();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each show-time view opens a time picker that writes into that same view. renewLicence
        // later reads the values back as plain text.
        toView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), toView);
            }
        });

        fromView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), fromView);
            }
        });

        fourthFromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), fourthFromTime);
            }
        });

        secondFromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), secondFromTime);
            }
        });

        thirdFromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), thirdFromTime);
            }
        });

        fourthToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), fourthToTime);
            }
        });

        secondToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), secondToTime);
            }
        });

        thirdToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.showTimePicker(getActivity(), thirdToTime);
            }
        });

        fetchChallanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hides the soft keyboard of whichever view holds focus before requesting; with no
                // focused view there is nothing to hide.
                View temp = getActivity().getCurrentFocus();
                if (temp != null) {
                    InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMgr.hideSoftInputFromWindow(temp.getWindowToken(), 0);
                }

                fetchChallanNumber();
            }
        });

        payOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires full validation, with the spinner checks switched on by true, plus at
                // least one attachment. If either condition fails nothing is sent. An empty
                // attachments list fails silently, with no message to the user.
                if (validateForm(true) && attachments.size() > 0) {

                    View temp = getActivity().getCurrentFocus();
                    if (temp != null) {
                        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMgr.hideSoftInputFromWindow(temp.getWindowToken(), 0);
                    }

                    // Passing true makes a successful renewal continue to loadReceiptDetail and
                    // the payment screen instead of calling resultCallback.
                    renewLicence(true);
                }
            }
        });
    }

    /**
     * Sums the non-empty seat fields, counting empty ones as 0. For example, A "120", B empty, C
     * "80", D empty gives 200. When the sum is 0 the view is left untouched, so clearing every
     * field keeps the previous total on screen.
     */
    private void updateTotalSeats() {
        int total = 0;
        if (!TextUtils.isEmpty(seatsAInput.getText().toString())) {
            total = total + Integer.parseInt(seatsAInput.getText().toString());
        }
        if (!TextUtils.isEmpty(seatsBInput.getText().toString())) {
            total = total + Integer.parseInt(seatsBInput.getText().toString());
        }
        if (!TextUtils.isEmpty(seatsCInput.getText().toString())) {
            total = total + Integer.parseInt(seatsCInput.getText().toString());
        }
        if (!TextUtils.isEmpty(seatsDInput.getText().toString())) {
            total = total + Integer.parseInt(seatsDInput.getText().toString());
        }
        if (total > 0) {
            totalSeatsView.setText(String.valueOf(total));
        }
    }

    /**
     * Requests the challan for applicationNo. On status 1 with a non-empty transaction id it
     * writes that id into challanInput; any other outcome shows a dialog and leaves the field as
     * it was.
     */
    private void fetchChallanNumber() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            challanCall = apiProvider.getService().findChalan(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicationNo, "27", "0");

            challanCall.enqueue(new Callback<ChallanNumberResponse>() {
                @Override
                public void onResponse(Call<ChallanNumberResponse> call, Response<ChallanNumberResponse> response) {
                    if (!destroyed) {
                        // Only HTTP 200 is parsed; any other code shows the generic failure
                        // message.
                        if (response.code() == 200) {
                            ChallanNumberResponse challanNumberResponse = response.body();
                            // The key and request token are stored before the status is checked,
                            // so even an error response replaces the stored session values.
                            session.setKey(challanNumberResponse.getKey());
                            session.setRequestToken(challanNumberResponse.getRequestToken());
                            // Status 1 means success and 2 a session expiry handled by the
                            // application's dialog. Any other status is an error, shown by its
                            // message, or by its error text when the message is empty.
                            if (challanNumberResponse.getStatus() == 1) {
                                if (challanNumberResponse.getPojoGetChallanNumberData() != null && !TextUtils.isEmpty(challanNumberResponse.getPojoGetChallanNumberData().getOtherServiceAmountTransactionID())) {
                                    challanInput.setText(challanNumberResponse.getPojoGetChallanNumberData().getOtherServiceAmountTransactionID());
                                }
                            } else if (challanNumberResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(challanNumberResponse.getMessage(), getActivity());
                            } else {
                                // Falls back to the error field when the message is empty; every
                                // response handler in this class uses the same fallback.
                                if (!TextUtils.isEmpty(challanNumberResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(challanNumberResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(challanNumberResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden after every 200 branch; onFailure and the offline branch hide the
                        // bar themselves.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ChallanNumberResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Offline, no request is made and the challan field keeps its current value.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Fetches fee periods into payPeriods behind the placeholder and preselects the saved fee
     * period by id. It runs in parallel with loadCinemaTypes and the relation load, so the shared
     * progress bar can be hidden while another load is still pending.
     */
    private void loadFeePeriods() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            feePeriodCall = apiProvider.getService().getCinemaFeePeriod(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "0");
            feePeriodCall.enqueue(new Callback<CinemaFeePeriodResponse>() {
                @Override
                public void onResponse(Call<CinemaFeePeriodResponse> call, Response<CinemaFeePeriodResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            CinemaFeePeriodResponse feePeriodResponse = response.body();
                            session.setKey(feePeriodResponse.getKey());
                            session.setRequestToken(feePeriodResponse.getRequestToken());
                            if (feePeriodResponse.getStatus() == 1) {

                                payPeriods.clear();
                                // Index 0 is reseeded with a placeholder before the server items
                                // are appended, so validateForm's position-0 check still works.
                                payPeriods.add(new CinemaFeePeriod("Select Fees Pay Period"));
                                // An empty server list leaves only the placeholder, so
                                // validateForm(true) can never pass the fee period check.
                                if (feePeriodResponse.getPojoCinemaFeePeriodData().size() > 0) {
                                    payPeriods.addAll(feePeriodResponse.getPojoCinemaFeePeriodData());
                                }
                                payPeriodAdapter.notifyDataSetChanged();
                                if (renewalData != null) {
                                    if (payPeriods.size() > 1) {
                                        for (int i = 0; i < payPeriods.size(); i++) {
                                            // Matched on id against getFeespayPeriod; the first
                                            // equal entry wins.
                                            if (TextUtils.equals(payPeriods.get(i).getId(), renewalData.getFeespayPeriod())) {
                                                payPeriodSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                }

                            } else if (feePeriodResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(feePeriodResponse.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(feePeriodResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(feePeriodResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(feePeriodResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CinemaFeePeriodResponse> call, Throwable t) {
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
     * Same flow as loadFeePeriods, but for cinema types. The saved value is matched by name, and
     * renewLicence likewise sends the selected type's name rather than an id.
     */
    private void loadCinemaTypes() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            cinemaTypeCall = apiProvider.getService().getCinemaType(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "0");
            cinemaTypeCall.enqueue(new Callback<CinemaTypeResponse>() {
                @Override
                public void onResponse(Call<CinemaTypeResponse> call, Response<CinemaTypeResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            CinemaTypeResponse cinemaTypeResponse = response.body();
                            session.setKey(cinemaTypeResponse.getKey());
                            session.setRequestToken(cinemaTypeResponse.getRequestToken());
                            if (cinemaTypeResponse.getStatus() == 1) {

                                cinemaTypes.clear();
                                cinemaTypes.add(new CinemaType("Select Cinema Type"));
                                if (cinemaTypeResponse.getPojoCinemaTypeData().size() > 0) {
                                    cinemaTypes.addAll(cinemaTypeResponse.getPojoCinemaTypeData());
                                }
                                cinemaTypeAdapter.notifyDataSetChanged();
                                if (renewalData != null) {
                                    if (cinemaTypes.size() > 1) {
                                        for (int i = 0; i < cinemaTypes.size(); i++) {
                                            // TextUtils.equals is an exact, case-sensitive
                                            // comparison. A saved type whose text differs in any
                                            // character leaves the placeholder selected.
                                            if (TextUtils.equals(cinemaTypes.get(i).getName(), renewalData.getCinemaType())) {
                                                cinemaTypeSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                }

                            } else if (cinemaTypeResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(cinemaTypeResponse.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(cinemaTypeResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(cinemaTypeResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(cinemaTypeResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CinemaTypeResponse> call, Throwable t) {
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
     * Called only after a successful renewal with openPaymentScreen true. It looks up the receipt
     * for applicationNo and, when the status is 1 and the amount is non-empty, opens
     * PaymentOptionsFragment with that amount. Status 1 with no amount does nothing visible beyond
     * hiding the progress bar.
     */
    private void loadReceiptDetail() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            receiptCall = apiProvider.getService().findReceiptDetail(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), applicationNo, "1", "0");
            receiptCall.enqueue(new Callback<FindReceiptResponse>() {
                @Override
                public void onResponse(Call<FindReceiptResponse> call, Response<FindReceiptResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            FindReceiptResponse findReceiptResponse = response.body();
                            session.setKey(findReceiptResponse.getKey());
                            session.setRequestToken(findReceiptResponse.getRequestToken());
                            if (findReceiptResponse.getStatus() == 1) {
                                // The amount is passed on as the string received, without parsing.
                                if (findReceiptResponse.getPojoFindReceiptData() != null && !TextUtils.isEmpty(findReceiptResponse.getPojoFindReceiptData().getOtherServiceAmount())) {
                                    PaymentOptionsFragment paymentOptionsFragmentReg = new PaymentOptionsFragment();
                                    paymentOptionsFragmentReg.setPaymentArgs(applicationNo, findReceiptResponse.getPojoFindReceiptData().getOtherServiceAmount(), getString(R.string.renewalCinemaLicence), true);
                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    // add rather than replace leaves whatever already occupies
                                    // R.id.main_fragment in place underneath. addToBackStack lets
                                    // Back pop the payment screen off again.
                                    fragmentTransaction.add(R.id.main_fragment, paymentOptionsFragmentReg).addToBackStack(getResources().getString(R.string.payment)).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                                }
                            } else if (findReceiptResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(findReceiptResponse.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(findReceiptResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(findReceiptResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(findReceiptResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<FindReceiptResponse> call, Throwable t) {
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
     * Binds the views, creates the preference, API and master data helpers, and seeds each spinner
     * with its placeholder. It then starts the three lookups when online and copies renewalData
     * into the fields.
     */
    private void bindViews() {

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        secondFromTime = rootView.findViewById(R.id.edtFromSe);
        secondToTime = rootView.findViewById(R.id.edtToSe);

        thirdFromTime = rootView.findViewById(R.id.edtFromTh);
        thirdToTime = rootView.findViewById(R.id.edtToTh);

        fourthFromTime = rootView.findViewById(R.id.edtFromFo);
        fourthToTime = rootView.findViewById(R.id.edtToFo);
        seatsBInput = rootView.findViewById(R.id.edtSeatsB);
        seatsCInput = rootView.findViewById(R.id.edtSeatsC);
        seatsDInput = rootView.findViewById(R.id.edtSeatsD);
        totalSeatsView = rootView.findViewById(R.id.edtTotalSeats);
        buildingInfoInput = rootView.findViewById(R.id.edtBuildingInfo);

        challanInput = rootView.findViewById(R.id.edtChallan);
        licenceExpDateView = rootView.findViewById(R.id.txtLicenceExpDate);

        fetchChallanButton = rootView.findViewById(R.id.btnFetchChallanNumber);
        payOnlineButton = rootView.findViewById(R.id.btnPayOnline);

        cinemaTypeSpinner = rootView.findViewById(R.id.spnCinemaType);
        payPeriodSpinner = rootView.findViewById(R.id.spnPayPeriod);

        additionCheckBox = rootView.findViewById(R.id.chkAdditionInCinema);
        duplicateCheckBox = rootView.findViewById(R.id.chkDuplicateLicence);

        fromView = rootView.findViewById(R.id.edtFrom);
        toView = rootView.findViewById(R.id.edtTo);

        seatsAInput = rootView.findViewById(R.id.edtSeatsA);
        cinemaPlaceInput = rootView.findViewById(R.id.edtCinemaPlace);
        applicantAgeInput = rootView.findViewById(R.id.edtApplicantAge);
        cinemaPlaceDescInput = rootView.findViewById(R.id.edtCinemaPlaceDesc);
        licenceNoInput = rootView.findViewById(R.id.edtLicenceNo);
        fromLvInput = rootView.findViewById(R.id.edtFromLV);
        toLvInput = rootView.findViewById(R.id.edtToLV);
        fromLrInput = rootView.findViewById(R.id.edtFromLR);
        toLrInput = rootView.findViewById(R.id.edtToLR);

        mainScrollView = rootView.findViewById(R.id.scrollMain);

        relationshipSpinner = rootView.findViewById(R.id.spnRelationship);

        // session and apiProvider are created here, so every network method depends on bindViews
        // having run first.
        session = new AppPreferences(getActivity());
        apiProvider = new ApiClient();

        dataLoader = new MasterDataRepository();

        relationships.clear();
        relationships.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));

        relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationships);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationshipSpinner.setAdapter(relationshipAdapter);

        cinemaTypes.clear();
        cinemaTypes.add(new CinemaType("Select Cinema Type"));

        cinemaTypeAdapter = new WardSpinnerAdapter(getActivity(), cinemaTypes);
        cinemaTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        cinemaTypeSpinner.setAdapter(cinemaTypeAdapter);

        payPeriods.clear();
        payPeriods.add(new CinemaFeePeriod(getResources().getString(R.string.district)));

        payPeriodAdapter = new MemberSpinnerAdapter(getActivity(), payPeriods);
        payPeriodAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        payPeriodSpinner.setAdapter(payPeriodAdapter);

        // The three lookups start only when online. Offline, the spinners keep just their
        // placeholders and nothing here retries them, so validateForm stops at the relationship
        // check.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // Shows the progress bar here and relies on relationshipListener to hide it once the
            // items arrive.
            dataLoader.loadSonDaughterRelations(getActivity(), relationshipListener);

            loadCinemaTypes();
            loadFeePeriods();

        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Prefill the form from previously saved application data
        if (renewalData != null) {

            // Each saved value is copied only when non-empty, so empty saved fields leave the
            // layout's defaults.
            if (!TextUtils.isEmpty(renewalData.getShowOneFrom())) {
                fromView.setText(renewalData.getShowOneFrom());
            }

            if (!TextUtils.isEmpty(renewalData.getShowOneTo())) {
                toView.setText(renewalData.getShowOneTo());
            }

            if (!TextUtils.isEmpty(renewalData.getShowTwoFrom())) {
                secondFromTime.setText(renewalData.getShowTwoFrom());
            }

            if (!TextUtils.isEmpty(renewalData.getShowTwoTo())) {
                secondToTime.setText(renewalData.getShowTwoTo());
            }

            if (!TextUtils.isEmpty(renewalData.getShowThreeFrom())) {
                thirdFromTime.setText(renewalData.getShowThreeFrom());
            }

            if (!TextUtils.isEmpty(renewalData.getShowThreeTo())) {
                thirdToTime.setText(renewalData.getShowThreeTo());
            }

            if (!TextUtils.isEmpty(renewalData.getShowFourFrom())) {
                fourthFromTime.setText(renewalData.getShowFourFrom());
            }

            if (!TextUtils.isEmpty(renewalData.getShowFourTo())) {
                fourthToTime.setText(renewalData.getShowFourTo());
            }

            if (!TextUtils.isEmpty(renewalData.getScreenA())) {
                seatsAInput.setText(renewalData.getScreenA());
            }

            if (!TextUtils.isEmpty(renewalData.getScreenB())) {
                seatsBInput.setText(renewalData.getScreenB());
            }

            if (!TextUtils.isEmpty(renewalData.getScreenC())) {
                seatsCInput.setText(renewalData.getScreenC());
            }

            if (!TextUtils.isEmpty(renewalData.getScreenD())) {
                seatsDInput.setText(renewalData.getScreenD());
            }

            // The saved total is applied directly. The seat listeners are not attached yet, so the
            // seat values set above do not overwrite it.
            if (!TextUtils.isEmpty(renewalData.getTotalSeats())) {
                totalSeatsView.setText(renewalData.getTotalSeats());
            }

            if (!TextUtils.isEmpty(renewalData.getCinemaName())) {
                cinemaPlaceInput.setText(renewalData.getCinemaName());
            }

            if (!TextUtils.isEmpty(renewalData.getAppAge())) {
                applicantAgeInput.setText(renewalData.getAppAge());
            }

            if (!TextUtils.isEmpty(renewalData.getCinemaDescription())) {
                cinemaPlaceDescInput.setText(renewalData.getCinemaDescription());
            }

            if (!TextUtils.isEmpty(renewalData.getDescriptionOfBuilding())) {
                buildingInfoInput.setText(renewalData.getDescriptionOfBuilding());
            }

            if (!TextUtils.isEmpty(renewalData.getChalanNumber())) {
                challanInput.setText(renewalData.getChalanNumber());
            }

            if (!TextUtils.isEmpty(renewalData.getLicenceNo())) {
                licenceNoInput.setText(renewalData.getLicenceNo());
            }

            if (!TextUtils.isEmpty(renewalData.getLicenceExpDate())) {
                // reformatDate converts the stored date for display. A null result leaves the view
                // blank, which validateForm then reports as an empty expiry date.
                String licenceExpDate = AppUtils.reformatDate(renewalData.getLicenceExpDate());
                if (licenceExpDate != null) {
                    licenceExpDateView.setText(licenceExpDate);
                }
            }

            if (!TextUtils.isEmpty(renewalData.getLicenceValidFromYr())) {
                fromLvInput.setText(renewalData.getLicenceValidFromYr());
            }

            if (!TextUtils.isEmpty(renewalData.getLicenceValidToYr())) {
                toLvInput.setText(renewalData.getLicenceValidToYr());
            }

            if (!TextUtils.isEmpty(renewalData.getLicenceRenFromYr())) {
                fromLrInput.setText(renewalData.getLicenceRenFromYr());
            }

            if (!TextUtils.isEmpty(renewalData.getLicenceRenToYr())) {
                toLrInput.setText(renewalData.getLicenceRenToYr());
            }

            // "1" checks the box and any other non-empty value clears it; an empty value leaves
            // the layout's default state.
            if (!TextUtils.isEmpty(renewalData.getAlternationCharge())) {
                if (TextUtils.equals(renewalData.getAlternationCharge(), "1")) {
                    additionCheckBox.setChecked(true);
                } else {
                    additionCheckBox.setChecked(false);
                }
            }

            if (!TextUtils.isEmpty(renewalData.getDuplicateCharge())) {
                if (TextUtils.equals(renewalData.getDuplicateCharge(), "1")) {
                    duplicateCheckBox.setChecked(true);
                } else {
                    duplicateCheckBox.setChecked(false);
                }
            }
        }
    }

    /**
     * Reads every field, submits the renewal, then either continues to the payment screen or
     * reports through resultCallback. It does no validation itself: the pay button calls
     * validateForm first, but a direct call sends whatever the fields hold.
     */
    public void renewLicence(final boolean openPaymentScreen) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            String deviceId = session.getMd5DeviceId();
            String ipAddress = session.getIpAddress();
            // The relation has no position check, so with nothing chosen the placeholder's val1 is
            // sent. Fee period and cinema type, by contrast, send an empty string at position 0.
            String relation = relationships.get(relationshipSpinner.getSelectedItemPosition()).getVal1();
            String age = applicantAgeInput.getText().toString().trim();
            String firstShowFrom = fromView.getText().toString().trim();
            String firstShowTo = toView.getText().toString().trim();
            String secondShowFrom = secondFromTime.getText().toString().trim();
            String secondShowTo = secondToTime.getText().toString().trim();
            String thirdShowFrom = thirdFromTime.getText().toString().trim();
            String thirdShowTo = thirdToTime.getText().toString().trim();
            String fourthShowFrom = fourthFromTime.getText().toString().trim();
            String fourthShowTo = fourthToTime.getText().toString().trim();
            String seatsA = seatsAInput.getText().toString().trim();
            String seatsB = seatsBInput.getText().toString().trim();
            String seatsC = seatsCInput.getText().toString().trim();
            String seatsD = seatsDInput.getText().toString().trim();
            String totalSeats = totalSeatsView.getText().toString().trim();
            String cinemaFeePeriod = "";
            if (payPeriodSpinner.getSelectedItemPosition() > 0) {
                cinemaFeePeriod = payPeriods.get(payPeriodSpinner.getSelectedItemPosition()).getId();
            }
            String cinemaType = "";
            if (cinemaTypeSpinner.getSelectedItemPosition() > 0) {
                cinemaType = cinemaTypes.get(cinemaTypeSpinner.getSelectedItemPosition()).getName();
            }
            String cinemaPlace = cinemaPlaceInput.getText().toString().trim();
            String cinemaPlaceDesc = cinemaPlaceDescInput.getText().toString().trim();
            String buildingInfo = buildingInfoInput.getText().toString().trim();
            String challan = challanInput.getText().toString().trim();
            // A checked box gives "1" and an unchecked one "0".
            String additionFlag = "";
            if (additionCheckBox.isChecked()) {
                additionFlag = "1";
            } else if (!additionCheckBox.isChecked()) {
                additionFlag = "0";
            }
            String licenceDuplicatedFlag = "0";
            if (duplicateCheckBox.isChecked()) {
                licenceDuplicatedFlag = "1";
            } else if (duplicateCheckBox.isChecked()) {
                licenceDuplicatedFlag = "";
            }
            String licenceNo = licenceNoInput.getText().toString().trim();
            // The expiry date is sent as displayed, in the format written by the date picker or by
            // reformatDate during prefill.
            String licenceExpDate = licenceExpDateView.getText().toString().trim();
            String oldLicenceVFrom = fromLvInput.getText().toString().trim();
            String oldLicenceVTo = toLvInput.getText().toString().trim();
            String oldLicenceRFrom = fromLrInput.getText().toString().trim();
            String oldLicenceRTo = toLrInput.getText().toString().trim();
            String userAction = "A";


            renewCall = apiProvider.getService().renewCinemaLicence(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), deviceId, ipAddress, relation, age, firstShowFrom, firstShowTo, secondShowFrom, secondShowTo, thirdShowFrom, thirdShowTo, fourthShowFrom, fourthShowTo, seatsA, seatsB, seatsC, seatsD, totalSeats, cinemaFeePeriod, cinemaType, cinemaPlace, cinemaPlaceDesc, buildingInfo, challan, additionFlag, licenceDuplicatedFlag, licenceNo, licenceExpDate, oldLicenceVFrom, oldLicenceVTo, oldLicenceRFrom, oldLicenceRTo, userAction, "0");

            renewCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {

                            OtpResponse otpResponse = response.body();
                            session.setKey(otpResponse.getKey());
                            session.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                // Either continue to payment or report success to the caller
                                if (openPaymentScreen) {
                                    // On success with openPaymentScreen true, resultCallback is
                                    // never called. A caller waiting for onResult(true) must pass
                                    // false.
                                    loadReceiptDetail();
                                } else {
                                    if (resultCallback != null) {
                                        resultCallback.onResult(true);
                                    }
                                }
                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getMessage(), getActivity());
                                // Every failure path reports onResult(false) after showing its
                                // dialog: session expiry, other statuses, non-200 codes, transport
                                // failure and no network.
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                }
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                // Unlike the lookup methods, the offline branch here also notifies resultCallback.
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        }
    }

    // Checks the fields top-down and scrolls to the first invalid one
    boolean validateForm(boolean validateAttachments) {
        // Only the first failing check is flagged before returning, so fixing one field reveals
        // the next error on the following tap. The order is: relationship, cinema type, first show
        // from and to, fee period, seats A, place, age, description, licence number, expiry date,
        // then the four licence year fields.
        if (relationshipSpinner.getSelectedItemPosition() == 0) {
            // A Spinner has no setError of its own, so the error is drawn on the first child of
            // the selected view. The cast expects a LinearLayout whose first child is a TextView;
            // a null or childless view skips the marking but still fails.
            LinearLayout errorLayout = (LinearLayout) relationshipSpinner.getSelectedView();
            if (errorLayout != null && errorLayout.getChildCount() > 0) {

                TextView selectedTextView = (TextView) errorLayout.getChildAt(0);
                selectedTextView.setError("");
                selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                // Replaces the displayed placeholder text with the prompt in the required colour.
                // Only the on-screen row changes, not the placeholder item in the list.
                selectedTextView.setText(getString(R.string.selectRelationship));
                // scrollTo takes x and then y, so this scrolls to y 0, the top of the scroll view,
                // with x at the spinner's left edge. Every check below scrolls the same way.
                mainScrollView.scrollTo(relationshipSpinner.getLeft(), 0);
            }
            return false;
        } else if (validateAttachments && cinemaTypeSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorLayout = (LinearLayout) cinemaTypeSpinner.getSelectedView();
            if (errorLayout != null && errorLayout.getChildCount() > 0) {

                TextView selectedTextView = (TextView) errorLayout.getChildAt(0);
                selectedTextView.setError("");
                selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectedTextView.setText(getString(R.string.selectCinemaType));
                mainScrollView.scrollTo(cinemaTypeSpinner.getLeft(), 0);
            }
            return false;
        } else if (TextUtils.isEmpty(fromView.getText().toString())) {
            // The time fields fail only when empty; their content is not parsed or compared, so a
            // to time earlier than the from time passes.
            fromView.setError(getResources().getString(R.string.emptyFromFirstShow));
            mainScrollView.scrollTo(fromView.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(toView.getText().toString())) {
            toView.setError(getResources().getString(R.string.emptyToFirstShow));
            mainScrollView.scrollTo(toView.getLeft(), 0);
            return false;
        } else if (validateAttachments && payPeriodSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorLayout = (LinearLayout) payPeriodSpinner.getSelectedView();
            if (errorLayout != null && errorLayout.getChildCount() > 0) {

                TextView selectedTextView = (TextView) errorLayout.getChildAt(0);
                selectedTextView.setError("");
                selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectedTextView.setText(getString(R.string.selectFeesPayPeriod));
                mainScrollView.scrollTo(payPeriodSpinner.getLeft(), 0);
            }
            return false;
        } else if (!seatsAInput.validateNotEmpty()) {
            // validateNotEmpty is a CustomEditText method. This code adds only the scroll and sets
            // no error text of its own.
            mainScrollView.scrollTo(seatsAInput.getLeft(), 0);
            return false;
        } else if (!cinemaPlaceInput.validateNotEmpty()) {
            mainScrollView.scrollTo(cinemaPlaceInput.getLeft(), 0);
            return false;
        } else if (!applicantAgeInput.validateNotEmpty()) {
            mainScrollView.scrollTo(applicantAgeInput.getLeft(), 0);
            return false;
        } else if (!cinemaPlaceDescInput.validateNotEmpty()) {
            mainScrollView.scrollTo(cinemaPlaceDescInput.getLeft(), 0);
            return false;
        } else if (!licenceNoInput.validateNotEmpty()) {
            mainScrollView.scrollTo(licenceNoInput.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(licenceExpDateView.getText().toString().trim())) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyLicenceExpDate), getActivity());
            // The expiry date is a clickable view filled by a date picker, so an empty date is
            // reported through an alert dialog rather than an inline error.
            mainScrollView.scrollTo(licenceExpDateView.getLeft(), 0);
            return false;
        } else if (!fromLvInput.validateNotEmpty()) {
            mainScrollView.scrollTo(fromLvInput.getLeft(), 0);
            return false;
        } else if (!toLvInput.validateNotEmpty()) {
            mainScrollView.scrollTo(toLvInput.getLeft(), 0);
            return false;
        } else if (!fromLrInput.validateNotEmpty()) {
            mainScrollView.scrollTo(fromLrInput.getLeft(), 0);
            return false;
        } else if (!toLrInput.validateNotEmpty()) {
            mainScrollView.scrollTo(toLrInput.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Replaces the list used by the pay button's non-empty check. The button cannot lead to
     * payment until this supplies at least one entry.
     */
    public void setAttachments(List<CinemaFeeDetails> attachments) {
        this.attachments = attachments;
    }

    /**
     * Must be called before the view is created, since bindViews reads renewalData once for
     * prefilling. applicationNo is read only when the challan and receipt lookups run. A later
     * call still updates the callback and number but does not refill the text fields.
     */
    public void setRenewalData(ResultCallback resultCallback, CinemaLicenceForm renewalData, String applicationNo) {
        this.resultCallback = resultCallback;
        this.applicationNo = applicationNo;
        this.renewalData = renewalData;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cinema_licence_renewal, container, false);
        // Reset before bindViews, so results from the loads started there are handled when the
        // view is recreated after an earlier onDestroyView.
        destroyed = false;
        bindViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so callbacks for cancelled or still-running calls, which Retrofit
        // reports through onFailure on cancel, skip all view work.
        destroyed = true;
        // isExecuted is true once enqueue has run. Only renewCall and receiptCall are cancelled;
        // the lookup and challan calls finish and are ignored.
        if (renewCall != null && renewCall.isExecuted()) {
            renewCall.cancel();
        }
        if (receiptCall != null && receiptCall.isExecuted()) {
            receiptCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
