/*
 * Shows a list of records fetched from a remote service in a RecyclerView and lets the user add,
 * update or delete entries through the adapter's listener. Each successful change clears the
 * adapter's form and reloads the whole list. The host must call setData before the view is
 * created, because initViews starts the first load only when queryData is non-null. Every request
 * is an asynchronous Retrofit call that sends the stored session key, request token, device key
 * and user id. Every HTTP 200 reply replaces the stored key and token before its status is read.
 * The destroyed flag stops late callbacks from touching views, and onDestroyView cancels calls
 * still in flight.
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

import app.model.DataListResponse2;
import app.model.FruitTeaDetail;
import app.model.OtpResponse;

import app.member.UnreservedFarmAdapter;

import app.form.FamilyDetails;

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
 * Keeps one call reference per request kind so they can be cancelled together; starting a new
 * request of the same kind overwrites the earlier reference.
 */
public class IncomeFamilyFragment extends Fragment {

    private View rootView;
    private TextView noRecordsText;
    private ProgressBar progressBar;
    private RecyclerView memberList;
    private ApiClient apiClient;
    private AppPreferences sessionPrefs;
    /**
     * Rows handed to the adapter. After initViews, every refill puts a null entry at index 0
     * first, and fetched records follow it.
     */
    private List<FruitTeaDetail> members;
    private UnreservedFarmAdapter membersAdapter;
    /**
     * True from onDestroyView until the next onCreateView. Every callback and every offline branch
     * checks it before touching views or the activity.
     */
    private boolean destroyed;
    private ResultCallback filterData;
    /**
     * Acts as the switch for the initial load: initViews calls loadMembers only when this is
     * non-null, and its contents are not sent with any request.
     */
    private FamilyDetails queryData;
    /**
     * Read once, when initViews builds the adapter, so a tag set after the view exists does not
     * reach the current adapter.
     */
    private String memberTag;
    /**
     * Latest list request. The fields below hold the latest add, update and delete requests the
     * same way, each kept only so onDestroyView can cancel it.
     */
    private Call<DataListResponse2> listCall;
    private Call<OtpResponse> informationCall;
    private Call<OtpResponse> updateCall;
    private Call<OtpResponse> deleteCall;

    /**
     * memberTag starts as an empty string, so the adapter gets a non-null tag even if setData was
     * never called.
     */
    public IncomeFamilyFragment() {
        // Required empty public constructor
        this.members = new ArrayList<>();
        this.destroyed = false;
        this.memberTag = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.income_family_details, container, false);
        // Reset here because the same fragment instance can build a new view after onDestroyView
        // set the flag to true.
        this.destroyed = false;

