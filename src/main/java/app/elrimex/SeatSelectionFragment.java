/*
 * Shows a seat grid for either the onward or the return leg of a bus booking, records the seats
 * the user taps, and asks the server to block them before moving on. onCreateView runs initViews,
 * which reads the shared booking object from the application, fills the header, wires a six-column
 * grid to the adapter and starts loadSeatLayout; setListeners then hooks the Next button. The
 * layout callback flattens the server rows into seatItems, the same list the adapter was given, so
 * one notifyDataSetChanged redraws the grid. blockSeats sends the chosen seats, copies the
 * returned seat numbers, block ids and reference onto the booking object, saves it to the
 * application, and then opens either the return-bus list or the passenger details screen. Both
 * requests share seatCall and the destroyed flag, so callbacks that arrive after the view is gone
 * do nothing.
 */
package app.elrimex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.model.BusTicketBooking;
import app.model.ElrimexBookingResponse;
import app.model.SeatColumn;
import app.model.SeatRow;

import app.member.SeatAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.listener.SeatListener;
import api.ApiClient;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Seat picker for one leg of a ELRIMEX booking. It loads the bus layout, collects the seats the user
 * taps, and blocks them on the server before moving to the next screen.
 */
public class SeatSelectionFragment extends Fragment {

    /**
     * Booking state read from the application in initViews and written back through setSettings
     * after a successful block; the next screens read this same saved object.
     */
    private BusTicketBooking tripInfo;
    private View rootView;
    private RecyclerView seatRecycler;
    private ProgressBar progressBar;
    private ApiClient webServiceProvider;
    /**
     * Holds the device ids and user token sent with every request, plus the key and request token
     * that each response can refresh.
     */
    private AppPreferences bookingSession;
    private TextView sourceDestinationView;
    private TextView tripTypeView;
    private Button nextButton;
    /**
     * Holds whichever request was started last, layout or block; onDestroyView cancels only the
     * call held here.
     */
    private Call<ElrimexBookingResponse> seatCall;
    /**
     * Built over seatItems, so any change to that list must be followed by a notify call on this
     * adapter.
     */
    private SeatAdapter seatAdapter;
    private GridLayoutManager seatLayoutManager;
    private RelativeLayout seatsLayout;
    /**
     * Selects the leg this screen serves; when true, the to and from places are swapped and the
     * return date, class, layout and service ids are used. initViews reads it, so it must be set
     * before the view is created.
     */
    public Boolean returnTrip = false;
    /**
     * Seat numbers in the order they were tapped; that order becomes the index i in the
     * seatNumber[i] request keys.
     */
    private List<String> selectedSeats = new ArrayList<>();
    /**
     * Passed to SeatAdapter, which reports taps here; the fragment only keeps the list, and the
     * rules for what can be tapped live in the adapter.
     */
    SeatListener seatSelectionListener = new SeatListener() {
        @Override
        public void onSeatSelected(String seatNo) {
            // Appends without checking whether the seat is already in the list.
            selectedSeats.add(seatNo);
        }

        @Override
        public void onSeatDeselected(String seatNo) {
            // Scans the list and removes entries equal to seatNo; null entries are skipped before
            // the comparison.
            for (int i = 0; i < selectedSeats.size(); i++) {
                if (selectedSeats.get(i) != null) {
                    if (TextUtils.equals(selectedSeats.get(i), seatNo)) {
                        selectedSeats.remove(i);
                    }
                }
            }
        }
    };
    /**
     * Reset to false when a view is created and set to true in onDestroyView; every callback
     * checks it before touching views or the activity.
     */
    private boolean destroyed = false;
    /**
     * Raw rows from the layout response, each holding six seat columns; seatItems below holds
     * those seats flattened, six per row, and is the adapter's backing list.
     */
    private List<SeatRow> layoutRows = new ArrayList<>();
    private List<SeatColumn> seatItems = new ArrayList<>();

