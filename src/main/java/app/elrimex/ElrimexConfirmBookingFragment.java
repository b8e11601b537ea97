/*
 * Confirms a bus seat booking that was held earlier in the flow, then shows the resulting ticket
 * summary. When the view is built, bindViews loads the shared BusTicketBooking and its two
 * TicketFareDetails from the application object and finds every view. It then either sends the
 * confirm request through ApiClient or, if this fragment instance already holds a confirmed PNR,
 * redraws that PNR. A successful confirm response feeds showTicketDetails, which fills the
 * journey, fare and passenger sections, and the download button later sends the displayed PNR text
 * back to request an e-ticket link. The isDestroyed flag and the two stored Call objects keep late
 * callbacks from touching views after onDestroyView.
 */
package app.elrimex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import api.ApiClient;
import app.model.BookingPnr;
import app.model.BusTicketBooking;
import app.model.ElrimexBookingResponse;
import app.model.TicketFareDetails;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import java.util.AbstractMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that confirms the ELRIMEX seat booking and shows the ticket summary.
 */

public class ElrimexConfirmBookingFragment extends Fragment {

    //region Fields

    private ApiClient webServiceFactory;
    /**
     * Session values (device and app hashes, user token) are read from here for every request, and
     * both response handlers write a fresh key and request token back here.
     */
    private AppPreferences bookingSession;
    /**
     * Replaced in bindViews by the object held by the application; this initial instance only
     * keeps the field non-null until then.
     */
    private BusTicketBooking bookingDetails = new BusTicketBooking();
    /**
     * Onward fare breakdown, taken from bookingDetails in bindViews; its strings go into the
     * confirm request and the onward fare section unchanged.
     */
    private TicketFareDetails onwardJourney = new TicketFareDetails();
    /**
     * Return fare breakdown, sent in the confirm request and shown only when bookingDetails is a
     * return trip.
     */
    private TicketFareDetails returnJourney = new TicketFareDetails();

    /**
     * Inflated layout; bindViews looks up every view in it, so it must be assigned before
     * bindViews runs.
     */
    private View rootView;
    /**
     * Shown when a request starts and hidden on every completion path of that request, including
     * the no-network branch.
     */
    private ProgressBar progressBar;

    /**
     * Collapsible sections; each one is shown or hidden by the matching toggle text view declared
     * below.
     */
    private LinearLayout journeyDetailsLayout;
    private LinearLayout fareDetailsLayout;
    private LinearLayout passengerDetailsContainer;
    /**
     * Return-leg sections, made visible only for return trips in showTicketDetails and hidden
     * otherwise.
     */
    private LinearLayout travelDetailsReturnLayout;
    private LinearLayout fareDetailsReturnLayout;

    /**
     * Each toggle carries an Integer tag: 2 means expanded with a minus icon, and 1 means
     * collapsed with a plus icon.
     */
    private TextView journeyDetailsToggle;
    private TextView fareDetailsToggle;
    private TextView passengerDetailsToggle;
    /**
     * Wraps the passenger section and is made visible only at the end of showTicketDetails, so it
     * keeps its layout visibility until a booking is shown.
     */
    public RelativeLayout passengerDetailsLayout;

    private TextView fromPlace;
    private TextView toPlace;
    private TextView onwardDate;
    private TextView tripCode;
    private TextView serviceClass;
    private TextView seatNo;
    private TextView noOfSeats;
    private TextView boardingPoint;
    private TextView alightingPoint;
    private TextView departureTime;
    /**
     * Onward and return PNR views; downloadTicket reads their text, so the ticket request carries
     * whatever showTicketDetails put here.
     */
    private TextView pnrNumber;
    private TextView pnrNumberReturn;
    private TextView basicFare;
    private TextView reservationFee;
    private TextView insuranceCharge;
    private TextView tollFee;
    /**
     * Shows the same value as tollFee, because showTicketDetails fills both from getTollFee.
     */
    private TextView tollFeeRajasthan;
    private TextView otherLevels;
    private TextView serviceTax;
    private TextView discount;
    private TextView concession;
    private TextView totalFare;
    private TextView entryFee;

    private TextView fromPlaceReturn;
    private TextView toPlaceReturn;
    private TextView onwardDateReturn;
    private TextView tripCodeReturn;
    private TextView serviceClassReturn;
    private TextView seatNoReturn;
    private TextView noOfSeatsReturn;
    private TextView boardingPointReturn;
    private TextView alightingPointReturn;
    private TextView departureTimeReturn;
    private TextView basicFareReturn;
    private TextView reservationFeeReturn;
    private TextView insuranceChargeReturn;
    private TextView tollFeeReturn;
    private TextView tollFeeRajasthanReturn;
    private TextView otherLevelsReturn;
    private TextView serviceTaxReturn;
    private TextView discountReturn;
    private TextView concessionReturn;
    private TextView totalFareReturn;
    private TextView entryFeeReturn;
    /**
     * Sum of the onward and return totals, set only for return trips and only when both totals are
     * present.
     */
    private TextView grandTotal;
    private Button btnDownloadTicket;

    /**
     * Parallel arrays with one slot per passenger row, rebuilt on each populatePassengerRows call;
     * index i in every array belongs to passenger i+1.
     */
    private TextView[] passengerNameViews;
    private TextView[] passengerAgeViews;
    private TextView[] passengerGenderViews;
    private TextView[] passengerNoViews;
    private TableLayout passengerTable;
    /**
     * Held so that onDestroyView can cancel a confirm request that is still in flight.
     */
    private Call<ElrimexBookingResponse> confirmCall;
    /**
     * Held so that onDestroyView can cancel an e-ticket request that is still in flight.
     */
    private Call<ElrimexBookingResponse> ticketCall;
    /**
     * False while a view exists; every callback checks it before touching views, dialogs or
     * getActivity, which may no longer be usable after onDestroyView.
     */
    private boolean isDestroyed = false;
    /**
     * Stored on the fragment rather than the view, so it outlives onDestroyView; if it is set, a
     * recreated view redraws this PNR instead of sending a second confirm request.
     */
    private BookingPnr confirmedPnr;

