/*
 * Shows the user's family members in a list whose adapter also reports row saves and deletes back
 * here, and keeps that list in step with a remote service. Adapter events become add, update or
 * delete requests. A delete first passes through a confirmation dialog, and each successful write
 * is followed by a fresh load of the whole list. All four requests send the same session
 * identifiers, and each HTTP 200 reply stores the returned key and request token before its status
 * is read. A destroyed flag, set when the view goes away, makes late replies and events do
 * nothing.
 */
package app.income;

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

import app.model.BaseResponse;
import app.model.FamilyMember2;
import app.model.FamilyMemberResponse;
import app.model.LookupItem2;
import app.model.OtpResponse;

import app.member.FamilyMemberAdapter;

import app.form.IncomeServiceDetails;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Call setData before the view is created: initViews reads the lookup list and member store only
 * once, while it builds the adapter.
 */
public class FamilyDetailsFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noRecordsText;
    private ApiClient apiService;
    private AppPreferences session;
    /**
     * Rows handed to the adapter, which works on this same list object, so in-place changes here
     * need only a notify call. Each refresh puts a null entry first, ahead of the server records.
     */
    private List<FamilyMember2> members = new ArrayList<>();
    private FamilyMemberAdapter adapter;
    /**
     * Set in onDestroyView and cleared in onCreateView when the view is recreated. Callbacks that
     * arrive while it is set return without touching views or showing dialogs.
     */
    private boolean destroyed = false;

    /**
     * The latest request of each kind is kept so onDestroyView can cancel it. A newer request of
     * the same kind replaces the reference, so only the most recent one is cancelled.
     */
    private Call<OtpResponse> updateCall;
    private Call<FamilyMemberResponse> selectCall;
    private Call<OtpResponse> addCall;
    private Call<OtpResponse> removeCall;
    private ResultCallback dataListener;
    /**
     * Passed by reference into the adapter in initViews. Replacing it through setData after that
     * point does not reach the adapter that is already built.
     */
    private List<LookupItem2> familyList = new ArrayList<>();
    private String searchQuery = "";
    /**
     * Stays null until setData gives a value. While it is null, initViews skips the first load, so
     * the list holds only its null entry.
     */
    private IncomeServiceDetails memberStore;

    /**
     * A save with isEdit true updates the record identified by pKFamily, and any other save adds a
     * new member. A delete goes through a confirmation dialog first. Events that arrive after the
     * view is destroyed are dropped.
     */
    private FamilyMemberAdapter.FamilyActionListener adapterListener = new FamilyMemberAdapter.FamilyActionListener() {
        @Override
        public void onMemberSaved(String name, String dateOfBirth, String income, String occupation,
                                  String familyId, ProgressBar progressBar, Boolean isEdit, String pKFamily) {
            if (!destroyed) {
                if (isEdit) {
                    updateMember(name, dateOfBirth, income, occupation, familyId, progressBar, pKFamily);
                } else {
                    addMember(name, dateOfBirth, income, occupation, familyId, progressBar);
                }
            }
        }

        @Override
        public void onMemberDeleted(String pKFamily) {
            if (!destroyed) {
                confirmDelete(pKFamily);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared here because the same fragment instance can get a new view after onDestroyView
        // has set the flag.
        destroyed = false;
        rootView = inflater.inflate(R.layout.income_family_details, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        noRecordsText = (TextView) rootView.findViewById(R.id.txtNoRecords);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.memberRecyclerView);
        // The service client and preferences are rebuilt each time a view is created, and every
        // request below reads its session values from them.
        apiService = new ApiClient();
        session = new AppPreferences(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FamilyMemberAdapter(getActivity(), members, familyList);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);

        // Seeds the list with the leading null entry, so the adapter has a row to show before any
        // server data arrives.
        members.add(null);
        adapter.notifyItemInserted(members.size());

        // Without an earlier setData call, no request is made here and the list stays at the null
        // entry until something else calls loadMembers.
        if (memberStore != null) {
            loadMembers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before cancelling because a cancelled Retrofit call still reports back
        // through onFailure. That callback then sees the flag and returns without touching the
        // view.
        destroyed = true;
        // isExecuted turns true once enqueue has run. Each field is enqueued right after it is
        // built, so any non-null call is cancelled here.
        if (updateCall != null && updateCall.isExecuted()) {
            updateCall.cancel();
        }
        if (selectCall != null && selectCall.isExecuted()) {
            selectCall.cancel();
        }
        if (addCall != null && addCall.isExecuted()) {
            addCall.cancel();
        }
        if (removeCall != null && removeCall.isExecuted()) {
            removeCall.cancel();
        }
    }

    /**
     * The dialog is not cancelable, so a back press or an outside tap does not close it; only Yes
     * or No does. Only Yes sends the delete request for pKFamily.
     */
    private void confirmDelete(String pKFamily) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage("Are you sure you want to delete?");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                removeMember(pKFamily);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches the full member list and rebuilds members from scratch rather than merging. It is
     * also the refresh step after every successful add, update and delete.
     */
    private void loadMembers() {
        progressBar.setVisibility(View.VISIBLE);
        // With no network, no request is built and a connection dialog is shown instead; the
        // progress bar is hidden again at once.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            selectCall = apiService.getService().incomeSelectFamilyMembers(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    "A", "0");

            selectCall.enqueue(new Callback<FamilyMemberResponse>() {
                @Override
                public void onResponse(Call<FamilyMemberResponse> call, Response<FamilyMemberResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            FamilyMemberResponse body = response.body();
                            // Key and request token are saved from every 200 reply before its
                            // status is checked, so even an error reply updates them for the next
                            // request.
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            // Status 1 means success, and 2 shows the session-expired dialog with
                            // the error text. Any other value shows the error text, or the message
                            // when the error is empty, except for the record-not-found case below.
                            if (body.getStatus() == 1) {
                                members.clear();
                                members.add(null);
                                // addAll is skipped for an empty member list, so a status-1 reply
                                // with zero members leaves just the null entry.
                                if (body.getPojoFamilyMember().size() > 0) {
                                    members.addAll(body.getPojoFamilyMember());
                                }
                                adapter.notifyDataSetChanged();
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(body.getError())) {
                                    // The error is lowercased before the match, so a reply such as
                                    // "Record Not Found" counts as an empty result. It resets the
                                    // list to the null entry instead of showing a dialog.
                                    if (TextUtils.equals(body.getError().toLowerCase(), "record not found")) {
                                        members.clear();
                                        members.add(null);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext())
                                                .showMessageDialog(body.getError(), getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs after every branch of a handled reply, including the
                        // session-expired and error dialogs, so the bar never stays visible past a
                        // reply.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<FamilyMemberResponse> call, Throwable t) {
                    if (!destroyed) {
                        // Reached on transport errors and on cancellation. After onDestroyView,
                        // cancellation is silenced by the flag check above.
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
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
     * progressBar here is the adapter-supplied parameter, which shadows the field. This request
     * shows and hides that bar, while the reload after success drives the fragment's own bar.
     */
    private void addMember(final String name, final String dateOfBirth, final String income,
                          final String occupation, final String familyId, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // dateOfBirth passes through String.valueOf, which turns a null into the
            // four-character text "null". updateMember passes the value unchanged.
            addCall = apiService.getService().incomeAddFamilyMembers(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    name, String.valueOf(dateOfBirth), income, occupation, familyId,
                    "A", "0");

            addCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    // Each reply is dropped once the view is destroyed, so no toast, dialog or
                    // adapter call runs against a detached fragment.
                    if (!destroyed) {
                        if (response.code() == 200) {
                            BaseResponse body = response.body();
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            // Success clears the adapter's form and reloads from the server, so
                            // the new member comes back with its server record instead of being
                            // inserted locally.
                            if (body.getStatus() == 1) {
                                Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_LONG).show();
                                adapter.clearForm();
                                progressBar.setVisibility(View.GONE);
                                loadMembers();
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                // Falls back to the message when the error text is null or empty,
                                // so a failed save always shows some dialog text from the reply.
                                if (!TextUtils.isEmpty(body.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hides the row bar on every handled reply, not only on success, so a
                        // failed save frees the row for another try.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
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
     * Follows the same flow as addMember but also sends pKFamily to name the record being changed.
     * As there, the progress bar parameter shadows the field.
     */
    private void updateMember(final String name, final String dateOfBirth, final String income,
                             final String occupation, final String familyId, final ProgressBar progressBar,
                             final String pKFamily) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            updateCall = apiService.getService().incomeUpdateFamilyMembers(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    name, dateOfBirth, income, occupation, familyId, pKFamily,
                    "A", "0");

            updateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            BaseResponse body = response.body();
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            // On success the form is cleared and the list is reloaded, so the
                            // edited values shown come from the server's copy.
                            if (body.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                adapter.clearForm();
                                Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_LONG).show();
                                loadMembers();
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(body.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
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
     * Called only from the Yes button of the confirmation dialog, which has no row bar to pass. So
     * this request uses the fragment's own progress bar field.
     */
    private void removeMember(final String pKFamily) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            removeCall = apiService.getService().incomeRemoveFamilyMembers(session.getMd5DeviceId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    pKFamily,
                    "A", "0");

            removeCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            BaseResponse body = response.body();
                            session.setKey(body.getKey());
                            session.setRequestToken(body.getRequestToken());

                            // A successful delete reloads the whole list instead of removing the
                            // row locally, so the rows always match what the server returned.
                            if (body.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                adapter.clearForm();
                                Toast.makeText(getActivity(), body.getMessage(), Toast.LENGTH_LONG).show();
                                loadMembers();
                            } else if (body.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(body.getError(), getActivity());
                            } else {
                                // Shows the same error or message fallback dialog as add and
                                // update when the delete is refused.
                                if (!TextUtils.isEmpty(body.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(body.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // When offline, the dialog is skipped if the view is already gone, so no dialog is
            // shown for a destroyed fragment.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Stores the values the host supplies. familyList and memberStore take effect only when the
     * next view is created, because initViews is the one place that reads them.
     */
    public void setData(ResultCallback dataCallback, List<LookupItem2> familyList,
                        IncomeServiceDetails memberStore, String searchQuery) {
        this.dataListener = dataCallback;
        this.familyList = familyList;
        this.memberStore = memberStore;
        this.searchQuery = searchQuery;
    }

}
