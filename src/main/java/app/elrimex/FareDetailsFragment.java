/*
 * Shows the fare summary for a bus ticket booking and then drives a two-step server flow that
 * first registers the booking and then starts payment. The booking data comes from the shared
 * settings object on MyApplication, and bindTripDetails copies it into the views once, when the
 * view is created. The proceed button calls requestBooking. A successful reply opens a reference
 * dialog, whose only button calls startPayment, and a successful payment reply stacks
 * PaymentResultFragment on top. Both network replies store a fresh key and request token in
 * AppPreferences, and each callback first checks viewDestroyed. onDestroyView cancels the calls
 * that are still running.
 */
package app.elrimex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.applicant.PaymentResultFragment;
import app.model.BusTicketBooking;
import app.model.CertificateResponse2;
import app.model.ElrimexBookingResponse;
import app.model.OtpResponse;
import app.model.TicketFareDetails;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no constructor arguments. All its state comes from the application object and preferences
 * once onCreateView runs, so the fragment cannot show anything before its view exists.
 */
public class FareDetailsFragment extends Fragment {

    /**
     * Supplies the hashed device and app ids, the user token and the IP address sent with each
     * request. It is also where the key and request token from every HTTP 200 reply are written
     * back.
     */
    private AppPreferences bookingStore;

    /**
     * Created again in each initViews call. Both requests in this fragment go through its
     * getService().
     */
    private ApiClient apiClient;

    /**
     * Cancelled in onDestroyView if it has been executed. Nothing in this fragment assigns it, so
     * it stays null here.
     */
    private Call<ElrimexBookingResponse> detailsCall;

    private LinearLayout journeyDetailsLayout;

    private LinearLayout fareDetailsLayout;

    /**
     * Shown only when the booking is a return trip and hidden otherwise, by bindTripDetails.
     */
    private LinearLayout travelDetailsReturnLayout;

    /**
     * Uses the same visibility rule as travelDetailsReturnLayout, so the two return sections
     * always appear or disappear together.
     */
    private LinearLayout fareDetailsReturnLayout;


    /**
     * Made visible at the start of requestBooking and startPayment. It is hidden again on every
     * path that finishes while the view still exists.
     */
    private ProgressBar progressBar;

    /**
     * Its tag holds the collapse state: 1 means the plus icon with the layout gone, and 2 means
     * the minus icon with the layout visible.
     */
    private TextView journeyDetailsToggle;

    private TextView fareDetailsToggle;

    /**
     * Starts the booking request. A tap while a request is already running starts another one and
     * replaces bookingCall.
     */
    private Button proceedButton;

    /**
     * Kept in a field so onDestroyView can cancel a booking request still in flight.
     */
    private Call<CertificateResponse2> bookingCall;

    //    journey details
    private TextView fromPlaceText, toPlaceText, onwardDateText, tripCodeText, serviceClassText, seatNoText, noOfSeatsText, boardingPointText, alightingPointText, departureTimeText, nameText;

    //    fare details : onward
    private TextView basicFareText, reservationFeeText, insuranceChargeText, tollFeeText, tollFeeRajasthanText, otherLevelsText, serviceTaxText, entryFeeText, discountText, concessionText, totalFareText;

    //    journey details : return
    private TextView fromPlaceReturnText, toPlaceReturnText, onwardDateReturnText, tripCodeReturnText, serviceClassReturnText, seatNoReturnText, noOfSeatsReturnText, boardingPointReturnText, alightingPointReturnText, departureTimeReturnText, nameReturnText;

    //    fare details : return
    private TextView basicFareReturnText, reservationFeeReturnText, insuranceChargeReturnText, tollFeeReturnText, tollFeeRajasthanReturnText, otherLevelsReturnText, serviceTaxReturnText, entryFeeReturnText, discountReturnText, concessionReturnText, totalFareReturnText;

    /**
     * Filled only for a return trip, with the sum of both totals. For a one-way trip it keeps
     * whatever text the layout gives it.
     */
    private TextView grandTotalText;

