/*
 * Runs the advance-booking search form. When the view is created, it loads the place list (from
 * the application's cache or from the server) and then asks the server for the latest bookable
 * date. It wires the from/to autocomplete fields, both date pickers, the one-way/round-trip toggle
 * and the passenger count. On search it checks the form, stores a BusTicketBooking in
 * MyApplication and adds AvailableBusFragment on top. The two requests run in a chain:
 * fetchAddressPlaces calls fetchMaxDate from its response handler, and maxDate then caps both date
 * pickers. A destroyed flag, set in onDestroyView, keeps late callbacks away from the torn-down
 * view.
 */
package app.elrimex;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import api.ApiClient;
import app.member.SearchableArrayAdapter;
import app.model.BusTicketBooking;
import app.model.ElrimexBookingResponse;
import app.model.PlaceInfo;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import ui.spinner.StringSpinnerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElrimexAdvanceBookingFragment extends Fragment {
    private View rootView;
    private ProgressBar progressBar;
    private TextView onwardDateText, returnDateText;
    private AutoCompleteTextView fromText, toText;
    private ScrollView mainScroll;
    private Spinner passengersSpinner;
    private Button oneWayButton, roundTripButton, searchButton;
    private CheckBox singleLadyCheckBox;
    private AppPreferences session;
    private ApiClient dataStore;

    /**
     * Both calls are kept in fields so onDestroyView can cancel whichever request is still
     * pending.
     */
    private Call<ElrimexBookingResponse> maxDateCall;
    private Call<ElrimexBookingResponse> addressCall;

    /**
     * Holds the server's date in apiDatePattern form (yyyy-MM-dd). It stays empty until
     * fetchMaxDate receives a non-empty value. While it is empty, the date pickers fail to parse
     * it and cap selection at the current time.
     */
    private String maxDate = "";
    /**
     * Set from the adapter's item id when a suggestion is picked, and reset to empty when the text
     * is edited away from that pick. validateForm treats an empty id as "no valid place chosen".
     */
    private String fromPlaceId = "";
    private String toPlaceId = "";
    /**
     * Despite the name, these two fields hold PlaceInfo.getPlaceCode() values; the search handler
     * sends them as the from/to place codes.
     */
    private String fromPlaceName = "";
    private String toPlaceName = "";

    /**
     * Replaced either by the server list or by the application cache. The item-click listeners
     * search it linearly to map a selected id to its place code.
     */
    private List<PlaceInfo> places = new ArrayList<>();
    /**
     * Index 0 is the prompt label and indexes 1 to 6 hold "1" to "6", so a selected position maps
     * straight to a count (position 4 gives "4"). Position 0 means nothing was chosen.
     */
    private List<String> passengerOptions = new ArrayList<>();

    /**
     * Set to true in onDestroyView and back to false in onCreateView. Every network callback
     * checks it before touching views or getActivity().
     */
    private boolean destroyed = false;
    private String displayDatePattern = "dd/MM/yyyy";
    private String apiDatePattern = "yyyy-MM-dd";

    /**
     * Built in initViews, so setClickListeners must run after initViews. displayDateFormat formats
     * and parses the text fields; apiDateFormat parses only maxDate.
     */
    private SimpleDateFormat displayDateFormat, apiDateFormat;

    /**
     * Installs all UI handlers. It depends on initViews having already found the views, set the
     * tags to "" and created the date formats.
     */
    private void setClickListeners() {
        singleLadyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A single-lady booking is always one passenger, so the spinner is hidden; the
                // search handler then sends "1" and validateForm skips the spinner check.
                if (isChecked) {
                    passengersSpinner.setVisibility(View.GONE);
                } else {
                    passengersSpinner.setVisibility(View.VISIBLE);
                }
            }
        });
        onwardDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                // The picker opens on a day exactly 24 hours before now, while its minimum is set
                // below to the current time.
                Date yesterday = new Date(new Date().getTime() - 24 * 60 * 60 * 1000);
                calendar.setTime(yesterday);
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker reports months zero-based, and Calendar.MONTH uses the same
                        // base, so the values are copied without adjustment before formatting as
                        // dd/MM/yyyy.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Clears the error that validateForm may have placed on this field.
                        onwardDateText.setError(null);
                        onwardDateText.setText(displayDateFormat.format(calendar.getTime()));
                    }
                };
                DatePickerDialog dp = new DatePickerDialog(getActivity(), date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                Calendar minCal = Calendar.getInstance();
                try {
                    // If maxDate is empty or malformed, the ParseException is swallowed and minCal
                    // keeps the current time. The picker's range then collapses to today.
                    minCal.setTime(apiDateFormat.parse(maxDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Past days cannot be chosen; the lower bound is the current moment.
                dp.getDatePicker().setMinDate(System.currentTimeMillis());
                dp.getDatePicker().setMaxDate(minCal.getTimeInMillis());
                dp.show();
            }
        });
        returnDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                Date yesterday = new Date(new Date().getTime() - 24 * 60 * 60 * 1000);
                calendar.setTime(yesterday);
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        returnDateText.setError(null);
                        returnDateText.setText(displayDateFormat.format(calendar.getTime()));
                    }
                };
                DatePickerDialog dp = new DatePickerDialog(getActivity(), date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                Calendar minCal = Calendar.getInstance();
                try {
                    // Same upper bound as the onward picker: the server's latest bookable date, or
                    // now if it is not loaded yet.
                    minCal.setTime(apiDateFormat.parse(maxDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The return date cannot be earlier than the chosen onward date
                if (!TextUtils.isEmpty(onwardDateText.getText().toString())) {
                    Calendar minDate = Calendar.getInstance();
                    try {
                        // If the onward text fails to parse, minDate stays at the current time.
                        // That matches the else branch below.
                        minDate.setTime(displayDateFormat.parse(onwardDateText.getText().toString()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dp.getDatePicker().setMinDate(minDate.getTimeInMillis());
                } else {
                    dp.getDatePicker().setMinDate(System.currentTimeMillis());
                }
                dp.getDatePicker().setMaxDate(minCal.getTimeInMillis());
                dp.show();
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless every validateForm check passes; validateForm itself
                // shows the first error it finds.
                if (validateForm()) {
                    // Hides the soft keyboard of whichever view has focus before the next screen
                    // is added.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // Starts at "0", but once validateForm has passed, either the single-lady box
                    // is checked or a spinner position above 0 is selected. One of the two
                    // branches below therefore always replaces it.
                    String noOfPassengers = "0";
                    if (singleLadyCheckBox.isChecked()) {
                        noOfPassengers = "1";
                    } else if (passengersSpinner.getSelectedItemPosition() > 0) {
                        noOfPassengers = passengerOptions.get(passengersSpinner.getSelectedItemPosition());
                    }
                    // Builds the search request from the current field values and the ids and
                    // codes captured by the autocomplete listeners. It is handed to the next
                    // screen through MyApplication.setSettings.
                    BusTicketBooking obj = new BusTicketBooking();
                    obj.setFromPlace(fromText.getText().toString());
                    obj.setToPlace(toText.getText().toString());
                    obj.setFromPlaceId(fromPlaceId);
                    obj.setToPlaceId(toPlaceId);
                    obj.setOnwardDate(onwardDateText.getText().toString());
                    obj.setNoOfPassengers(noOfPassengers);
                    obj.setMaxDate(maxDate);
                    obj.setFromPlaceCode(fromPlaceName);
                    obj.setToPlaceCode(toPlaceName);
                    obj.setFromPlaceName(fromText.getText().toString());
                    obj.setToPlaceName(toText.getText().toString());

                    // Round trip is inferred from the return-date field's visibility, which only
                    // the one-way and round-trip buttons toggle. A one-way search carries an empty
                    // return date.
                    String returnDate = "";
                    if (returnDateText.getVisibility() == View.VISIBLE) {
                        obj.setReturnTrip(true);
                        returnDate = returnDateText.getText().toString();
                    } else {
                        obj.setReturnTrip(false);
                    }
                    obj.setReturnDate(returnDate);
                    ((MyApplication) getActivity().getApplicationContext()).setSettings(obj);
                    // The next screen starts on the outward leg (setReturnTrip(false)). It is
                    // added rather than replaced and pushed under "elrimex_2", so pressing back
                    // returns to this form with its inputs intact.
                    AvailableBusFragment availableBusFragment = new AvailableBusFragment();
                    availableBusFragment.setReturnTrip(false);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, availableBusFragment).addToBackStack("elrimex_2").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                }
            }
        });
        oneWayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One-way hides the return date, which makes both validateForm and the search
                // handler ignore it. It then restyles the two buttons as a selected/unselected
                // pair.
                returnDateText.setVisibility(View.GONE);
                oneWayButton.setBackgroundResource(R.color.colorAccent);
                oneWayButton.setTextColor(Color.WHITE);
                roundTripButton.setBackgroundColor(Color.WHITE);
                roundTripButton.setTextColor(getResources().getColor(R.color.elrimex_color));
            }
        });
        roundTripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Round trip shows the return date, so validateForm will require it and compare it
                // with the onward date.
                returnDateText.setVisibility(View.VISIBLE);
                roundTripButton.setBackgroundResource(R.color.colorAccent);
                roundTripButton.setTextColor(Color.WHITE);
                oneWayButton.setBackgroundColor(Color.WHITE);
                oneWayButton.setTextColor(getResources().getColor(R.color.elrimex_color));
            }
        });
        fromText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id becomes the place id. The tag stores the chosen item's
                // text so the text watcher can detect later edits.
                fromPlaceId = String.valueOf(parent.getAdapter().getItemId(position));
                fromText.setTag(String.valueOf(parent.getAdapter().getItem(position)));
                // Maps the id to its place code by a linear scan. If no PlaceID matches,
                // fromPlaceName keeps its previous value.
                for (int i = 0; i < places.size(); i++) {
                    if (TextUtils.equals(places.get(i).getPlaceID(), fromPlaceId)) {
                        fromPlaceName = places.get(i).getPlaceCode();
                        break;
                    }
                }
            }
        });
        toText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the from field: the id comes from the adapter, and the tag keeps the
                // selected text for the watcher.
                toPlaceId = String.valueOf(parent.getAdapter().getItemId(position));
                toText.setTag(String.valueOf(parent.getAdapter().getItem(position)));
                for (int i = 0; i < places.size(); i++) {
                    if (TextUtils.equals(places.get(i).getPlaceID(), toPlaceId)) {
                        toPlaceName = places.get(i).getPlaceCode();
                        break;
                    }
                }
            }
        });
        // Editing the text after a selection invalidates the selected place id
        fromText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tag is "" until a suggestion is picked, so typing before any pick clears
                // nothing. After a pick, any text differing from the picked item clears the id,
                // and validateForm reports an invalid place until a suggestion is picked again.
                if (!TextUtils.isEmpty(fromText.getTag().toString()) && !TextUtils.equals(fromText.getTag().toString(), String.valueOf(s))) {
                    fromPlaceId = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        toText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the from-field watcher: diverging from the picked text drops toPlaceId.
                if (!TextUtils.isEmpty(toText.getTag().toString()) && !TextUtils.equals(toText.getTag().toString(), String.valueOf(s))) {
                    toPlaceId = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Loads the place list and then always hands over to fetchMaxDate when a response arrives,
     * even a non-200 one; that call hides the progress bar. On HTTP failure or no network, the bar
     * is hidden here, fetchMaxDate is not called, and maxDate stays empty.
     */
    private void fetchAddressPlaces() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            addressCall = dataStore.getService().elrimexGetAddressPlaceList(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "A", "0");
            addressCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    // Skips all work if the view was destroyed while the request was in flight.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse res = response.body();
                            // When the response carries a new key, the session's key and request
                            // token are refreshed together.
                            if (res.getKey() != null) {
                                session.setKey(res.getKey());
                                session.setRequestToken(res.getRequestToken());
                            }
                            if (res.getStatus() == 1) {
                                // An empty list leaves the fields without an adapter and leaves
                                // the application cache empty, so the next view creation fetches
                                // again.
                                if (res.getPojoELRIMEXGetAddressPlaceList().size() > 0) {
                                    ((MyApplication) getActivity().getApplicationContext()).setItems(res.getPojoELRIMEXGetAddressPlaceList());
                                    places = res.getPojoELRIMEXGetAddressPlaceList();
                                    // One adapter instance is shared by both fields, so both
                                    // suggest from the same list; it is also what supplies the ids
                                    // read in the item-click listeners.
                                    SearchableArrayAdapter adapter = new SearchableArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, places);
                                    fromText.setAdapter(adapter);
                                    toText.setAdapter(adapter);
                                }
                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(res.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs after either branch so the date bound is requested after the
                        // places. The progress bar stays visible until that second call finishes.
                        fetchMaxDate();
                    }
                }

                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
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
     * Requests the latest date that can be booked in advance. Status handling matches
     * fetchAddressPlaces: status 1 is success, status 2 is an expired session, and anything else
     * shows the error, or the message if the error is empty.
     */
    private void fetchMaxDate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            maxDateCall = dataStore.getService().elrimexGetMaxValidDateForAdvResvBooking(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "A", "0");
            maxDateCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse res = response.body();
                            if (res.getKey() != null) {
                                session.setKey(res.getKey());
                                session.setRequestToken(res.getRequestToken());
                            }
                            if (res.getStatus() == 1) {
                                // An empty value leaves maxDate unchanged, so an earlier value
                                // survives.
                                if (!TextUtils.isEmpty(res.getMaxValidDateForAdvResvBooking())) {
                                    maxDate = res.getMaxValidDateForAdvResvBooking();
                                }
                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(res.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hides the bar for every outcome of a delivered response, which also ends
                        // the loading started by fetchAddressPlaces.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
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
     * An else-if chain, so at most one problem is reported per tap, in this order: from text, from
     * id, to text, to id, same place, onward date, return date (round trip only), passenger count
     * (unless single lady), and finally return not before onward.
     */
    private boolean validateForm() {
        boolean validate = true;
        if (TextUtils.isEmpty(fromText.getText().toString())) {
            validate = false;
            fromText.setError("Please enter From place.");
        } else if (TextUtils.isEmpty(fromPlaceId)) {
            validate = false;
            fromText.setError("Please enter valid From place.");
        } else if (TextUtils.isEmpty(toText.getText().toString())) {
            validate = false;
            toText.setError("Please enter To place.");
        } else if (TextUtils.isEmpty(toPlaceId)) {
            validate = false;
            toText.setError("Please enter valid To place.");
        } else if (TextUtils.equals(fromPlaceId, toPlaceId)) {
            validate = false;
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog("Origin and Destination should be different.", getActivity());
        } else if (TextUtils.isEmpty(onwardDateText.getText().toString())) {
            validate = false;
            onwardDateText.setError("Please enter Date of Journey.");
        } else if (returnDateText.getVisibility() == View.VISIBLE && TextUtils.isEmpty(returnDateText.getText().toString())) {
            validate = false;
            returnDateText.setError("Please enter Return Date.");
        } else if (!singleLadyCheckBox.isChecked() && passengersSpinner.getSelectedItemPosition() == 0) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog("Please select No of Passengers.", getActivity());
            // Reached only when the single-lady box is unchecked and the spinner still shows the
            // prompt at position 0.
            validate = false;
        } else if (returnDateText.getVisibility() == View.VISIBLE) {
            // The ordering check only runs when every earlier check passed and the trip is a round
            // trip.
            Date d1 = null, d2 = null;
            try {
                d1 = displayDateFormat.parse(onwardDateText.getText().toString());
                d2 = displayDateFormat.parse(returnDateText.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If either date fails to parse, a date stays null, the ordering check is skipped, and
            // the form passes. Equal dates also pass, since only compareTo above 0 is rejected.
            if (d1 != null && d2 != null) {
                if (d1.compareTo(d2) > 0) {
                    ((MyApplication) getActivity().getApplicationContext()).showAlertDialog("Origin Date should not be greater than Destination Date.", getActivity());
                    validate = false;
                }
            }
        }
        return validate;
    }

    /**
     * Must run before setClickListeners. It creates the date formats, preferences and API client,
     * finds the views, starts loading data, fills the passenger spinner and seeds the autocomplete
     * tags.
     */
    private void initViews() {
        displayDateFormat = new SimpleDateFormat(displayDatePattern, Locale.US);
        apiDateFormat = new SimpleDateFormat(apiDatePattern, Locale.US);

        session = new AppPreferences(getActivity());
        dataStore = new ApiClient();

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        onwardDateText = (TextView) rootView.findViewById(R.id.txtOnwardDate);
        returnDateText = (TextView) rootView.findViewById(R.id.txtReturnDate);

        fromText = (AutoCompleteTextView) rootView.findViewById(R.id.txtFrom);
        toText = (AutoCompleteTextView) rootView.findViewById(R.id.txtTo);

        mainScroll = (ScrollView) rootView.findViewById(R.id.scrollMain);
        passengersSpinner = (Spinner) rootView.findViewById(R.id.spnNoOfPassengers);
        oneWayButton = (Button) rootView.findViewById(R.id.btnOneWay);
        roundTripButton = (Button) rootView.findViewById(R.id.btnRoundTrip);
        searchButton = (Button) rootView.findViewById(R.id.btnSearch);
        singleLadyCheckBox = (CheckBox) rootView.findViewById(R.id.chkSingleLady);

        // Places are cached in the application; only fetch them when the cache is empty
        if (((MyApplication) getActivity().getApplicationContext()).getItems().size() == 0) {
            // With an empty cache the places are fetched first, and fetchMaxDate follows from that
            // response.
            fetchAddressPlaces();
        } else {
            // With a cached list the stored places are reused, but the max date is still requested
            // each time the view is created.
            places = ((MyApplication) getActivity().getApplicationContext()).getItems();
            SearchableArrayAdapter adapter = new SearchableArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, places);
            fromText.setAdapter(adapter);
            toText.setAdapter(adapter);
            fetchMaxDate();
        }

        ((ActivityMain) getActivity()).setTitleRes(R.string.elrimexAdvanceBooking);
        // The list field outlives the view when the fragment returns from the back stack, so it is
        // cleared to avoid duplicate entries.
        passengerOptions.clear();
        passengerOptions.add(getString(R.string.noOfPassengers));
        passengerOptions.add("1");
        passengerOptions.add("2");
        passengerOptions.add("3");
        passengerOptions.add("4");
        passengerOptions.add("5");
        passengerOptions.add("6");
        ArrayAdapter<String> arrayAdapter = new StringSpinnerAdapter(getActivity(), passengerOptions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        passengersSpinner.setAdapter(arrayAdapter);

        // The text watchers call getTag().toString(), so the tags must be non-null before any
        // typing. "" means no suggestion has been picked yet.
        fromText.setTag("");
        toText.setTag("");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.elrimex_1, container, false);
        // Reset because the same fragment instance can create a new view after returning from the
        // back stack, and callbacks must work again.
        destroyed = false;
        initViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the calls are cancelled, so the onFailure that a cancel triggers finds
        // destroyed true and does not touch the dead view.
        destroyed = true;
        if (addressCall != null) {
            // A call is created and enqueued in the same method, so any non-null call has
            // executed. Cancelling it stops a pending response from reaching this fragment.
            if (addressCall.isExecuted()) {
                addressCall.cancel();
            }
        }
        if (maxDateCall != null) {
            if (maxDateCall.isExecuted()) {
                maxDateCall.cancel();
            }
        }
    }
}