    /**
     * Must run after initViews, because nextButton is looked up there.
     */
    private void setListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No seats picked shows a prompt. When the booking has a passenger count, the pick
                // must match it exactly: with a count of "2" and three seats tapped, the dialog
                // says "Please select 2 seat(s)." and nothing is sent.
                if (selectedSeats.size() == 0) {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog("Please select seat(s).", getActivity());
                } else {
                    if (!TextUtils.isEmpty(tripInfo.getNoOfPassengers())) {
                        if (Integer.parseInt(tripInfo.getNoOfPassengers()) != selectedSeats.size()) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog("Please select " + tripInfo.getNoOfPassengers() + " seat(s).", getActivity());
                        } else {
                            blockSeats();
                        }
                    } else {
                        // With no passenger count on the booking, any non-empty selection is sent
                        // as it is.
                        blockSeats();
                    }

                }
            }
        });
    }

    /**
     * Shows the spinner first; each branch that runs while the view is alive hides it again.
     */
    private void blockSeats() {
        progressBar.setVisibility(View.VISIBLE);
        // LinkedHashMap keeps insertion order, so the keys go out in tap order: tapping "12" and
        // then "7" gives seatNumber[0]=12 and seatNumber[1]=7.
        AbstractMap<String, String> params = new LinkedHashMap<String, String>();
        for (int i = 0; i < selectedSeats.size(); i++) {
            params.put("seatNumber[" + i + "]", selectedSeats.get(i));
        }
        // Without a network no call is made, and the connection dialog replaces the request.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The return leg swaps the to and from place ids and uses the return date, class,
            // layout and service ids; the passenger count and the trailing literals are the same
            // for both legs.
            if (returnTrip) {
                seatCall = webServiceProvider.getService().elrimexAddBlockSeats(bookingSession.getMd5DeviceId(), bookingSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), bookingSession.getUserToken(),
                        tripInfo.getToPlaceId(), tripInfo.getFromPlaceId(), tripInfo.getReturnDate(), tripInfo.getClassIdReturn(), tripInfo.getLayoutIdReturn(), params, tripInfo.getServiceIdReturn(), tripInfo.getNoOfPassengers(), "A", "0");
            } else {
                seatCall = webServiceProvider.getService().elrimexAddBlockSeats(bookingSession.getMd5DeviceId(), bookingSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), bookingSession.getUserToken(),
                        tripInfo.getFromPlaceId(), tripInfo.getToPlaceId(), tripInfo.getOnwardDate(), tripInfo.getClassId(), tripInfo.getLayoutId(), params, tripInfo.getServiceId(), tripInfo.getNoOfPassengers(), "A", "0");
            }
            // Runs asynchronously; Retrofit on Android delivers these callbacks on the main
            // thread, so views can be touched directly.
            seatCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    // Once the view is destroyed, everything is skipped, including hiding the
                    // spinner.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse resp = response.body();
                            // The key and request token are refreshed whenever a key is present,
                            // whatever the status, so later requests carry the newest pair.
                            if (resp.getKey() != null) {
                                bookingSession.setKey(resp.getKey());
                                bookingSession.setRequestToken(resp.getRequestToken());
                            }
                            // Status 1 means success, 2 shows the session-expired dialog, and any
                            // other value shows the message, or the error text when the message is
                            // empty.
                            if (resp.getStatus() == 1) {
                                // When the block payload is absent, nothing is stored and no
                                // screen opens; only the spinner is hidden.
                                if (resp.getPojoELRIMEXAddBlockSeats() != null) {
                                    // An empty list leaves the earlier stored value in place; each
                                    // value goes to the setter for the current leg.
                                    if (resp.getPojoELRIMEXAddBlockSeats().getSeatNumber().size() > 0) {
                                        if (returnTrip) {
                                            tripInfo.setSeatNoReturn(resp.getPojoELRIMEXAddBlockSeats().getSeatNumber());
                                        } else {
                                            tripInfo.setSeatNo(resp.getPojoELRIMEXAddBlockSeats().getSeatNumber());
                                        }
                                    }
                                    if (resp.getPojoELRIMEXAddBlockSeats().getSeatBlockIds().size() > 0) {
                                        if (returnTrip) {
                                            tripInfo.setBlockIdReturn(resp.getPojoELRIMEXAddBlockSeats().getSeatBlockIds());
                                        } else {
                                            tripInfo.setBlockId(resp.getPojoELRIMEXAddBlockSeats().getSeatBlockIds());
                                        }
                                    }
                                    if (!TextUtils.isEmpty(resp.getPojoELRIMEXAddBlockSeats().getWSRefNo())) {
                                        if (returnTrip) {
                                            tripInfo.setWSRefNoReturn(resp.getPojoELRIMEXAddBlockSeats().getWSRefNo());
                                        } else {
                                            tripInfo.setWSRefNo(resp.getPojoELRIMEXAddBlockSeats().getWSRefNo());
                                        }
                                    }
                                    ((MyApplication) getActivity().getApplicationContext()).setSettings(tripInfo);
                                    // On a round trip, the return bus is chosen next before passenger details
                                    if (tripInfo.getReturnTrip() && tripInfo.getReturnTripCounter() == 0) {
                                        // Setting the counter to 1 and saving again makes the next
                                        // check fail on the return leg's seat screen, so that pass
                                        // opens passenger details instead of another bus list.
                                        tripInfo.setReturnTripCounter(1);
                                        ((MyApplication) getActivity().getApplicationContext()).setSettings(tripInfo);
                                        // Opened with returnTrip true and added on top of this
                                        // screen with a back-stack entry, so Back returns to this
                                        // seat grid.
                                        AvailableBusFragment fragment = new AvailableBusFragment();
                                        fragment.setReturnTrip(true);
                                        getActivity().getSupportFragmentManager().beginTransaction()
                                                .add(R.id.main_fragment, fragment)
                                                .addToBackStack("elrimex_2")
                                                .setTransitionStyle(android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                                .commit();
                                    } else {
                                        // Reached for a one-way booking or after the second leg is
                                        // blocked; it is also added on top with its own back-stack
                                        // entry.
                                        PassengerDetailsFragment fragment = new PassengerDetailsFragment();
                                        getActivity().getSupportFragmentManager().beginTransaction()
                                                .add(R.id.main_fragment, fragment)
                                                .addToBackStack("elrimex_4")
                                                .setTransitionStyle(android.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                                .commit();
                                    }
                                }
                            } else if (resp.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(resp.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden after any handled HTTP result, success or not.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                // Called for transport or parse failures, and also after a cancel from
                // onDestroyView, which the destroyed check then ignores.
                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // The connection dialog needs a live activity, so it is shown only while the view
            // exists.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Fetches the seat map for the current leg; called once from initViews, after the adapter
     * exists, because the callback notifies it.
     */
    private void loadSeatLayout() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (returnTrip) {
                // Uses the same leg swap as blockSeats; the other literal arguments are identical
                // for both legs.
                seatCall = webServiceProvider.getService().elrimexGetLayoutDetailByLayoutID(bookingSession.getMd5DeviceId(), bookingSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), bookingSession.getUserToken(),
                        tripInfo.getToPlaceId(), tripInfo.getFromPlaceId(), tripInfo.getReturnDate(), "00:01", "23:59", "0", "0", tripInfo.getNoOfPassengers(), tripInfo.getClassIdReturn(),
                        tripInfo.getServiceIdReturn(), tripInfo.getLayoutIdReturn(), "A", "0");
            } else {
                seatCall = webServiceProvider.getService().elrimexGetLayoutDetailByLayoutID(bookingSession.getMd5DeviceId(), bookingSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), bookingSession.getUserToken(),
                        tripInfo.getFromPlaceId(), tripInfo.getToPlaceId(), tripInfo.getOnwardDate(), "00:01", "23:59", "0", "0", tripInfo.getNoOfPassengers(), tripInfo.getClassId(),
                        tripInfo.getServiceId(), tripInfo.getLayoutId(), "A", "0");
            }
            seatCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse resp = response.body();
                            // As in blockSeats, the session key and request token are updated
                            // before the status is examined.
                            if (resp.getKey() != null) {
                                bookingSession.setKey(resp.getKey());
                                bookingSession.setRequestToken(resp.getRequestToken());
                            }
                            if (resp.getStatus() == 1) {
                                // An empty layout list leaves the old seats and the grid's
                                // visibility as they were.
                                if (resp.getPojoELRIMEXGetLayoutDetailByLayoutID().size() > 0) {
                                    // Both lists are cleared first, so a repeated load replaces
                                    // the grid instead of appending a second copy.
                                    layoutRows.clear();
                                    seatItems.clear();
                                    layoutRows.addAll(resp.getPojoELRIMEXGetLayoutDetailByLayoutID());
                                    // Each layout row carries six seats, flattened into the six-column grid
                                    for (int i = 0; i < layoutRows.size(); i++) {
                                        // Since j stays below 6, j % 6 equals j and each branch
                                        // copies one column. Two rows give twelve SeatColumn
                                        // items, indexes 0–5 from the first row and 6–11 from the
                                        // second, and with a span of six each row fills one grid
                                        // line. Columns with no seat are still added, which keeps
                                        // positions aligned.
                                        for (int j = 0; j < 6; j++) {
                                            if (j % 6 == 0) {
                                                SeatColumn c = new SeatColumn();
                                                c.setColSeatNo(layoutRows.get(i).getCol1SeatNo());
                                                c.setColSeatStatus(layoutRows.get(i).getCol1SeatStatus());
                                                c.setColSeatDesc(layoutRows.get(i).getCol1SeatDesc());
                                                seatItems.add(c);
                                            } else if (j % 6 == 1) {
                                                SeatColumn c = new SeatColumn();
                                                c.setColSeatNo(layoutRows.get(i).getCol2SeatNo());
                                                c.setColSeatStatus(layoutRows.get(i).getCol2SeatStatus());
                                                c.setColSeatDesc(layoutRows.get(i).getCol2SeatDesc());
                                                seatItems.add(c);
                                            } else if (j % 6 == 2) {
                                                SeatColumn c = new SeatColumn();
                                                c.setColSeatNo(layoutRows.get(i).getCol3SeatNo());
                                                c.setColSeatStatus(layoutRows.get(i).getCol3SeatStatus());
                                                c.setColSeatDesc(layoutRows.get(i).getCol3SeatDesc());
                                                seatItems.add(c);
                                            } else if (j % 6 == 3) {
                                                SeatColumn c = new SeatColumn();
                                                c.setColSeatNo(layoutRows.get(i).getCol4SeatNo());
                                                c.setColSeatStatus(layoutRows.get(i).getCol4SeatStatus());
                                                c.setColSeatDesc(layoutRows.get(i).getCol4SeatDesc());
                                                seatItems.add(c);
                                            } else if (j % 6 == 4) {
                                                SeatColumn c = new SeatColumn();
                                                c.setColSeatNo(layoutRows.get(i).getCol5SeatNo());
                                                c.setColSeatStatus(layoutRows.get(i).getCol5SeatStatus());
                                                c.setColSeatDesc(layoutRows.get(i).getCol5SeatDesc());
                                                seatItems.add(c);
                                            } else if (j % 6 == 5) {
                                                SeatColumn c = new SeatColumn();
                                                c.setColSeatNo(layoutRows.get(i).getCol6SeatNo());
                                                c.setColSeatStatus(layoutRows.get(i).getCol6SeatStatus());
                                                c.setColSeatDesc(layoutRows.get(i).getCol6SeatDesc());
                                                seatItems.add(c);
                                            }
                                        }
                                    }
                                    // seatItems is the same list instance the adapter was built
                                    // with, so a notify is enough to redraw it.
                                    seatAdapter.notifyDataSetChanged();
                                    // The seat area becomes visible only after a non-empty layout
                                    // has been loaded.
                                    seatsLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (resp.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getMessage(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(resp.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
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
     * Reads tripInfo before anything uses it, sets up the header and grid, and starts the layout
     * request last, because the adapter has to exist before the callback notifies it.
     */
    private void initViews() {
        tripInfo = ((MyApplication) getActivity().getApplicationContext()).getSettings();
        bookingSession = new AppPreferences(getActivity());
        webServiceProvider = new ApiClient();
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        seatsLayout = (RelativeLayout) rootView.findViewById(R.id.relativeSeats);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        sourceDestinationView = (TextView) rootView.findViewById(R.id.txtSourceDestination);
        tripTypeView = (TextView) rootView.findViewById(R.id.txtTripType);
        // The header is built only from non-empty names: onward from "A" to "B" gives "A to B",
        // and a missing from name gives " to B".
        String sourceDest = "";
        if (returnTrip) {
            tripTypeView.setText("Return Trip: ");
            if (!TextUtils.isEmpty(tripInfo.getToPlaceName())) {
                sourceDest = tripInfo.getToPlaceName();
            }
            if (!TextUtils.isEmpty(tripInfo.getFromPlaceName())) {
                sourceDest = sourceDest + " to " + tripInfo.getFromPlaceName();
            }
        } else {
            tripTypeView.setText("Onward Trip: ");
            if (!TextUtils.isEmpty(tripInfo.getFromPlaceName())) {
                sourceDest = tripInfo.getFromPlaceName();
            }
            if (!TextUtils.isEmpty(tripInfo.getToPlaceName())) {
                sourceDest = sourceDest + " to " + tripInfo.getToPlaceName();
            }
        }
        sourceDestinationView.setText(sourceDest);
        ((ActivityMain) getActivity()).setTitleRes(R.string.selectSeats);
        // A span of six matches the six seat columns each layout row is flattened into.
        seatLayoutManager = new GridLayoutManager(getActivity(), 6);
        seatRecycler = (RecyclerView) rootView.findViewById(R.id.lst_items);
        seatRecycler.setLayoutManager(seatLayoutManager);
        // The adapter also receives the passenger count string from the booking.
        seatAdapter = new SeatAdapter(seatSelectionListener, getActivity(), seatItems, tripInfo.getNoOfPassengers());
        seatRecycler.setAdapter(seatAdapter);
        loadSeatLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is reset here because the same fragment instance can get a new view when it
        // comes back from the back stack.
        rootView = inflater.inflate(R.layout.elrimex_3, container, false);
        destroyed = false;
        initViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only a call that has been enqueued is cancelled; Retrofit then reports it through
        // onFailure, which the flag set just above silences.
        if (seatCall != null && seatCall.isExecuted()) seatCall.cancel();
    }

    /**
     * Must be called before the fragment's view is created, since initViews and both requests read
     * the flag.
     */
    public void setReturnTrip(Boolean returnTrip) {
        this.returnTrip = returnTrip;
    }
}
