/*
 * Shows the signed-in user's appointment list and is the way into viewing one appointment or
 * starting a new one. Lifecycle order matters: onCreateView runs initViews to create the API
 * client, preferences and an adapter over the appointments list, then onViewCreated runs
 * setListeners, which ends by issuing the first loadAppointments request. The request callbacks
 * touch the appointments list and the views only while viewDestroyed is false, and onDestroyView
 * cancels the pending call and unregisters refreshReceiver. A local broadcast, registered in
 * onResume, clears the list and reloads it. Tapping an item passes its fields to the detail screen
 * as string arguments, and the new-appointment button checks the network and then the stored
 * profile.
 */
package app.zalvonor;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import api.ApiClient;

import callback.BooleanCallback;

import app.model.AppointmentEntry;
import app.model.CitizenDetails;
import app.model.ZalvoNorAppointmentResponse;

import app.member.AppointmentSlotAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.applicant.UpdateProfileFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the current user's Seva Setu appointments (first page only). Tapping an entry opens
 * ZalvoNorDetailFragment, and a local broadcast triggers a reload. A new appointment requires
 * complete profile names.
 */
public class ZalvoNorListFragment extends Fragment {
    private View rootView;
    private ProgressBar progressBar;
    private TextView noRecordsText;
    private Button newAppointmentButton;
    private RelativeLayout appointmentTitleLayout;
    private LinearLayout appointmentTitleRow;

    private RecyclerView appointmentList;
    private AppointmentSlotAdapter adapter;

    /**
     * Set in onDestroyView and reset in onCreateView. The Retrofit callbacks check it because a
     * reply can arrive after the views are gone.
     */
    private boolean viewDestroyed = false;

    private ApiClient apiProvider;
    private AppPreferences userPrefs;
    /**
     * Latest list request, kept so onDestroyView can cancel it; each loadAppointments call
     * replaces it.
     */
    private Call<ZalvoNorAppointmentResponse> detailsCall;

    private LocalBroadcastManager broadcastManager;

    /**
     * Data behind the list. A successful non-empty reply clears and refills it, and
     * refreshReceiver clears it before each reload. Its size decides whether the no-records state
     * is shown.
     */
    private List<AppointmentEntry> appointments = new ArrayList<>();
    /**
     * Null until setListeners runs. It is handed to UpdateProfileFragment, and when that fragment
     * reports true, startNewAppointment is tried again.
     */
    private BooleanCallback dialogCallback = null;