    //endregion Fields

    //region Overrides

    /**
     * Method initialize the fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // No saved state is read here; all booking data comes from the application object in
        // bindViews.
        super.onCreate(savedInstanceState);
        // Asks the host to include this fragment in its options menu callbacks.
        setHasOptionsMenu(true);
    }

    /**
     * Prepares the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.elrimex_confirm_booking,
                container, false);
        // Reset for each new view, so callbacks of requests started for this view are handled even
        // if an earlier view of the same fragment was destroyed.
        isDestroyed = false;
        // bindViews must run before setClickListeners, which uses the toggle and button views that
        // bindViews finds; bindViews also starts the confirm request or redraws a confirmed PNR.
        bindViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before the cancels because Retrofit reports a cancelled enqueued call
        // through onFailure, and that handler must see the flag and skip its UI work.
        isDestroyed = true;
        // isExecuted becomes true once enqueue has been called, so a call that was never enqueued
        // is left alone.
        if(confirmCall != null && confirmCall.isExecuted()) {
            confirmCall.cancel();
        }
        if(ticketCall != null && ticketCall.isExecuted()) {
            ticketCall.cancel();
        }
    }
    //endregion Overrides

    //region Listeners

    /**
     * Sets the click listeners of the download button and the section toggles.
     */
    private void setClickListeners() {
        // Each press calls downloadTicket, which replaces ticketCall with a new request.
        btnDownloadTicket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                downloadTicket();
            }
        });

        // The three toggles share one pattern; only the section they show or hide differs.
        journeyDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The (int) cast unboxes the tag, so the tag must already be set, as bindViews
                // does with 2 for every toggle; tag 1 means collapsed, so a press expands, and any
                // other value collapses.
                if ((int) journeyDetailsToggle.getTag() == 1) {
                    journeyDetailsToggle.setTag(2);
                    // The third argument is the right-hand drawable, which shows minus while the
                    // section is expanded and plus while it is collapsed.
                    journeyDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                    // VISIBLE and GONE are used rather than INVISIBLE, so a collapsed section
                    // takes no space and the sections below move up.
                    journeyDetailsLayout.setVisibility(View.VISIBLE);
                } else {
                    journeyDetailsToggle.setTag(1);
                    journeyDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                    journeyDetailsLayout.setVisibility(View.GONE);
                }
            }
        });

        // Same two-state logic as the journey toggle, applied to the container of passenger rows.
        passengerDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((int) passengerDetailsToggle.getTag() == 1) {
                    passengerDetailsToggle.setTag(2);
                    passengerDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                    passengerDetailsContainer.setVisibility(View.VISIBLE);
                } else {
                    passengerDetailsToggle.setTag(1);
                    passengerDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                    passengerDetailsContainer.setVisibility(View.GONE);
                }
            }
        });

        // Same two-state logic, applied only to the onward fare section; the return fare section
        // has no toggle here.
        fareDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((int) fareDetailsToggle.getTag() == 1) {
                    fareDetailsToggle.setTag(2);
                    fareDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                    fareDetailsLayout.setVisibility(View.VISIBLE);
                } else {
                    fareDetailsToggle.setTag(1);
                    fareDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                    fareDetailsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    //endregion Listeners

    //region Helper Methods

    /**
     * <p>Method to populate passenger table rows</p>
     */
    private void populatePassengerRows() {

        // Clearing first keeps repeated calls on the same view from stacking duplicate rows.
        passengerTable.removeAllViews();
        // An empty passenger count gives zero rows and zero-length arrays; a non-empty value must
        // be a decimal integer for parseInt, so "3" gives three rows.
        int numOfPassengers = 0;
        if (!TextUtils.isEmpty(bookingDetails.getNoOfPassengers())) {
            numOfPassengers = Integer.parseInt(bookingDetails.getNoOfPassengers());
        }

        // The arrays are sized exactly to the count, so index i matches row i and the list
        // positions read below.
        passengerNameViews = new TextView[numOfPassengers];
        passengerAgeViews = new TextView[numOfPassengers];
        passengerGenderViews = new TextView[numOfPassengers];
        passengerNoViews = new TextView[numOfPassengers];

        //Construct row holding passenger details
        for (int index = 0; index < numOfPassengers; index++) {
            // Each passenger gets its own TableRow, which holds a vertical LinearLayout wrapping
            // one inflated passenger_confirm_row.
            TableRow tableRow = new TableRow(getActivity());
            tableRow.removeAllViews();
            // Weight 1 with MATCH_PARENT lets the row and its inner layout span the full table
            // width.
            tableRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    1f));

            LinearLayout layoutFormItem = new LinearLayout(getActivity());
            layoutFormItem.setOrientation(LinearLayout.VERTICAL);
            layoutFormItem.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));

            // Inflated with a null parent, so the layout params of the row's root element are not
            // applied; the wrapping LinearLayout supplies the sizing instead.
            View passengerRow = getActivity().getLayoutInflater().inflate(R.layout.passenger_confirm_row, null);

            passengerNameViews[index] = (TextView) passengerRow.findViewById(R.id.txtPassengerName);
            passengerAgeViews[index] = (TextView) passengerRow.findViewById(R.id.txtAge);
            passengerGenderViews[index] = (TextView) passengerRow.findViewById(R.id.txtGender);
            passengerNoViews[index] = (TextView) passengerRow.findViewById(R.id.txtPassengerNo);
            // The label numbers passengers from 1, so index 0 shows "Passenger 1 Details".
            passengerNoViews[index].setText("Passenger " + (index + 1) +" Details");

            // Each list is used only when its size equals the passenger count; with 3 passengers
            // but 2 names, every name view keeps its layout text instead of reading past the list.
            if(bookingDetails.getAllPassengerName().size() == numOfPassengers){
                passengerNameViews[index].setText(bookingDetails.getAllPassengerName().get(index));
            }

            if(bookingDetails.getAllPassengerAge().size() == numOfPassengers){
                passengerAgeViews[index].setText(bookingDetails.getAllPassengerAge().get(index));
            }

            if(bookingDetails.getAllPassengerGender().size() == numOfPassengers){
                passengerGenderViews[index].setText(bookingDetails.getAllPassengerGender().get(index));
            }

            // Each input view is tagged with its row index.
            passengerNameViews[index].setTag(index);
            passengerAgeViews[index].setTag(index);
            passengerGenderViews[index].setTag(index);

            layoutFormItem.addView(passengerRow);
            tableRow.addView(layoutFormItem);
            // Rows are appended, so they appear in the same order as the passenger lists.
            passengerTable.addView(tableRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /**
     * Calls the API for confirming booking
     */
    private void confirmBooking() {

        //Prepare request params
        AbstractMap<String, String> allSeatBlockIds = new LinkedHashMap<>();
        // Each list becomes indexed keys in a LinkedHashMap, which keeps insertion order; for
        // example, block ids ["B1","B2"] give seatBlockIds[0]=B1 and then seatBlockIds[1]=B2, and
        // an empty list gives an empty map.
        if (bookingDetails.getBlockId().size() > 0) {
            for (int index = 0; index < bookingDetails.getBlockId().size(); index++) {
                allSeatBlockIds.put("seatBlockIds[" + index +"]", bookingDetails.getBlockId().get(index));
            }
        }

        // Names, ages, genders and adult/child flags are encoded the same way, and their indices
        // line up because all of them come from the same positions in bookingDetails.
        AbstractMap<String, String> allPassengerName = new LinkedHashMap<>();
        if (bookingDetails.getAllPassengerName().size() > 0) {
            for (int index = 0; index < bookingDetails.getAllPassengerName().size(); index++) {
                allPassengerName.put("addnlPasngrName[" + index +"]", bookingDetails.getAllPassengerName().get(index));
            }
        }

        AbstractMap<String, String> allPassengerAge = new LinkedHashMap<>();
        if (bookingDetails.getAllPassengerAge().size() > 0) {
            for (int index = 0; index < bookingDetails.getAllPassengerAge().size(); index++) {
                allPassengerAge.put("addnlAge[" + index +"]", bookingDetails.getAllPassengerAge().get(index));
            }
        }

        AbstractMap<String, String> allPassengerGender = new LinkedHashMap<>();
        if (bookingDetails.getAllPassengerGender().size() > 0) {
            for (int index = 0; index < bookingDetails.getAllPassengerGender().size(); index++) {
                allPassengerGender.put("addnlGender[" + index +"]", bookingDetails.getAllPassengerGender().get(index));
            }
        }

        AbstractMap<String, String> allPassengerAdultOrChild = new LinkedHashMap<>();
        if (bookingDetails.getAllPassengerAdultOrChild().size() > 0) {
            for (int index = 0; index < bookingDetails.getAllPassengerAdultOrChild().size(); index++) {
                allPassengerAdultOrChild.put("addnlAdultOrChild[" + index +"]", bookingDetails.getAllPassengerAdultOrChild().get(index));
            }
        }

        // Onward seat numbers, kept in the same index order as the block ids above.
        AbstractMap<String, String> allSeatNumbers = new LinkedHashMap<>();
        if (bookingDetails.getSeatNo().size() > 0) {
            for (int index = 0; index < bookingDetails.getSeatNo().size(); index++) {
                allSeatNumbers.put("seatNumber[" + index +"]", bookingDetails.getSeatNo().get(index));
            }
        }

        // Return-leg block ids and seat numbers use their own key prefixes and are passed only in
        // the return-trip call below.
        AbstractMap<String, String> returnSeatBlockIds = new LinkedHashMap<>();
        if (bookingDetails.getBlockIdReturn().size() > 0) {
            for (int index = 0; index < bookingDetails.getBlockIdReturn().size(); index++) {
                returnSeatBlockIds.put("seatBlockIdsReturn[" + index +"]", bookingDetails.getBlockIdReturn().get(index));
            }
        }

        AbstractMap<String, String> returnSeatNumbers = new LinkedHashMap<>();
        if (bookingDetails.getSeatNoReturn().size() > 0) {
            for (int index = 0; index < bookingDetails.getSeatNoReturn().size(); index++) {
                returnSeatNumbers.put("seatNumberReturn[" + index +"]", bookingDetails.getSeatNoReturn().get(index));
            }
        }
        // Shown before the network check, so the no-network branch below also ends by hiding it.
        progressBar.setVisibility(View.VISIBLE);

        // Without a connection no call is created, and confirmCall keeps whatever value it had
        // before.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Return trips use a separate endpoint that takes both legs; the literal "R" here and
            // "O" in the other branch follow this choice.
            if (bookingDetails.getReturnTrip()) {
                // Arguments are positional and must match the service method's parameter order
                // exactly. get(0) reads the first passenger's adult/child flag, age and gender, so
                // those lists must be non-empty when this runs. For the return leg, the to-place
                // code and id come before the from-place code and id, and the place names are
                // repeated in swapped order, because that leg runs back from the destination.
                confirmCall = webServiceFactory.getService().elrimexConfirmAdvSeatBookingReturn(

                        bookingSession.getMd5DeviceId(),
                        bookingSession.getMd5AppId(),
                        AppUtils.buildDeviceKey(getActivity()),
                        bookingSession.getUserToken(),
                        "R",
                        allPassengerAdultOrChild,
                        allPassengerAge,
                        allPassengerGender,
                        allPassengerName,
                        allSeatBlockIds,
                        allSeatNumbers,
                        bookingDetails.getFromPlace(),
                        bookingDetails.getAllPassengerAdultOrChild().get(0),
                        bookingDetails.getAllPassengerAge().get(0),
                        bookingDetails.getFromPlace(),
                        bookingDetails.getEmail(),
                        bookingDetails.getAllPassengerGender().get(0),
                        bookingDetails.getPassengerName(),
                        bookingDetails.getMobileNo(),
                        "",
                        bookingDetails.getTotalNoFemale(),
                        bookingDetails.getTotalNoMale(),
                        bookingDetails.getTotalChildFemale(),
                        bookingDetails.getTotalChildMale(),
                        bookingDetails.getTotalAdults(),
                        bookingDetails.getNoOfPassengers(),
                        "Y",
                        "Y",
                        bookingDetails.getServiceId(),
                        "0",
                        bookingDetails.getClassId(),
                        bookingDetails.getConcessionId(),
                        "0",
                        bookingDetails.getOnwardDate(),
                        bookingDetails.getFromPlaceCode(),
                        bookingDetails.getFromPlaceId(),
                        bookingDetails.getToPlaceCode(),
                        bookingDetails.getToPlaceId(),
                        bookingDetails.getBoardingId(),
                        bookingDetails.getBoardingTime(),
                        bookingDetails.getAlightingId(),
                        bookingDetails.getAlightingTime(),
                        bookingDetails.getNoOfPassengers(),
                        onwardJourney.getBasicFare(),
                        "0",
                        onwardJourney.getEntryFee(),
                        onwardJourney.getOtherLevies(),
                        onwardJourney.getReservationFee(),
                        onwardJourney.getServiceFee(),
                        onwardJourney.getTollFee(),
                        onwardJourney.getTotalFare(),
                        onwardJourney.getWSRefNo(),
                        bookingDetails.getClassIdReturn(),
                        bookingDetails.getReturnDate(),
                        bookingDetails.getBoardingIdReturn(),
                        bookingDetails.getBoardingTimeReturn(),
                        bookingDetails.getAlightingIdReturn(),
                        bookingDetails.getAlightingTimeReturn(),
                        returnJourney.getBasicFare(),
                        returnJourney.getEntryFee(),
                        returnJourney.getOtherLevies(),
                        returnJourney.getReservationFee(),
                        returnJourney.getServiceFee(),
                        returnJourney.getTollFee(),
                        returnJourney.getTotalFare(),
                        bookingDetails.getWSRefNoReturn(),
                        bookingDetails.getToPlaceCode(),
                        bookingDetails.getToPlaceId(),
                        bookingDetails.getFromPlaceCode(),
                        bookingDetails.getFromPlaceId(),
                        bookingDetails.getServiceIdReturn(),
                        returnSeatBlockIds,
                        returnSeatNumbers,
                        onwardJourney.getAccidentReliefFund(),
                        onwardJourney.getAdultFare(),
                        onwardJourney.getBridgeFee(),
                        onwardJourney.getChildFare(),
                        onwardJourney.getConcessionType(),
                        onwardJourney.getDiffbasicFare(),
                        "",
                        "",
                        onwardJourney.getDiscounts(),
                        onwardJourney.getInfraStructureFee(),
                        onwardJourney.getUserFee(),
                        onwardJourney.getWeekdayConcession(),
                        "",
                        "",
                        returnJourney.getAccidentReliefFund(),
                        returnJourney.getAdultFare(),
                        returnJourney.getBridgeFee(),
                        returnJourney.getChildFare(),
                        "",
                        returnJourney.getConcessionTypeId(),
                        returnJourney.getConcessionType(),
                        returnJourney.getDiffbasicFare(),
                        "",
                        "",
                        returnJourney.getDiscounts(),
                        returnJourney.getInfraStructureFee(),
                        returnJourney.getUserFee(),
                        returnJourney.getWeekdayConcession(),
                        "",
                        "",
                        bookingDetails.getFromPlaceName(),
                        bookingDetails.getToPlaceName(),
                        bookingDetails.getToPlaceName(),
                        bookingDetails.getFromPlaceName(),
                        bookingDetails.getClassName(),
                        bookingDetails.getClassNameReturn(),
                        bookingDetails.getTripCode(),
                        bookingDetails.getTripCodeReturn(),
                        bookingDetails.getTotalChilds(),
                        bookingDetails.getRouteNo(),
                        bookingDetails.getRouteNoReturn(),
                        null,
                        "A",
                        "0"
                );
            } else {
                // One-way call: it takes the same leading arguments as the return call, followed
                // only by the onward fare fields and names, with no return-leg values.
                confirmCall = webServiceFactory.getService().elrimexConfirmAdvSeatBooking(

                        bookingSession.getMd5DeviceId(),
                        bookingSession.getMd5AppId(),
                        AppUtils.buildDeviceKey(getActivity()),
                        bookingSession.getUserToken(),
                        "O",
                        allPassengerAdultOrChild,
                        allPassengerAge,
                        allPassengerGender,
                        allPassengerName,
                        allSeatBlockIds,
                        allSeatNumbers,
                        bookingDetails.getFromPlace(),
                        bookingDetails.getAllPassengerAdultOrChild().get(0),
                        bookingDetails.getAllPassengerAge().get(0),
                        bookingDetails.getFromPlace(),
                        bookingDetails.getEmail(),
                        bookingDetails.getAllPassengerGender().get(0),
                        bookingDetails.getPassengerName(),
                        bookingDetails.getMobileNo(),
                        "",
                        bookingDetails.getTotalNoFemale(),
                        bookingDetails.getTotalNoMale(),
                        bookingDetails.getTotalChildFemale(),
                        bookingDetails.getTotalChildMale(),
                        bookingDetails.getTotalAdults(),
                        bookingDetails.getNoOfPassengers(),
                        "Y",
                        "Y",
                        bookingDetails.getServiceId(),
                        "0",
                        bookingDetails.getClassId(),
                        bookingDetails.getConcessionId(),
                        "0",
                        bookingDetails.getOnwardDate(),
                        bookingDetails.getFromPlaceCode(),
                        bookingDetails.getFromPlaceId(),
                        bookingDetails.getToPlaceCode(),
                        bookingDetails.getToPlaceId(),
                        bookingDetails.getBoardingId(),
                        bookingDetails.getBoardingTime(),
                        bookingDetails.getAlightingId(),
                        bookingDetails.getAlightingTime(),
                        bookingDetails.getNoOfPassengers(),
                        onwardJourney.getBasicFare(),
                        "0",
                        onwardJourney.getEntryFee(),
                        onwardJourney.getOtherLevies(),
                        onwardJourney.getReservationFee(),
                        onwardJourney.getServiceFee(),
                        onwardJourney.getTollFee(),
                        onwardJourney.getTotalFare(),
                        onwardJourney.getWSRefNo(),
                        onwardJourney.getAccidentReliefFund(),
                        onwardJourney.getAdultFare(),
                        onwardJourney.getBridgeFee(),
                        onwardJourney.getChildFare(),
                        onwardJourney.getConcessionType(),
                        onwardJourney.getDiffbasicFare(),
                        "",
                        "",
                        onwardJourney.getDiscounts(),
                        onwardJourney.getInfraStructureFee(),
                        onwardJourney.getUserFee(),
                        onwardJourney.getWeekdayConcession(),
                        "",
                        "",
                        bookingDetails.getFromPlaceName(),
                        bookingDetails.getToPlaceName(),
                        bookingDetails.getClassName(),
                        bookingDetails.getTripCode(),
                        bookingDetails.getTotalChilds(),
                        bookingDetails.getRouteNo(),
                        null,
                        "A",
                        "0"
                );


            }
            // Retrofit on Android runs the request off the main thread and delivers both callbacks
            // on the main thread, so the handlers can update views directly.
            confirmCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
                    // Transport errors and cancellations both arrive here; after onDestroyView the
                    // flag makes this handler skip all UI work.
                    if(!isDestroyed){
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                                        .getString(R.string.msg_failure),
                                getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if(!isDestroyed) {
                        // Only HTTP 200 is parsed; any other code, including other 2xx codes,
                        // shows the generic failure message.
                        if (response.code() == 200) {
                            ElrimexBookingResponse bookingResponse = response.body();
                            // The session key and request token are stored whenever a key comes
                            // back, before the status check, so they are kept even when the status
                            // reports an error.
                            if (bookingResponse.getKey() != null) {
                                bookingSession.setKey(bookingResponse.getKey());
                                bookingSession.setRequestToken(bookingResponse.getRequestToken());
                            }
                            // Status 1 means success; 2 opens the session-expired dialog; any
                            // other status shows the server's error text, or its message when the
                            // error text is empty.
                            if (bookingResponse.getStatus() == 1) {
                                if (bookingResponse.getPojoELRIMEXConfirmAdvSeatBooking() != null) {
                                    // Saved before drawing so that a recreated view can redraw it
                                    // without confirming again; a success response with no booking
                                    // object leaves the screen unchanged.
                                    confirmedPnr = bookingResponse.getPojoELRIMEXConfirmAdvSeatBooking();
                                    showTicketDetails(bookingResponse.getPojoELRIMEXConfirmAdvSeatBooking());
                                }
                            } else {
                                if (bookingResponse.getStatus() == 2) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showSessionExpiredDialog(bookingResponse.getError(),
                                                    getActivity());
                                } else {
                                    if (!TextUtils.isEmpty(bookingResponse.getError())) {
                                        ((MyApplication) getActivity().getApplicationContext())
                                                .showMessageDialog(bookingResponse.getError(), getActivity());
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext())
                                                .showMessageDialog(bookingResponse.getMessage(), getActivity());
                                    }
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources()
                                                    .getString(R.string.msg_failure),
                                            getActivity());
                        }
                        // Runs after every branch of a delivered response, so the spinner is
                        // hidden whatever the status or HTTP code.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Checked here as well, although this branch runs synchronously while the view still
            // exists.
            if(!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Downloads the ticket
     */
    private void downloadTicket() {

        // Follows the same pattern as confirmBooking: show the spinner, check the network, build
        // one call per trip type, then handle the status in the shared way.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // Return trips send both PNRs; one-way trips send null for the return PNR.
            if (bookingDetails.getReturnTrip()) {
                // The PNRs are read from the views, so the request carries whatever text
                // showTicketDetails last set, or the layout's own text if no booking has been
                // shown.
                ticketCall = webServiceFactory.getService().elrimexGenerateETicket(
                        bookingSession.getMd5DeviceId(),
                        bookingSession.getMd5AppId(),
                        AppUtils.buildDeviceKey(getActivity()),
                        bookingSession.getUserToken(),
                        "R",
                        pnrNumber.getText().toString(),
                        pnrNumberReturn.getText().toString(),
                        "A",
                        "0"
                );
            } else {
                ticketCall = webServiceFactory.getService().elrimexGenerateETicket(
                        bookingSession.getMd5DeviceId(),
                        bookingSession.getMd5AppId(),
                        AppUtils.buildDeviceKey(getActivity()),
                        bookingSession.getUserToken(),
                        "O",
                        pnrNumber.getText().toString(),
                        null,
                        "A",
                        "0"
                );
            }
            // Replacing ticketCall means that onDestroyView cancels only the most recent download
            // request.
            ticketCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
                    if(!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                                        .getString(R.string.msg_failure),
                                getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if(!isDestroyed) {
                        // The HTTP code, session key and status handling work exactly as in the
                        // confirm response.
                        if (response.code() == 200) {
                            ElrimexBookingResponse bookingResponse = response.body();
                            if (bookingResponse.getKey() != null) {
                                bookingSession.setKey(bookingResponse.getKey());
                                bookingSession.setRequestToken(bookingResponse.getRequestToken());
                            }
                            if (bookingResponse.getStatus() == 1) {
                                // The ticket field is treated as a URI string; an empty value only
                                // hides the spinner.
                                if (!TextUtils.isEmpty(bookingResponse.getTicket())) {
                                    // ACTION_VIEW lets the system choose an app for the URI, such
                                    // as a browser for an http link; startActivity throws
                                    // ActivityNotFoundException if no app can handle it.
                                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bookingResponse.getTicket()
                                    ));
                                    startActivity(downloadIntent);
                                }
                            } else {
                                if (bookingResponse.getStatus() == 2) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showSessionExpiredDialog(bookingResponse.getError(),
                                                    getActivity());
                                } else {
                                    if (!TextUtils.isEmpty(bookingResponse.getError())) {
                                        ((MyApplication) getActivity().getApplicationContext())
                                                .showMessageDialog(bookingResponse.getError(), getActivity());
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext())
                                                .showMessageDialog(bookingResponse.getMessage(), getActivity());
                                    }
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources()
                                                    .getString(R.string.msg_failure),
                                            getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if(!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Shows the confirmed booking's journey, fare and passenger details.
     *
     * @param pnrInfo PNR numbers of the confirmed booking
     */
    private void showTicketDetails(BookingPnr pnrInfo) {

        // Passenger rows are rebuilt first; every field below is set only when its value is
        // non-empty, and otherwise the view keeps its layout text.
        populatePassengerRows();
        if (!TextUtils.isEmpty(pnrInfo.getPnrNumber())) {
            pnrNumber.setText(pnrInfo.getPnrNumber());
        }
        if (!TextUtils.isEmpty(bookingDetails.getFromPlace())) {
            fromPlace.setText(bookingDetails.getFromPlace());
        }
        if (!TextUtils.isEmpty(bookingDetails.getToPlace())) {
            toPlace.setText(bookingDetails.getToPlace());
        }
        if (!TextUtils.isEmpty(bookingDetails.getOnwardDate())) {
            onwardDate.setText(bookingDetails.getOnwardDate());
        }
        if (!TextUtils.isEmpty(bookingDetails.getServiceClass())) {
            serviceClass.setText(bookingDetails.getServiceClass());
        }
        if (!TextUtils.isEmpty(bookingDetails.getTripCode())) {
            tripCode.setText(bookingDetails.getTripCode());
        }
        if (!TextUtils.isEmpty(bookingDetails.getNoOfPassengers())) {
            noOfSeats.setText(bookingDetails.getNoOfPassengers());
        }
        if (!TextUtils.isEmpty(bookingDetails.getDepartureTime())) {
            // The suffix is appended with no space, so "10:30" becomes "10:30Hrs.".
            departureTime.setText(bookingDetails.getDepartureTime() + "Hrs.");
        }
        if (!TextUtils.isEmpty(bookingDetails.getBoardingPoint())) {
            boardingPoint.setText(bookingDetails.getBoardingPoint());
        }
        if (!TextUtils.isEmpty(bookingDetails.getAlightingPoint())) {
            alightingPoint.setText(bookingDetails.getAlightingPoint());
        }
        // Seat numbers are joined with a comma and a space, so ["12","13","14"] gives "12, 13,
        // 14"; an empty list leaves the view unchanged.
        if (bookingDetails.getSeatNo().size() > 0) {
            String seatNumbers = "";
            for (int index = 0; index < bookingDetails.getSeatNo().size(); index++) {
                if (index == 0) {
                    seatNumbers += bookingDetails.getSeatNo().get(index);
                } else {
                    seatNumbers += ", " + bookingDetails.getSeatNo().get(index);
                }
            }
            seatNo.setText(seatNumbers);
        }
        if (!TextUtils.isEmpty(onwardJourney.getBasicFare())) {
            basicFare.setText(onwardJourney.getBasicFare());
        }
        if (!TextUtils.isEmpty(onwardJourney.getReservationFee())) {
            reservationFee.setText(onwardJourney.getReservationFee());
        }
        if (!TextUtils.isEmpty(onwardJourney.getAccidentReliefFund())) {
            // The insurance line shows the accident relief fund value.
            insuranceCharge.setText(onwardJourney.getAccidentReliefFund());
        }
        if (!TextUtils.isEmpty(onwardJourney.getTollFee())) {
            tollFee.setText(onwardJourney.getTollFee());
        }
        // Both toll views receive the same toll fee.
        if (!TextUtils.isEmpty(onwardJourney.getTollFee())) {
            tollFeeRajasthan.setText(onwardJourney.getTollFee());
        }
        if (!TextUtils.isEmpty(onwardJourney.getOtherLevies())) {
            otherLevels.setText(onwardJourney.getOtherLevies());
        }
        if (!TextUtils.isEmpty(onwardJourney.getServiceFee())) {
            serviceTax.setText(onwardJourney.getServiceFee());
        }
        if (!TextUtils.isEmpty(onwardJourney.getWeekdayConcession())) {
            // The concession line shows the weekday concession value.
            concession.setText(onwardJourney.getWeekdayConcession());
        }
        if (!TextUtils.isEmpty(onwardJourney.getDiscounts())) {
            discount.setText(onwardJourney.getDiscounts());
        }
        if (!TextUtils.isEmpty(onwardJourney.getEntryFee())) {
            entryFee.setText(onwardJourney.getEntryFee());
        }
        if (!TextUtils.isEmpty(onwardJourney.getTotalFare())) {
            // Prefixed with the Indian rupee sign (U+20B9) and no space.
            totalFare.setText("\u20B9" + onwardJourney.getTotalFare());
        }

        //For Return Journey
        if (bookingDetails.getReturnTrip()) {

            // The return sections become visible only on this path; for one-way trips the else
            // branch hides them.
            fareDetailsReturnLayout.setVisibility(View.VISIBLE);
            travelDetailsReturnLayout.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(pnrInfo.getReturnPnrNumber())) {
                pnrNumberReturn.setText(pnrInfo.getReturnPnrNumber());
            }
            // The return leg runs the other way, so its from view shows the onward to-place and
            // its to view shows the onward from-place.
            if (!TextUtils.isEmpty(bookingDetails.getToPlace())) {
                fromPlaceReturn.setText(bookingDetails.getToPlace());
            }
            if (!TextUtils.isEmpty(bookingDetails.getFromPlace())) {
                toPlaceReturn.setText(bookingDetails.getFromPlace());
            }
            if (!TextUtils.isEmpty(bookingDetails.getReturnDate())) {
                // The date view of the return section shows the return date.
                onwardDateReturn.setText(bookingDetails.getReturnDate());
            }
            if (!TextUtils.isEmpty(bookingDetails.getServiceClassReturn())) {
                serviceClassReturn.setText(bookingDetails.getServiceClassReturn());
            }
            if (!TextUtils.isEmpty(bookingDetails.getNoOfPassengers())) {
                noOfSeatsReturn.setText(bookingDetails.getNoOfPassengers());
            }
            if (!TextUtils.isEmpty(bookingDetails.getTripCodeReturn())) {
                tripCodeReturn.setText(bookingDetails.getTripCodeReturn());
            }
            if (!TextUtils.isEmpty(bookingDetails.getDepartureTimeReturn())) {
                departureTimeReturn.setText(bookingDetails.getDepartureTimeReturn() + "Hrs.");
            }
            if (!TextUtils.isEmpty(bookingDetails.getBoardingPointReturn())) {
                boardingPointReturn.setText(bookingDetails.getBoardingPointReturn());
            }
            if (!TextUtils.isEmpty(bookingDetails.getAlightingPointReturn())) {
                alightingPointReturn.setText(bookingDetails.getAlightingPointReturn());
            }
            // Joined with a comma and a space, the same way as the onward seats.
            if (bookingDetails.getSeatNoReturn().size() > 0) {
                String seatNumbers = "";
                for (int index = 0; index < bookingDetails.getSeatNoReturn().size(); index++) {
                    if (index == 0) {
                        seatNumbers += bookingDetails.getSeatNoReturn().get(index);
                    } else {
                        seatNumbers += ", " + bookingDetails.getSeatNoReturn().get(index);
                    }
                }

                seatNoReturn.setText(seatNumbers);
            }
            if (!TextUtils.isEmpty(returnJourney.getBasicFare())) {
                basicFareReturn.setText(returnJourney.getBasicFare());
            }
            if (!TextUtils.isEmpty(returnJourney.getReservationFee())) {
                reservationFeeReturn.setText(returnJourney.getReservationFee());
            }
            if (!TextUtils.isEmpty(returnJourney.getAccidentReliefFund())) {
                insuranceChargeReturn.setText(returnJourney.getAccidentReliefFund());
            }
            if (!TextUtils.isEmpty(returnJourney.getTollFee())) {
                tollFeeReturn.setText(returnJourney.getTollFee());
            }
            if (!TextUtils.isEmpty(returnJourney.getTollFee())) {
                tollFeeRajasthanReturn.setText(returnJourney.getTollFee());
            }
            if (!TextUtils.isEmpty(returnJourney.getOtherLevies())) {
                otherLevelsReturn.setText(returnJourney.getOtherLevies());
            }
            if (!TextUtils.isEmpty(returnJourney.getServiceFee())) {
                serviceTaxReturn.setText(returnJourney.getServiceFee());
            }
            if (!TextUtils.isEmpty(returnJourney.getWeekdayConcession())) {
                concessionReturn.setText(returnJourney.getWeekdayConcession());
            }
            if (!TextUtils.isEmpty(returnJourney.getDiscounts())) {
                discountReturn.setText(returnJourney.getDiscounts());
            }
            if (!TextUtils.isEmpty(returnJourney.getEntryFee())) {
                entryFeeReturn.setText(returnJourney.getEntryFee());
            }
            // The grand total is nested here, so it is computed only when the return total is
            // present.
            if (!TextUtils.isEmpty(returnJourney.getTotalFare())) {
                totalFareReturn.setText("\u20B9" + returnJourney.getTotalFare());

                // Both totals must also parse as decimal numbers; "450.00" and "500.50" give
                // 950.5, shown as "₹950.5" by double-to-string conversion, while a whole sum shows
                // as, for example, "950.0".
                if (!TextUtils.isEmpty(onwardJourney.getTotalFare())) {
                    double grandTotalAmount = Double.parseDouble(onwardJourney.getTotalFare()) +
                            Double.parseDouble(returnJourney.getTotalFare());
                    grandTotal.setText("\u20B9" + grandTotalAmount);
                }
            }

        } else {
            // One-way trips hide both return sections, and grandTotal is not set on this path.
            fareDetailsReturnLayout.setVisibility(View.GONE);
            travelDetailsReturnLayout.setVisibility(View.GONE);
        }

        // Shown last, once every field has been filled.
        passengerDetailsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the booking data, finds the views and starts the booking confirmation.
     */
    private void bindViews() {

        // The shared booking is read afresh on each view creation, replacing the field's initial
        // instance, so it must already have been filled by earlier screens.
        bookingDetails = ((MyApplication) getActivity().getApplicationContext())
                .getSettings();

        // Both fare objects come from the same booking, so a return fare object is read even for
        // one-way trips.
        onwardJourney = bookingDetails.getTotalFareDetailsOfTicket();
        returnJourney = bookingDetails.getTotalFareDetailsOfTicketReturn();

        // A new preferences helper and API client are created for each view.
        bookingSession = new AppPreferences(getActivity());
        webServiceFactory = new ApiClient();

        // Views are found by id in rootView, which onCreateView assigns before calling this
        // method.
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        btnDownloadTicket = (Button) rootView.findViewById(R.id.btnDownloadTicket);
        journeyDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearJourneyDetails);
        fareDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearFareDetails);
        travelDetailsReturnLayout = (LinearLayout) rootView.findViewById(R.id.linearTravelDetailsReturn);
        fareDetailsReturnLayout = (LinearLayout) rootView.findViewById(R.id.linearFareDetailsReturn);
        passengerDetailsContainer = (LinearLayout) rootView.findViewById(R.id.linearPassengerDetails);
        journeyDetailsToggle = (TextView) rootView.findViewById(R.id.txtJourneyDetails);
        fareDetailsToggle = (TextView) rootView.findViewById(R.id.txtFareDetails);
        passengerDetailsToggle = (TextView) rootView.findViewById(R.id.txtPassengerDetails);
        // Just after this lookup, the host is cast to ActivityMain to set the title, so hosting
        // this fragment in any other activity throws ClassCastException.
        passengerDetailsLayout = (RelativeLayout) rootView.findViewById(R.id.relativePassengerDetails);

        ((ActivityMain) getActivity()).setTitleRes(R.string.travelInfoSummary);

        passengerTable = (TableLayout) rootView.findViewById(R.id.tablePassenger);
        fromPlace = (TextView) rootView.findViewById(R.id.txtFromPlace);
        toPlace = (TextView) rootView.findViewById(R.id.txtToPlace);
        onwardDate = (TextView) rootView.findViewById(R.id.txtOnwardDate);
        tripCode = (TextView) rootView.findViewById(R.id.txtTripCode);
        serviceClass = (TextView) rootView.findViewById(R.id.txtServiceClass);
        seatNo = (TextView) rootView.findViewById(R.id.txtSeatNo);
        noOfSeats = (TextView) rootView.findViewById(R.id.txtNoOfSeats);
        boardingPoint = (TextView) rootView.findViewById(R.id.txtBoardingPoint);
        alightingPoint = (TextView) rootView.findViewById(R.id.txtAlightingPoint);
        departureTime = (TextView) rootView.findViewById(R.id.txtDepartureTime);
        pnrNumber = (TextView) rootView.findViewById(R.id.txtPnrNumber);
        pnrNumberReturn = (TextView) rootView.findViewById(R.id.txtPnrNumberReturn);
        basicFare = (TextView) rootView.findViewById(R.id.txtBasicFare);
        reservationFee = (TextView) rootView.findViewById(R.id.txtReservationFee);
        insuranceCharge = (TextView) rootView.findViewById(R.id.txtInsuranceCharge);
        tollFee = (TextView) rootView.findViewById(R.id.txtTollFee);
        tollFeeRajasthan = (TextView) rootView.findViewById(R.id.txtTollFeeRajasthan);
        otherLevels = (TextView) rootView.findViewById(R.id.txtOtherLevels);
        serviceTax = (TextView) rootView.findViewById(R.id.txtServiceTax);
        discount = (TextView) rootView.findViewById(R.id.txtDiscount);
        concession = (TextView) rootView.findViewById(R.id.txtConcession);
        totalFare = (TextView) rootView.findViewById(R.id.txtTotalFare);
        entryFee = (TextView) rootView.findViewById(R.id.txtEntryFee);

        fromPlaceReturn = (TextView) rootView.findViewById(R.id.txtFromPlaceReturn);
        toPlaceReturn = (TextView) rootView.findViewById(R.id.txtToPlaceReturn);
        onwardDateReturn = (TextView) rootView.findViewById(R.id.txtOnwardDateReturn);
        tripCodeReturn = (TextView) rootView.findViewById(R.id.txtTripCodeReturn);
        serviceClassReturn = (TextView) rootView.findViewById(R.id.txtServiceClassReturn);
        seatNoReturn = (TextView) rootView.findViewById(R.id.txtSeatNoReturn);
        noOfSeatsReturn = (TextView) rootView.findViewById(R.id.txtNoOfSeatsReturn);
        boardingPointReturn = (TextView) rootView.findViewById(R.id.txtBoardingPointReturn);
        alightingPointReturn = (TextView) rootView.findViewById(R.id.txtAlightingPointReturn);
        departureTimeReturn = (TextView) rootView.findViewById(R.id.txtDepartureTimeReturn);
        basicFareReturn = (TextView) rootView.findViewById(R.id.txtBasicFareReturn);
        reservationFeeReturn = (TextView) rootView.findViewById(R.id.txtReservationFeeReturn);
        insuranceChargeReturn = (TextView) rootView.findViewById(R.id.txtInsuranceChargeReturn);
        tollFeeReturn = (TextView) rootView.findViewById(R.id.txtTollFeeReturn);
        tollFeeRajasthanReturn = (TextView) rootView.findViewById(R.id.txtTollFeeRajasthanReturn);
        otherLevelsReturn = (TextView) rootView.findViewById(R.id.txtOtherLevelsReturn);
        serviceTaxReturn = (TextView) rootView.findViewById(R.id.txtServiceTaxReturn);
        discountReturn = (TextView) rootView.findViewById(R.id.txtDiscountReturn);
        concessionReturn = (TextView) rootView.findViewById(R.id.txtConcessionReturn);
        totalFareReturn = (TextView) rootView.findViewById(R.id.txtTotalFareReturn);
        entryFeeReturn = (TextView) rootView.findViewById(R.id.txtEntryFeeReturn);
        grandTotal = (TextView) rootView.findViewById(R.id.txtGrandTotal);

        // Every section starts expanded, matching tag 2; the click listeners unbox these tags, so
        // they must be set before any press.
        journeyDetailsToggle.setTag(2);
        fareDetailsToggle.setTag(2);
        passengerDetailsToggle.setTag(2);

        // This starts the confirmation request unless the booking was already confirmed, in which
        // case the confirmed details are shown again. It must stay last,
        // because the callbacks use progressBar and the views assigned above, and the click
        // listeners read the toggle tags set just before.
        if (confirmedPnr != null) {
            // No network request is made on this path, so confirmCall keeps its earlier value.
            showTicketDetails(confirmedPnr);
        } else {
            // Only this path sends a confirm request: on the fragment's first view, or after an
            // earlier attempt that produced no PNR.
            confirmBooking();
        }
    }
    //endregion Helper Methods
}
