/*
 * Runs a cascading appointment-booking form. The user picks an area (urban or rural), a service, a
 * district and a taluka, then a municipality for urban only, an event date, a slot from a list and
 * finally a time range inside that slot, after which the form posts the booking. Each pick resets
 * everything below it and starts the next network request, and that request's response refills the
 * next spinner or list. initViews, called from onCreateView, builds the views and adapters.
 * onViewCreated then attaches listeners and starts the district and service loads, so initViews
 * has to run first. The one progress bar marks whichever request is in flight, and the isDestroyed
 * flag makes late callbacks return without touching views after onDestroyView.
 */
package app.zalvonor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.callback.LocationCallback;

import app.member.TimeSlotAdapter;

import app.model.CasteItem2;
import app.model.CitizenDetails;
import app.model.District2;
import app.model.EventDateItem;
import app.model.EventSchedule;
import app.model.LookupItem2;
import app.model.MasterPatrakName;
import app.model.MunicipalityInfo;
import app.model.MunicipalityListResponse;
import app.model.ZalvoNorListResponse;
import app.model.ServiceEventResponse;
import app.model.ServiceListResponse;
import app.model.StateItem;
import app.model.TimeSlot;
import app.model.TimeSlotDetailListResponse;
import app.model.TimeSlotListResponse;

import ui.spinner.CitySpinnerAdapter;
import ui.spinner.CourseSpinnerAdapter;
import ui.spinner.GroupSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.NagarpalikaSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every spinner list keeps a prompt item at index 0, so position 0 means "nothing chosen"
 * everywhere: in the listeners, in isFormValid and in the index lookups that build request
 * parameters.
 */
public class ZalvoNorCertificateFragment extends Fragment {

    /**
     * Loads districts and talukas; the results come back asynchronously through dataCallback, not
     * as return values.
     */
    private MasterDataRepository locationRepository;

    private View rootView;
    /**
     * Builds the service used for every request except the district and taluka loads.
     */
    private ApiClient apiService;
    /**
     * Supplies the device ids, user token and registration id sent with the requests. It also
     * receives the key and request token that each HTTP 200 response carries.
     */
    private AppPreferences sessionHelper;

    private ProgressBar progressBar;
    private TextView txtApplicantName;
    private RadioGroup radioArea;
    private RadioButton rbRural, rbUrban;

    private TextView txtMunicipalityTitle, txtNoRecords,txtScheduleSlotTimeTitle;
    private Button btnSubmit;
    private NestedScrollView scrollMain;
    private RelativeLayout relativeMunicipality, relativeDate, relativeEventsPlace,relativeTimeSlotDetail;

    private Spinner spnServices, spnDistrict, spnTaluka, spnMunicipality, spnDate,spnTimeSlotDetail;

    private LabelSpinnerAdapter districtAdapter, talukaAdapter;
    private NagarpalikaSpinnerAdapter municipalityAdapter;
    private CourseSpinnerAdapter eventDateAdapter;
    private CitySpinnerAdapter serviceAdapter;
    private GroupSpinnerAdapter timeSlotAdapter;
    private TimeSlotAdapter slotAdapter;

    /**
     * Backing lists for the spinner adapters, which are built from these same list objects. Every
     * reload clears and refills them in place and then calls notifyDataSetChanged, so spinner
     * positions map directly to list indexes.
     */
    private List<District2> districtList = new ArrayList<>(), talukaList = new ArrayList<>();
    private List<MunicipalityInfo> municipalityList = new ArrayList<>();
    private List<EventDateItem> eventDateList = new ArrayList<>();
    private List<MasterPatrakName> serviceList = new ArrayList<>();
    /**
     * Time ranges for the slot tapped in the recycler view. loadTimeSlotDetails fills it with
     * available entries only, and resetTimeSlotSpinner cuts it back to the prompt.
     */
    private List<TimeSlot> timeSlotList = new ArrayList<>();

    /**
     * Area whose service list is currently loaded. It starts as urban, and the radio listener
     * compares against it so that re-reporting the same area does not wipe the form. Only
     * loadServices updates it: to the requested area once a request is actually sent, or to 0
     * when offline, because the lists were cleared and nothing is loaded.
     */
    private int selectedAreaId = R.id.rbUrban;
    /**
     * Set to true in onDestroyView and back to false in onCreateView. Each network callback and
     * most listeners check it first, so a response arriving after the view is gone returns before
     * touching any view or resource.
     */
    private boolean isDestroyed = false;

    private RecyclerView recyclerViewEvents;

    /**
     * Slots returned by loadTimeSlots and shown in the recycler view. Which one is chosen is read
     * from each item's isSelected flag, which hasSlotSelected scans.
     */
    private List<EventSchedule> slotDetails = new ArrayList<>();