        // Must run after inflation, since every view lookup in initViews goes through rootView.
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancels, so a callback delivered for a cancelled call sees the flag and
        // returns without touching the destroyed view.
        this.destroyed = true;
        // isExecuted turns true once enqueue has run. Each call here is enqueued right after it is
        // created, so these checks cancel whatever request is still pending.
        if (listCall != null && listCall.isExecuted()) {
            listCall.cancel();
        }
        if (informationCall != null && informationCall.isExecuted()) {
            informationCall.cancel();
        }
        if (updateCall != null && updateCall.isExecuted()) {
            updateCall.cancel();
        }
        if (deleteCall != null && deleteCall.isExecuted()) {
            deleteCall.cancel();
        }
    }

    private void initViews() {
        //Bind Views
        noRecordsText = rootView.findViewById(R.id.txtNoRecords);
        progressBar = rootView.findViewById(R.id.progressBar);
        memberList = rootView.findViewById(R.id.memberRecyclerView);

        //Initialise
        apiClient = new ApiClient();
        // Source of the session key, request token and user id that every request sends, and the
        // store each reply writes back to.
        sessionPrefs = new AppPreferences(getActivity());

        //Initialise main list
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        memberList.setLayoutManager(mLayoutManager);
        // The adapter receives the members list and the tag as they stand at this moment.
        membersAdapter = new UnreservedFarmAdapter(getActivity(), members, memberTag);
        membersAdapter.setListener(adapterListener);
        memberList.setAdapter(membersAdapter);

        //Load data
        members.clear();
        // Seeds the leading null entry, so the list already has its first position before any load
        // or when no load runs.
        members.add(null);
        membersAdapter.notifyItemInserted(members.size());
        membersAdapter.notifyDataSetChanged();
        // If setData was not called before the view was built, no request runs and the list keeps
        // only the null entry.
        if (queryData != null) {
            loadMembers();
        }
    }

    /**
     * Call before the view is created; otherwise the initial load is skipped and the tag never
     * reaches the adapter.
     */
    public void setData(ResultCallback callback, FamilyDetails data, String tag) {
        this.filterData = callback;
        this.queryData = data;
        this.memberTag = tag;
    }

    /**
     * Shows the progress bar and, when the network is up, enqueues the list request with the fixed
     * arguments "A" and "0". Offline it hides the bar and shows the connection dialog instead. The
     * add, update and delete flows also call it to refresh the list after a successful change.
     */
    private void loadMembers() {
        //Show progress
        progressBar.setVisibility(View.VISIBLE);

        //Check for internet connection
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //Initialise api call
            listCall = apiClient.getService().unreservedJobF2Find(sessionPrefs.getKey(), sessionPrefs.getRequestToken(),
                    AppUtils.buildDeviceKey(getActivity()), sessionPrefs.getUserId(), "A", "0");
            //Enqueue the job
            listCall.enqueue(new Callback<DataListResponse2>() {
                @Override
                public void onResponse(Call<DataListResponse2> call, Response<DataListResponse2> response) {
                    if (!destroyed) {
                        // Only HTTP 200 bodies are parsed. Any other code shows the generic
                        // failure message and keeps the current rows.
                        if (response.code() == 200) {
                            DataListResponse2 result = response.body(); // parsing response JSON using model class
                            // The key and token are replaced on every 200 reply, whatever the
                            // status, so the next request sends the fresh pair.
                            sessionPrefs.setKey(result.getKey());
                            sessionPrefs.setRequestToken(result.getRequestToken());
                            // Status 1 means success, status 2 opens the session-expired dialog,
                            // and any other value is treated as an error.
                            if (result.getStatus() == 1) {
                                // Example: three records arrive, so members becomes [null, r1, r2,
                                // r3] with size 4 and the footer is hidden. An empty data list
                                // leaves just [null] and does not change the footer.
                                members.clear();
                                members.add(null);
                                if (result.getData().size() > 0) {
                                    members.addAll(result.getData());
                                    membersAdapter.setFooterVisible(false);
                                }
                                membersAdapter.notifyDataSetChanged();
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                // When the error text is empty, the server's message text is shown
                                // instead.
                                if (!TextUtils.isEmpty(result.getError())) {
                                    // Lowercasing lets the phrase match in any letter case. This
                                    // reply is treated as an empty result rather than a failure:
                                    // the list is reset to the lone null entry and the footer is
                                    // shown.
                                    if (TextUtils.equals(result.getError().toLowerCase(), "record not found")) {
                                        members.clear();
                                        members.add(null);
                                        membersAdapter.notifyDataSetChanged();
                                        membersAdapter.setFooterVisible(true);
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

                        //Hide progress
                        progressBar.setVisibility(View.GONE);
                    }
                }

                // Also reached when the call is cancelled; after onDestroyView the destroyed check
                // makes this a no-op.
                @Override
                public void onFailure(Call<DataListResponse2> call, Throwable t) {
                    if (!destroyed) {
                        //Hide progress
                        progressBar.setVisibility(View.GONE);

                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Offline path: the request is never created, so listCall keeps its earlier value.
            if (!destroyed) {
                //Hide progress
                progressBar.setVisibility(View.GONE);

                //Show a message that there is no internet connection
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Each event is ignored once the view is destroyed. Saves are routed by the edit flag, and
     * deletes go through a confirmation dialog first.
     */
    private final UnreservedFarmAdapter.FarmListener adapterListener = new UnreservedFarmAdapter.FarmListener() {
        @Override
        public void onSave(boolean edit, String id, String name, String description, String type, String cropType, String income, String unit) {
            if (!destroyed) {
                // When edit is true, the update request is sent and includes unit. When it is
                // false, the add request is built from the remaining fields.
                if (edit) {
                    updateInformation(id, name, description, type, cropType, income, unit);
                } else {
                    addInformation(id, name, description, type, cropType, income);
                }
            }
        }

        @Override
        public void onDelete(String id) {
            if (!destroyed) {
                // Nothing is sent until the user confirms in the dialog.
                confirmDelete(id);
            }
        }
    };

    /**
     * Follows the same request pattern as loadMembers. On status 1 it clears the form, toasts the
     * server message and reloads the list; other statuses are handled the way the list load
     * handles them.
     */
    private void updateInformation(String id, String name, String description, String type, String cropType, String income, String unit) {
        //Show progress
        progressBar.setVisibility(View.VISIBLE);

        //Check for internet connection
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //Initialise api call
            updateCall = apiClient.getService().unreservedJobF2InformationUpdate(sessionPrefs.getKey(), sessionPrefs.getRequestToken(),
                    AppUtils.buildDeviceKey(getActivity()), sessionPrefs.getUserId(), id, name, description, type, cropType, income, unit, "A", "0");
            //Enqueue the job
            updateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse result = response.body(); // parsing response JSON using model class
                            // The key and token are rotated before the status is checked, just as
                            // in the list load.
                            sessionPrefs.setKey(result.getKey());
                            sessionPrefs.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                // The form is cleared before the reload, so it is empty when the
                                // refreshed rows arrive.
                                membersAdapter.clearForm();
                                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                                // Starts a new list request, which replaces listCall, so the fresh
                                // reply rebuilds members from the null entry onward.
                                loadMembers();
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                // The error text is shown when present; otherwise the message text
                                // is shown.
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        //Hide progress
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        //Hide progress
                        progressBar.setVisibility(View.GONE);

                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                //Hide progress
                progressBar.setVisibility(View.GONE);

                //Show a message that there is no internet connection
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Creates a record through the add request, with "A" and "0" as trailing arguments. On success
     * the steps match the update flow: clear the form, toast, then reload.
     */
    private void addInformation(String id, String name, String description, String type, String cropType, String income) {
        //Show progress
        progressBar.setVisibility(View.VISIBLE);

        //Check for internet connection
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //Initialise api call
            informationCall = apiClient.getService().unreservedJobF2Information(sessionPrefs.getKey(), sessionPrefs.getRequestToken(),
                    AppUtils.buildDeviceKey(getActivity()), sessionPrefs.getUserId(), id, name, description, type, cropType, income, "A", "0");
            //Enqueue the job
            informationCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse result = response.body(); // parsing response JSON using model class
                            // The stored pair is refreshed here too, so a reload started below
                            // uses the new key and token.
                            sessionPrefs.setKey(result.getKey());
                            sessionPrefs.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                // Resets the adapter's form after the server accepts the record.
                                membersAdapter.clearForm();
                                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                                loadMembers();
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                // The dialog falls back to the message text when the error text is
                                // empty.
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        //Hide progress
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        //Hide progress
                        progressBar.setVisibility(View.GONE);

                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                //Hide progress
                progressBar.setVisibility(View.GONE);

                //Show a message that there is no internet connection
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so only the Yes or No button closes it. No request is sent
     * unless Yes is pressed.
     */
    private void confirmDelete(String id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle("Alert");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to delete?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismisses first, then starts the delete with the id captured from
                        // onDelete.
                        deleteMember(id);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // create alert dialog and show it
        alertDialogBuilder.create().show();
    }

    /**
     * Sends the delete request for one id with the same session fields. A successful reply clears
     * the form, shows the server message and reloads the list.
     */
    private void deleteMember(String id) {
        //Show progress
        progressBar.setVisibility(View.VISIBLE);

        //Check for internet connection
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            //Initialise api call
            deleteCall = apiClient.getService().unreservedJobDelete(sessionPrefs.getKey(), sessionPrefs.getRequestToken(), AppUtils.buildDeviceKey(getActivity()),
                    sessionPrefs.getUserId(), id, "A", "0");
            //Enqueue the job
            deleteCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse result = response.body(); // parsing response JSON using model class
                            // The key and token are rotated from the delete reply before its
                            // status is checked.
                            sessionPrefs.setKey(result.getKey());
                            sessionPrefs.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                membersAdapter.clearForm();
                                Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                                // The deleted record is left out of the list only once the reload
                                // reply rebuilds members.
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

                        //Hide progress
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    // A cancelled or failed delete shows the generic failure message only while
                    // the view exists.
                    if (!destroyed) {
                        //Hide progress
                        progressBar.setVisibility(View.GONE);

                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Offline, no delete request is built and the connection dialog is shown instead.
            if (!destroyed) {
                //Hide progress
                progressBar.setVisibility(View.GONE);

                //Show a message that there is no internet connection
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }
}
