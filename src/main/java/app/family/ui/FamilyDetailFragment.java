/*
 * Shows a list of records fetched from the server, alongside a form row in the adapter, and sends
 * add, update and delete requests for those records. The host calls setup before the view is
 * created. onCreateView then runs initViews, which wires the adapter and, when a model was
 * supplied, starts loadMembers. Edits from the adapter arrive through adapterListener, which
 * routes them to addInformation or updateInformation, while deletions go through confirmDelete to
 * deleteMember. Each successful change reloads the list. Every response callback checks the
 * destroyed flag, and onDestroyView sets that flag and cancels pending calls so no callback
 * touches views after teardown.
 */
package app.family.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.model.DataListResponse;
import app.model.LandApplicationDetails;
import app.model.OtpResponse;

import app.member.UnreservedLandAdapter;

import app.form.FamilyDetails;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyDetailFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noRecordsText;
    private UnreservedLandAdapter adapter;
    /**
     * This is the same list instance that initViews hands to the adapter, so this class changes it
     * in place and then notifies the adapter. After every load it starts with a null placeholder
     * at index 0, followed by the fetched records.
     */
    private List<LandApplicationDetails> members = new ArrayList<>();
    /**
     * False from onCreateView until onDestroyView. Every network callback and the adapter listener
     * check it, so late responses do not touch a torn-down view or a detached activity.
     */
    private boolean destroyed = false;

    private AppPreferences sessionPrefs;
    private ApiClient apiClient;

    /**
     * Held so onDestroyView can cancel requests; each field is overwritten by the next call of its
     * kind.
     */
    private Call<DataListResponse> findCall;
    private Call<OtpResponse> addCall, updateCall, deleteCall;

    private ResultCallback listener;
    /**
     * Supplied through setup; when it is null, initViews skips the initial load and the list holds
     * only the placeholder.
     */
    private FamilyDetails model;
    /**
     * Stays empty until setup supplies a value. It is passed to the adapter when the view is
     * built, so setup must run before onCreateView for it to take effect.
     */
    private String memberType = "";

    private UnreservedLandAdapter.LandActionListener adapterListener = new UnreservedLandAdapter.LandActionListener() {
        // The update flag picks the request. True sends the edit, including govtLand, to
        // updateInformation; false creates a new record through addInformation, which takes no
        // govtLand value. The event is ignored once the view is destroyed.
        @Override
        public void onLandSaved(Boolean update, final String mFamId, final String irrigated, final String irrigatedType, final String nonIrrigated, final String nonIrrigatedType,
                                final String landOwner, final String totalState, final String square, final String totalStatePercent, final String totalSquare, final String  govtLand) {
            if (!destroyed) {
                if (update) {
                    updateInformation(mFamId,  irrigated, irrigatedType,  nonIrrigated,  nonIrrigatedType,
                             landOwner,  totalState,  square,  totalStatePercent,  totalSquare, govtLand);

                } else {
                    addInformation(mFamId,  irrigated, irrigatedType,  nonIrrigated,  nonIrrigatedType,
                            landOwner,  totalState,  square,  totalStatePercent,  totalSquare);
                }
            }
        }

        @Override
        public void onLandDeleted(String farmerPhotoId) {
            if (!destroyed) {
                confirmDelete(farmerPhotoId);
            }
        }
    };

    /**
     * Method to Initialize the views
     */
    private void initViews() {
        noRecordsText = (TextView) rootView.findViewById(R.id.txtNoRecords);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.memberRecyclerView);
        apiClient = new ApiClient();
        sessionPrefs = new AppPreferences(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UnreservedLandAdapter(getActivity(), members, memberType);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
        // Seeds the null placeholder on first creation so the adapter has its first entry before
        // any data arrives. When the view is recreated and the list already holds entries, they
        // are kept as they are.
        if (members.isEmpty()) {
            members.add(null);
            adapter.notifyItemInserted(members.size());
        }
        if (model != null) {
            loadMembers();
        }
    }

    /**
     * Fetches the full record list and rebuilds members from it. The progress bar is shown before
     * the connectivity check, so the offline branch must hide it again. Runs at start-up and again
     * after each successful add, update or delete.
     */
    private void loadMembers() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            findCall = apiClient.getService().unreservedJobF1Find(sessionPrefs.getMd5DeviceId(),
                    sessionPrefs.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    sessionPrefs.getUserToken(),  "A","0");


            findCall.enqueue(new Callback<DataListResponse>() {
                @Override
                public void onResponse(Call<DataListResponse> call, Response<DataListResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            DataListResponse result = response.body();
                            // The key and request token from every 200 response are stored before
                            // the status is examined, so even an error or session-expired reply
                            // refreshes them for the next request.
                            sessionPrefs.setKey(result.getKey());
                            sessionPrefs.setRequestToken(result.getRequestToken());
                            // Status 1 is success and 2 means the session expired. Any other
                            // status is an error, reported through getError or, when that is
                            // empty, getMessage.
                            if (result.getStatus() == 1) {
                                // Example: a reply with three records leaves members as [null, r1,
                                // r2, r3] and hides the form. A reply with an empty data list
                                // leaves just [null] and does not change the form's visibility.
                                members.clear();
                                members.add(null);
                                if (result.getData().size() > 0) {
                                    members.addAll(result.getData());
                                    adapter.setFormVisible(false);
                                }

                                adapter.notifyDataSetChanged();

                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError())) {
                                    // The error text is lowercased before comparison, so any
                                    // casing of "record not found" is treated as an empty result
                                    // rather than a failure. The list is reset to the placeholder
                                    // and the form is shown so a first record can be entered.
                                    if (TextUtils.equals(result.getError().toLowerCase(), "record not found")) {
                                        members.clear();
                                        members.add(null);
                                        adapter.notifyDataSetChanged();
                                        adapter.setFormVisible(true);
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Reached on every path that is still attached, for 200 and non-200 codes
                        // alike, so the spinner is hidden whatever the status.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DataListResponse> call, Throwable t) {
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
     * Asks for confirmation in a non-cancelable dialog, so the user must pick Yes or No. Only Yes
     * calls deleteMember with the given id.
     */
    private void confirmDelete(final String memberId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage("Are you sure you want to delete?");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMember(memberId);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the form values as a new record. On status 1 it clears the adapter form, toasts the
     * server message and calls loadMembers, which refetches the list so the new entry appears.
     */
    private void addInformation(String mFamId, String irrigated, String irrigatedType, String nonIrrigated, String nonIrrigatedType, String landOwner, String totalState, String square, String totalStatePercent, String totalSquare) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            addCall = apiClient.getService().unreservedJobF1Information(sessionPrefs.getMd5DeviceId(), sessionPrefs.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionPrefs.getUserToken(),  mFamId, irrigated, irrigatedType,
                     nonIrrigated,  nonIrrigatedType,  landOwner,  totalState,  square,  totalStatePercent,  totalSquare,
                    "A",
                    "0"
            );
            addCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse result = response.body();
                            sessionPrefs.setKey(result.getKey());
                            sessionPrefs.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                adapter.clearForm();
                                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                                loadMembers();
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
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
     * Follows the same flow as addInformation but targets the existing record id and also sends
     * govtLand. On success it clears the form and reloads the list.
     */
    private void updateInformation(String id, String irrigated, String irrigatedType, String nonIrrigated, String nonIrrigatedType, String landOwner, String totalState, String square, String totalStatePercent, String totalSquare, String govtLand) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            updateCall = apiClient.getService().unreservedJobF1InformationUpdate(sessionPrefs.getMd5DeviceId(), sessionPrefs.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionPrefs.getUserToken(),  id, irrigated, irrigatedType, nonIrrigated, nonIrrigatedType, landOwner,
                    totalState,  square,  totalStatePercent,  totalSquare,  govtLand,
                     "A","0"
            );
            updateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse result = response.body();
                            sessionPrefs.setKey(result.getKey());
                            sessionPrefs.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                adapter.clearForm();
                                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                                loadMembers();
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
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
     * Called only from the confirmation dialog. Sends the id for deletion; on status 1 it clears
     * the form, toasts the server message and reloads so the removed entry disappears.
     */
    private void deleteMember(String memberId) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            deleteCall = apiClient.getService().unreservedJobDelete(sessionPrefs.getMd5DeviceId(), sessionPrefs.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionPrefs.getUserToken(),  memberId,"A","0");

            deleteCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse result = response.body();
                            sessionPrefs.setKey(result.getKey());
                            sessionPrefs.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                adapter.clearForm();
                                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                                loadMembers();
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    // Method is overwritten so inflate the layout in this method
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.income_family_details, container, false);
        // Reset here because the fragment instance can outlive its view. After onDestroyView has
        // set it to true, a recreated view must accept callbacks again before initViews starts a
        // load.
        destroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // isExecuted is true once enqueue has run, so only calls that were actually started are
        // cancelled. A cancelled Retrofit call still reaches onFailure, which the destroyed flag
        // turns into a no-op.
        if (findCall != null && findCall.isExecuted())
            findCall.cancel();
        if (addCall != null && addCall.isExecuted())
            addCall.cancel();
        if (updateCall != null && updateCall.isExecuted())
            updateCall.cancel();
        if (deleteCall != null && deleteCall.isExecuted())
            deleteCall.cancel();
    }

    /**
     * Must be called before the view is created, because initViews reads model and memberType when
     * it builds the adapter and decides whether to load.
     */
    public void setup(ResultCallback listener, FamilyDetails model, String memberType) {
        this.listener = listener;
        this.model = model;
        this.memberType = memberType;
    }
}