    private void setListeners() {
        newAppointmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before the profile, so an offline tap only shows the
                // connection dialog.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    startNewAppointment();
                } else {
                    ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                }
            }
        });

        dialogCallback = new BooleanCallback() {
            @Override
            public void onResult(Boolean res) {
                if (res) {
                    startNewAppointment();
                }
            }
        };
        // First load of the list. It runs here because onViewCreated follows initViews, so every
        // view that loadAppointments touches has already been found.
        loadAppointments();
    }

    private void initViews() {
        apiProvider = new ApiClient();
        userPrefs = new AppPreferences(getActivity());
        // The host must be ActivityMain and the application MyApplication, or these casts throw.
        broadcastManager = ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager();
        ((ActivityMain) getActivity()).setTitleRes(R.string.zalvoNorAppointment);
        progressBar = rootView.findViewById(R.id.progressBar);
        noRecordsText = rootView.findViewById(R.id.txtNoRecords);
        newAppointmentButton = rootView.findViewById(R.id.btnNewAppointment);

        appointmentTitleLayout = rootView.findViewById(R.id.relativeAppointmentListTitle);
        appointmentTitleRow = rootView.findViewById(R.id.linearLayoutAppointmentListTitle);
        appointmentList = rootView.findViewById(R.id.recyclerViewAppointmentList);
        // Hidden until a reply with at least one appointment arrives.
        appointmentList.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        appointmentList.setLayoutManager(layoutManager);
        // The adapter is given the appointments field, and itemClickListener resolves a tapped
        // index against that same field.
        adapter = new AppointmentSlotAdapter(getActivity(), appointments);
        adapter.setListener(itemClickListener);
        appointmentList.setAdapter(adapter);
        appointmentList.setNestedScrollingEnabled(false);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.seva_setu_certificate_list, container, false);
        // Reset so that callbacks for requests made from a recreated view are not ignored after an
        // earlier onDestroyView set the flag.
        viewDestroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        // Unregistered here rather than on pause, so the receiver keeps working for as long as the
        // view exists, including while another fragment is added on top.
        broadcastManager.unregisterReceiver(refreshReceiver);
        // isExecuted is true once enqueue has run. Retrofit reports the cancellation through
        // onFailure, and the viewDestroyed check turns that into a no-op.
        if (detailsCall != null && detailsCall.isExecuted()) {
            detailsCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps a single registration across repeated resumes.
        // LocalBroadcastManager would otherwise record the receiver again, and each broadcast
        // would reload more than once.
        broadcastManager.unregisterReceiver(refreshReceiver);
        broadcastManager.registerReceiver(refreshReceiver, new IntentFilter(getResources().getString(R.string.broadCastZalvoNorAppointment)));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setListeners();
    }

    /**
     * Every call first hides the list, the titles and the empty text and shows the spinner; the
     * reply decides what becomes visible again.
     */
    public void loadAppointments() {
        noRecordsText.setVisibility(View.GONE);
        appointmentTitleRow.setVisibility(View.GONE);
        appointmentList.setVisibility(View.GONE);
        appointmentTitleLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // Only page 1 is requested, for the stored user id with service code "0". The device
            // and app identifiers, a built device key and the user token from preferences are sent
            // with it.
            String pageNo = "1";
            String citizenId = userPrefs.getUserId();
            String serviceCode = "0";
            detailsCall = apiProvider.getService().getUserZalvoNorAppointmentDetails(userPrefs.getMd5DeviceId(), userPrefs.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), userPrefs.getUserToken(),pageNo, citizenId,serviceCode);
                    detailsCall.enqueue(new Callback<ZalvoNorAppointmentResponse>() {
                         @Override
                         public void onResponse(Call<ZalvoNorAppointmentResponse> call, Response<ZalvoNorAppointmentResponse> response) {
                             if (!viewDestroyed) {
                                 if (response.code() == 200) {
                                     ZalvoNorAppointmentResponse appointmentResponse = response.body();
                                     // The key and request token from every 200 reply are saved
                                     // before the status is checked, so error and session-expired
                                     // replies update them too.
                                     userPrefs.setKey(appointmentResponse.getKey());
                                     userPrefs.setRequestToken(appointmentResponse.getRequestToken());
                                     // Status 1 fills the list, status 2 shows the session-expired
                                     // dialog, and any other value shows the reply's error text,
                                     // or its message when the error is empty.
                                     if (appointmentResponse.getStatus() == 1) {
                                         // An empty successful reply leaves the appointments field
                                         // as it was. The refresh path clears it beforehand, so
                                         // the empty-state check below then applies.
                                         if (appointmentResponse.getPojoZalvoNorAppointmentLists().size() > 0) {
                                             appointmentTitleRow.setVisibility(View.VISIBLE);
                                             appointmentList.setVisibility(View.VISIBLE);
                                             appointmentTitleLayout.setVisibility(View.VISIBLE);
                                             // Clear followed by addAll replaces old entries
                                             // instead of appending to them, and
                                             // notifyDataSetChanged redraws the whole list.
                                             appointments.clear();
                                             appointments.addAll(appointmentResponse.getPojoZalvoNorAppointmentLists());
                                             adapter.notifyDataSetChanged();
                                         }
                                     } else if (appointmentResponse.getStatus() == 2) {
                                         ((MyApplication) getActivity().getApplicationContext())
                                                 .showSessionExpiredDialog(appointmentResponse.getError(), getActivity());
                                     } else {
                                         if (!TextUtils.isEmpty(appointmentResponse.getError())) {
                                             ((MyApplication) getActivity().getApplicationContext())
                                                     .showMessageDialog(appointmentResponse.getError(), getActivity());
                                         } else {
                                             ((MyApplication) getActivity().getApplicationContext())
                                                     .showMessageDialog(appointmentResponse.getMessage(), getActivity());
                                         }
                                     }
                                 } else {
                                     ((MyApplication) getActivity().getApplicationContext())
                                             .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                 }
                                 // Runs after every 200 or non-200 reply: the spinner goes away
                                 // and, if the list holds nothing, the titles show with the
                                 // no-records text. For example, a status 2 reply on first load
                                 // ends with the dialog over the empty state.
                                 progressBar.setVisibility(View.GONE);
                                 if (appointments.size() <= 0) {
                                     noRecordsText.setVisibility(View.VISIBLE);
                                     appointmentTitleRow.setVisibility(View.VISIBLE);
                                     appointmentTitleLayout.setVisibility(View.VISIBLE);
                                 }
                             }
                         }
                         @Override
                         public void onFailure(Call<ZalvoNorAppointmentResponse> call, Throwable t) {
                             if (!viewDestroyed) {
                                 progressBar.setVisibility(View.GONE);
                                 ((MyApplication) getActivity().getApplicationContext())
                                         .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                 // Same empty-state rule as a completed reply, so a failed first
                                 // load still shows the titles and the no-records text.
                                 if (appointments.size() <= 0) {
                                     noRecordsText.setVisibility(View.VISIBLE);
                                     appointmentTitleRow.setVisibility(View.VISIBLE);
                                     appointmentTitleLayout.setVisibility(View.VISIBLE);
                                 }
                             }
                         }
                     });
        } else {
            // When offline, only the spinner is hidden: the no-records text stays hidden and the
            // connection dialog is shown instead.
            progressBar.setVisibility(View.GONE);

            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());

        }

    }

    /**
     * Opens ZalvoNorCertificateFragment only when the profile-update flag is set and the first and
     * last names (both plain and Guj variants) are non-empty. Otherwise it asks the user to update
     * the profile first.
     */
    public void startNewAppointment() {
        CitizenDetails citizenDetails = ((MyApplication) getActivity().getApplicationContext()).getProfile();
        if (userPrefs.isProfileUpdate() && citizenDetails != null && !TextUtils.isEmpty(citizenDetails.getFirstname())
                && !TextUtils.isEmpty(citizenDetails.getLastname()) && !TextUtils.isEmpty(citizenDetails.getFirstnameGuj())
                && !TextUtils.isEmpty(citizenDetails.getLastnameGuj())
                ) {
            ZalvoNorCertificateFragment addAppointmentFragment = new ZalvoNorCertificateFragment();
            // Added rather than replaced, so this list stays underneath with its view, receiver
            // and data intact for when the user comes back.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, addAppointmentFragment)
                    .addToBackStack(getResources().getString(R.string.applicantInfo))
                    .setTransitionStyle(4099).commit();
        } else {
            // The dialog cannot be cancelled by back or by touching outside it, so the user must
            // pick update or cancel.
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
            alert.setTitle("Alert");
            alert.setMessage(getResources().getString(R.string.msg_profile_zalvonor));
            alert.setIcon(android.R.drawable.ic_dialog_alert);
            alert.setCancelable(false);
            alert.setPositiveButton(getResources().getString(R.string.updateNow), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    UpdateProfileFragment updateProfileFragment = new UpdateProfileFragment();
                    // The callback lets the profile screen report back. A true result reruns
                    // startNewAppointment, which checks the names again before opening the
                    // new-appointment screen.
                    updateProfileFragment.setSourceAndListener(getString(R.string.zalvoNorAppointment), dialogCallback);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, updateProfileFragment)
                            .addToBackStack(getResources().getString(R.string.citizenProfile))
                            .setTransitionStyle(4099).commit();
                }
            });
            alert.setNegativeButton(getResources().getString(R.string.msg_btn_Cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alert.create().show();
        }
    }

    AppointmentSlotAdapter.OnSlotSelectListener itemClickListener = new AppointmentSlotAdapter.OnSlotSelectListener() {
        @Override
        public void onSlotSelected(int index) {
            // Looks the tapped entry up by the index the adapter reports.
            AppointmentEntry entry = appointments.get(index);
            if (entry != null) {
                // These keys must match the ones ZalvoNorDetailFragment.initViews reads. A null
                // getter value is read back there as "", hiding that row.
                Bundle bundle = new Bundle();
                bundle.putString("tokenNo", entry.getTokenNo());
                bundle.putString("eventDate", entry.getEventDate());
                bundle.putString("eventToTime", entry.getToTime());
                bundle.putString("eventFromTime", entry.getFromTime());
                bundle.putString("eventPlace", entry.getEventPlace());
                bundle.putString("districtName", entry.getDistrictName());
                bundle.putString("talukaName", entry.getTalukaName());
                bundle.putString("villageName", entry.getVillageName());
                bundle.putString("urbanRural", entry.getUrbanrural());
                bundle.putString("nagarpalika", entry.getNagarpalika());
                bundle.putString("serviceType", entry.getServicename());
                ZalvoNorDetailFragment detailFragment = new ZalvoNorDetailFragment();
                detailFragment.setArguments(bundle);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, detailFragment)
                        .addToBackStack(getResources().getString(R.string.applicantInfo))
                        .setTransitionStyle(4099).commit();
            }
        }
    };

    /**
     * Clearing the list and notifying the adapter before reloading removes stale rows at once, and
     * lets loadAppointments show the empty state if the new reply has no entries.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            appointments.clear();
            adapter.notifyDataSetChanged();
            loadAppointments();
        }
    };
}