    /**
     * Tapping a slot first drops any time range picked for the previous slot (spinner back to 0,
     * list back to the prompt) and only then asks for ranges of the tapped slot. This way a stale
     * range can never be submitted with a new slot. A null entry stops after the reset.
     */
    private TimeSlotAdapter.OnSlotSelectedListener slotClickListener = new TimeSlotAdapter.OnSlotSelectedListener() {
        @Override
        public void onSlotSelected(int position) {
            EventSchedule eventSchedule = slotDetails.get(position);
            spnTimeSlotDetail.setSelection(0);
            resetTimeSlotSpinner();
            if(eventSchedule!=null){
                loadTimeSlotDetails(eventSchedule);
            }
        }
    };

    /**
     * Handles for the latest request of each kind. A new request overwrites the field, so only the
     * most recent one can be cancelled in onDestroyView.
     */
    private Call<MunicipalityListResponse> nagarPalikaCall;
    private Call<ServiceEventResponse> eventDateCall;
    private Call<ServiceListResponse> serviceListCall;
    private Call<TimeSlotListResponse> timeSlotCall;
    private Call<TimeSlotDetailListResponse> timeSlotDetailCall;
    private Call<ZalvoNorListResponse> updateCall;

    /**
     * Runs from onViewCreated, after initViews has set every view and adapter used here. Besides
     * wiring listeners, it fills the applicant name and starts the first data loads.
     */
    private void setupListeners() {
        radioArea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Comparing against selectedAreaId skips a reload when the reported area is
                // already loaded. Example: with services loaded for urban, checking rural hides
                // the municipality row and reloads, and loadServices then records rural. If that
                // reload happened offline, selectedAreaId becomes 0, so checking either area later
                // reloads again.
                if (checkedId == R.id.rbUrban && selectedAreaId != R.id.rbUrban) {
                    txtMunicipalityTitle.setVisibility(View.VISIBLE);
                    relativeMunicipality.setVisibility(View.VISIBLE);
                    loadServices();
                } else if (checkedId == R.id.rbRural && selectedAreaId != R.id.rbRural) {
                    // Rural bookings have no municipality, so the row is hidden;
                    // getSelectedMunicipalityCode returns an empty string for rural.
                    txtMunicipalityTitle.setVisibility(View.GONE);
                    relativeMunicipality.setVisibility(View.GONE);
                    loadServices();
                }
            }
        });
        spnServices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Picking a service starts no request; it only refreshes the submit button's look.
                if (isDestroyed) return;
                updateSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 is the district prompt. A real district clears the taluka,
                // municipality and date choices and the slot panel, then requests that district's
                // talukas.
                if (i != 0) {

                    if (isDestroyed) return;
                    spnTaluka.setSelection(0);
                    spnMunicipality.setSelection(0);
                    spnDate.setSelection(0);
                    resetSlotSelection();

                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // The taluka list is cut back to its prompt before the request, so talukas
                        // of the previous district cannot be picked while the new ones load.
                        talukaList.clear();
                        talukaList.add(new District2(getResources().getString(R.string.selectTalukaText)));
                        talukaAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.VISIBLE);
                        // The spinner position indexes districtList directly because the adapter
                        // was built from that list. The taluka result comes back in
                        // dataCallback.onTalukasLoaded.
                        locationRepository.loadTalukasByDistrict(getActivity(), districtList.get(spnDistrict.getSelectedItemPosition()).getId(), dataCallback, true,0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    // Choosing the prompt again clears the lower selections without any request.
                    spnTaluka.setSelection(0);
                    spnMunicipality.setSelection(0);
                    spnDate.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        spnTaluka.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real taluka clears the municipality and date choices and the slot panel. It
                // then loads the next level, which depends on the area.
                if (i != 0) {
                    if (isDestroyed) return;
                    spnMunicipality.setSelection(0);
                    spnDate.setSelection(0);
                    resetSlotSelection();
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // Urban bookings go through a municipality before dates. Rural ones go
                        // straight to event dates because they have no municipality level.
                        if (rbUrban.isChecked()) {
                            loadMunicipalities();
                        } else {
                            loadEventDates();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    spnMunicipality.setSelection(0);
                    spnDate.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnMunicipality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real municipality clears the date choice and the slot panel, then loads the
                // event dates for district, taluka and this municipality.
                if (i != 0) {
                    if (isDestroyed) return;
                    spnDate.setSelection(0);
                    resetSlotSelection();
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        loadEventDates();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    spnDate.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnDate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real date reloads the slot list for it. Choosing the date prompt starts no
                // request here.
                if (i != 0) {
                    if (isDestroyed) return;
                    resetSlotSelection();
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        loadTimeSlots();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnTimeSlotDetail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Like the service spinner, a time range choice only refreshes the submit button's
                // look.
                if (isDestroyed) return;
                updateSubmitButton();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateSubmitButton both re-checks the form and updates the button alpha; the
                // dimmed alpha alone does not block clicks. A visible progress bar means some
                // request is still running, so a second tap during submission, or during any load,
                // is ignored.
                if (updateSubmitButton() && progressBar.getVisibility() != View.VISIBLE) {
                    submitAppointment();
                }
            }
        });

        // Builds the displayed name from two first/last pairs, adding a space only when both parts
        // exist. Example: first "A", last "B", Guj first "C", no Guj last gives "A B ( C )". If
        // the first pair is empty the label is left unchanged, even when the Guj pair has text.
        CitizenDetails citizenDetails = ((MyApplication) getActivity().getApplicationContext()).getProfile();
        String userName = "", userNameGuj = "";

        if (!TextUtils.isEmpty(citizenDetails.getFirstname())) {
            userName = citizenDetails.getFirstname();
        }
        if (!TextUtils.isEmpty(citizenDetails.getLastname())) {
            if (!TextUtils.isEmpty(userName)) {
                userName = userName + " " + citizenDetails.getLastname();
            } else {
                userName = citizenDetails.getLastname();
            }
        }
        if (!TextUtils.isEmpty(citizenDetails.getFirstnameGuj())) {
            userNameGuj = citizenDetails.getFirstnameGuj();
        }
        if (!TextUtils.isEmpty(citizenDetails.getLastnameGuj())) {
            if (!TextUtils.isEmpty(userNameGuj)) {
                userNameGuj = userNameGuj + " " + citizenDetails.getLastnameGuj();
            } else {
                userNameGuj = citizenDetails.getLastnameGuj();
            }
        }
        if (!TextUtils.isEmpty(userName)) {
            if (!TextUtils.isEmpty(userNameGuj)) {
                userName = userName + " ( " + userNameGuj + " )";
            }
            txtApplicantName.setText(userName);
        }
        // Districts and services load in parallel and share one progress bar. Whichever response
        // arrives first hides it while the other may still be loading.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // load districts and services
            progressBar.setVisibility(View.VISIBLE);
            locationRepository.loadDistricts(getActivity(), dataCallback, true,0);
            loadServices();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    private void initViews() {

        // Fresh helpers are made each time the view is created, since initViews runs from every
        // onCreateView.
        locationRepository = new MasterDataRepository();
        apiService = new ApiClient();
        sessionHelper = new AppPreferences(getActivity());

        ((ActivityMain) getActivity()).setTitleRes(R.string.zalvoNorAppointment);

        progressBar = rootView.findViewById(R.id.progressBar);
        txtApplicantName = rootView.findViewById(R.id.txtApplicantName);
        radioArea = rootView.findViewById(R.id.radioArea);
        rbRural = rootView.findViewById(R.id.rbRural);
        rbUrban = rootView.findViewById(R.id.rbUrban);
        spnDistrict = rootView.findViewById(R.id.spnDistrict);
        spnTaluka = rootView.findViewById(R.id.spnTaluka);
        spnMunicipality = rootView.findViewById(R.id.spnMunicipality);
        spnDate = rootView.findViewById(R.id.spnDate);
        spnServices = rootView.findViewById(R.id.spnServices);
        spnTimeSlotDetail = rootView.findViewById(R.id.spnTimeSlotDetail);
        relativeMunicipality = rootView.findViewById(R.id.relativeMunicipality);
        relativeDate = rootView.findViewById(R.id.relativeDate);
        relativeEventsPlace =  rootView.findViewById(R.id.relativeEventsPlace);
        relativeTimeSlotDetail =  rootView.findViewById(R.id.relativeTimeSlotDetail);
        recyclerViewEvents =  rootView.findViewById(R.id.recyclerViewEvents);
        txtScheduleSlotTimeTitle = rootView.findViewById(R.id.txtScheduleSlotTimeTitle);
        txtMunicipalityTitle = rootView.findViewById(R.id.txtMunicipalityTitle);
        txtNoRecords = rootView.findViewById(R.id.txtNoRecords);
        btnSubmit = rootView.findViewById(R.id.btnSubmit);
        scrollMain = rootView.findViewById(R.id.scrollMain);


        // create district list
        districtList.add(new District2(getResources().getString(R.string.selectDistrictText)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtList);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnDistrict.setAdapter(districtAdapter);
        // create taluka list
        talukaList.add(new District2(getResources().getString(R.string.selectTalukaText)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaList);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnTaluka.setAdapter(talukaAdapter);
        // create nagarpalika list
        municipalityList.add(new MunicipalityInfo(getResources().getString(R.string.selectMunicipalityText)));
        municipalityAdapter = new NagarpalikaSpinnerAdapter(getActivity(), municipalityList);
        municipalityAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnMunicipality.setAdapter(municipalityAdapter);

        serviceList.add(new MasterPatrakName(getResources().getString(R.string.selectServiceTypeText)));
        serviceAdapter = new CitySpinnerAdapter(getActivity(), serviceList);
        serviceAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnServices.setAdapter(serviceAdapter);

        timeSlotList.add(new TimeSlot(getResources().getString(R.string.selectFromToTime)));
        timeSlotAdapter = new GroupSpinnerAdapter(getActivity(), timeSlotList);
        timeSlotAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnTimeSlotDetail.setAdapter(timeSlotAdapter);

        eventDateList.add(new EventDateItem(getResources().getString(R.string.selectEventDateText)));
        eventDateAdapter = new CourseSpinnerAdapter(getActivity(), eventDateList);
        eventDateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnDate.setAdapter(eventDateAdapter);

        // define layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerViewEvents.setLayoutManager(linearLayoutManager);
        slotAdapter = new TimeSlotAdapter(getActivity(), slotDetails);
        slotAdapter.setListener(slotClickListener);
        recyclerViewEvents.setAdapter(slotAdapter);
        // Scrolling is left to the enclosing NestedScrollView, so the slot list scrolls with the
        // rest of the form rather than on its own.
        recyclerViewEvents.setNestedScrollingEnabled(false);

        // Dimmed until isFormValid passes; updateSubmitButton and resetTimeSlotSpinner keep this
        // alpha in step with the form.
        btnSubmit.setAlpha(0.6f);
    }

    /**
     * Stops at the first selected item; an empty slot list yields false, which keeps the form
     * invalid.
     */
    private boolean hasSlotSelected() {
        boolean check = false;
        for (int i = 0; i < slotDetails.size(); i++) {
            if (slotDetails.get(i).isSelected()) {
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Only district and taluka results are used. Each rebuilds its list as prompt plus results, so
     * a second load replaces the first rather than adding to it. The other callback methods are
     * left empty.
     */
    private LocationCallback dataCallback = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> states) {
        }

        @Override
        public void onVillagesLoaded(List<District2> districtList, boolean loadTaluka) {
        }

        @Override
        public void onDistrictsLoaded(List<District2> districts) {
            // Hides the progress bar started in setupListeners; with an empty result, only the
            // prompt stays.
            if (isDestroyed) return;
            progressBar.setVisibility(View.GONE);
            districtList.clear();
            districtList.add(new District2(getResources().getString(R.string.selectDistrictText)));
            districtList.addAll(districts);
            districtAdapter.notifyDataSetChanged();
        }

        @Override
        public void onTalukasLoaded(List<District2> talukas, boolean loadCities) {
            // Answer to the request made in the district listener. The taluka spinner was already
            // set back to 0 there, so the refill does not leave a stale taluka selected.
            if (isDestroyed) return;
            progressBar.setVisibility(View.GONE);
            talukaList.clear();
            talukaList.add(new District2(getResources().getString(R.string.selectTalukaText)));
            talukaList.addAll(talukas);
            talukaAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> relations, String relationType) {
        }
    };

    /**
     * Does no network check of its own; both callers (the taluka and municipality listeners) check
     * before calling. The date list is cut to its prompt before the request, so old dates cannot
     * be picked while loading.
     */
    public void loadEventDates() {
        eventDateList.clear();
        eventDateList.add(new EventDateItem(getResources().getString(R.string.selectEventDateText)));
        eventDateAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        // Sends the selected district, taluka and municipality code (empty for rural) with area
        // code "1" for urban, "2" for rural, or an empty string if neither is checked.
        eventDateCall = apiService.getService().getEventDate(sessionHelper.getMd5DeviceId(), sessionHelper.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), sessionHelper.getUserToken(),
                districtList.get(spnDistrict.getSelectedItemPosition()).getId(),
                talukaList.get(spnTaluka.getSelectedItemPosition()).getId(),
                getSelectedMunicipalityCode(),rbUrban.isChecked() ? "1" : (rbRural.isChecked() ? "2" : ""),"0");

        eventDateCall.enqueue(new Callback<ServiceEventResponse>() {
            @Override
            public void onResponse(Call<ServiceEventResponse> call, Response<ServiceEventResponse> response) {
                if (isDestroyed) return;
                // Same handling as every request here: on HTTP 200, store the returned key and
                // request token, then branch on status. 1 means data, 2 brings up the
                // session-expired dialog, and anything else shows the error text, or the message
                // when the error is empty. Other HTTP codes show the generic failure message.
                if (response.code() == 200) {
                    ServiceEventResponse eventDateResponse = response.body();
                    sessionHelper.setKey(eventDateResponse.getKey());
                    sessionHelper.setRequestToken(eventDateResponse.getRequestToken());

                    if (eventDateResponse.getStatus() == 1) {
                        // An empty result leaves the list holding only the prompt, which was
                        // already set before the request.
                        if (eventDateResponse.getData().size() > 0) {
                            eventDateList.clear();
                            eventDateList.add(new EventDateItem(getResources().getString(R.string.selectEventDateText)));
                            eventDateList.addAll(eventDateResponse.getData());
                            eventDateAdapter.notifyDataSetChanged();
                        }
                    } else if (eventDateResponse.getStatus() == 2) {
                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(eventDateResponse.getError(), getActivity());
                    } else {
                        if (!TextUtils.isEmpty(eventDateResponse.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(eventDateResponse.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(eventDateResponse.getMessage(), getActivity());
                        }
                    }
                } else {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
                // Runs for every outcome of onResponse except the early return after the view is
                // destroyed.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ServiceEventResponse> call, Throwable t) {
                if (isDestroyed) return;
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
        });
    }

    /**
     * Called only from the taluka listener for urban bookings, after its network check. The
     * municipality list is reset to its prompt first, so choices from the previous taluka
     * disappear at once.
     */
    public void loadMunicipalities() {

        municipalityList.clear();
        municipalityList.add(new MunicipalityInfo(getResources().getString(R.string.selectMunicipalityText)));
        municipalityAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        nagarPalikaCall = apiService.getService().getNagarPalika(sessionHelper.getMd5DeviceId(), sessionHelper.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), sessionHelper.getUserToken(),
                districtList.get(spnDistrict.getSelectedItemPosition()).getId(), talukaList.get(spnTaluka.getSelectedItemPosition()).getId(),
                "0");
        nagarPalikaCall.enqueue(new Callback<MunicipalityListResponse>() {
            @Override
            public void onResponse(Call<MunicipalityListResponse> call, Response<MunicipalityListResponse> response) {
                if (isDestroyed) return;
                if (response.code() == 200) {
                    MunicipalityListResponse municipalityResponse = response.body();
                    sessionHelper.setKey(municipalityResponse.getKey());
                    sessionHelper.setRequestToken(municipalityResponse.getRequestToken());

                    if (municipalityResponse.getStatus() == 1) {
                        // With no municipalities returned, the list stays prompt-only; isFormValid
                        // then keeps urban bookings invalid, because position 0 is the only
                        // choice.
                        if (municipalityResponse.getPojoMunicipalityLists().size() > 0) {
                            municipalityList.clear();
                            municipalityList.add(new MunicipalityInfo(getResources().getString(R.string.selectMunicipalityText)));
                            municipalityList.addAll(municipalityResponse.getPojoMunicipalityLists());
                            municipalityAdapter.notifyDataSetChanged();
                        }
                    } else if (municipalityResponse.getStatus() == 2) {
                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(municipalityResponse.getError(), getActivity());
                    } else {
                        if (!TextUtils.isEmpty(municipalityResponse.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(municipalityResponse.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(municipalityResponse.getMessage(), getActivity());
                        }
                    }
                } else {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<MunicipalityListResponse> call, Throwable t) {
                if (isDestroyed) return;
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
        });
    }

    /**
     * The service list depends on the area, so this clears services, municipalities and dates back
     * to their prompts. It also sets the service, taluka, municipality and date spinners to 0 and
     * empties the slot panel. District and taluka lists keep their contents; only the taluka
     * selection is reset.
     */
    public void loadServices() {
        serviceList.clear();
        serviceList.add(new MasterPatrakName(getResources().getString(R.string.selectServiceTypeText)));
        serviceAdapter.notifyDataSetChanged();
        municipalityList.clear();
        municipalityList.add(new MunicipalityInfo(getResources().getString(R.string.selectMunicipalityText)));
        municipalityAdapter.notifyDataSetChanged();
        eventDateList.clear();
        eventDateList.add(new EventDateItem(getResources().getString(R.string.selectEventDateText)));
        eventDateAdapter.notifyDataSetChanged();
        spnServices.setSelection(0);
        spnTaluka.setSelection(0);
        spnMunicipality.setSelection(0);
        spnDate.setSelection(0);
        resetSlotSelection();

        // Shown before the network check and hidden again in the offline branch, so the offline
        // path leaves no spinner running.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The area is recorded only when a request actually goes out; this is the value the
            // radio listener compares against.
            selectedAreaId = rbUrban.isChecked() ? R.id.rbUrban : (rbRural.isChecked() ? R.id.rbRural : 0);
            serviceListCall = apiService.getService().getServiceList(sessionHelper.getMd5DeviceId(), sessionHelper.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), sessionHelper.getUserToken(), rbUrban.isChecked() ? "1" : (rbRural.isChecked() ? "2" : ""),
                    "0");
            serviceListCall.enqueue(new Callback<ServiceListResponse>() {
                @Override
                public void onResponse(Call<ServiceListResponse> call, Response<ServiceListResponse> response) {
                    if (isDestroyed) return;
                    if (response.code() == 200) {
                        ServiceListResponse serviceListResponse = response.body();
                        sessionHelper.setKey(serviceListResponse.getKey());
                        sessionHelper.setRequestToken(serviceListResponse.getRequestToken());

                        if (serviceListResponse.getStatus() == 1) {
                            // An empty service list leaves only the prompt, so isFormValid cannot
                            // pass until a later load succeeds.
                            if (serviceListResponse.getServicesLists().size() > 0) {
                                serviceList.clear();
                                serviceList.add(new MasterPatrakName(getResources().getString(R.string.selectServiceTypeText)));
                                serviceList.addAll(serviceListResponse.getServicesLists());
                                serviceAdapter.notifyDataSetChanged();
                            }
                        } else if (serviceListResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(serviceListResponse.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(serviceListResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(serviceListResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(serviceListResponse.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ServiceListResponse> call, Throwable t) {
                    if (isDestroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            // Nothing is loaded for any area now, so the next radio change, to either area,
            // triggers loadServices again.
            selectedAreaId = 0;
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Asks for the time ranges inside the tapped slot, passing its from and to times with the
     * current district, taluka, date, municipality code and area. The caller has already reset the
     * range spinner, so a failed request leaves it showing the prompt.
     */
    public void loadTimeSlotDetails(EventSchedule eventSchedule) {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            timeSlotDetailCall = apiService.getService().getZalvoNorTimeSlotDetail(sessionHelper.getMd5DeviceId(), sessionHelper.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), sessionHelper.getUserToken(),sessionHelper.getRegId(),
                    districtList.get(spnDistrict.getSelectedItemPosition()).getId(), talukaList.get(spnTaluka.getSelectedItemPosition()).getId(),
                    eventSchedule.getFromTime(),eventSchedule.getTotime(),
                    eventDateList.get(spnDate.getSelectedItemPosition()).getEventDate(),
                    getSelectedMunicipalityCode(), rbUrban.isChecked() ? "1" : (rbRural.isChecked() ? "2" : ""),
                    "0");
            timeSlotDetailCall.enqueue(new Callback<TimeSlotDetailListResponse>() {
                @Override
                public void onResponse(Call<TimeSlotDetailListResponse> call, Response<TimeSlotDetailListResponse> response) {
                    if (isDestroyed) return;
                    if (response.code() == 200) {
                        TimeSlotDetailListResponse detailListResponse = response.body();
                        sessionHelper.setKey(detailListResponse.getKey());
                        sessionHelper.setRequestToken(detailListResponse.getRequestToken());

                        if (detailListResponse.getStatus() == 1) {
                            // The range list is rebuilt only on status 1; on other outcomes it
                            // stays at the prompt the caller set.
                            timeSlotList.clear();
                            timeSlotList.add(new TimeSlot(getResources().getString(R.string.selectFromToTime)));
                            if (detailListResponse.getPojoTimeSlotDetailLists().size() > 0) {
                                for (int timeSlotDetailCount = 0; timeSlotDetailCount < detailListResponse.getPojoTimeSlotDetailLists().size(); timeSlotDetailCount++) {
                                    // Only ranges flagged available are offered. Example: three
                                    // returned with one unavailable leaves the prompt plus two
                                    // ranges, at spinner positions 1 and 2.
                                    if (detailListResponse.getPojoTimeSlotDetailLists().get(timeSlotDetailCount).isAvailable()) {
                                        timeSlotList.add(detailListResponse.getPojoTimeSlotDetailLists().get(timeSlotDetailCount));
                                    }
                                }
                            }
                            // The range panel appears on status 1 even if no range was available;
                            // then it holds only the prompt, and the form stays invalid.
                            relativeTimeSlotDetail.setVisibility(View.VISIBLE);
                            txtScheduleSlotTimeTitle.setVisibility(View.VISIBLE);
                            timeSlotAdapter.notifyDataSetChanged();
                        } else if (detailListResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(detailListResponse.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(detailListResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(detailListResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(detailListResponse.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<TimeSlotDetailListResponse> call, Throwable t) {
                    if (isDestroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }
    /**
     * No network check here; the date listener checks before calling. The date is read from
     * eventDateList at the date spinner's position, which the listener guarantees is not 0.
     */
    public void loadTimeSlots() {
        progressBar.setVisibility(View.VISIBLE);
        timeSlotCall = apiService.getService().getZalvoNorTimeSlot(sessionHelper.getMd5DeviceId(), sessionHelper.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), sessionHelper.getUserToken(),sessionHelper.getRegId(),
                districtList.get(spnDistrict.getSelectedItemPosition()).getId(), talukaList.get(spnTaluka.getSelectedItemPosition()).getId(),
                eventDateList.get(spnDate.getSelectedItemPosition()).getEventDate(),
                getSelectedMunicipalityCode(), rbUrban.isChecked() ? "1" : (rbRural.isChecked() ? "2" : ""),
                "0");
        timeSlotCall.enqueue(new Callback<TimeSlotListResponse>() {
            @Override
            public void onResponse(Call<TimeSlotListResponse> call, Response<TimeSlotListResponse> response) {
                if (isDestroyed) return;
                // The slot list and its selection are cleared before the status is checked. Any
                // outcome of onResponse therefore drops the previous date's slots, even an error.
                slotDetails.clear();
                slotAdapter.clearSelection();
                if (response.code() == 200) {
                    TimeSlotListResponse slotListResponse = response.body();
                    sessionHelper.setKey(slotListResponse.getKey());
                    sessionHelper.setRequestToken(slotListResponse.getRequestToken());

                    if (slotListResponse.getStatus() == 1) {
                        if (slotListResponse.getPojoTimeSlotLists().size() > 0) {
                            slotDetails.addAll(slotListResponse.getPojoTimeSlotLists());
                            slotAdapter.notifyDataSetChanged();
                        }
                    } else if (slotListResponse.getStatus() == 2) {
                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(slotListResponse.getError(), getActivity());
                    } else {
                        if (!TextUtils.isEmpty(slotListResponse.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(slotListResponse.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(slotListResponse.getMessage(), getActivity());
                        }
                    }
                } else {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
                // The slot panel is shown after every response, and the no-records text appears
                // whenever the list ended up empty, whether from empty data or an error. onFailure
                // leaves the panel hidden.
                relativeEventsPlace.setVisibility(View.VISIBLE);
                if (slotDetails.size() > 0) {
                    recyclerViewEvents.setVisibility(View.VISIBLE);
                    txtNoRecords.setVisibility(View.GONE);
                } else {
                    recyclerViewEvents.setVisibility(View.GONE);
                    txtNoRecords.setVisibility(View.VISIBLE);
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<TimeSlotListResponse> call, Throwable t) {
                if (isDestroyed) return;
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
        });
    }

    /**
     * Sends the booking: area code, service, district, taluka, municipality code (empty for
     * rural), and the id of the time range picked in the range spinner. Every index lookup
     * here assumes isFormValid passed, so no prompt item is read.
     */
    public void submitAppointment() {
        // Makes the progress bar visible before the request, which also makes the submit click
        // listener ignore further taps until this request finishes.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            updateCall = apiService.getService().updateZalvoNor(sessionHelper.getMd5DeviceId(), sessionHelper.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), sessionHelper.getUserToken(),
                    rbUrban.isChecked() ? "1" : (rbRural.isChecked() ? "2" : ""),
                    serviceList.get(spnServices.getSelectedItemPosition()).getMasterPatrakID(),
                    districtList.get(spnDistrict.getSelectedItemPosition()).getId(),
                    talukaList.get(spnTaluka.getSelectedItemPosition()).getId(),
                    getSelectedMunicipalityCode(),
                    timeSlotList.get(spnTimeSlotDetail.getSelectedItemPosition()).getId(),
                    sessionHelper.getRegId(),
                    "A","0");
            updateCall.enqueue(new Callback<ZalvoNorListResponse>() {
                @Override
                public void onResponse(Call<ZalvoNorListResponse> call, Response<ZalvoNorListResponse> response) {
                    if (isDestroyed) return;
                    if (response.code() == 200) {
                        ZalvoNorListResponse listResponse = response.body();
                        sessionHelper.setKey(listResponse.getKey());
                        sessionHelper.setRequestToken(listResponse.getRequestToken());

                        if (listResponse.getStatus() == 1) {
                            // A status 1 reply with an empty list shows no dialog; the form stays
                            // open with its selections intact.
                            if (listResponse.getPojoZalvoNorLists().size() > 0) {

                                // The confirmation text adds the token number only when the first
                                // returned entry is non-null and has a non-empty token.
                                String responseMsg = "You have successfully register your appointment for Seva-Setu.";
                                if(listResponse.getPojoZalvoNorLists().get(0) != null && !TextUtils.isEmpty(listResponse.getPojoZalvoNorLists().get(0).getTokenNo())){
                                    responseMsg = "You have successfully register your appointment for Seva-Setu. " +
                                            "Please save your Token No. :"+listResponse.getPojoZalvoNorLists().get(0).getTokenNo()+" for future reference.";
                                }

                                showSuccessDialog(responseMsg);
                            }
                        } else if (listResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(listResponse.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(listResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(listResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(listResponse.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ZalvoNorListResponse> call, Throwable t) {
                    if (isDestroyed) return;
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Returns the validity so the submit click can test it and refresh the button alpha in one
     * call.
     */
    public boolean updateSubmitButton() {
        if (isFormValid()) {
            btnSubmit.setAlpha(1f);
            return true;
        } else {
            btnSubmit.setAlpha(0.6f);
            return false;
        }
    }

    /**
     * Checks run top to bottom in form order and stop at the first unmet step; the municipality
     * only counts when urban is checked. A selected slot is required before the time range,
     * because the range list only fills after a slot is tapped.
     */
    public boolean isFormValid() {
        if (spnServices.getSelectedItemPosition() == 0) {
            return false;
        }
        if (spnDistrict.getSelectedItemPosition() == 0) {
            return false;
        }
        if (spnTaluka.getSelectedItemPosition() == 0) {
            return false;
        }
        if (rbUrban.isChecked() && spnMunicipality.getSelectedItemPosition() == 0) {
            return false;
        }
        if (spnDate.getSelectedItemPosition() == 0) {
            return false;
        }
        if (!hasSlotSelected()) {
            return false;
        }
        return spnTimeSlotDetail.getSelectedItemPosition() != 0;
    }

    /**
     * Rural, or an empty list, gives an empty string, and the size check keeps get from throwing
     * on an empty list. For urban, the code is read at the municipality spinner's current
     * position.
     */
    public String getSelectedMunicipalityCode() {
        if (rbUrban.isChecked() && municipalityList.size() > 0) {
            return municipalityList.get(spnMunicipality.getSelectedItemPosition()).getNagarPalikaID();
        } else {
            return "";
        }
    }

    /**
     * Hides the whole slot panel and empties the slot list and its selection. It then also resets
     * the time range spinner, since ranges belong to a slot.
     */
    public void resetSlotSelection() {
        recyclerViewEvents.setVisibility(View.GONE);
        txtNoRecords.setVisibility(View.GONE);
        relativeEventsPlace.setVisibility(View.GONE);
        slotDetails.clear();
        slotAdapter.clearSelection();
        slotAdapter.notifyDataSetChanged();
        resetTimeSlotSpinner();
    }
    /**
     * Dims the button first because removing the range choice always makes the form invalid. The
     * spinner goes back to 0 before the list shrinks to its prompt, so the selection never points
     * past the list's end.
     */
    public void resetTimeSlotSpinner() {
        btnSubmit.setAlpha(0.6f);

        txtScheduleSlotTimeTitle.setVisibility(View.GONE);
        spnTimeSlotDetail.setSelection(0);
        relativeTimeSlotDetail.setVisibility(View.GONE);
        timeSlotList.clear();
        timeSlotList.add(new TimeSlot(getResources().getString(R.string.selectFromToTime)));
        timeSlotAdapter.notifyDataSetChanged();
    }

    /**
     * An empty message shows nothing. The dialog cannot be cancelled, so OK is the only way out,
     * and that button broadcasts the booking event and then leaves this screen.
     */
    public void showSuccessDialog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(msg);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.msg_btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // The broadcast action comes from a string resource and goes through the
                    // application's broadcast manager, so other screens can react to a completed
                    // booking.
                    Intent intent = new Intent(getResources().getString(R.string.broadCastZalvoNorAppointment));
                    ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intent);
                    arg0.dismiss();
                    // Returns to the previous screen once the dialog is dismissed; the form is not
                    // reset, because it is being left.
                    getActivity().onBackPressed();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fields of this fragment outlive its view, so onCreateView can run again on the same
        // instance. The flag is reset and the lists are emptied so that initViews adds exactly one
        // prompt to each.
        rootView = inflater.inflate(R.layout.seva_setu_certificate, container, false);

        isDestroyed = false;
        districtList.clear();
        talukaList.clear();
        municipalityList.clear();
        serviceList.clear();
        timeSlotList.clear();
        eventDateList.clear();
        slotDetails.clear();

        // Builds helpers, views and adapters; listeners are attached afterwards in onViewCreated,
        // once every view here exists.
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set before the calls are cancelled, so any callback still delivered, including a failure
        // caused by the cancel, returns at its isDestroyed check.
        isDestroyed=true;

        // Only calls that were started are cancelled; fields never assigned stay null and are
        // skipped.
        if(eventDateCall!=null && eventDateCall.isExecuted()) {
            eventDateCall.cancel();
        }
        if(serviceListCall!=null && serviceListCall.isExecuted()) {
            serviceListCall.cancel();
        }
        if(timeSlotCall!=null && timeSlotCall.isExecuted()) {
            timeSlotCall.cancel();
        }
        if(timeSlotDetailCall!=null && timeSlotDetailCall.isExecuted()) {
            timeSlotDetailCall.cancel();
        }
        if(updateCall!=null && updateCall.isExecuted()) {
            updateCall.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView has returned the inflated view, so every view and adapter that
        // the listeners and first loads touch has been set by initViews.
        setupListeners();
    }
}
