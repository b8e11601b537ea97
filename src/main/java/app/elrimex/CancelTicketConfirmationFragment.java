/*
 * Shows the details of a ticket cancellation quote and, when the user taps confirm, sends every
 * field of that quote back to the server to carry out the cancellation. The host passes the quote
 * in through setTicketDetails before the view is built. onCreateView runs initViews, which finds
 * the views, sets the section tags and fills the text through populateFields, and then
 * setupListeners wires the three expand/collapse headers and the confirm button. The confirm
 * request runs asynchronously, and its callbacks check the destroyed flag before touching views. A
 * successful cancellation shows a dialog whose OK button pops the fragment back stack.
 */
package app.elrimex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.model.BookingCancellationDetail;
import app.model.ElrimexBookingResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CancelTicketConfirmationFragment extends Fragment {

    private TextView pnrText, tripCodeText, journeyDateText, seatsText, serviceClassText, nameText, basicFareText, reservationFeeText,
            insuranceChargeText, tollFeeText, tollFeeRajasthanText, otherLevelsText, serviceTaxText, discountText, concessionText, journeyDetailsToggle, totalFareText,
            cancellationFeeText, entryFeeText, startPlaceText, endPlaceText, originalDetailsToggle, cancellationPercentageText, basicFareRefundText, reservationFeeRefundText,
            insuranceChargeRefundText, tollFeeRefundText, tollFeeRajasthanRefundText, otherLevelsRefundText, serviceTaxRefundText, discountRefundText,
            concessionRefundText, totalFareRefundText, cancellationFeeRefundText, entryFeeRefundText, refundDetailsToggle, totalRefundText;
    private LinearLayout originalDetailsLayout, refundDetailsLayout, journeyDetailsLayout;
    private Button confirmButton;
    /**
     * Starts as an empty instance so the field is never null. setTicketDetails replaces it and has
     * to run before onCreateView, because populateFields reads it while the view is built.
     */
    private BookingCancellationDetail ticketDetails = new BookingCancellationDetail();
    private ProgressBar progressBar;
    private View rootView;
    private ApiClient apiService;
    private Call<ElrimexBookingResponse> cancelCall;
    /**
     * False while a view exists, since onCreateView resets it, and true after onDestroyView, so
     * late network callbacks skip view and dialog work once the view is gone.
     */
    private boolean destroyed = false;
    private Call<ElrimexBookingResponse> confirmCall;
    private AppPreferences sessionStore;

    /**
     * Must run after initViews, because each header listener casts the header's tag to Integer and
     * the tags are first set there; a tap on an untagged header would fail on that cast.
     */
    private void setupListeners() {
        journeyDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap flips the tag between 1 and 2 and keeps the icon and the section's
                // visibility in step with it: tag 1 becomes 2 with the minus icon and a visible
                // section, and any other tag becomes 1 with the plus icon and a hidden section.
                // The two headers below repeat this pattern.
                if (((Integer) CancelTicketConfirmationFragment.this.journeyDetailsToggle.getTag()).intValue() == 1) {
                    CancelTicketConfirmationFragment.this.journeyDetailsToggle.setTag(2);
                    CancelTicketConfirmationFragment.this.journeyDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(CancelTicketConfirmationFragment.this.getActivity(), R.drawable.minus), null);
                    CancelTicketConfirmationFragment.this.journeyDetailsLayout.setVisibility(View.VISIBLE);
                    // Returning here keeps the collapse steps below from undoing the expansion
                    // during the same tap.
                    return;
                }
                CancelTicketConfirmationFragment.this.journeyDetailsToggle.setTag(1);
                CancelTicketConfirmationFragment.this.journeyDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(CancelTicketConfirmationFragment.this.getActivity(), R.drawable.plus), null);
                CancelTicketConfirmationFragment.this.journeyDetailsLayout.setVisibility(View.GONE);
            }
        });
        originalDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((Integer) CancelTicketConfirmationFragment.this.originalDetailsToggle.getTag()).intValue() == 1) {
                    CancelTicketConfirmationFragment.this.originalDetailsToggle.setTag(2);
                    CancelTicketConfirmationFragment.this.originalDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(CancelTicketConfirmationFragment.this.getActivity(), R.drawable.minus), null);
                    CancelTicketConfirmationFragment.this.originalDetailsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                CancelTicketConfirmationFragment.this.originalDetailsToggle.setTag(1);
                CancelTicketConfirmationFragment.this.originalDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(CancelTicketConfirmationFragment.this.getActivity(), R.drawable.plus), null);
                CancelTicketConfirmationFragment.this.originalDetailsLayout.setVisibility(View.GONE);
            }
        });

        refundDetailsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((Integer) CancelTicketConfirmationFragment.this.refundDetailsToggle.getTag()).intValue() == 1) {
                    CancelTicketConfirmationFragment.this.refundDetailsToggle.setTag(2);
                    CancelTicketConfirmationFragment.this.refundDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(CancelTicketConfirmationFragment.this.getActivity(), R.drawable.minus), null);
                    CancelTicketConfirmationFragment.this.refundDetailsLayout.setVisibility(View.VISIBLE);
                    return;
                }
                CancelTicketConfirmationFragment.this.refundDetailsToggle.setTag(1);
                CancelTicketConfirmationFragment.this.refundDetailsToggle.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(CancelTicketConfirmationFragment.this.getActivity(), R.drawable.plus), null);
                CancelTicketConfirmationFragment.this.refundDetailsLayout.setVisibility(View.GONE);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitConfirmation();
            }
        });
    }

    /**
     * Shows the progress bar first. With a network, it enqueues the confirm request with the
     * session's device, app and user values, then every ticketDetails field. Without one, it hides
     * the bar again and shows the connection dialog.
     */
    private void submitConfirmation() {
        progressBar.setVisibility(View.VISIBLE);
        // When offline no request is made, so the branch at the end has to hide the progress bar
        // that was just shown.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The call is kept in confirmCall so onDestroyView can cancel it if the view goes away
            // while it is in flight. The getters are passed by position, so their order has to
            // match the parameter order of the service method.
            confirmCall = apiService.getService().elrimexConfirmFullCancellation(sessionStore.getMd5DeviceId(), sessionStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    sessionStore.getUserToken(), ticketDetails.getBookingTicketID(), ticketDetails.getCancellationType(), ticketDetails.getStartPlaceName(),
                    ticketDetails.getClassID(), ticketDetails.getConcessionTypeId(), ticketDetails.getDestination(), ticketDetails.getEndPlaceCode(),
                    ticketDetails.getEndPlaceID(), ticketDetails.getEndPlaceName(), ticketDetails.getJourneyDate(), ticketDetails.getMessageFromCorp(),
                    ticketDetails.getModeOfPayment(), ticketDetails.getModeOfPaymentLookupID(), ticketDetails.getOrigin(), ticketDetails.getPassengerName(),
                    ticketDetails.getPhoneNumber(), ticketDetails.getPickupPointDropOffId(), ticketDetails.getPickupPointDropOffTime(), ticketDetails.getPickupPointPlaceId(),
                    ticketDetails.getPickupPointTime(), ticketDetails.getPnrMasterID(), ticketDetails.getPnrNumber(), ticketDetails.getRefNumber(), ticketDetails.getRouteNo(),
                    ticketDetails.getSeatNosToDisplay(), ticketDetails.getSeatNosToInActive(), ticketDetails.getServiceDepartureTime(), ticketDetails.getServiceID(),
                    ticketDetails.getStartPlaceCode(), ticketDetails.getStartPlaceID(), ticketDetails.getStartPlaceName(), ticketDetails.getTicketNumber(),
                    ticketDetails.getTotalNumberOfAdultFemales(), ticketDetails.getTotalNumberOfAdultMales(), ticketDetails.getTotalNumberOfAdults(), ticketDetails.getTotalNumberOfChild(),
                    ticketDetails.getTotalNumberOfChildFemales(), ticketDetails.getTotalNumberOfChildMales(), ticketDetails.getTotalNumberOfSeats(), ticketDetails.getTotalNumberOfSeats(),
                    ticketDetails.getTripCode(), ticketDetails.getTripSheetPrintTime(), ticketDetails.getWSRefNo(), ticketDetails.getBasicFare(), ticketDetails.getBridgeFee(), ticketDetails.getCancelOtherDiscount(),
                    ticketDetails.getCancellationFee(), ticketDetails.getCanclAccidentReliefFund(), ticketDetails.getCanclBasicFare(), ticketDetails.getCanclBridgeFee(), ticketDetails.getCanclEntryFee(), ticketDetails.getCanclOtherLevies(),
                    ticketDetails.getCanclReservationFee(), ticketDetails.getCanclTollFee(), ticketDetails.getCanclUserFee(), ticketDetails.getEntryFee(), ticketDetails.getNetRefundAmount(), ticketDetails.getOtherConcession(),
                    ticketDetails.getOtherLevies(),
                    ticketDetails.getRefundPrcntOrLumpsum(), ticketDetails.getRefundPrcntOrLumpsumValue(), ticketDetails.getReservationFee(), ticketDetails.getResvCancellationFee(), ticketDetails.getResvOtherDiscount(), ticketDetails.getStatus(), ticketDetails.getTollFee(),
                    ticketDetails.getTotalFare(), ticketDetails.getUserFee(), ticketDetails.getFranchiseeUser(), "A", "0");
            // The callbacks run after the request finishes, which may be after the view is
            // destroyed, so each one begins by checking destroyed.
            confirmCall.enqueue(new Callback<ElrimexBookingResponse>() {
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable throwable) {
                    // A call cancelled in onDestroyView also ends here, and because destroyed is
                    // already true by then, nothing is shown.
                    if (!CancelTicketConfirmationFragment.this.destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) CancelTicketConfirmationFragment.this.getActivity().getApplicationContext()).showMessageDialog(CancelTicketConfirmationFragment.this.getResources().getString(R.string.msg_failure), CancelTicketConfirmationFragment.this.getActivity());
                    }
                }

                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!CancelTicketConfirmationFragment.this.destroyed) {
                        // Only HTTP 200 has its body read; any other code shows the generic
                        // failure message.
                        if (response.code() == 200) {
                            ElrimexBookingResponse bookingResponse = response.body();
                            // A non-null key in the reply refreshes the stored key and request
                            // token before the status is acted on, so later requests use the new
                            // values.
                            if (!(bookingResponse.getKey() == null)) {
                                sessionStore.setKey(bookingResponse.getKey());
                                sessionStore.setRequestToken(bookingResponse.getRequestToken());
                            }

                            // Status 1 shows the success dialog, and status 2 hands the error text
                            // to the session-expired dialog. Any other status shows the error
                            // text, or the message when the error text is empty.
                            if (bookingResponse.getStatus() == 1) {
                                showSuccessDialog(bookingResponse.getMessage());
                            } else if (bookingResponse.getStatus() == 2) {
                                ((MyApplication) CancelTicketConfirmationFragment.this.getActivity().getApplicationContext()).showSessionExpiredDialog(bookingResponse.getError(), CancelTicketConfirmationFragment.this.getActivity());
                            } else {
                                if (TextUtils.isEmpty(bookingResponse.getError())) {
                                    ((MyApplication) CancelTicketConfirmationFragment.this.getActivity().getApplicationContext()).showMessageDialog(bookingResponse.getMessage(), CancelTicketConfirmationFragment.this.getActivity());
                                } else {
                                    ((MyApplication) CancelTicketConfirmationFragment.this.getActivity().getApplicationContext()).showMessageDialog(bookingResponse.getError(), CancelTicketConfirmationFragment.this.getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) CancelTicketConfirmationFragment.this.getActivity().getApplicationContext()).showMessageDialog(CancelTicketConfirmationFragment.this.getResources().getString(R.string.msg_failure), CancelTicketConfirmationFragment.this.getActivity());
                        }
                        // Hides the progress bar once the dialog for any of the outcomes above has
                        // been chosen.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!this.destroyed) {
            // The bar was shown at the top of the method, so it is hidden before the connection
            // dialog appears.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Copies ticketDetails into the text views. Every row except the two service tax rows is
     * written only when its value is non-empty, so an empty or null value leaves whatever text the
     * layout already holds.
     */
    private void populateFields() {

        // Both service tax rows read 0.00 whatever the ticket holds.
        serviceTaxText.setText("0.00");
        serviceTaxRefundText.setText("0.00");

        if (!TextUtils.isEmpty(ticketDetails.getPnrNumber())) {
            pnrText.setText(ticketDetails.getPnrNumber());
        }

        if (!TextUtils.isEmpty(ticketDetails.getTripCode())) {
            tripCodeText.setText(ticketDetails.getTripCode());
        }

        if (!TextUtils.isEmpty(ticketDetails.getJourneyDate())) {
            journeyDateText.setText(ticketDetails.getJourneyDate());
        }

        if (!TextUtils.isEmpty(ticketDetails.getClassID())) {
            serviceClassText.setText(ticketDetails.getClassID());
        }

        if (!TextUtils.isEmpty(ticketDetails.getPassengerName())) {
            nameText.setText(ticketDetails.getPassengerName());
        }

        if (!TextUtils.isEmpty(ticketDetails.getStartPlaceName())) {
            startPlaceText.setText(ticketDetails.getStartPlaceName());
        }

        if (!TextUtils.isEmpty(ticketDetails.getEndPlaceName())) {
            endPlaceText.setText(ticketDetails.getEndPlaceName());
        }

        if (!TextUtils.isEmpty(ticketDetails.getTotalNumberOfSeats())) {
            seatsText.setText(ticketDetails.getTotalNumberOfSeats());
        }

        // Needs both parts to be non-empty. It shows the value first, directly followed by the
        // other string with no space, so a value "25" and a string "X" give "25X"; if either part
        // is empty the row keeps its layout text.
        if (!TextUtils.isEmpty(ticketDetails.getRefundPrcntOrLumpsum())&&!TextUtils.isEmpty(ticketDetails.getRefundPrcntOrLumpsumValue())) {
            cancellationPercentageText.setText(ticketDetails.getRefundPrcntOrLumpsumValue()+ticketDetails.getRefundPrcntOrLumpsum());
        }

        if (!TextUtils.isEmpty(ticketDetails.getBasicFare())) {
            basicFareText.setText(ticketDetails.getBasicFare());
        }

        if (!TextUtils.isEmpty(ticketDetails.getCanclBasicFare())) {
            basicFareRefundText.setText(ticketDetails.getCanclBasicFare());
        }

        if (!TextUtils.isEmpty(ticketDetails.getReservationFee())) {
            reservationFeeText.setText(ticketDetails.getReservationFee());
        }

        if (!TextUtils.isEmpty(ticketDetails.getCanclReservationFee())) {
            reservationFeeRefundText.setText(ticketDetails.getCanclReservationFee());
        }

        if (!TextUtils.isEmpty(ticketDetails.getAccidentReliefFund())) {
            insuranceChargeText.setText(ticketDetails.getAccidentReliefFund());
        }


        if (!TextUtils.isEmpty(ticketDetails.getCanclAccidentReliefFund())) {
            insuranceChargeRefundText.setText(ticketDetails.getCanclAccidentReliefFund());
        }


        if (!TextUtils.isEmpty(ticketDetails.getTollFee())) {
            tollFeeText.setText(ticketDetails.getTollFee());
        }


        if (!TextUtils.isEmpty(ticketDetails.getCanclTollFee())) {
            tollFeeRefundText.setText(ticketDetails.getCanclTollFee());
        }


        // This row reads the same toll fee getter as the row above, and its refund row likewise
        // reads the same cancelled toll fee getter.
        if (!TextUtils.isEmpty(ticketDetails.getTollFee())) {
            tollFeeRajasthanText.setText(ticketDetails.getTollFee());
        }


        if (!TextUtils.isEmpty(ticketDetails.getCanclTollFee())) {
            tollFeeRajasthanRefundText.setText(ticketDetails.getCanclTollFee());
        }

        if (!TextUtils.isEmpty(ticketDetails.getOtherLevies())) {
            otherLevelsText.setText(ticketDetails.getOtherLevies());
        }


        if (!TextUtils.isEmpty(ticketDetails.getCanclOtherLevies())) {
            otherLevelsRefundText.setText(ticketDetails.getCanclOtherLevies());
        }

        if (!TextUtils.isEmpty(ticketDetails.getOtherConcession())) {
            concessionText.setText(ticketDetails.getOtherConcession());
        }

        if (!TextUtils.isEmpty(ticketDetails.getResvOtherConcession())) {
            concessionRefundText.setText(ticketDetails.getResvOtherConcession());
        }

        if (!TextUtils.isEmpty(ticketDetails.getResvOtherDiscount())) {
            discountText.setText(ticketDetails.getResvOtherDiscount());
        }

        if (!TextUtils.isEmpty(ticketDetails.getCancelOtherDiscount())) {
            discountRefundText.setText(ticketDetails.getCancelOtherDiscount());
        }

        if (!TextUtils.isEmpty(ticketDetails.getCancellationFee())) {
            cancellationFeeText.setText(ticketDetails.getCancellationFee());
        }

        if (!TextUtils.isEmpty(ticketDetails.getResvCancellationFee())) {
            cancellationFeeRefundText.setText(ticketDetails.getResvCancellationFee());
        }


        if (!TextUtils.isEmpty(ticketDetails.getTotalFare())) {
            totalFareText.setText(ticketDetails.getTotalFare());
        }


        // The net refund amount fills both the refund section's total row and the separate overall
        // refund line.
        if (!TextUtils.isEmpty(ticketDetails.getNetRefundAmount())) {
            totalFareRefundText.setText(ticketDetails.getNetRefundAmount());
            totalRefundText.setText(ticketDetails.getNetRefundAmount());
        }

        if (!TextUtils.isEmpty(ticketDetails.getEntryFee())) {
            entryFeeText.setText(ticketDetails.getEntryFee());
        }

        if (!TextUtils.isEmpty(ticketDetails.getCanclEntryFee())) {
            entryFeeRefundText.setText(ticketDetails.getCanclEntryFee());
        }

    }

    /**
     * Needs rootView already inflated, since every view is looked up in it. The host activity has
     * to be an ActivityMain because the title is set through that cast. A new session store and
     * API client are created each time the view is built.
     */
    private void initViews() {
        sessionStore = new AppPreferences(getActivity());
        apiService = new ApiClient();
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        confirmButton = (Button) rootView.findViewById(R.id.btnConfirm);
        ((ActivityMain) getActivity()).setTitleRes(R.string.elrimexCancelTicket);
        journeyDetailsToggle = (TextView) rootView.findViewById(R.id.txtJourneyDetails);
        originalDetailsToggle = (TextView) rootView.findViewById(R.id.txtOriginalDetails);
        refundDetailsToggle = (TextView) rootView.findViewById(R.id.txtRefundDetails);
        originalDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearOriginalDetails);
        refundDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearRefundDetails);
        journeyDetailsLayout = (LinearLayout) rootView.findViewById(R.id.linearJourneyDetails);
        pnrText = (TextView) rootView.findViewById(R.id.txtPnrNo);
        tripCodeText = (TextView) rootView.findViewById(R.id.txtTripCode);
        journeyDateText = (TextView) rootView.findViewById(R.id.txtJourneyDate);
        serviceClassText = (TextView) rootView.findViewById(R.id.txtServiceClass);
        nameText = (TextView) rootView.findViewById(R.id.txtName);
        startPlaceText = (TextView) rootView.findViewById(R.id.txtStartPlace);
        endPlaceText = (TextView) rootView.findViewById(R.id.txtEndPlace);
        seatsText = (TextView) rootView.findViewById(R.id.txtNoOfSeats);
        cancellationPercentageText = (TextView) rootView.findViewById(R.id.txtCancellationPercentage);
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
        cancellationFeeText = (TextView) rootView.findViewById(R.id.txtCancellationFee);
        entryFeeText = (TextView) rootView.findViewById(R.id.txtEntryFee);
        basicFareRefundText = (TextView) rootView.findViewById(R.id.txtBasicFareRefund);
        reservationFeeRefundText = (TextView) rootView.findViewById(R.id.txtReservationFeeRefund);
        insuranceChargeRefundText = (TextView) rootView.findViewById(R.id.txtInsuranceChargeRefund);
        tollFeeRefundText = (TextView) rootView.findViewById(R.id.txtTollFeeRefund);
        tollFeeRajasthanRefundText = (TextView) rootView.findViewById(R.id.txtTollFeeRajasthanRefund);
        otherLevelsRefundText = (TextView) rootView.findViewById(R.id.txtOtherLevelsRefund);
        serviceTaxRefundText = (TextView) rootView.findViewById(R.id.txtServiceTaxRefund);
        discountRefundText = (TextView) rootView.findViewById(R.id.txtDiscountRefund);
        concessionRefundText = (TextView) rootView.findViewById(R.id.txtConcessionRefund);
        totalFareRefundText = (TextView) rootView.findViewById(R.id.txtTotalFareRefund);
        cancellationFeeRefundText = (TextView) rootView.findViewById(R.id.txtCancellationFeeRefund);
        entryFeeRefundText = (TextView) rootView.findViewById(R.id.txtEntryFeeRefund);
        totalRefundText = (TextView) rootView.findViewById(R.id.txtTotalRefund);
        // Tag 1 marks a collapsed section, 2 an expanded one
        journeyDetailsToggle.setTag(1);
        originalDetailsToggle.setTag(1);
        // The refund header's tag starts at 2, so its first tap collapses that section, while the
        // other two headers expand on their first tap.
        refundDetailsToggle.setTag(2);

        // Runs last, after every text view has been found, because it writes to them directly.
        populateFields();
    }

    /**
     * The dialog cannot be cancelled, so the user can leave it only through OK, which pops the
     * back stack.
     */
    private void showSuccessDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Cancellation Confirmed");
        builder.setIcon(R.drawable.success);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.msg_btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // popBackStack only queues a pop, so the entry count stays the same while the loop
                // runs and one pop is queued per entry. With three entries, three pops are queued
                // and the stack is emptied. The title is reset on each pass.
                if (CancelTicketConfirmationFragment.this.getFragmentManager().getBackStackEntryCount() > 0) {
                    for (int j = 0; j < CancelTicketConfirmationFragment.this.getFragmentManager().getBackStackEntryCount(); j++) {
                        ((ActivityMain) CancelTicketConfirmationFragment.this.getActivity()).setTitleRes(R.string.citizen_services);
                        CancelTicketConfirmationFragment.this.getFragmentManager().popBackStack();
                    }
                }

                // Closes the dialog once the pops are queued.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.elrimex_cancel_ticket_confirmation, container, false);
        // Resets the flag for a recreated view, since the fragment instance can outlive an earlier
        // view whose destruction set it to true.
        destroyed = false;

        // initViews has to come first, since setupListeners attaches to the views it finds and
        // relies on the tags it sets.
        initViews();
        setupListeners();

        return rootView;
    }


    /**
     * Marks the view as gone before cancelling, so the onFailure that a cancel triggers sees
     * destroyed and shows nothing. isExecuted is true once a call has been enqueued, so a call
     * that was never sent is left alone.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.destroyed = true;
        if (this.cancelCall != null && this.cancelCall.isExecuted()) {
            this.cancelCall.cancel();
        }
        if (this.confirmCall != null && this.confirmCall.isExecuted()) {
            this.confirmCall.cancel();
        }
    }

    /**
     * Has to be called before the fragment's view is created. After that, the field changes but
     * the screen keeps the values populateFields already wrote until the view is rebuilt.
     */
    public void setTicketDetails(BookingCancellationDetail ticket) {
        this.ticketDetails = ticket;
    }

}
