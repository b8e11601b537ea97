/*
 * Manages the nominee family members tied to a certificate request, shown in a RecyclerView whose
 * first row is a null placeholder the adapter uses for its entry form. The adapter's save and
 * delete callbacks lead to insertNominee, updateNominee or deleteNominee, each a Retrofit request
 * scoped by requestNo and requestYear. On success each one reloads the list through loadNominees.
 * Every response stores a fresh key and request token in AppPreferences and then branches on its
 * status code. setDependencies and setCertificateParams must run before the view is created for
 * the first list load to use them. onDestroyView sets the destroyed flag, which every async
 * callback checks before touching views.
 */
package app.certificate.ui2;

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

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.BaseResponse;
import app.model.CasteItem2;
import app.model.District2;
import app.model.LookupItem2;
import app.model.NomineeMembersResponse;
import app.model.OtpResponse;
import app.model.PensionApplicant;
import app.model.StateItem;

import app.member.NomineeFamilyAdapter;

import app.form.DeathCertificateDetails;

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

public class NomineeDetailFragment extends Fragment {
    private ApiClient api;
    private ResultCallback callback;
    private AppPreferences session;
    private MasterDataRepository sessionRepository;
    private DeathCertificateDetails repository;
    private CertificateDetailFragment.ProgressListener loadingListener;

    /**
     * Each field holds only the most recent request of its kind so onDestroyView can cancel it;
     * starting a second request of the same kind replaces the reference.
     */
    private Call<OtpResponse> updateCall;
    private Call<NomineeMembersResponse> findCall;
    private Call<OtpResponse> insertCall;
    private Call<OtpResponse> deleteCall;

    /**
     * Shared with NomineeFamilyAdapter by reference, so this list is changed in place and never
     * reassigned. Index 0 is always a null placeholder, followed by the loaded members.
     */
    private List<PensionApplicant> nominees = new ArrayList<>();
    private TextView emptyRecordsText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private NomineeFamilyAdapter adapter;
    private boolean destroyed = false;
    private List<LookupItem2> relations = new ArrayList<>();
    /**
     * requestNo and requestYear start at "0" and are sent with every request until
     * setCertificateParams replaces them.
     */
    private String defaultValue = "", requestNo = "0", requestYear = "0", certificateNo;

    /**
     * Adapter callbacks are ignored once the view is destroyed. A save goes to updateNominee when
     * isUpdate is true and to insertNominee otherwise, passing the row's own progress bar.
     */
    private NomineeFamilyAdapter.NomineeActionListener adapterListener = new NomineeFamilyAdapter.NomineeActionListener() {
        @Override
        public void onDeleteClicked(String relId) {
            if (!destroyed) confirmDelete(relId);
        }

        @Override
        public void onSaveClicked(String firstName, String middleName, String lastName,
                                  String relationId, String salute, String saluteId,
                                  String dob, String age,
                                  ProgressBar progressBar, Boolean isUpdate) {
            if (!destroyed) {
                if (isUpdate)
                    updateNominee(firstName, middleName, lastName,
                            relationId, salute, saluteId,
                            dob, age, progressBar);
                else
                    insertNominee(firstName, middleName, lastName,
                            relationId, salute, saluteId,
                            dob, age, progressBar);
            }
        }
    };

