/*
 * Shows the buses running between the two places in the app-wide booking request for one travel
 * day, and lets the user step a day back or forward within a bounded range. initViews reads the
 * shared request, builds the list and, when a date is present, calls setSelectedDate and then
 * loadServices. The arrow listeners shift selectedDate and reload. loadServices fetches services
 * asynchronously, fills the list the adapter shows, and restores the arrow states on every
 * completion path. Tapping a row writes the chosen service into the shared request for the onward
 * or return leg and opens the seat selection screen on top.
 */
package app.elrimex;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.model.ElrimexBookingResponse;
import app.model.TripInfo;
import app.model.BusTicketBooking;

import app.member.ElrimexBusAdapter;

import api.ApiClient;
import app.util.AppPreferences;
import app.util.NetworkUtils;
import app.util.AppUtils;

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

public class AvailableBusFragment extends Fragment {

    private View rootView;
    private RecyclerView busRecyclerView;
    private ProgressBar progressBar;
    private TextView noRecordsView;
    private TextView leftArrow, rightArrow;
    private TextView dateView;
    private TextView routeView;
    private TextView tripTypeView;

    private ApiClient busApiClient;
    private AppPreferences preferences;
    /**
     * Built in initViews as the two place names in travel order, for example "A to B" on the
     * onward leg and "B to A" on the return leg; it stays empty when both names are empty.
     */
    public String tripLabel = "";
    /**
     * Read in initViews and loadServices, so setReturnTrip must be called before the view is
     * created. It decides which places are source and destination and which request fields a tap
     * fills.
     */
    public Boolean returnTrip = false;
    private ElrimexBusAdapter adapter;
    /**
     * Passed to the adapter by reference, so it is cleared and filled in place, each time followed
     * by notifyDataSetChanged, and never replaced.
     */
    private List<TripInfo> availableServices = new ArrayList<TripInfo>();
    /**
     * dd/MM/yyyy is the format of the dates stored in the request and of the date sent to the
     * service. apiDateFormat only reads the maximum date, and headerDateFormat only renders the
     * date label.
     */
    private SimpleDateFormat displayDateFormat;
    private SimpleDateFormat apiDateFormat;
    private SimpleDateFormat headerDateFormat;
    /**
     * selectedDate, todayDate and lastDate all fall at local midnight, because each comes from
     * parsing a day-only string or from adding whole days to one. That is why updateArrowStates
     * can compare them by exact millisecond value.
     */
    private Date selectedDate = null;
    private Date todayDate = null;
    private Date lastDate = null;
    private String headerDatePattern = "EEEE, dd MMM, yyyy";
    /**
     * Set when the view is torn down; the network callbacks check it so they never touch views or
     * the activity after that.
     */
    private boolean destroyed = false;
    private Call<ElrimexBookingResponse> availableCall;
    /**
     * Replaced in initViews by the shared object from MyApplication; the tap handler writes into
     * it and stores it back.
     */
    private BusTicketBooking searchRequest = new BusTicketBooking();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.elrimex_2, container, false);
        // Reset here because the same fragment instance can get a new view after onDestroyView set
        // the flag, and callbacks for the new requests must still run.
        destroyed = false;

        initViews();
        setClickListeners();

        return rootView;
    }

    private void setClickListeners() {

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // loadServices then disables both arrows until its request finishes, which keeps
                // repeated taps from stacking overlapping requests.
                previousDay();
                if (selectedDate != null) {
                    loadServices(displayDateFormat.format(selectedDate));
                }
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextDay();
                if (selectedDate != null) {
                    loadServices(displayDateFormat.format(selectedDate));
                }
            }
        });
    }

    /**
     * Expects searchDate in dd/MM/yyyy form. On the return leg, source and destination swap, so
     * the same request searches the way back. The window from 00:01 to 23:59 covers the whole day.
     */
    private void loadServices(String searchDate) {
        String sourceId = (returnTrip) ? searchRequest.getToPlaceId() : searchRequest.getFromPlaceId();
        String destId = (returnTrip) ? searchRequest.getFromPlaceId() : searchRequest.getToPlaceId();
        String startTime = "00:01";
        String endTime = "23:59";

        progressBar.setVisibility(View.VISIBLE);
        noRecordsView.setVisibility(View.GONE);
        // Both arrows stay disabled while a request is in flight; each completion branch below
        // turns them back on through updateArrowStates.
        rightArrow.setEnabled(false);
        leftArrow.setEnabled(false);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The old rows are cleared only when a request is actually sent; without a network the
            // previous results stay on screen.
            availableServices.clear();
            adapter.notifyDataSetChanged();

            availableCall = busApiClient.getService()
                    .elrimexGetAvailableServiceDetails(preferences.getMd5DeviceId(), preferences.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), preferences.getUserToken(), sourceId, destId, searchDate,
                            startTime, endTime, "0", "0", searchRequest.getConcessionId(), "A", "0");
            availableCall.enqueue(new Callback<ElrimexBookingResponse>() {
                @Override
                public void onResponse(Call<ElrimexBookingResponse> call, Response<ElrimexBookingResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ElrimexBookingResponse serverResponse = response.body();
                            // When the server returns a new key, both it and the request token are
                            // saved for later calls.
                            if (serverResponse.getKey() != null) {
                                preferences.setKey(serverResponse.getKey());
                                preferences.setRequestToken(serverResponse.getRequestToken());
                            }
                            // Status 1 means results. The rows are appended to the list emptied
                            // above; an empty result leaves the list empty with the no records
                            // text still hidden. Status 2 opens the session expired dialog. Any
                            // other status shows the no records text and the message, or the error
                            // text when the message is empty.
                            if (serverResponse.getStatus() == 1) {
                                noRecordsView.setVisibility(View.GONE);
                                if (serverResponse.getPojoELRIMEXGetAvailableServiceDetailsList().size() > 0) {
                                    availableServices.addAll(serverResponse.getPojoELRIMEXGetAvailableServiceDetailsList());
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (serverResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(serverResponse.getMessage(), getActivity());
                            } else {
                                noRecordsView.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(serverResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(serverResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(serverResponse.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs for every response code while the view exists, so the spinner
                        // always stops and the arrows are restored.
                        progressBar.setVisibility(View.GONE);
                        updateArrowStates();
                    }
                }

                @Override
                public void onFailure(Call<ElrimexBookingResponse> call, Throwable t) {
                    // Same cleanup as a response, plus the generic failure dialog.
                    if (!destroyed) {
                        noRecordsView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        updateArrowStates();
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // No request is made. The no records text and the connection dialog appear, and the
            // arrows are restored right away.
            if (!destroyed) {
                noRecordsView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                updateArrowStates();
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * The left arrow is off on today and the right arrow is off on the last bookable day, so
     * stepping stays within today to the maximum date, both inclusive. Example: starting on today
     * with the maximum date two days later, the user can reach three days, and on the third the
     * right arrow turns off.
     */
    private void updateArrowStates() {
        if (selectedDate.getTime() == todayDate.getTime()) {
            leftArrow.setEnabled(false);
        } else {
            leftArrow.setEnabled(true);
        }
        if (selectedDate.getTime() == lastDate.getTime()) {
            rightArrow.setEnabled(false);
        } else {
            rightArrow.setEnabled(true);
        }
    }

    private void initViews() {
        // The request object is shared through MyApplication, so changes made to it here are seen
        // by the screens that read it later.
        searchRequest = ((MyApplication) getActivity().getApplicationContext()).getSettings();
        preferences = new AppPreferences(getActivity());
        busApiClient = new ApiClient();
        displayDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        headerDateFormat = new SimpleDateFormat(headerDatePattern, Locale.US);
        try {
            // Formatting and then parsing drops the time of day, giving midnight today, which
            // matches the dates parsed from dd/MM/yyyy strings.
            todayDate = displayDateFormat.parse(displayDateFormat.format(new Date()));
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        noRecordsView = (TextView) rootView.findViewById(R.id.txtNoRecords);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        busRecyclerView = (RecyclerView) rootView.findViewById(R.id.memberRecyclerView);
        ((ActivityMain) getActivity()).setTitleRes(R.string.selectBus);

        leftArrow = (TextView) rootView.findViewById(R.id.txtLeftArrow);
        rightArrow = (TextView) rootView.findViewById(R.id.txtRightArrow);
        dateView = (TextView) rootView.findViewById(R.id.txtDate);
        routeView = (TextView) rootView.findViewById(R.id.txtSourceDestination);
        tripTypeView = (TextView) rootView.findViewById(R.id.txtTripType);

        // The label follows the leg's direction, and each name is added only when it is non-empty.
        if (returnTrip) {
            tripTypeView.setText("Return Trip: ");
            if (!TextUtils.isEmpty(searchRequest.getToPlaceName())) {
                tripLabel = searchRequest.getToPlaceName();
            }
            if (!TextUtils.isEmpty(searchRequest.getFromPlaceName())) {
                tripLabel = tripLabel + " to " + searchRequest.getFromPlaceName();
            }
        } else {
            tripTypeView.setText("Onward Trip: ");
            if (!TextUtils.isEmpty(searchRequest.getFromPlaceName())) {
                tripLabel = searchRequest.getFromPlaceName();
            }
            if (!TextUtils.isEmpty(searchRequest.getToPlaceName())) {
                tripLabel = tripLabel + " to " + searchRequest.getToPlaceName();
            }
        }
        routeView.setText(tripLabel);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        busRecyclerView.setLayoutManager(manager);
        // The adapter gets the same list that loadServices fills, plus the tap listener.
        adapter = new ElrimexBusAdapter(getActivity(), availableServices);
        adapter.setListener(itemClickListener);

        busRecyclerView.setAdapter(adapter);

        // On the return leg the return date is used when it is set. Otherwise, or on the onward
        // leg, the onward date is used. With neither date set, no request is sent and the date
        // label stays empty.
        if (returnTrip && !TextUtils.isEmpty(searchRequest.getReturnDate())) {
            setSelectedDate(searchRequest.getReturnDate());
            loadServices(searchRequest.getReturnDate());
        } else if (!TextUtils.isEmpty(searchRequest.getOnwardDate())) {
            setSelectedDate(searchRequest.getOnwardDate());
            loadServices(searchRequest.getOnwardDate());
        }
    }

    /**
     * Calendar.add keeps the wall-clock time, so the result stays at local midnight and comparable
     * to todayDate and lastDate. There is no bound check here; the disabled arrows keep the date
     * inside the range.
     */
    private void nextDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        cal.add(Calendar.DATE, 1);
        selectedDate = cal.getTime();
        dateView.setText(headerDateFormat.format(selectedDate));
    }

    /**
     * Mirror of nextDay, one day earlier, with the same midnight rule.
     */
    private void previousDay() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        cal.add(Calendar.DATE, -1);
        selectedDate = cal.getTime();
        dateView.setText(headerDateFormat.format(selectedDate));
    }

    /**
     * Parses the chosen dd/MM/yyyy date and the request's yyyy-MM-dd maximum date, turns the right
     * arrow off when they are the same day, and shows the day in the header format. If either
     * string fails to parse, the stack trace is printed and the remaining steps are skipped.
     */
    private void setSelectedDate(String selDate) {
        try {
            selectedDate = displayDateFormat.parse(selDate);
            lastDate = apiDateFormat.parse(searchRequest.getMaxDate());
            if (selectedDate != null) {
                if (selectedDate.getTime() == selectedDate.getTime()) {
                    leftArrow.setEnabled(false);
                } else {
                    leftArrow.setEnabled(true);
                }
                if (lastDate.getTime() == selectedDate.getTime()) {
                    rightArrow.setEnabled(false);
                } else {
                    rightArrow.setEnabled(true);
                }
                dateView.setText(headerDateFormat.format(selectedDate.getTime()));
            }
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Cancelling stops a pending call; together with destroyed, this keeps late results away
        // from removed views.
        if (availableCall != null && availableCall.isExecuted()) {
            availableCall.cancel();
        }
    }

    public void setReturnTrip(Boolean returnTrip) {
        this.returnTrip = returnTrip;
    }

    /**
     * Declared as a field, so it already exists when initViews hands it to the adapter.
     */
    private ElrimexBusAdapter.BusListener itemClickListener = new ElrimexBusAdapter.BusListener() {
        /**
         * Stores the tapped service's details for the current trip direction and opens the next
         * booking step.
         * @param adapterPosition is the index of the tapped bus container
         */
        @Override
        public void onItemClick(int adapterPosition) {
            // Service details are a comma-separated string; positions 0, 2, 3 and 7 become the
            // service number, class id, service class and route number. Example: "a,b,c,d,e,f,g,h"
            // gives number a, class id c, class d and route h. With five parts the route stays
            // empty, and with three or fewer parts all four stay empty.
            String group1 = "", group2 = "", group3 = "", group4 = "";
            if (!TextUtils.isEmpty(availableServices.get(adapterPosition).getServiceDetails())
                    && availableServices.get(adapterPosition).getServiceDetails().contains(",")) {
                String[] values = availableServices.get(adapterPosition).getServiceDetails().split(",");
                if (values.length > 3) {
                    group1 = values[3];
                    group2 = values[0];
                    group3 = values[2];
                }
                if (values.length > 7) {
                    group4 = values[7];
                }
            }
            // The onward leg fills the plain fields and the return leg fills the Return fields.
            // Seat numbers for that leg are reset so picks from a previous service do not carry
            // over, and passenger names are cleared on both legs. The stored date is the day being
            // viewed, which can differ from the searched date after arrow steps.
            if (!returnTrip) {
                searchRequest.setServiceId(availableServices.get(adapterPosition).getServiceID());
                searchRequest.setTripCode(availableServices.get(adapterPosition).getTripCode());
                searchRequest.setOnwardDate(displayDateFormat.format(selectedDate));
                searchRequest.setDepartureTime(availableServices.get(adapterPosition).getDepartureTime());
                searchRequest.setArrivalTime(availableServices.get(adapterPosition).getArrivalTime());
                searchRequest.setServiceNumber(group2);
                searchRequest.setServiceClass(group1);
                searchRequest.setRouteNo(group4);
                searchRequest.setClassId(group3);
                searchRequest.setSeatNo(new ArrayList<>());
                searchRequest.setAllPassengerName(new ArrayList<>());
            } else {
                searchRequest.setServiceIdReturn(availableServices.get(adapterPosition).getServiceID());
                searchRequest.setTripCodeReturn(availableServices.get(adapterPosition).getTripCode());
                searchRequest.setReturnDate(displayDateFormat.format(selectedDate));
                searchRequest.setDepartureTimeReturn(availableServices.get(adapterPosition).getDepartureTime());
                searchRequest.setArrivalTimeReturn(availableServices.get(adapterPosition).getArrivalTime());
                searchRequest.setServiceNumberReturn(group2);
                searchRequest.setServiceClassReturn(group1);
                searchRequest.setClassIdReturn(group3);
                searchRequest.setRouteNoReturn(group4);
                searchRequest.setSeatNoReturn(new ArrayList<>());
                searchRequest.setAllPassengerName(new ArrayList<>());
            }

            ((MyApplication) getActivity().getApplicationContext()).setSettings(searchRequest);

            // The request is stored back before this point so seat selection reads the choice. add
            // keeps this list underneath, and the back stack entry returns to it.
            SeatSelectionFragment seatFragment = new SeatSelectionFragment();
            seatFragment.setReturnTrip(returnTrip);

            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, seatFragment)
                    .addToBackStack("elrimex_3").setTransitionStyle(4099).commit();
        }
    };
}
