/*
 * A screen that lists members through an adapter injected by its host and fills in choice lists by
 * calling the server for reasons, residence types, gas agencies and village cards. Each loader
 * shows the progress bar, checks the network, enqueues a Retrofit call and, on a 200 reply, saves
 * the returned key and request token before branching on the status. Status 1 sends the data to
 * the host's FarmerDataSource, status 2 shows the session-expired dialog, and any other status
 * shows the server's text. setAdapterAndListener must run before the view is created, and
 * applyFilters must set the district code before gas agencies can load. The isDestroyed flag and
 * onDestroyView keep late replies away from views that no longer exist.
 */
package app.fentatec;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.callback.LocationCallback;

import app.model.StateItem;
import app.model.District2;
import app.model.CasteItem2;
import app.model.DuplicateReasonResponse;
import app.model.ResidenceTypeResponse;
import app.model.VlgmResponse;
import app.model.ApplicantDetails;
import app.model.LookupItem2;
import app.model.GasAgencyResponse;
import app.model.GasAgencyResponse2;

import app.member.SplitMemberAdapter;

import app.util.NetworkUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;

import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RationCardFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private TextView noRecordsText;
    private ApiClient apiClient;
    private MasterDataRepository searchHelper;
    private AppPreferences userSession;
    private SplitMemberAdapter adapter;
    private ProgressBar progressBar;
    private Call<VlgmResponse> villageCall;
    private Call<DuplicateReasonResponse> reasonCall;
    private Call<ResidenceTypeResponse> residenceCall;
    private Call<GasAgencyResponse> gasAgencyCall;
    private Call<GasAgencyResponse2> otherCall;
    /**
     * Host callback that receives every loaded list and each delete and edit request. It is
     * checked for null before each use, so a missing host just drops the result.
     */
    private FentaTecFragment.FarmerDataSource listener;
    /**
     * District code set by applyFilters. It is sent as the district for gas-agency lookups and
     * village searches, and gas lookups are skipped while it is empty.
     */
    private String typeCode;
    /**
     * Taluka code from applyFilters, passed to the village search.
     */
    private String subCode;
    private String parentCode;
    /**
     * Filter handed to the village search. It is supplied with the adapter in
     * setAdapterAndListener.
     */
    private String filterText;
    /**
     * Set in onDestroyView and cleared in onCreateView. Every network and search callback checks
     * it first, so results that arrive after the view is torn down are dropped instead of touching
     * a stale progress bar or activity.
     */
    private boolean isDestroyed = false;

    /**
     * Adapter events are turned into host calls: delete goes through a confirmation dialog,
     * gas-type choice starts a lookup, and edit goes straight to the host.
     */
    private SplitMemberAdapter.SplitActionListener adapterListener = new SplitMemberAdapter.SplitActionListener() {


        @Override
        public void onDelete(String type, int position) {
            confirmDelete(type, position);
        }
        @Override
        public void onGasTypeSelected(String type) {
            // A gas type can only be looked up once applyFilters has supplied a district code;
            // before that, a selection does nothing.
            if (!TextUtils.isEmpty(typeCode)) {
                loadGasAgency(type);
            }
        }
        @Override
        public void onEdit(int position) {
            if(listener!=null)
            {
                listener.submitMember(position);
            }
        }

    };



    /**
     * Fetches the agencies for one gas type (applyFilters passes "LPG" and "PNG") in the current
     * district. On status 1 it passes the type and the agency data to listener.showAddressItems so
     * the host can tell the two lists apart.
     */
    private void loadGasAgency(final String forWhichType) {
        // Result is not used
        TextUtils.equals(forWhichType, "PNG");
        // The progress bar is shown before the network check; the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Every request carries the same identity fields from the session and device: device
            // id hash, app id hash, device key and user token. These are followed by the call's
            // own arguments.
            gasAgencyCall = apiClient.getService().newRationCardGetGasAgency(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), typeCode, forWhichType, "0");
            gasAgencyCall.enqueue(new Callback<GasAgencyResponse>() {
                @Override
                public void onFailure(Call<GasAgencyResponse> call, Throwable t) {
                    // After onDestroyView, cancelled calls still reach onFailure. This guard keeps
                    // them from touching the view.
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<GasAgencyResponse> call, Response<GasAgencyResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            GasAgencyResponse dto = response.body();
                            // The key and request token are stored before the status is read, so a
                            // status 2 or error reply still updates the session values used by
                            // later requests.
                            userSession.setKey(dto.getKey());
                            userSession.setRequestToken(dto.getRequestToken());
                            if (dto.getStatus() == 1) {
                                if(listener!=null)
                                {
                                    listener.showAddressItems(forWhichType,dto.getPojoNewRationCardGasAgencyData());
                                }
                            } else if (dto.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(dto.getError(), getActivity());
                            } else {
                                // When the error field is empty, the message field is shown
                                // instead, so the user always gets some text back.
                                if (!TextUtils.isEmpty(dto.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dto.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dto.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // The bar is hidden on every path inside a 200 or non-200 reply, but only
                        // while the view still exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Loads the reason list with fixed arguments and passes it to listener.showSplitItems on
     * status 1. The flow matches the gas-agency loader.
     */
    private void loadReasons()
    {
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
            reasonCall=apiClient.getService().getReasonForRationCard(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), "1", "0");
            reasonCall.enqueue(new Callback<DuplicateReasonResponse>() {
                @Override
                public void onFailure(Call<DuplicateReasonResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<DuplicateReasonResponse> call, Response<DuplicateReasonResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            DuplicateReasonResponse dto = response.body();
                            userSession.setKey(dto.getKey());
                            userSession.setRequestToken(dto.getRequestToken());
                            if (dto.getStatus()==1) {
                               if(listener!=null)
                               {
                                   listener.showSplitItems(dto.getPojoDuplicateReasonData());
                               }
                            } else if (dto.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(dto.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(dto.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dto.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dto.getMessage(), getActivity());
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
        else
        {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Loads residence types with fixed arguments and passes them to listener.showMemberSummaries
     * on status 1. It runs together with loadReasons when the view is created.
     */
    private void loadResidenceTypes() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            residenceCall =apiClient.getService().newRationCardGetResidenceType(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), "4", "0");
            residenceCall.enqueue(new Callback<ResidenceTypeResponse>() {
                @Override
                public void onFailure(Call<ResidenceTypeResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ResidenceTypeResponse> call, Response<ResidenceTypeResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            ResidenceTypeResponse dto = response.body();
                            userSession.setKey(dto.getKey());
                            userSession.setRequestToken(dto.getRequestToken());
                            if (dto.getStatus()==1) {
                              if(listener!=null)
                              {
                                  listener.showMemberSummaries(dto.getPojoNewRationCardResidenceTypeData());
                              }
                            } else if (dto.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(dto.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(dto.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dto.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dto.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Loads ration-card data for a district code (dc) and taluka code (tc) and passes the list to
     * listener.showRelationItems on status 1. It is reached only through loadVillageData.
     */
    private void loadVillageCards(String dc, String tc) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            villageCall = apiClient.getService().getVillageRationCard(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), dc, tc, "0");
            villageCall.enqueue(new Callback<VlgmResponse>() {
                @Override
                public void onFailure(Call<VlgmResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<VlgmResponse> call, Response<VlgmResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            VlgmResponse dto = response.body();
                            userSession.setKey(dto.getKey());
                            userSession.setRequestToken(dto.getRequestToken());
                            if (dto.getStatus() == 1) {
                               if(listener!=null)
                               {
                                  listener.showRelationItems(dto.getPojoVlgmData());
                               }

                                 } else if (dto.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(dto.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(dto.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dto.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(dto.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }




    /**
     * Binds the views and creates the API client, search helper and preferences, then attaches the
     * injected adapter. The adapter comes from setAdapterAndListener, so calling this before that
     * setter would throw a NullPointerException at adapter.setListener.
     */
    private void initViews() {
        noRecordsText=rootView.findViewById(R.id.txtNoRecords);
        recyclerView= rootView.findViewById(R.id.memberRecyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        apiClient = new ApiClient();
        searchHelper = new MasterDataRepository();
        userSession = new AppPreferences(getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter's events go to adapterListener, which turns them into host calls.
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        // Both lookups start at once and share one progress bar. Whichever finishes first hides it
        // while the other may still be running.
        loadReasons();
        loadResidenceTypes();

    }





    /**
     * The first argument is the type string from the adapter's onDelete, passed unchanged to
     * listener.removeMember with the position. Nothing is removed unless the user presses Yes.
     */
    private void confirmDelete(final String sno,final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Are you sure you want to delete?");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        // Because the dialog cannot be cancelled, back or an outside tap cannot dismiss it; the
        // user must choose Yes or No.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if(listener!=null)
                {
                    listener.removeMember(sno,position);
                }

            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_addition_name, container, false);
        // Cleared here so a view created again after onDestroyView accepts results from new calls.
        isDestroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is raised before cancelling, because cancelling an enqueued Retrofit call
        // reports through onFailure, which must then do nothing.
        isDestroyed = true;
        // Only calls that were enqueued (isExecuted) are cancelled. A field never assigned stays
        // null and is skipped.
        if (villageCall != null && villageCall.isExecuted()) {
            villageCall.cancel();
        }
        if(reasonCall != null && reasonCall.isExecuted())
        {
            reasonCall.cancel();
        }
        if(residenceCall != null && residenceCall.isExecuted())
        {
            residenceCall.cancel();
        }
        if (gasAgencyCall != null && gasAgencyCall.isExecuted()) {
            gasAgencyCall.cancel();
        }
        if (otherCall != null && otherCall.isExecuted()) {
            otherCall.cancel();
        }

    }


    /**
     * Asks the repository for villages using the current district, taluka and filter. The result
     * comes back through listCallback.onVillagesLoaded, not as a return value.
     */
    public void search() {
        searchHelper.loadVillagesByTalukaDate(getActivity(), typeCode, subCode, listCallback, Boolean.TRUE, 0, filterText);
    }

    /**
     * Stores the three location codes. When online, it starts both gas-agency lookups and the
     * village search. When offline, it keeps the codes silently, with no dialog and no loading.
     */
    public void applyFilters(String districtCode, String talukaCode, String villageCode) {
        typeCode = districtCode;
        subCode = talukaCode;
        parentCode =villageCode;
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
           // Both requests write to gasAgencyCall, so the field holds only the PNG call and
           // onDestroyView cancels just that one.
           loadGasAgency("LPG");
           loadGasAgency("PNG");
          search();
        }
    }

    /**
     * Must be called before the fragment's view is created, because initViews attaches the
     * listener to this adapter straight away.
     */
    public void setAdapterAndListener(SplitMemberAdapter adapter,FentaTecFragment.FarmerDataSource listener,String filterText)
    {
        this.adapter=adapter;
        this.listener=listener;
        this.filterText=filterText;
    }

    /**
     * Does nothing unless the details exist and carry both a district code and a taluka code. For
     * example, an applicant with a district but an empty taluka triggers no request.
     */
    public void loadVillageData(ApplicantDetails details)
    {
        if(details!=null && !TextUtils.isEmpty(details.getDistCd()) && !TextUtils.isEmpty(details.getTlkmCd()))
        {
            loadVillageCards(details.getDistCd(),details.getTlkmCd());
        }
    }


    /**
     * Only onVillagesLoaded does any work. The other callbacks are empty, so results of those
     * kinds are ignored here.
     */
    private LocationCallback listCallback = new LocationCallback() {

        @Override
        public void onTalukasLoaded(List<District2> list, boolean isRelatedDistrict) {

        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean isRelatedDistrict) {
            // A search result that arrives after the view is gone is dropped. Otherwise the bar is
            // hidden and the list goes into the adapter.
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                adapter.setGasVillages(list);
            }
        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> talukas) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> relations, String type) {

        }
    };


}
