/*
 * Collects passenger and contact details for a bus ticket booking, lets the user pick boarding and
 * alighting points and a concession category, then asks the server for the total fare. Building
 * the view reads the shared booking from the application object, fills the trip summary, builds
 * one input row per passenger and requests concession types. A successful concession response
 * starts the pickup-point requests for the onward leg and, on a return trip, the return leg.
 * Pressing Next runs validateForm, copies the form into the booking, hands it back to the
 * application and sends the fare request, whose success stores the fare details and opens
 * FareDetailsFragment. The destroyed flag, set when the view is torn down, keeps the network
 * callbacks from touching views afterwards.
 */
package app.elrimex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.model.BusTicketBooking;
import app.model.ConcessionCategory;
import app.model.ElrimexBookingResponse;
import app.model.PickupPointItem;

import api.ApiClient;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import ui.spinner.ClassSpinnerAdapter;
import ui.spinner.SchoolSpinnerAdapter;
import ui.spinner.StringSpinnerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every spinner list here starts with a prompt item at index 0, so position 0 means nothing has
 * been chosen; validateForm and submitPassengerDetails both rely on that.
 */
public class PassengerDetailsFragment extends Fragment {

    private ProgressBar progressBar;
    private AppPreferences apiParams;
    /**
     * Number of passenger rows. It stays 0 until createPassengerRows parses the booking's
     * passenger count, and it sizes the four per-passenger arrays.
     */
    private int passengerCount = 0;
    /**
     * Set in onDestroyView and cleared in onCreateView; each callback checks it before touching
     * views or the activity.
     */
    private boolean destroyed = false;
    /**
     * Pending fare request from submitPassengerDetails, kept so onDestroyView can cancel it.
     */
    private Call<ElrimexBookingResponse> fareCall;
    /**
     * Shared by loadOnwardPoints and loadReturnPoints. Each start overwrites it, so it refers to
     * the most recently started pickup-point request.
     */
    private Call<ElrimexBookingResponse> pickupPointsCall;
    private ApiClient bookingApiService;
    private Call<ElrimexBookingResponse> concessionTypesCall;
    /**
     * Replaced in initViews by the booking returned from the application's getSettings;
     * submitPassengerDetails hands it back through setSettings before the fare request and again
     * when the fare arrives.
     */
    private BusTicketBooking bookingRequest = new BusTicketBooking();
    /**
     * One adapter over genders, shared by every passenger's gender spinner.
     */
    private StringSpinnerAdapter genderAdapter;
    private SchoolSpinnerAdapter onwardBoardingAdapter;
    private SchoolSpinnerAdapter onwardAlightingAdapter;
    private SchoolSpinnerAdapter returnBoardingAdapter;
    private SchoolSpinnerAdapter returnAlightingAdapter;
    private ClassSpinnerAdapter categoryAdapter;
    private View rootView;
    private Button nextButton;
    /**
     * Each list gets a prompt item in initViews, and server results are appended after it, so a
     * spinner position indexes straight into its list.
     */
    private List<PickupPointItem> onwardBoardingPoints = new ArrayList<>(), onwardAlightingPoints = new ArrayList<>(), returnBoardingPoints = new ArrayList<>(), returnAlightingPoints = new ArrayList<>();
    /**
     * Index 0 is the prompt item; concession types from the server follow it.
     */
    private List<ConcessionCategory> categories = new ArrayList<>();
    /**
     * Prompt, then Male and Female, so gender spinner positions 1 and 2 become "M" and "F" in
     * submitPassengerDetails.
     */
    private List<String> genders = new ArrayList<>();
    private TableLayout passengerTable;
    /**
     * Parallel arrays indexed by passenger, rebuilt by createPassengerRows with passengerCount
     * entries each.
     */
    private EditText[] passengerNameFields;
    private EditText[] passengerAgeFields;
    private Spinner[] genderSpinners;
    private TextView[] passengerNoViews;
    private Spinner onwardBoardingSpinner;
    private Spinner returnBoardingSpinner;
    private Spinner onwardAlightingSpinner;
    private Spinner returnAlightingSpinner;
    private Spinner categorySpinner;
    private EditText mobileNoInput, emailInput;
    private RelativeLayout passengerDetailsLayout;
    private LinearLayout journeyDetailsLayout, returnTripDetailsLayout;
    /**
     * Header that expands or collapses journeyDetailsLayout. Its tag holds the state: 2 for
     * expanded and 1 for collapsed.
     */
    private TextView journeyDetailsToggle;
    private ScrollView scrollMain;
    private TextView fromPlaceText;
    private TextView toPlaceText;
    private TextView journeyDateText;
    private TextView tripCodeText;
    private TextView serviceClassText;
    private TextView seatNoText;
    private TextView noOfSeatsText;
    private TextView fromPlaceReturnText;
    private TextView toPlaceReturnText;
    private TextView journeyDateReturnText;
    private TextView tripCodeReturnText;
    private TextView serviceClassReturnText;
    private TextView seatNoReturnText;
    private TextView noOfSeatsReturnText;