    /**
     * Only onItemsLoaded reacts. It hides the page progress bar on any lookup result and routes
     * the list by the tag given when it was requested: "Title" fills salutes and "Relationship"
     * fills relations.
     */
    private LocationCallback dataListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> states) {
        }

        @Override
        public void onTalukasLoaded(List<District2> districts, boolean isDistrictVcz) {
        }

        @Override
        public void onVillagesLoaded(List<District2> districts, boolean isRelatedDistVcz) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> talukas) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> lookups, String tag) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                if (TextUtils.equals(tag, "Title"))
                    adapter.updateSalutes(lookups);
                else if (TextUtils.equals(tag, "Relationship"))
                    adapter.updateRelations(lookups);
            }
        }
    };
    private View rootView;

    /**
     * The progressBar parameter shadows the field, so the spinner shown and hidden here and in the
     * callbacks is the row's, not the page's.
     */
    private void insertNominee(String firstName, String middleName, String lastName,
                               String relationId, String salute, String saluteId,
                               String dob, String age,
                               ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The argument order is positional and must match the service method's parameters:
            // device and app ids, device key and user token, then the nominee fields, then
            // requestNo and requestYear and the fixed "A" and "0".
            insertCall = api.getService().varsai_certificate_detail_insert(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    salute,
                    firstName,
                    middleName,
                    lastName,
                    saluteId,
                    relationId,
                    "",
                    age,
                    requestNo,
                    requestYear,
                    "A",
                    "0"
            );
            insertCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        // Any HTTP 200 body first updates the stored key and request token,
                        // whatever the status. Status 1 means success, 2 opens the session-expired
                        // dialog, and anything else shows the error text, or the message when the
                        // error is empty.
                        if (response.code() == 200) {
                            BaseResponse body = response.body();
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            if (body.getStatus() == 1) {
                                Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_LONG).show();
                                adapter.resetForm();
                                progressBar.setVisibility(View.GONE);
                                // Reloading rebuilds the list from the server so the new member
                                // appears, with the page spinner shown while it loads.
                                loadNominees();
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(body.getError()))
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure),
                                            getActivity());
                        }
                        // Hides the row spinner on every path that reaches here, including status
                        // 2 and non-200 responses.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                // Also reached when onDestroyView cancels the call; the destroyed check keeps that
                // cancellation from showing a dialog.
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure),
                                        getActivity());
                    }
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext())
                    .showConnectionDialog(getActivity());
        }
    }

    /**
     * Called only after the user confirms in confirmDelete; it uses the page progress bar and
     * sends the member id with the current request scope.
     */
    private void deleteNominee(String familyMemberId) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            deleteCall = api.getService().varsai_certificate_detail_delete(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    familyMemberId,
                    requestNo,
                    requestYear,
                    "A",
                    "0"
            );
            deleteCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            // The form is reset on any 200 response, before the status is checked,
                            // so a rejected delete also clears the entry row.
                            adapter.resetForm();
                            BaseResponse body = response.body();
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            if (body.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_LONG).show();
                                loadNominees();
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(body.getError()))
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure),
                                            getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure),
                                        getActivity());
                    }
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext())
                    .showConnectionDialog(getActivity());
        }
    }

    /**
     * Fetches all members for requestNo and requestYear and rebuilds the shared list in place. It
     * is called from initViews and after each successful insert, update or delete.
     */
    private void loadNominees() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            findCall = api.getService().varsai_certificate_detail_find(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    requestNo,
                    requestYear,
                    "A",
                    "0"
            );
            findCall.enqueue(new Callback<NomineeMembersResponse>() {
                @Override
                public void onResponse(Call<NomineeMembersResponse> call, Response<NomineeMembersResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            NomineeMembersResponse body = response.body();
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            // The placeholder is re-added before the members. For example, 3
                            // returned members give a list of size 4, and onPositionChanged
                            // receives 4.
                            if (body.getStatus() == 1) {
                                nominees.clear();
                                nominees.add(null);
                                if (body.getNomineeMembers() != null && body.getNomineeMembers().size() > 0)
                                    nominees.addAll(body.getNomineeMembers());

                                adapter.notifyDataSetChanged();
                                adapter.onPositionChanged(nominees.size());
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(body.getError())) {
                                    // A lowercase "record not found" error is treated as an empty
                                    // result, so the list shrinks to the placeholder without a
                                    // dialog; other errors are shown to the user.
                                    if (TextUtils.equals(body.getError().toLowerCase(), "record not found")) {
                                        nominees.clear();
                                        nominees.add(null);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext())
                                                .showMessageDialog(body.getError(), getActivity());
                                    }
                                } else
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure),
                                            getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<NomineeMembersResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure),
                                        getActivity());
                    }
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext())
                    .showConnectionDialog(getActivity());
        }
    }

    /**
     * Mirrors insertNominee with the row's own progress bar and the same status handling, but
     * calls the update endpoint and sends the dob argument.
     */
    private void updateNominee(String firstName, String middleName, String lastName,
                               String relationId, String salute, String saluteId,
                               String dob, String age,
                               ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            updateCall = api.getService().varsai_certificate_detail_update(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    salute,
                    firstName,
                    middleName,
                    lastName,
                    saluteId,
                    relationId,
                    dob,
                    age,
                    requestNo,
                    requestYear,
                    "A",
                    "0"
            );
            updateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            BaseResponse body = response.body();
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            if (body.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                adapter.resetForm();
                                Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_LONG).show();
                                loadNominees();
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(body.getError()))
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure),
                                            getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure),
                                        getActivity());
                    }
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext())
                    .showConnectionDialog(getActivity());
        }
    }

    /**
     * Runs on every onCreateView and builds a new ApiClient, AppPreferences and
     * MasterDataRepository each time. The adapter is bound to the same nominees and relations
     * lists kept across view recreations.
     */
    private void initViews() {
        emptyRecordsText = rootView.findViewById(R.id.txtNoRecords);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.memberRecyclerView);
        api = new ApiClient();
        session = new AppPreferences(getActivity());
        sessionRepository = new MasterDataRepository();

        // init layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // init adapter
        adapter = new NomineeFamilyAdapter(getActivity(), nominees, relations);
        adapter.setActionListener(adapterListener);
        recyclerView.setAdapter(adapter);
        // Clearing first keeps exactly one placeholder even if the list still holds rows from an
        // earlier view.
        nominees.clear();
        nominees.add(null);
        adapter.notifyItemInserted(nominees.size() - 1);

        // load salute and relationship lookups
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            sessionRepository.loadSalutes(getActivity(), dataListener, "Title");
            sessionRepository.loadSonDaughterRelations(getActivity(), dataListener);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext())
                    .showConnectionDialog(getActivity());
        }

        // repository is non-null only when setDependencies ran before the view was created;
        // otherwise the page shows just the placeholder row until a later reload.
        if (repository != null)
            loadNominees();
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose Yes, which
     * starts deleteNominee, or No.
     */
    private void confirmDelete(String memberId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage("Are you sure you want to delete?");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteNominee(memberId);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.varsai_nominee_details, container, false);
        destroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Retrofit reports a cancelled call through onFailure, and the destroyed flag set just
        // above keeps that from reaching views or dialogs.
        if (updateCall != null && updateCall.isExecuted()) updateCall.cancel();
        if (findCall != null && findCall.isExecuted()) findCall.cancel();
        if (insertCall != null && insertCall.isExecuted()) insertCall.cancel();
        if (deleteCall != null && deleteCall.isExecuted()) deleteCall.cancel();
    }

    /**
     * Only stores the values and starts no reload, so they take effect on the next find, insert,
     * update or delete. When set before the view is created, the initial loadNominees uses them.
     */
    public void setCertificateParams(String requestNo, String requestYear, String certificateNo) {
        this.requestNo = requestNo;
        this.requestYear = requestYear;
        this.certificateNo = certificateNo;

    }

    /**
     * Must be called before the view is created, because a null repository skips the initial
     * nominee load in initViews.
     */
    public void setDependencies(ResultCallback callback, DeathCertificateDetails repository,
                                CertificateDetailFragment.ProgressListener loadingListener) {
        this.callback = callback;
        this.repository = repository;
        this.loadingListener = loadingListener;
    }
}
