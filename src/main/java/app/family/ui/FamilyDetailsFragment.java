/*
 * Shows a list of records fetched from the server and lets the user add, update or delete entries
 * through the adapter's form callbacks. Each operation shows the progress bar, checks
 * connectivity, then enqueues a Retrofit call built from the session's credentials. On an HTTP 200
 * response it first copies the returned key and request token into the session, then branches on
 * the response status. Successful add, update and delete clear the adapter's form and call
 * loadMembers to rebuild the list. The members list is shared with the adapter. A destroyed flag,
 * set together with cancelling pending calls in onDestroyView, keeps late callbacks away from
 * views that are gone, and setup must be called before the view is created because initViews reads
 * model and memberType.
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

import app.callback.ResultCallback;
import app.form.FamilyDetails;
import app.member.UnreservedLandAdapter2;
import app.model.ItemListResponse;
import app.model.OtpResponse;
import app.model.PropertyFormData;
import api.ApiClient;
import app.util.AppPreferences;
import app.util.NetworkUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FamilyDetailsFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private UnreservedLandAdapter2 adapter;
    private AppPreferences session;

    /**
     * Owned by this fragment but handed by reference to the adapter, so every change here must be
     * followed by an adapter notify call; after each clear its first entry is a null placeholder.
     */
    private List<PropertyFormData> members = new ArrayList<>();
    private ApiClient apiService;
    /**
     * Each pending request is kept in its own field so onDestroyView can cancel whichever of the
     * four is still in flight.
     */
    private Call<ItemListResponse> findCall;
    private Call<OtpResponse> infoCall;
    private Call<OtpResponse> updateCall;
    private Call<OtpResponse> deleteCall;
    /**
     * Reset to false in onCreateView and set to true in onDestroyView; every network callback and
     * adapter event checks it before touching views or dialogs.
     */
    private boolean destroyed = false;

    private ResultCallback listener;
    private FamilyDetails model;
    private String memberType = "";

    /**
     * Routes the adapter's row actions: a delete goes through a confirmation dialog first, and a
     * save picks the update or the create request by isUpdate.
     */
    private UnreservedLandAdapter2.LandListener adapterListener = new UnreservedLandAdapter2.LandListener() {

        @Override
        public void onDelete(String recordId) {
            if (!destroyed) {
                confirmDelete(recordId);
            }
        }

        @Override
        public void onSave(boolean isUpdate, String recordId, String field1, String field2, String flag) {
            if (!destroyed) {
                // An update sends recordId plus three values, with flag as the third, while a new
                // entry sends only field1 and field2.
                if (isUpdate) {
                    updateInformation(recordId, field1, field2, flag);
                } else {
                    loadInformation(recordId, field1, field2);
                }
            }
        }
    };

    /**
     * Sends the delete request for recordId; it is reached only from the Yes button of
     * confirmDelete.
     */
    private void deleteMember(String recordId) {

        // The progress bar is shown before the connectivity check, so the offline branch below
        // must hide it again.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            // Kept in deleteCall so a pending delete can be cancelled when the view is destroyed.
            deleteCall = apiService.getService().unreservedJobDelete(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    recordId,
                    "A",
                    "0"
            );

            deleteCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {

                    if (!destroyed) {

                        // Only an HTTP 200 reads the body; any other code shows the generic
                        // failure message from resources.
                        if (response.code() == 200) {

                            OtpResponse barResponse = response.body();
                            // The key and request token are stored in the session on every 200
                            // response, whatever the status turns out to be.
                            session.setKey(barResponse.getKey());
                            session.setRequestToken(barResponse.getRequestToken());

                            // Status 1 is handled as success, 2 opens the session-expired dialog,
                            // and any other value shows the error text if it is non-empty, else
                            // the message.
                            if (barResponse.getStatus() == 1) {
                                adapter.clearForm();
                                Toast.makeText(getActivity(), barResponse.getMessage(), Toast.LENGTH_LONG).show();
                                // Reloading the list from the server is how the deleted row
                                // disappears; the local list is not edited directly.
                                loadMembers();
                            } else if (barResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(barResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(barResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(barResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(barResponse.getMessage(), getActivity());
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
                    // A call cancelled by onDestroyView also ends up here, but destroyed is
                    // already true by then, so no view or dialog is touched.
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
     * Fetches the complete record list; unlike the other requests it carries no record id or form
     * values.
     */
    private void loadMembers() {

        progressBar.setVisibility(View.VISIBLE);

        // Without a network, no call is made and the list keeps whatever it held before.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            findCall = apiService.getService().unreservedJobF3Find(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    "A",
                    "0"
            );

            findCall.enqueue(new Callback<ItemListResponse>() {
                @Override
                public void onResponse(Call<ItemListResponse> call, Response<ItemListResponse> response) {
                    if (!destroyed) {

                        if (response.code() == 200) {

                            ItemListResponse barResponse = response.body();
                            session.setKey(barResponse.getKey());
                            session.setRequestToken(barResponse.getRequestToken());

                            if (barResponse.getStatus() == 1) {

                                // The list is rebuilt from scratch with the null placeholder
                                // first; for example, three returned records give a list of four
                                // with index 0 null.
                                members.clear();
                                members.add(null);

                                if (barResponse.getData().size() > 0) {
                                    members.addAll(barResponse.getData());
                                    // The footer is hidden only when records came back; an empty
                                    // data list leaves both the list and the footer state as they
                                    // were.
                                    adapter.setFooterVisible(false);
                                }

                                adapter.notifyDataSetChanged();

                            } else if (barResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(barResponse.getError(), getActivity());
                            } else {

                                if (!TextUtils.isEmpty(barResponse.getError())) {

                                    // An error reading "record not found" in any letter case is
                                    // treated as an empty result rather than a failure: the list
                                    // shrinks to the placeholder and the footer is shown.
                                    if (TextUtils.equals(barResponse.getError().toLowerCase(), "record not found")) {
                                        members.clear();
                                        members.add(null);
                                        adapter.notifyDataSetChanged();
                                        adapter.setFooterVisible(true);
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(barResponse.getError(), getActivity());
                                    }

                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(barResponse.getMessage(), getActivity());
                                }

                            }

                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<ItemListResponse> call, Throwable t) {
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
     * Saves edits to an existing record, sending recordId and three values; its response handling
     * matches deleteMember, including the refresh on success.
     */
    private void updateInformation(String recordId, String field1, String field2, String field3) {

        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            updateCall = apiService.getService().unreservedJobF3InformationUpdate(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    recordId,
                    field1,
                    field2,
                    field3,
                    "A",
                    "0"
            );

            updateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {

                        if (response.code() == 200) {

                            OtpResponse barResponse = response.body();
                            session.setKey(barResponse.getKey());
                            session.setRequestToken(barResponse.getRequestToken());

                            if (barResponse.getStatus() == 1) {
                                adapter.clearForm();
                                Toast.makeText(getActivity(), barResponse.getMessage(), Toast.LENGTH_LONG).show();
                                loadMembers();
                            } else if (barResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(barResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(barResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(barResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(barResponse.getMessage(), getActivity());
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
     * Saves a new entry, sending recordId with two values; on status 1 it clears the form, shows
     * the server message and reloads the list just like an update.
     */
    private void loadInformation(String recordId, String field1, String field2) {

        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            infoCall = apiService.getService().unreservedJobF3Information(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    recordId,
                    field1,
                    field2,
                    "A",
                    "0"
            );

            infoCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {

                        if (response.code() == 200) {

                            OtpResponse barResponse = response.body();
                            session.setKey(barResponse.getKey());
                            session.setRequestToken(barResponse.getRequestToken());

                            if (barResponse.getStatus() == 1) {
                                adapter.clearForm();
                                Toast.makeText(getActivity(), barResponse.getMessage(), Toast.LENGTH_LONG).show();
                                loadMembers();
                            } else if (barResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(barResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(barResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(barResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(barResponse.getMessage(), getActivity());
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
     * Needs rootView to be inflated already; it creates the API client and session wrapper and
     * binds the adapter to the shared members list.
     */
    private void initViews() {
        emptyView = (TextView) rootView.findViewById(R.id.txtNoRecords);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.memberRecyclerView);

        apiService = new ApiClient();
        session = new AppPreferences(getActivity());

        // A vertical linear layout lists the rows one under another.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);

        // adapter
        adapter = new UnreservedLandAdapter2(getActivity(), members, memberType);
        adapter.setListener(adapterListener);

        recyclerView.setAdapter(adapter);

        // Seeds the null placeholder so the adapter has its first row even when no fetch is made.
        members.clear();
        members.add(null);
        adapter.notifyItemInserted(members.size());

        // The server list is requested only when setup supplied a model; otherwise just the
        // placeholder row is shown.
        if (model != null) {
            loadMembers();
        }
    }

    /**
     * Asks before deleting; the dialog cannot be dismissed by back or outside taps, so the user
     * must press Yes or No.
     */
    private void confirmDelete(final String recordId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage("Are you sure you want to delete?");
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            // Yes closes the dialog before starting the delete, so the progress bar is what
            // remains visible while the request runs.
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteMember(recordId);
            }

        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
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
        // The layout is inflated before initViews because every findViewById there reads from
        // rootView.
        rootView = inflater.inflate(R.layout.income_family_details, container, false);
        // Reset here because the same fragment instance can get a new view after an earlier
        // onDestroyView, for example when it comes back from the back stack.
        destroyed = false;
        initViews();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before cancelling so that failure callbacks triggered by the
        // cancellations find destroyed already true.
        destroyed = true;

        // The null check covers operations that were never started; isExecuted is true once a call
        // has been enqueued.
        if (findCall != null && findCall.isExecuted()) {
            findCall.cancel();
        }

        if (infoCall != null && infoCall.isExecuted()) {
            infoCall.cancel();
        }

        if (updateCall != null && updateCall.isExecuted()) {
            updateCall.cancel();
        }

        if (deleteCall != null && deleteCall.isExecuted()) {
            deleteCall.cancel();
        }

    }

    /**
     * Stores the values that initViews reads, so it has to be called before the fragment's view is
     * created.
     */
    public void setup(ResultCallback listener, FamilyDetails model, String memberType) {
        this.listener = listener;
        this.model = model;
        this.memberType = memberType;
    }
}