    /**
     * Copies the booking's trip fields into the summary views and skips any empty value, so the
     * view keeps its layout text for it. On a return trip the return summary reverses the onward
     * places: the return leg starts at the onward destination and ends at the onward origin, and
     * both legs show the same passenger count. On a one-way trip the return summary and both
     * return pickup spinners are hidden.
     */
    private void populateTripDetails() {
        if (!TextUtils.isEmpty(bookingRequest.getFromPlace())) {
            fromPlaceText.setText(bookingRequest.getFromPlace());
        }
        if (!TextUtils.isEmpty(bookingRequest.getToPlace())) {
            toPlaceText.setText(bookingRequest.getToPlace());
        }
        if (!TextUtils.isEmpty(bookingRequest.getOnwardDate())) {
            journeyDateText.setText(bookingRequest.getOnwardDate());
        }
        if (!TextUtils.isEmpty(bookingRequest.getServiceClass())) {
            serviceClassText.setText(bookingRequest.getServiceClass());
        }
        if (!TextUtils.isEmpty(bookingRequest.getNoOfPassengers())) {
            noOfSeatsText.setText(bookingRequest.getNoOfPassengers());
        }
        if (!TextUtils.isEmpty(bookingRequest.getTripCode())) {
            tripCodeText.setText(bookingRequest.getTripCode());
        }
        // Joins the seats with a comma and a space: seats 12 and 13 give "12, 13", and a single
        // seat gives just "12". With no seats the seat view is left unchanged.
        if (bookingRequest.getSeatNo().size() > 0) {
            String seatNo = "";
            for (int i = 0; i < bookingRequest.getSeatNo().size(); i++) {
                if (i == 0) {
                    seatNo = seatNo + bookingRequest.getSeatNo().get(i);
                } else {
                    seatNo = seatNo + ", " + bookingRequest.getSeatNo().get(i);
                }
            }
            seatNoText.setText(seatNo);
        }

        if (bookingRequest.getReturnTrip()) {
            returnBoardingSpinner.setVisibility(View.VISIBLE);
            returnAlightingSpinner.setVisibility(View.VISIBLE);
            returnTripDetailsLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bookingRequest.getToPlace())) {
                fromPlaceReturnText.setText(bookingRequest.getToPlace());
            }
            if (!TextUtils.isEmpty(bookingRequest.getFromPlace())) {
                toPlaceReturnText.setText(bookingRequest.getFromPlace());
            }
            if (!TextUtils.isEmpty(bookingRequest.getReturnDate())) {
                journeyDateReturnText.setText(bookingRequest.getReturnDate());
            }
            if (!TextUtils.isEmpty(bookingRequest.getServiceClassReturn())) {
                serviceClassReturnText.setText(bookingRequest.getServiceClassReturn());
            }
            if (!TextUtils.isEmpty(bookingRequest.getNoOfPassengers())) {
                noOfSeatsReturnText.setText(bookingRequest.getNoOfPassengers());
            }
            if (!TextUtils.isEmpty(bookingRequest.getTripCodeReturn())) {
                tripCodeReturnText.setText(bookingRequest.getTripCodeReturn());
            }
            // Same joining as for the onward seats, applied to the return seat list.
            if (bookingRequest.getSeatNoReturn().size() > 0) {
                String seatNo = "";
                for (int i = 0; i < bookingRequest.getSeatNoReturn().size(); i++) {
                    if (i == 0) {
                        seatNo = seatNo + bookingRequest.getSeatNoReturn().get(i);
                    } else {
                        seatNo = seatNo + ", " + bookingRequest.getSeatNoReturn().get(i);
                    }
                }
                seatNoReturnText.setText(seatNo);
            }
        } else {
            returnBoardingSpinner.setVisibility(View.GONE);
            returnAlightingSpinner.setVisibility(View.GONE);
            returnTripDetailsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view, loads the shared booking and preferences, puts the prompt item into each
     * spinner list and attaches the adapters. It then fills the summary, builds the passenger rows
     * and starts the concession request. The order matters: genderAdapter must exist before
     * createPassengerRows gives it to each row, and every view must be bound before
     * populateTripDetails and the network callbacks use them.
     */
    private void initViews() {
        bookingRequest = ((MyApplication) getActivity().getApplicationContext()).getSettings();
        apiParams = new AppPreferences(getActivity());
        bookingApiService = new ApiClient();
        scrollMain = (ScrollView) rootView.findViewById(R.id.scrollMain);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        journeyDetailsToggle = (TextView) rootView.findViewById(R.id.txtJourneyDetails);
        fromPlaceText = (TextView) rootView.findViewById(R.id.txtFromPlace);
        toPlaceText = (TextView) rootView.findViewById(R.id.txtToPlace);
        journeyDateText = (TextView) rootView.findViewById(R.id.txtJourneyDate);
        tripCodeText = (TextView) rootView.findViewById(R.id.txtTripCode);
        serviceClassText = (TextView) rootView.findViewById(R.id.txtServiceClass);
        seatNoText = (TextView) rootView.findViewById(R.id.txtSeatNo);
        noOfSeatsText = (TextView) rootView.findViewById(R.id.txtNoOfSeats);
        fromPlaceReturnText = (TextView) rootView.findViewById(R.id.txtFromPlaceReturn);
        toPlaceReturnText = (TextView) rootView.findViewById(R.id.txtToPlaceReturn);
        journeyDateReturnText = (TextView) rootView.findViewById(R.id.txtJourneyDateReturn);
        tripCodeReturnText = (TextView) rootView.findViewById(R.id.txtTripCodeReturn);
        serviceClassReturnText = (TextView) rootView.findViewById(R.id.txtServiceClassReturn);
        seatNoReturnText = (TextView) rootView.findViewById(R.id.txtSeatNoReturn);
        noOfSeatsReturnText = (TextView) rootView.findViewById(R.id.txtNoOfSeatsReturn);
        onwardBoardingSpinner = (Spinner) rootView.findViewById(R.id.spnBoardingPoint);
        onwardAlightingSpinner = (Spinner) rootView.findViewById(R.id.spnAlightingPoint);
        returnBoardingSpinner = (Spinner) rootView.findViewById(R.id.spnReturnBoardingPoint);
        returnAlightingSpinner = (Spinner) rootView.findViewById(R.id.spnReturnAlightingPoint);
        categorySpinner = (Spinner) rootView.findViewById(R.id.spnCategory);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        passengerTable = (TableLayout) rootView.findViewById(R.id.tablePassenger);
        mobileNoInput = (EditText) rootView.findViewById(R.id.edtMobileNo);
        emailInput = (EditText) rootView.findViewById(R.id.edtEmailId);
        journeyDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearJourneyDetails);
        returnTripDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearReturnTripDetails);
        passengerDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.relativePassengerDetails);
        ((ActivityMain) getActivity()).setTitleRes(R.string.passengerDetails);
        // Tag 2 marks the details as expanded, so the first tap collapses them.
        journeyDetailsToggle.setTag(2);
        // Position 0 of each list is a prompt, and validateForm treats selecting it as no choice.
        genders.add(getString(R.string.gender));
        genders.add("Male");
        genders.add("Female");
        categories.add(new ConcessionCategory(getString(R.string.category)));
        onwardBoardingPoints.add(new PickupPointItem(getString(R.string.onwardBoardingPoint)));
        onwardAlightingPoints.add(new PickupPointItem(getString(R.string.onwardAlightingPoint)));
        returnBoardingPoints.add(new PickupPointItem(getString(R.string.returnBoardingPoint)));
        returnAlightingPoints.add(new PickupPointItem(getString(R.string.returnAlightingPoint)));
        // The adapters wrap these lists directly, so appending to a list and calling
        // notifyDataSetChanged shows the new items.
        categoryAdapter = new ClassSpinnerAdapter(getActivity(), categories);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        categorySpinner.setAdapter(categoryAdapter);
        onwardBoardingAdapter = new SchoolSpinnerAdapter(getActivity(), onwardBoardingPoints);
        onwardBoardingAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        onwardBoardingSpinner.setAdapter(onwardBoardingAdapter);
        // Created here but attached to no spinner until createPassengerRows gives it to each
        // gender spinner.
        genderAdapter = new StringSpinnerAdapter(getActivity(), genders);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        onwardAlightingAdapter = new SchoolSpinnerAdapter(getActivity(), onwardAlightingPoints);
        onwardAlightingAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        onwardAlightingSpinner.setAdapter(onwardAlightingAdapter);
        returnBoardingAdapter = new SchoolSpinnerAdapter(getActivity(), returnBoardingPoints);
        returnBoardingAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        returnBoardingSpinner.setAdapter(returnBoardingAdapter);
        returnAlightingAdapter = new SchoolSpinnerAdapter(getActivity(), returnAlightingPoints);
        returnAlightingAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        returnAlightingSpinner.setAdapter(returnAlightingAdapter);
        // populateTripDetails runs before any request, so the summary shows at once.
        // fetchConcessionTypes goes last because its response starts the pickup-point loads.
        populateTripDetails();
        createPassengerRows();
        fetchConcessionTypes();
    }

    /**
     * Wires the Next button to validation and submission, and wires the journey header to its
     * expand and collapse toggle.
     */
    private void bindListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateForm()) {
                    // Hides the soft keyboard from the focused view before the request starts.
                    // With no focused view there is no keyboard window to close, so the step is
                    // skipped.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    submitPassengerDetails();
                }
            }
        });

        journeyDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag 1 means collapsed, so the tap expands the details, shows the minus icon and
                // sets tag 2. Any other tag collapses them, shows the plus icon and sets tag 1.
                if ((int) journeyDetailsToggle.getTag() == 1) {
                    journeyDetailsToggle.setTag(2);
                    journeyDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                    journeyDetailsLayout.setVisibility(View.VISIBLE);
                } else {
                    journeyDetailsToggle.setTag(1);
                    journeyDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                    journeyDetailsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns false at the first failing section, checked in this order: onward boarding, onward
     * alighting, return boarding and alighting on a return trip, category, then passengers and
     * contacts. The failing field is marked.
     */
    private boolean validateForm() {

        // A spinner error is shown through the selected item's view, which is cast to a
        // LinearLayout whose first child is a TextView. That text gets an error icon from setError
        // with an empty message, the required colour and a prompt, and the scroll view moves to y
        // of 0, its top. If the selected view is missing or has no children, only false is
        // returned.
        if (onwardBoardingSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorLayout = (LinearLayout) onwardBoardingSpinner.getSelectedView();
            if (errorLayout != null && errorLayout.getChildCount() > 0) {
                TextView spinnerErrorText = (TextView) errorLayout.getChildAt(0);
                spinnerErrorText.setError("");
                spinnerErrorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerErrorText.setText("Please select Onward Boarding Point.");
                scrollMain.scrollTo(onwardBoardingSpinner.getLeft(), 0);
            }
            return false;
        } else if (onwardAlightingSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorLayout = (LinearLayout) onwardAlightingSpinner.getSelectedView();
            if (errorLayout != null && errorLayout.getChildCount() > 0) {
                TextView spinnerErrorText = (TextView) errorLayout.getChildAt(0);
                spinnerErrorText.setError("");
                spinnerErrorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerErrorText.setText("Please select Onward Alighting Point.");
                scrollMain.scrollTo(onwardAlightingSpinner.getLeft(), 0);
            }
            return false;
        } else if (bookingRequest.getReturnTrip() && returnBoardingSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorLayout = (LinearLayout) returnBoardingSpinner.getSelectedView();
            if (errorLayout != null && errorLayout.getChildCount() > 0) {
                TextView spinnerErrorText = (TextView) errorLayout.getChildAt(0);
                spinnerErrorText.setError("");
                spinnerErrorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerErrorText.setText("Please select Return Boarding Point.");
                scrollMain.scrollTo(returnBoardingSpinner.getLeft(), 0);
            }
            return false;
        } else if (bookingRequest.getReturnTrip() && returnAlightingSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorLayout = (LinearLayout) returnAlightingSpinner.getSelectedView();
            if (errorLayout != null && errorLayout.getChildCount() > 0) {
                TextView spinnerErrorText = (TextView) errorLayout.getChildAt(0);
                spinnerErrorText.setError("");
                spinnerErrorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerErrorText.setText("Please select Return Alighting Point.");
                scrollMain.scrollTo(returnAlightingSpinner.getLeft(), 0);
            }
            return false;
        } else if (categorySpinner.getSelectedItemPosition() != 0) {
            boolean validData = true;
            // Checks the name, gender and age of one passenger at a time and marks every failing
            // field of that passenger. It stops at the first passenger with any error, so later
            // rows are not marked.
            for (int i = 0; i < passengerCount; i++) {
                // A name made only of spaces counts as empty because of the trim.
                if (TextUtils.isEmpty((passengerNameFields[i].getText().toString()).trim())) {
                    passengerNameFields[i].setError("Please enter Passenger Name.");
                    validData = false;
                }
                if (genderSpinners[i].getSelectedItemPosition() == 0) {
                    LinearLayout errorLayout = (LinearLayout) genderSpinners[i].getSelectedView();
                    if (errorLayout != null && errorLayout.getChildCount() > 0) {
                        TextView spinnerErrorText = (TextView) errorLayout.getChildAt(0);
                        spinnerErrorText.setError("");
                        spinnerErrorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                        spinnerErrorText.setText(getString(R.string.selectGender));
                        scrollMain.scrollTo(genderSpinners[i].getLeft(), 0);
                    }
                    validData = false;
                }
                // The age text is parsed as an integer, so "0" or "00" parse to zero and are
                // rejected.
                if (TextUtils.isEmpty(passengerAgeFields[i].getText().toString())) {
                    passengerAgeFields[i].setError("Please enter Passenger Age.");
                    validData = false;
                } else if (Integer.parseInt(passengerAgeFields[i].getText().toString()) == 0) {
                    passengerAgeFields[i].setError("Please enter valid Passenger Age.");
                    validData = false;
                }
                if (!validData) {
                    break;
                }
            }
            // The contact fields are checked even when a passenger failed, so both sets of errors
            // can show at once. The first contact failure returns false, and only when both
            // contacts pass does the passenger result decide the return value.
            if (TextUtils.isEmpty(emailInput.getText().toString())) {
                emailInput.setError(getString(R.string.emptyEmail));
                return false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString()).matches()) {
                emailInput.setError(getString(R.string.validEmail));
                return false;
            } else if (TextUtils.isEmpty(mobileNoInput.getText().toString())) {
                mobileNoInput.setError(getString(R.string.emptyMobileNo));
                return false;
            } else if (mobileNoInput.getText().toString().length() < 10) {
                mobileNoInput.setError(getString(R.string.validMobileNo));
                return false;
            } else {
                return validData;
            }
        } else {
            LinearLayout errorLayout = (LinearLayout) categorySpinner.getSelectedView();
            if (errorLayout != null && errorLayout.getChildCount() > 0) {
                TextView spinnerErrorText = (TextView) errorLayout.getChildAt(0);
                spinnerErrorText.setError("");
                spinnerErrorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerErrorText.setText("Please select Category.");
                scrollMain.scrollTo(categorySpinner.getLeft(), 0);
            }
            return false;
        }
    }

    /**
     * Turns the validated form into booking fields, hands the booking to the application, builds
     * the seat-block parameters and sends the one-way or return fare request. Passengers are
     * classed by age and gender and counted into four totals, which feed both the booking and the
     * request.
     */
    private void submitPassengerDetails() {
        List<String> names = new ArrayList<>();
        List<String> ages = new ArrayList<>();
        List<String> genders = new ArrayList<>();
        List<String> passengerType = new ArrayList<>();
        int femaleAdult = 0, maleAdult = 0, femaleChild = 0, maleChild = 0;
        // names and ages take every row. genders and passengerType get an entry only when the age
        // is filled in and the gender position is 1 or 2, which validateForm ensures for every
        // row, so all four lists line up by index.
        for (int i = 0; i < passengerCount; i++) {
            names.add(passengerNameFields[i].getText().toString());
            ages.add(passengerAgeFields[i].getText().toString());
            // Example: a 35-year-old male and a 7-year-old female give maleAdult 1 and femaleChild
            // 1, so the totals become 1 adult and 1 child.
            if (!TextUtils.isEmpty(passengerAgeFields[i].getText().toString())) {
                // Passengers aged 9 or under are booked as children.
                if (Integer.parseInt(passengerAgeFields[i].getText().toString()) <= 9) {
                    if (genderSpinners[i].getSelectedItemPosition() == 1) {
                        genders.add("M");
                        passengerType.add("C");
                        maleChild++;
                    } else if (genderSpinners[i].getSelectedItemPosition() == 2) {
                        genders.add("F");
                        passengerType.add("C");
                        femaleChild++;
                    }
                } else {
                    if (genderSpinners[i].getSelectedItemPosition() == 1) {
                        genders.add("M");
                        passengerType.add("A");
                        maleAdult++;
                    } else if (genderSpinners[i].getSelectedItemPosition() == 2) {
                        genders.add("F");
                        passengerType.add("A");
                        femaleAdult++;
                    }
                }
            }
        }

        // The adult counts go to the female and male total setters and the child counts to their
        // own setters; the sums fill the total adults and total children.
        bookingRequest.setTotalNoFemale(String.valueOf(femaleAdult));
        bookingRequest.setTotalNoMale(String.valueOf(maleAdult));
        bookingRequest.setTotalChildFemale(String.valueOf(femaleChild));
        bookingRequest.setTotalChildMale(String.valueOf(maleChild));
        bookingRequest.setTotalAdults(String.valueOf(femaleAdult + maleAdult));
        bookingRequest.setTotalChilds(String.valueOf(femaleChild + maleChild));
        bookingRequest.setAllPassengerName(names);
        bookingRequest.setAllPassengerAge(ages);
        bookingRequest.setAllPassengerAdultOrChild(passengerType);
        bookingRequest.setAllPassengerGender(genders);
        bookingRequest.setMobileNo(mobileNoInput.getText().toString());
        bookingRequest.setEmail(emailInput.getText().toString());

        // Positions index straight into the lists because each list has its prompt at index 0. On
        // a one-way trip the return spinners stay at 0, so the return ids come from the prompt
        // items.
        bookingRequest.setBoardingId(onwardBoardingPoints.get(onwardBoardingSpinner.getSelectedItemPosition()).getPickupPointId());
        bookingRequest.setAlightingId(onwardAlightingPoints.get(onwardAlightingSpinner.getSelectedItemPosition()).getPickupPointId());
        bookingRequest.setBoardingIdReturn(returnBoardingPoints.get(returnBoardingSpinner.getSelectedItemPosition()).getPickupPointId());
        bookingRequest.setAlightingIdReturn(returnAlightingPoints.get(returnAlightingSpinner.getSelectedItemPosition()).getPickupPointId());
        // The first row's name is also stored on its own as the booking's single passenger name.
        bookingRequest.setPassengerName(passengerNameFields[0].getText().toString());
        // The concession id comes from the chosen category. The prompt would give an empty string,
        // but validateForm already requires a real choice.
        bookingRequest.setConcessionId(categorySpinner.getSelectedItemPosition() > 0 ? categories.get(categorySpinner.getSelectedItemPosition()).getConcession() : "");
        // The point name is sent up to its first comma.
        if (onwardBoardingSpinner.getSelectedItemPosition() > 0) {
            // Example: "Central Bus Stand, Platform 2" gives "Central Bus Stand". A name with no
            // comma, or an empty name, leaves placeCodeName empty, so an empty boarding point is
            // stored while the pickup time is still set.
            String placeCodeName = "";
            String onwardBoardingPointName = onwardBoardingPoints.get(onwardBoardingSpinner.getSelectedItemPosition()).getPickupPointName();

            if (!TextUtils.isEmpty(onwardBoardingPointName) && onwardBoardingPointName.contains(",")) {
                String[] serviceClassAbbrArray = onwardBoardingPointName.split(",");
                List<String> serviceClassAbbrList = new ArrayList<String>(Arrays.asList(serviceClassAbbrArray));
                // The size check matters: a name of just "," splits into an empty array because
                // split drops trailing empty strings, which leaves placeCodeName empty.
                if (serviceClassAbbrList.size() >= 1) {
                    placeCodeName = serviceClassAbbrList.get(0);
                }
            }

            bookingRequest.setBoardingPoint(placeCodeName);
            bookingRequest.setBoardingTime(onwardBoardingPoints.get(onwardBoardingSpinner.getSelectedItemPosition()).getPickupTime());

        }

        // Same first-comma rule for the onward alighting point, with its pickup time stored as the
        // alighting time.
        if (onwardAlightingSpinner.getSelectedItemPosition() > 0) {
            String placeCodeName = "";
            String onwardAlightingPointName = onwardAlightingPoints.get(onwardAlightingSpinner.getSelectedItemPosition()).getPickupPointName();

            if (!TextUtils.isEmpty(onwardAlightingPointName) && onwardAlightingPointName.contains(",")) {
                String[] serviceClassAbbrArray = onwardAlightingPointName.split(",");
                List<String> serviceClassAbbrList = new ArrayList<String>(Arrays.asList(serviceClassAbbrArray));
                if (serviceClassAbbrList.size() >= 1) {
                    placeCodeName = serviceClassAbbrList.get(0);
                }
            }
            bookingRequest.setAlightingPoint(placeCodeName);
            bookingRequest.setAlightingTime(onwardAlightingPoints.get(onwardAlightingSpinner.getSelectedItemPosition()).getPickupTime());
        }

        // The return points follow the same rule. On a one-way trip these spinners stay at 0, so
        // the return point name and time are not set here.
        if (returnBoardingSpinner.getSelectedItemPosition() > 0) {

            String placeCodeName = "";
            String returnBoardingPointName = returnBoardingPoints.get(returnBoardingSpinner.getSelectedItemPosition()).getPickupPointName();

            if (!TextUtils.isEmpty(returnBoardingPointName) && returnBoardingPointName.contains(",")) {
                String[] serviceClassAbbrArray = returnBoardingPointName.split(",");
                List<String> serviceClassAbbrList = new ArrayList<String>(Arrays.asList(serviceClassAbbrArray));
                if (serviceClassAbbrList.size() >= 1) {
                    placeCodeName = serviceClassAbbrList.get(0);
                }
            }
            bookingRequest.setBoardingPointReturn(placeCodeName);
            bookingRequest.setBoardingTimeReturn(returnBoardingPoints.get(returnBoardingSpinner.getSelectedItemPosition()).getPickupTime());
        }

        if (returnAlightingSpinner.getSelectedItemPosition() > 0) {
            String placeCodeName = "";
            String returnAlightingPointName = returnAlightingPoints.get(returnAlightingSpinner.getSelectedItemPosition()).getPickupPointName();

            if (!TextUtils.isEmpty(returnAlightingPointName) && returnAlightingPointName.contains(",")) {
                String[] serviceClassAbbrArray = returnAlightingPointName.split(",");
                List<String> serviceClassAbbrList = new ArrayList<String>(Arrays.asList(serviceClassAbbrArray));
                if (serviceClassAbbrList.size() >= 1) {
                    placeCodeName = serviceClassAbbrList.get(0);
                }
            }

            bookingRequest.setAlightingPointReturn(placeCodeName);
            bookingRequest.setAlightingTimeReturn(returnAlightingPoints.get(returnAlightingSpinner.getSelectedItemPosition()).getPickupTime());
        }

        ((MyApplication) getActivity().getApplicationContext()).setSettings(bookingRequest);

        // Seat block ids become indexed form keys, so two ids give seatBlockIds[0] and
        // seatBlockIds[1], and the linked map keeps them in index order. An empty id list leaves
        // the map empty.
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (bookingRequest.getBlockId().size() > 0) {
            for (int i = 0; i < bookingRequest.getBlockId().size(); i++) {
                map.put("seatBlockIds[" + i + "]", (String) bookingRequest.getBlockId().get(i));
            }
        }

        // Return block ids use the seatBlockIdsReturn prefix and are passed only in the
        // return-trip request.
        Map<String, String> mapReturn = new LinkedHashMap<String, String>();
        if (bookingRequest.getBlockIdReturn().size() > 0) {
            for (int i = 0; i < bookingRequest.getBlockIdReturn().size(); i++) {
                mapReturn.put("seatBlockIdsReturn[" + i + "]", (String) bookingRequest.getBlockIdReturn().get(i));
            }
        }

        // The progress bar shows before the connectivity check. When offline it is hidden again
        // and a connection dialog appears instead of a request.
        progressBar.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        } else {
            // A return trip calls the return endpoint with "R" and both legs' ids and ends with
            // the return map; a one-way trip passes "O" and only the onward values. In both calls
            // the adult total is femaleAdult plus maleAdult, and the child total is the sum of the
            // two child counts.
            if (bookingRequest.getReturnTrip()) {
                fareCall = bookingApiService.getService().elrimexGetTotalFareDetailsOfTicketReturn(apiParams.getMd5DeviceId(), apiParams.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), apiParams.getUserToken(), "R", String.valueOf(femaleAdult), String.valueOf(maleAdult), String.valueOf(femaleChild), String.valueOf(maleChild), bookingRequest.getClassId(), bookingRequest.getConcessionId(), bookingRequest.getToPlaceCode(), bookingRequest.getToPlaceId(), bookingRequest.getOnwardDate(), "R", bookingRequest.getAlightingId(), bookingRequest.getBoardingId(), "0", map, bookingRequest.getServiceId(), bookingRequest.getFromPlaceCode(), bookingRequest.getFromPlaceId(), String.valueOf(femaleAdult + maleAdult), String.valueOf(femaleChild + maleChild), bookingRequest.getNoOfPassengers(), bookingRequest.getWSRefNo(), bookingRequest.getClassIdReturn(), bookingRequest.getReturnDate(), bookingRequest.getAlightingIdReturn(), bookingRequest.getBoardingIdReturn(), bookingRequest.getWSRefNoReturn(), bookingRequest.getServiceIdReturn(), bookingRequest.getToPlaceCode(), bookingRequest.getToPlaceId(), bookingRequest.getFromPlaceCode(), bookingRequest.getFromPlaceId(), mapReturn, "A", "0");
            } else {
                fareCall = bookingApiService.getService().elrimexGetTotalFareDetailsOfTicket(apiParams.getMd5DeviceId(), apiParams.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), apiParams.getUserToken(), "O", String.valueOf(femaleAdult), String.valueOf(maleAdult), String.valueOf(femaleChild), String.valueOf(maleChild), bookingRequest.getClassId(), bookingRequest.getConcessionId(), bookingRequest.getToPlaceCode(), bookingRequest.getToPlaceId(), bookingRequest.getOnwardDate(), "O", bookingRequest.getAlightingId(), bookingRequest.getBoardingId(), "0", map, bookingRequest.getServiceId(), bookingRequest.getFromPlaceCode(), bookingRequest.getFromPlaceId(), String.valueOf(femaleAdult + maleAdult), String.valueOf(femaleChild + maleChild), bookingRequest.getNoOfPassengers(), bookingRequest.getWSRefNo(), "A", "0");
            }
            fareCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
                    // Network errors, including the one Retrofit reports when onDestroyView
                    // cancels the call, hide the progress bar and show the generic failure
                    // message, but only while the view exists.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse elrimexResponse = response.body();
                            // A returned key replaces the stored key and request token in
                            // preferences, whatever the status is.
                            if (elrimexResponse.getKey() != null) {
                                apiParams.setKey(elrimexResponse.getKey());
                                apiParams.setRequestToken(elrimexResponse.getRequestToken());
                            }
                            // Status 1 is success and 2 shows the session-expired dialog with the
                            // server message. Any other value shows the message or, when that is
                            // empty, the error text.
                            if (elrimexResponse.getStatus() == 1) {
                                // On a return trip each leg's fare details are stored only when
                                // present; a one-way trip reads the single total-fare object.
                                if (bookingRequest.getReturnTrip()) {
                                    if (elrimexResponse.getPojoELRIMEXReturnFareDetails() != null && elrimexResponse.getPojoELRIMEXReturnFareDetails().getPojoElrimexTotalFareDetailsOfTicket() != null) {
                                        bookingRequest.setTotalFareDetailsOfTicketReturn(elrimexResponse.getPojoELRIMEXReturnFareDetails().getPojoElrimexTotalFareDetailsOfTicket());
                                    }
                                    if (elrimexResponse.getPojoELRIMEXOnwardFareDetails() != null && elrimexResponse.getPojoELRIMEXOnwardFareDetails().getPojoElrimexTotalFareDetailsOfTicket() != null) {
                                        bookingRequest.setTotalFareDetailsOfTicket(elrimexResponse.getPojoELRIMEXOnwardFareDetails().getPojoElrimexTotalFareDetailsOfTicket());
                                    }
                                } else {
                                    if (elrimexResponse.getPojoELRIMEXTotalFareDetailsOfTicket() != null) {
                                        bookingRequest.setTotalFareDetailsOfTicket(elrimexResponse.getPojoELRIMEXTotalFareDetailsOfTicket());
                                    }
                                }
                                ((MyApplication) getActivity().getApplicationContext()).setSettings(bookingRequest);
                                // The fare screen is added on top of this one rather than
                                // replacing it, and the transaction goes on the back stack, so
                                // Back returns to this screen.
                                FareDetailsFragment fareFragment = new FareDetailsFragment();
                                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment,
                                        fareFragment).addToBackStack("elrimex_5").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
                            } else if (elrimexResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(elrimexResponse.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(elrimexResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(elrimexResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(elrimexResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Reached for every response code while the view exists, so the progress
                        // bar clears after any response.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Requests the onward service's pickup points at the origin (true) or the destination (false)
     * and appends them after the prompt in the matching onward list. fetchConcessionTypes calls it
     * once for each.
     */
    private void loadOnwardPoints(final Boolean isBoardingPoint) {
        progressBar.setVisibility(View.VISIBLE);
        String placeCode = isBoardingPoint ? bookingRequest.getFromPlaceCode() : bookingRequest.getToPlaceCode();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        } else {
            pickupPointsCall = bookingApiService.getService().elrimexGetAllServicePickupPointsByServiceID(apiParams.getMd5DeviceId(), apiParams.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), apiParams.getUserToken(), placeCode, bookingRequest.getServiceId(), bookingRequest.getNoOfPassengers(), "A", "0");
            pickupPointsCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse elrimexResponse = response.body();
                            if (elrimexResponse.getKey() != null) {
                                apiParams.setKey(elrimexResponse.getKey());
                                apiParams.setRequestToken(elrimexResponse.getRequestToken());
                            }
                            if (elrimexResponse.getStatus() == 1) {
                                // An empty result leaves only the prompt in the list, so that
                                // spinner cannot pass validateForm.
                                if (elrimexResponse.getPojoELRIMEXGetPickupPoints().size() > 0) {
                                    if (isBoardingPoint) {
                                        onwardBoardingPoints.addAll(elrimexResponse.getPojoELRIMEXGetPickupPoints());
                                        onwardBoardingAdapter.notifyDataSetChanged();
                                    } else {
                                        onwardAlightingPoints.addAll(elrimexResponse.getPojoELRIMEXGetPickupPoints());
                                        onwardAlightingAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (elrimexResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(elrimexResponse.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(elrimexResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(elrimexResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(elrimexResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Return-leg version of loadOnwardPoints, using the return service id. The place code still
     * follows the onward direction: true asks for points at the onward origin, which fill the
     * return alighting list because the return leg ends there, and false asks for the onward
     * destination, whose points fill the return boarding list.
     */
    private void loadReturnPoints(final Boolean isBoardingPoint) {
        progressBar.setVisibility(View.VISIBLE);
        String placeCode = isBoardingPoint ? bookingRequest.getFromPlaceCode() : bookingRequest.getToPlaceCode();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        } else {
            pickupPointsCall = bookingApiService.getService().elrimexGetAllServicePickupPointsByServiceID(apiParams.getMd5DeviceId(), apiParams.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), apiParams.getUserToken(), placeCode, bookingRequest.getServiceIdReturn(), bookingRequest.getNoOfPassengers(), "A", "0");
            pickupPointsCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse elrimexResponse = response.body();
                            if (elrimexResponse.getKey() != null) {
                                apiParams.setKey(elrimexResponse.getKey());
                                apiParams.setRequestToken(elrimexResponse.getRequestToken());
                            }
                            if (elrimexResponse.getStatus() == 1) {
                                if (elrimexResponse.getPojoELRIMEXGetPickupPoints().size() > 0) {
                                    if (isBoardingPoint) {
                                        returnAlightingPoints.addAll(elrimexResponse.getPojoELRIMEXGetPickupPoints());
                                        returnAlightingAdapter.notifyDataSetChanged();
                                    } else {
                                        returnBoardingPoints.addAll(elrimexResponse.getPojoELRIMEXGetPickupPoints());
                                        returnBoardingAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (elrimexResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(elrimexResponse.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(elrimexResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(elrimexResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(elrimexResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Loads the concession categories for the onward service and date. The pickup-point loads
     * depend on this call, because they start only after it returns HTTP 200.
     */
    private void fetchConcessionTypes() {
        progressBar.setVisibility(View.VISIBLE);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        } else {
            concessionTypesCall = bookingApiService.getService().elrimexGetAllConcessionTypesByServiceID(apiParams.getMd5DeviceId(), apiParams.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), apiParams.getUserToken(), bookingRequest.getOnwardDate(), bookingRequest.getServiceId(), bookingRequest.getNoOfPassengers(), "A", "0");
            concessionTypesCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            // The pickup requests start before the concession body is read and
                            // whatever its status is, so up to four requests run at once. Each of
                            // them shows and hides the shared progress bar.
                            loadOnwardPoints(true);
                            loadOnwardPoints(false);
                            if (bookingRequest.getReturnTrip()) {
                                loadReturnPoints(true);
                                loadReturnPoints(false);
                            }
                            ElrimexBookingResponse elrimexResponse = response.body();
                            if (elrimexResponse.getKey() != null) {
                                apiParams.setKey(elrimexResponse.getKey());
                                apiParams.setRequestToken(elrimexResponse.getRequestToken());
                            }
                            if (elrimexResponse.getStatus() == 1) {
                                // Categories are appended after the prompt. An empty list leaves
                                // only the prompt, which validateForm rejects.
                                if (elrimexResponse.getPojoELRIMEXGetConcessionTypes().size() > 0) {
                                    categories.addAll(elrimexResponse.getPojoELRIMEXGetConcessionTypes());
                                    categoryAdapter.notifyDataSetChanged();
                                }
                            } else if (elrimexResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(elrimexResponse.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(elrimexResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(elrimexResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(elrimexResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one row per passenger from passenger_details_row and records its name, age, gender
     * and title views in the parallel arrays. The count comes from the booking; if that text is
     * empty the previous passengerCount is kept, which is 0 on first use and gives no rows.
     * Example: "3" gives three rows titled "Passenger 1 Details" to "Passenger 3 Details".
     */
    private void createPassengerRows() {
        // Clears the old rows so that a rebuild does not stack new rows on top of them.
        passengerTable.removeAllViews();
        if (!TextUtils.isEmpty(bookingRequest.getNoOfPassengers())) {
            passengerCount = Integer.parseInt(bookingRequest.getNoOfPassengers());
        }
        passengerNameFields = new EditText[passengerCount];
        passengerAgeFields = new EditText[passengerCount];
        genderSpinners = new Spinner[passengerCount];
        passengerNoViews = new TextView[passengerCount];
        for (int i = 0; i < passengerCount; i++) {
            TableRow row = new TableRow(getActivity());
            row.removeAllViews();
            row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1));

            LinearLayout linearLayout = new LinearLayout(getActivity());
            //noinspection ResourceType
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
            linearLayout.setLayoutParams(params);

            // The row is inflated without a parent, so the row layout's own root params are not
            // applied; the wrapping LinearLayout supplies full-width params instead.
            View view = getActivity().getLayoutInflater().inflate(R.layout.passenger_details_row, null);
            passengerNameFields[i] = (EditText) view.findViewById(R.id.edtPassengerName);
            passengerAgeFields[i] = (EditText) view.findViewById(R.id.edtPassengerAge);
            genderSpinners[i] = (Spinner) view.findViewById(R.id.spnGender);
            passengerNoViews[i] = (TextView) view.findViewById(R.id.txtPassengerNo);
            passengerNoViews[i].setText("Passenger " + (i + 1) + " Details");
            // All gender spinners share one adapter, and each spinner keeps its own selection.
            genderSpinners[i].setAdapter(genderAdapter);

            // The tags hold the passenger index of each field.
            passengerNameFields[i].setTag(i);
            passengerAgeFields[i].setTag(i);
            genderSpinners[i].setTag(i);

            linearLayout.addView(view);
            row.addView(linearLayout);
            passengerTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT,
                    1));
        }
        passengerDetailsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // destroyed is reset here because the same fragment instance can build a new view after
        // onDestroyView, for example when it comes back from the back stack.
        rootView = inflater.inflate(R.layout.elrimex_4, container, false);
        destroyed = false;
        // initViews must run before bindListeners, which uses the views it binds.
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroyed is set before cancelling, so the onFailure callbacks that cancelling triggers
        // skip all UI work. isExecuted is true once a call has been enqueued, so calls that were
        // never started are left alone.
        destroyed = true;
        if (pickupPointsCall != null && pickupPointsCall.isExecuted()) {
            pickupPointsCall.cancel();
        }
        if (concessionTypesCall != null && concessionTypesCall.isExecuted()) {
            concessionTypesCall.cancel();
        }
        if (fareCall != null && fareCall.isExecuted()) {
            fareCall.cancel();
        }
    }
}