    /**
     * These new instances are only placeholders. initViews replaces both with the objects held by
     * the shared booking session.
     */
    private TicketFareDetails onwardTrip = new TicketFareDetails(), returnTrip = new TicketFareDetails();

    /**
     * Kept so onDestroyView can cancel a payment request that has not finished.
     */
    private Call<OtpResponse> paymentCall;

    /**
     * Inflated in onCreateView. Every findViewById in initViews searches it, so it must be set
     * before initViews runs.
     */
    private View rootView;

    /**
     * Replaced in initViews by the application-wide settings object. Any change made through this
     * field is therefore seen by other screens that use the same object.
     */
    private BusTicketBooking bookingSession = new BusTicketBooking();

    /**
     * Set once the view is torn down and cleared when a new view is created. Every network callback
     * and the offline branches check it first, because after onDestroyView the views and
     * getActivity() can no longer be relied on.
     */
    private boolean viewDestroyed = false;

    /**
     * Declares that this fragment takes part in the options menu. No menu items are added or
     * handled here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the layout, then wires the views before returning the root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.elrimex_5, container, false);
        // A fragment on the back stack can get a new view after an old one was destroyed, so the
        // flag is cleared here for callbacks started from this view.
        viewDestroyed = false;

        // Must run before setClickListeners, because the listeners read the buttons and layouts
        // that initViews looks up.
        initViews();

        setClickListeners();

        return rootView;
    }

    /**
     * Loads the booking from the application, looks up every view, sets the title and fills the
     * screen. bindTripDetails is called last because it writes into the text views found above it.
     */
    private void initViews() {

        //        getting details from global
        bookingSession = ((MyApplication) getActivity().getApplicationContext()).getSettings();

        // Holds the onward fare breakdown. bindTripDetails reads its strings and startPayment adds
        // up its total.
        onwardTrip = bookingSession.getTotalFareDetailsOfTicket();

        // Holds the return fare breakdown. It is only read when bookingSession.getReturnTrip() is
        // true.
        returnTrip = bookingSession.getTotalFareDetailsOfTicketReturn();

        //        assigning prefernces for use
        bookingStore = new AppPreferences(getActivity());

        //        assigning client for api
        this.apiClient = new ApiClient();

        //        assigning progress bar
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // Its listener calls requestBooking, which is set in setClickListeners.
        proceedButton = (Button) rootView.findViewById(R.id.btnNext);

        //        layouts
        journeyDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearJourneyDetails);

        fareDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearFareDetails);

        //        return
        travelDetailsReturnLayout = (LinearLayout) rootView.findViewById(R.id.linearTravelDetailsReturn);

        fareDetailsReturnLayout = (LinearLayout) rootView.findViewById(R.id.linearFareDetailsReturn);

        //        toggle
        journeyDetailsToggle = (TextView) rootView.findViewById(R.id.txtJourneyDetails);

        // Like journeyDetailsToggle, it controls one section, here fareDetailsLayout. The
        // return-trip sections have no toggle of their own.
        fareDetailsToggle = (TextView) rootView.findViewById(R.id.txtFareDetails);

        ((ActivityMain) getActivity()).setTitleRes(R.string.fareDetails);

        //        start ui work
        //        journey details
        fromPlaceText = (TextView) rootView.findViewById(R.id.txtFromPlace);

        toPlaceText = (TextView) rootView.findViewById(R.id.txtToPlace);

        onwardDateText = (TextView) rootView.findViewById(R.id.txtOnwardDate);

        tripCodeText = (TextView) rootView.findViewById(R.id.txtTripCode);

        serviceClassText = (TextView) rootView.findViewById(R.id.txtServiceClass);

        seatNoText = (TextView) rootView.findViewById(R.id.txtSeatNo);

        noOfSeatsText = (TextView) rootView.findViewById(R.id.txtNoOfSeats);

        boardingPointText = (TextView) rootView.findViewById(R.id.txtBoardingPoint);

        alightingPointText = (TextView) rootView.findViewById(R.id.txtAlightingPoint);

        departureTimeText = (TextView) rootView.findViewById(R.id.txtDepartureTime);

        nameText = (TextView) rootView.findViewById(R.id.txtName);

        //        fare details
        basicFareText = (TextView) rootView.findViewById(R.id.txtBasicFare);

        reservationFeeText = (TextView) rootView.findViewById(R.id.txtReservationFee);

        insuranceChargeText = (TextView) rootView.findViewById(R.id.txtInsuranceCharge);

        tollFeeText = (TextView) rootView.findViewById(R.id.txtTollFee);

        tollFeeRajasthanText = (TextView) rootView.findViewById(R.id.txtTollFeeRajasthan);

        otherLevelsText = (TextView) rootView.findViewById(R.id.txtOtherLevels);

        serviceTaxText = (TextView) rootView.findViewById(R.id.txtServiceTax);

        discountText = (TextView) rootView.findViewById(R.id.txtDiscount);

        concessionText = (TextView) rootView.findViewById(R.id.txtConcession);

        totalFareText = (TextView) rootView.findViewById(R.id.txtTotalFare);

        entryFeeText = (TextView) rootView.findViewById(R.id.txtEntryFee);

        //        return journey details
        fromPlaceReturnText = (TextView) rootView.findViewById(R.id.txtFromPlaceReturn);

        toPlaceReturnText = (TextView) rootView.findViewById(R.id.txtToPlaceReturn);

        onwardDateReturnText = (TextView) rootView.findViewById(R.id.txtOnwardDateReturn);

        tripCodeReturnText = (TextView) rootView.findViewById(R.id.txtTripCodeReturn);

        serviceClassReturnText = (TextView) rootView.findViewById(R.id.txtServiceClassReturn);

        seatNoReturnText = (TextView) rootView.findViewById(R.id.txtSeatNoReturn);

        noOfSeatsReturnText = (TextView) rootView.findViewById(R.id.txtNoOfSeatsReturn);

        boardingPointReturnText = (TextView) rootView.findViewById(R.id.txtBoardingPointReturn);

        alightingPointReturnText = (TextView) rootView.findViewById(R.id.txtAlightingPointReturn);

        departureTimeReturnText = (TextView) rootView.findViewById(R.id.txtDepartureTimeReturn);

        nameReturnText = (TextView) rootView.findViewById(R.id.txtNameReturn);

        //        return fare details
        basicFareReturnText = (TextView) rootView.findViewById(R.id.txtBasicFareReturn);

        reservationFeeReturnText = (TextView) rootView.findViewById(R.id.txtReservationFeeReturn);

        insuranceChargeReturnText = (TextView) rootView.findViewById(R.id.txtInsuranceChargeReturn);

        tollFeeReturnText = (TextView) rootView.findViewById(R.id.txtTollFeeReturn);

        tollFeeRajasthanReturnText = (TextView) rootView.findViewById(R.id.txtTollFeeRajasthanReturn);

        otherLevelsReturnText = (TextView) rootView.findViewById(R.id.txtOtherLevelsReturn);

        serviceTaxReturnText = (TextView) rootView.findViewById(R.id.txtServiceTaxReturn);

        discountReturnText = (TextView) rootView.findViewById(R.id.txtDiscountReturn);

        concessionReturnText = (TextView) rootView.findViewById(R.id.txtConcessionReturn);

        totalFareReturnText = (TextView) rootView.findViewById(R.id.txtTotalFareReturn);

        entryFeeReturnText = (TextView) rootView.findViewById(R.id.txtEntryFeeReturn);

        //        grand total
        grandTotalText = (TextView) rootView.findViewById(R.id.txtGrandTotal);

        // Both toggles start in state 1, so the first tap on either one expands its section and
        // shows the minus icon.
        journeyDetailsToggle.setTag(1);
        // The fare toggle starts in state 2, so its first tap collapses the fare section and shows
        // the plus icon.
        fareDetailsToggle.setTag(2);

        // Runs once per view creation. Later changes to the session object are not shown until the
        // view is created again.
        bindTripDetails();
    }

    /**
     * Sets the proceed action and the two expand or collapse toggles.
     */
    private void setClickListeners() {
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBooking();
            }
        });

        journeyDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is stored as a boxed Integer by setTag(1) or setTag(2), so it is cast
                // back before the comparison. Any other tag value takes the else branch and
                // collapses the section.
                if ((Integer) journeyDetailsToggle.getTag() == 1) {
                    journeyDetailsToggle.setTag(2);
                    // The drawable goes in the end (right) position. The minus icon marks an
                    // expanded section.
                    journeyDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                    journeyDetailsLayout.setVisibility(View.VISIBLE);
                } else {
                    journeyDetailsToggle.setTag(1);
                    journeyDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                    journeyDetailsLayout.setVisibility(View.GONE);
                }
            }
        });

        fareDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the journey toggle but for the fare section. Tag 1 expands
                // it and any other tag collapses it.
                if ((Integer) fareDetailsToggle.getTag() == 1) {
                    fareDetailsToggle.setTag(2);
                    fareDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.minus), null);
                    fareDetailsLayout.setVisibility(View.VISIBLE);
                } else {
                    fareDetailsToggle.setTag(1);
                    fareDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.plus), null);
                    fareDetailsLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends the booking information request and sends the reply to one of three outcomes based on
     * its status. Status 1 opens the reference dialog, status 2 shows the session-expired dialog,
     * and anything else shows the error text, or the message when the error is empty. A non-200
     * reply or a transport failure shows the generic failure string.
     */
    private void requestBooking() {
        // Shown before the connectivity check, so the offline branch below has to hide it again.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The district and taluka come from the profile on MyApplication, and the fixed string
            // arguments are passed exactly as written.
            bookingCall = apiClient.getService().information(
                    bookingStore.getMd5DeviceId(),
                    bookingStore.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    "604",
                    bookingStore.getUserToken(),
                    ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict(),
                    ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka(),
                    "1",
                    bookingStore.getMd5DeviceId(),
                    bookingStore.getIpAddress(),
                    "A",
                    "0"
            );

            bookingCall.enqueue(new Callback<CertificateResponse2>() {
                                    @Override
                                    public void onResponse(Call<CertificateResponse2> call, Response<CertificateResponse2> response) {
                                        // After onDestroyView nothing in this branch runs. That
                                        // also means the key and token in this reply are not
                                        // saved.
                                        if (!viewDestroyed) {
                                            if (response.code() == 200) {

                                                // Used only when the HTTP code is exactly 200. Other
                                                // 2xx codes go to the generic failure message below.
                                                CertificateResponse2 bookingResponse = response.body();

                                                // The key and request token are saved before the
                                                // status is checked, so any 200 reply updates them,
                                                // even one reporting an error.
                                                bookingStore.setKey(bookingResponse.getKey());

                                                bookingStore.setRequestToken(bookingResponse.getRequestToken());

                                                if (bookingResponse.getStatus() == 1) {

                                                    // Passes the application number from the reply. This
                                                    // dialog is the only route to startPayment.
                                                    showReferenceDialog(bookingResponse.getPojoInformationData().getAPPLNO());

                                                } else if (bookingResponse.getStatus() == 2) {
                                                    ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(bookingResponse.getError(), getActivity());
                                                } else {
                                                    // Prefers the error text over the message. For
                                                    // example, an empty error with the message "Seats
                                                    // not available" shows the message.
                                                    if (!TextUtils.isEmpty(bookingResponse.getError())) {
                                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bookingResponse.getError(), getActivity());
                                                    } else {
                                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(bookingResponse.getMessage(), getActivity());
                                                    }
                                                }

                                            } else {
                                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                            }

                                            // Reached on both the 200 and the non-200 path, so the
                                            // spinner is hidden whatever the status was.
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CertificateResponse2> call, Throwable t) {

                                        // Also reached when onDestroyView cancels the call, since
                                        // Retrofit reports a cancel through onFailure. The flag
                                        // set before the cancel keeps this branch from touching
                                        // the views.
                                        if (!viewDestroyed) {
                                            progressBar.setVisibility(View.GONE);

                                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                        }
                                    }
                                }

            );
        } else {
            // Runs synchronously inside a click, where the view normally still exists. The check
            // keeps this branch consistent with the callbacks.
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Copies the session and fare strings into the text views. A field is skipped when its source
     * string is null or empty, so the layout's own text stays in its place. The return sections
     * are shown and filled only when getReturnTrip() is true, and are hidden otherwise.
     */
    private void bindTripDetails() {

//        onward trip
//        journey details
        if (!TextUtils.isEmpty(bookingSession.getFromPlace())) {
            fromPlaceText.setText(bookingSession.getFromPlace());
        }
        if (!TextUtils.isEmpty(bookingSession.getToPlace())) {
            toPlaceText.setText(bookingSession.getToPlace());
        }
        if (!TextUtils.isEmpty(bookingSession.getOnwardDate())) {
            onwardDateText.setText(bookingSession.getOnwardDate());
        }
        if (!TextUtils.isEmpty(bookingSession.getServiceClass())) {
            serviceClassText.setText(bookingSession.getServiceClass());
        }
        if (!TextUtils.isEmpty(bookingSession.getNoOfPassengers())) {
            noOfSeatsText.setText(bookingSession.getNoOfPassengers());
        }
        if (!TextUtils.isEmpty(bookingSession.getTripCode())) {
            tripCodeText.setText(bookingSession.getTripCode());
        }
        if (!TextUtils.isEmpty(bookingSession.getDepartureTime())) {
            // The departure time is shown with "Hrs." added directly, so "1430" is shown as
            // "1430Hrs.".
            departureTimeText.setText(bookingSession.getDepartureTime() + "Hrs.");
        }
        if (!TextUtils.isEmpty(bookingSession.getBoardingPoint())) {
            boardingPointText.setText(bookingSession.getBoardingPoint());
        }
        if (!TextUtils.isEmpty(bookingSession.getAlightingPoint())) {
            alightingPointText.setText(bookingSession.getAlightingPoint());
        }
        if (!TextUtils.isEmpty(bookingSession.getPassengerName())) {
            nameText.setText(bookingSession.getPassengerName());
        }
        // getSeatNo() must return a list and not null, because size() is called on it. An empty
        // list leaves the seat field unchanged.
        if (bookingSession.getSeatNo().size() > 0) {
            String seatNos = "";
            // Joins the seats with a comma and a space, skipping the separator before the first
            // one. For example, [12, 13, 14] becomes "12, 13, 14".
            for (int i = 0; i < bookingSession.getSeatNo().size(); i++) {
                if (i == 0) {
                    seatNos = seatNos + bookingSession.getSeatNo().get(i);
                } else {
                    seatNos = seatNos + ", " + bookingSession.getSeatNo().get(i);
                }
            }
            seatNoText.setText(seatNos);
        }

//        fare details
        if (!TextUtils.isEmpty(onwardTrip.getBasicFare())) {
            basicFareText.setText(onwardTrip.getBasicFare());
        }
        if (!TextUtils.isEmpty(onwardTrip.getReservationFee())) {
            reservationFeeText.setText(onwardTrip.getReservationFee());
        }
        // The accident relief fund value is shown in the field named for the insurance charge.
        if (!TextUtils.isEmpty(onwardTrip.getAccidentReliefFund())) {
            insuranceChargeText.setText(onwardTrip.getAccidentReliefFund());
        }
        if (!TextUtils.isEmpty(onwardTrip.getTollFee())) {
            tollFeeText.setText(onwardTrip.getTollFee());
        }
        // This field is filled from getTollFee(), the same source as the field above, so both show
        // the same value.
        if (!TextUtils.isEmpty(onwardTrip.getTollFee())) {
            tollFeeRajasthanText.setText(onwardTrip.getTollFee());
        }
        if (!TextUtils.isEmpty(onwardTrip.getOtherLevies())) {
            otherLevelsText.setText(onwardTrip.getOtherLevies());
        }
        if (!TextUtils.isEmpty(onwardTrip.getServiceFee())) {
            serviceTaxText.setText(onwardTrip.getServiceFee());
        }
        if (!TextUtils.isEmpty(onwardTrip.getWeekdayConcession())) {
            concessionText.setText(onwardTrip.getWeekdayConcession());
        }
        if (!TextUtils.isEmpty(onwardTrip.getDiscounts())) {
            discountText.setText(onwardTrip.getDiscounts());
        }
        if (!TextUtils.isEmpty(onwardTrip.getEntryFee())) {
            entryFeeText.setText(onwardTrip.getEntryFee());
        }
        if (!TextUtils.isEmpty(onwardTrip.getTotalFare())) {
            // The rupee sign is added to the total here. The other fare lines are shown exactly as
            // they arrive.
            totalFareText.setText("₹" + onwardTrip.getTotalFare());
        }

        // Decides whether the two return sections appear. The same flag decides later, in
        // startPayment, whether the amount is the sum of both legs.
        if (bookingSession.getReturnTrip()) {
//            return trip
            fareDetailsReturnLayout.setVisibility(View.VISIBLE);
            travelDetailsReturnLayout.setVisibility(View.VISIBLE);
//        journey details
            if (!TextUtils.isEmpty(bookingSession.getToPlace())) {
                fromPlaceReturnText.setText(bookingSession.getToPlace());
            }
            if (!TextUtils.isEmpty(bookingSession.getFromPlace())) {
                toPlaceReturnText.setText(bookingSession.getFromPlace());
            }
            if (!TextUtils.isEmpty(bookingSession.getReturnDate())) {
                onwardDateReturnText.setText(bookingSession.getReturnDate());
            }
            if (!TextUtils.isEmpty(bookingSession.getServiceClassReturn())) {
                serviceClassReturnText.setText(bookingSession.getServiceClassReturn());
            }
            // The return leg reuses the onward passenger count and, further down, the same
            // passenger name. Only the date, class, trip code, points, time and seats have their
            // own return values.
            if (!TextUtils.isEmpty(bookingSession.getNoOfPassengers())) {
                noOfSeatsReturnText.setText(bookingSession.getNoOfPassengers());
            }
            if (!TextUtils.isEmpty(bookingSession.getTripCodeReturn())) {
                tripCodeReturnText.setText(bookingSession.getTripCodeReturn());
            }
            if (!TextUtils.isEmpty(bookingSession.getBoardingPointReturn())) {
                boardingPointReturnText.setText(bookingSession.getBoardingPointReturn());
            }
            if (!TextUtils.isEmpty(bookingSession.getAlightingPointReturn())) {
                alightingPointReturnText.setText(bookingSession.getAlightingPointReturn());
            }
            if (!TextUtils.isEmpty(bookingSession.getDepartureTimeReturn())) {
                departureTimeReturnText.setText(bookingSession.getDepartureTimeReturn() + "Hrs.");
            }
            if (!TextUtils.isEmpty(bookingSession.getPassengerName())) {
                nameReturnText.setText(bookingSession.getPassengerName());
            }
            // Builds the seat string the same way as the onward leg. getSeatNoReturn() must also
            // return a non-null list.
            if (bookingSession.getSeatNoReturn().size() > 0) {
                String seatNos = "";
                for (int i = 0; i < bookingSession.getSeatNoReturn().size(); i++) {
                    if (i == 0) {
                        seatNos = seatNos + bookingSession.getSeatNoReturn().get(i);
                    } else {
                        seatNos = seatNos + ", " + bookingSession.getSeatNoReturn().get(i);
                    }
                }
                seatNoReturnText.setText(seatNos);
            }

//            fare details
            if (!TextUtils.isEmpty(returnTrip.getBasicFare())) {
                basicFareReturnText.setText(returnTrip.getBasicFare());
            }
            if (!TextUtils.isEmpty(returnTrip.getReservationFee())) {
                reservationFeeReturnText.setText(returnTrip.getReservationFee());
            }
            if (!TextUtils.isEmpty(returnTrip.getAccidentReliefFund())) {
                insuranceChargeReturnText.setText(returnTrip.getAccidentReliefFund());
            }
            if (!TextUtils.isEmpty(returnTrip.getTollFee())) {
                tollFeeReturnText.setText(returnTrip.getTollFee());
            }
            if (!TextUtils.isEmpty(returnTrip.getTollFee())) {
                tollFeeRajasthanReturnText.setText(returnTrip.getTollFee());
            }
            if (!TextUtils.isEmpty(returnTrip.getOtherLevies())) {
                otherLevelsReturnText.setText(returnTrip.getOtherLevies());
            }
            if (!TextUtils.isEmpty(returnTrip.getServiceFee())) {
                serviceTaxReturnText.setText(returnTrip.getServiceFee());
            }
            if (!TextUtils.isEmpty(returnTrip.getWeekdayConcession())) {
                concessionReturnText.setText(returnTrip.getWeekdayConcession());
            }
            if (!TextUtils.isEmpty(returnTrip.getDiscounts())) {
                discountReturnText.setText(returnTrip.getDiscounts());
            }
            if (!TextUtils.isEmpty(returnTrip.getEntryFee())) {
                entryFeeReturnText.setText(returnTrip.getEntryFee());
            }
            // The grand total is set only when both totals are present. The values must be strings
            // that Double.parseDouble accepts.
            if (!TextUtils.isEmpty(returnTrip.getTotalFare())) {
                totalFareReturnText.setText("₹" + returnTrip.getTotalFare());
                if (!TextUtils.isEmpty(onwardTrip.getTotalFare())) {
                    // Adds the totals as doubles and concatenates the result, so "1250" and "850"
                    // give "₹2100.0", and "1250" and "850.5" give "₹2100.5".
                    grandTotalText.setText("₹" + (Double.parseDouble(onwardTrip.getTotalFare()) + Double.parseDouble(returnTrip.getTotalFare())));
                }
            }
        }else {
            // For a one-way trip both return sections are hidden, and grandTotalText is left as
            // the layout set it.
            fareDetailsReturnLayout.setVisibility(View.GONE);
            travelDetailsReturnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the application number returned by the booking request before payment starts.
     */
    private void showReferenceDialog(String referenceNumber) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setTitle("Payment");
        // The message is parsed as HTML so the reference number shows in bold. The dialog cannot
        // be cancelled, so its only exit is the payment button.
        alertDialogBuilder
                .setMessage(Html.fromHtml("Please note this ELRIMEX OB reference number : <b>" + referenceNumber + "</b>.<br>" +
                        "This reference number is required for any communication related to this transaction."))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setCancelable(false)
                .setPositiveButton("Make Payment", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Payment starts only from here, after a booking reply with status 1.
                        startPayment();
                    }
                });
        alertDialogBuilder.create().show();
    }

    /**
     * Works out the amount to charge, then asks the server to start payment. For a one-way trip
     * the amount is the onward total string as is. For a return trip it is the two totals added as
     * doubles, for example "1250" and "850.5" give "2100.5". If either return-trip total is empty,
     * amount stays at its initial empty value and is sent that way.
     */
    private void startPayment() {

        String amount = "";

        // Shown before the connectivity check, so the offline branch hides it again, just as
        // requestBooking does.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (bookingSession.getReturnTrip()) {
                if (!TextUtils.isEmpty(onwardTrip.getTotalFare()) && !TextUtils.isEmpty(returnTrip.getTotalFare())) {
                    // String.valueOf on the double sum always includes a decimal part, so "1250"
                    // and "850" are sent as "2100.0".
                    amount = String.valueOf(Double.parseDouble(onwardTrip.getTotalFare()) + Double.parseDouble(returnTrip.getTotalFare()));
                }
            } else {
                // Sent exactly as stored, without parsing, so its format is whatever the fare
                // details hold.
                amount = onwardTrip.getTotalFare();
            }

            // Uses the same hashed ids, IP address and token as requestBooking. The amount
            // computed above is the only argument specific to this booking.
            paymentCall = apiClient.getService().elrimexMakePayment(
                    bookingStore.getMd5DeviceId(),
                    bookingStore.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    amount,
                    bookingStore.getMd5DeviceId(),
                    bookingStore.getIpAddress(),
                    bookingStore.getUserToken(),
                    "A",
                    "0"
            );

            // Handles the reply the same way as the booking call: status 1 moves on, status 2
            // shows the session-expired dialog, and any other status shows the error or the
            // message.
            paymentCall.enqueue(new Callback<OtpResponse>() {
                                    @Override
                                    public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                                        if (!viewDestroyed) {

                                            if (response.code() == 200) {

                                                OtpResponse otpResponse = response.body();

                                                // As with the booking reply, the key and token are
                                                // saved from every 200 reply before the status is
                                                // checked.
                                                bookingStore.setKey(otpResponse.getKey());

                                                bookingStore.setRequestToken(otpResponse.getRequestToken());

                                                if (otpResponse.getStatus() == 1) {
                                                    // A status 1 reply with an empty URL only hides the
                                                    // spinner, and no screen is opened.
                                                    if (!TextUtils.isEmpty(otpResponse.getUrl())) {
                                                        PaymentResultFragment paymentResultFragment = new PaymentResultFragment();
                                                        paymentResultFragment.setPaymentResult(otpResponse.getUrl(), true, false);
                                                        // add places the result fragment over this one
                                                        // without removing it. The back-stack entry is named
                                                        // with the payment string, so going back shows this
                                                        // fare screen again.
                                                        getActivity().getSupportFragmentManager().beginTransaction().add(
                                                                R.id.main_fragment, paymentResultFragment).addToBackStack(
                                                                getResources().getString(R.string.payment))
                                                                .setTransitionStyle(FragmentTransaction
                                                                        .TRANSIT_FRAGMENT_FADE).commit();
                                                    }

                                                } else if (otpResponse.getStatus() == 2) {
                                                    ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                                                } else {
                                                    if (!TextUtils.isEmpty(otpResponse.getError())) {
                                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                                    } else {
                                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                                    }
                                                }

                                            } else {
                                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                            }

                                            // Reached on every path inside the live-view branch,
                                            // including the non-200 one.
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<OtpResponse> call, Throwable t) {

                                        // A cancel from onDestroyView also lands here. The flag
                                        // was set before the cancel, so nothing is done with the
                                        // views.
                                        if (!viewDestroyed) {
                                            progressBar.setVisibility(View.GONE);

                                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                        }
                                    }
                                }

            );
        } else {
            // The same offline handling as requestBooking: hide the spinner and show the
            // connection dialog.
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Tears down the view and stops the outstanding calls.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancels because cancelling an enqueued call reports through onFailure.
        // The flag has to be true by then so those callbacks do nothing.
        viewDestroyed = true;
        // isExecuted is true once a call has been enqueued, so only calls that were actually
        // started are cancelled. Calls never created stay null and are skipped.
        if (detailsCall != null && detailsCall.isExecuted()) {
            detailsCall.cancel();
        }

        if (paymentCall != null && paymentCall.isExecuted()) {
            paymentCall.cancel();
        }

        if (bookingCall != null && bookingCall.isExecuted()) {
            bookingCall.cancel();
        }
    }
}
