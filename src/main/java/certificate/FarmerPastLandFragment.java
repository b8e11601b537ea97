/*
 * Lists a farmer's past land records in a RecyclerView whose first slot, a null placeholder in
 * recordList, is kept for the adapter's entry form, and saves, updates or deletes records through
 * the API. setupViews builds the adapter and calls loadLandList; the adapter reports form actions
 * through itemListener, which routes them to the save, update or confirm-then-remove calls. On
 * success each of those resets the form and reloads the list. Every HTTP 200 reply replaces the
 * session key and request token before its status is checked, so the next request uses the newest
 * pair. setFarmer must be called before the view is created, and the destroyed flag together with
 * call cancellation in onDestroyView stops late callbacks from touching views.
 */
package certificate;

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

import app.member.LandAdapter;
import app.form.LandRecordForm;
import app.model.BaseResponse;
import app.model.FindLandDetailsResponse;
import app.model.LandRecord;
import app.model.OtpResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FarmerPastLandFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyText;
    private ApiClient apiClient;
    private AppPreferences session;
    /**
     * Set in onDestroyView and cleared in onCreateView; every network callback and the listener
     * check it so nothing touches views or getActivity() after the view is gone.
     */
    private boolean destroyed = false;
    /**
     * Each in-flight request is kept in a field only so onDestroyView can cancel it; a new request
     * of the same kind overwrites the previous reference.
     */
    private Call<FindLandDetailsResponse> findCall;
    private Call<OtpResponse> saveCall;
    private Call<OtpResponse> updateCall;
    private Call<OtpResponse> removeCall;
    /**
     * Only whether this is null is ever read, in setupViews, to turn on the adapter's auto-select.
     */
    private LandRecordForm farmer;
    /**
     * Shared with the adapter by reference; index 0 always holds null for the entry form, so real
     * records start at index 1 and a size of 1 means no records.
     */
    private List<LandRecord> recordList = new ArrayList<>();
    private LandAdapter landAdapter;

    /**
     * Bridges adapter events to this fragment: delete goes through a confirmation dialog, save
     * picks the create or update request.
     */
    private LandAdapter.OnLandActionListener itemListener = new LandAdapter.OnLandActionListener() {
        @Override
        public void onDelete(String lndId) {
            confirmDelete(lndId);
        }

        @Override
        public void onSave(String distId, String talukaId, String villageId, String surveyNo, String sybNo, String ln_type, String ln_accuireid, String khataAcre, String khataGunta, String khataHector, String khataMeter, String srNo, ProgressBar pbSaveLand, Boolean isUpdate) {
            // The adapter can still fire after the view is torn down, so the request is skipped
            // once destroyed is set.
            if (!destroyed) {
                // isUpdate chooses the endpoint; both paths receive the same fields and the form's
                // own progress bar.
                if (isUpdate) {
                    updateLandDetail(distId, talukaId, villageId, surveyNo, sybNo, ln_type, ln_accuireid, khataAcre, khataGunta, khataHector, khataMeter, srNo, pbSaveLand);
                } else {
                    saveLandDetail(distId, talukaId, villageId, surveyNo, sybNo, ln_type, ln_accuireid, khataAcre, khataGunta, khataHector, khataMeter, srNo, pbSaveLand);
                }
            }
        }
    };

    /**
     * Deletes one land record by id, using the fragment-wide progress bar rather than a per-form
     * one.
     */
    private void removeLandDetail(final String lndId) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The user id is sent twice along with the stored key, request token and user token;
            // the argument order must match the service method's parameters.
            removeCall = apiClient.getService().farmerCertificateRemoveLandDetail(session.getUserId(), session.getKey(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserId(), session.getRequestToken(), session.getUserToken(), lndId, "A", "0");
            removeCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            BaseResponse otpResponse = response.body();
                            // The key and token are replaced even when the status is an error,
                            // because the server sends a fresh pair in every 200 reply.
                            session.setKey(otpResponse.getKey());
                            session.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                progressBar.setVisibility(View.GONE);
                                // The form is cleared and the list reloaded so the removed row
                                // disappears and the form's enabled state and serial number are
                                // recalculated.
                                landAdapter.formHolder.resetForm();
                                Toast.makeText(getActivity(), otpResponse.getMessage(), Toast.LENGTH_LONG).show();
                                loadLandList();

                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            otpResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            otpResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs after every HTTP 200 or non-200 outcome, so the spinner is hidden
                        // even when only an error dialog was shown.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // With no network, no request is made and the spinner shown above is hidden again at
            // once.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                        getActivity());
            }
        }
    }

    /**
     * Fetches all of the user's land records and rebuilds recordList, then decides whether the
     * entry form is enabled and what serial number it shows.
     */
    private void loadLandList() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            findCall = apiClient.getService().farmerCertificateFindLandDetail(session.getUserId(),
                    session.getKey(), AppUtils.buildDeviceKey(getActivity()), session.getUserId(), session.getRequestToken(), session.getUserToken(), "A", "0");
            findCall.enqueue(new Callback<FindLandDetailsResponse>() {
                @Override
                public void onFailure(Call<FindLandDetailsResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<FindLandDetailsResponse> call, Response<FindLandDetailsResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            FindLandDetailsResponse otpResponse = response.body();
                            session.setKey(otpResponse.getKey());
                            session.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                // Clearing and then adding null keeps the form placeholder at
                                // index 0 before the fetched records are appended.
                                recordList.clear();
                                recordList.add(null);
                                if (otpResponse.getFindLandDetailsList() != null && otpResponse.getFindLandDetailsList().size() > 0) {
                                    recordList.addAll(otpResponse.getFindLandDetailsList());

                                    // Next serial number for the entry form
                                    int count;
                                    // The next serial number comes from the first returned
                                    // record's SRNO, which Integer.parseInt needs to be numeric
                                    // text. If SRNO is "3" the form shows "4"; if SRNO is empty
                                    // and two records arrived, recordList size 3 gives count 2 and
                                    // the form shows "3".
                                    if (!TextUtils.isEmpty(otpResponse.getFindLandDetailsList().get(0).getSRNO())) {
                                        count = Integer.parseInt(otpResponse.getFindLandDetailsList().get(0).getSRNO());
                                    } else {
                                        count = recordList.size() - 1;
                                    }
                                    landAdapter.formHolder.setSerialNumber(String.valueOf(count + 1));
                                    // With at least one record on file the entry form is disabled;
                                    // with none it is enabled so a first record can be entered.
                                    landAdapter.disableForm();
                                } else {
                                    landAdapter.enableForm();
                                }
                                // The adapter holds the same list, so notifying it is enough to
                                // redraw the form row and every record row.
                                landAdapter.notifyDataSetChanged();
                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    // A "record not found" error, matched after lowercasing, is
                                    // treated as an empty list: the form is shown enabled and no
                                    // dialog appears.
                                    if (TextUtils.equals(otpResponse.getError().toLowerCase(), "record not found")) {
                                        recordList.clear();
                                        recordList.add(null);
                                        landAdapter.enableForm();
                                        landAdapter.notifyDataSetChanged();
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext())
                                                .showMessageDialog(otpResponse.getError(), getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            otpResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hides the spinner after every 200 or non-200 outcome; in the offline
                        // branch it is hidden separately.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                        getActivity());
            }
        }
    }

    /**
     * Creates a new land record. pbSaveLand belongs to the adapter's form row, so only that row
     * shows progress, not the fragment-wide bar.
     */
    private void saveLandDetail(final String distId, String talukaId, String villageId, String surveyNo, String sybNo, String ln_type, String ln_accuireid, String khataAcre, String khataGunta, String khataHector, String khataMeter, String srNo, final ProgressBar pbSaveLand) {
        pbSaveLand.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            saveCall = apiClient.getService().farmerCertificateSaveLandDetail(session.getUserId(), session.getKey(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserId(), session.getRequestToken(), session.getUserToken(), distId, talukaId, villageId, surveyNo, sybNo, ln_type, ln_accuireid, khataAcre, khataGunta, khataHector, khataMeter, srNo, "A", "0");
            saveCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        pbSaveLand.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            BaseResponse otpResponse = response.body();
                            session.setKey(otpResponse.getKey());
                            session.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {

                                // On success the form is cleared before the list reload replaces
                                // the rows.
                                landAdapter.formHolder.resetForm();

                                // loadLandList only enqueues a request, so disableForm runs first;
                                // when the reload returns it calls disableForm or enableForm again
                                // depending on whether records came back.
                                loadLandList();
                                landAdapter.disableForm();

                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            otpResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            otpResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // The form's progress bar is hidden after any 200 or non-200 outcome,
                        // including success.
                        pbSaveLand.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!destroyed) {
                pbSaveLand.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                        getActivity());
            }
        }
    }

    /**
     * Mirrors saveLandDetail but calls the update endpoint with the same fields; srNo comes from
     * the form.
     */
    private void updateLandDetail(final String distId, String talukaId, String villageId, String surveyNo, String sybNo, String ln_type, String ln_accuireid, String khataAcre, String khataGunta, String khataHector, String khataMeter, String srNo, final ProgressBar pbSaveLand) {
        pbSaveLand.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            updateCall = apiClient.getService().farmerCertificateUpdateLandDetail(session.getUserId(), session.getKey(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserId(), session.getRequestToken(), session.getUserToken(), distId, talukaId, villageId, surveyNo, sybNo, ln_type, ln_accuireid, khataAcre, khataGunta, khataHector, khataMeter, srNo, "A", "0");
            updateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        pbSaveLand.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            BaseResponse otpResponse = response.body();
                            session.setKey(otpResponse.getKey());
                            session.setRequestToken(otpResponse.getRequestToken());
                            // As in save, the form is reset and then disabled right away, and the
                            // asynchronous reload later sets its final state.
                            if (otpResponse.getStatus() == 1) {
                                landAdapter.formHolder.resetForm();
                                loadLandList();
                                landAdapter.disableForm();
                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            otpResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            otpResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                        }
                        pbSaveLand.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!destroyed) {
                pbSaveLand.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(
                        getActivity());
            }
        }
    }

    /**
     * Must run after rootView is inflated. The API client and preferences are created before
     * loadLandList, which needs both, and the adapter is attached before any data arrives.
     */
    private void setupViews() {
        emptyText = rootView.findViewById(R.id.txtNoRecords);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.memberRecyclerView);

        apiClient = new ApiClient();
        session = new AppPreferences(getActivity());
        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        landAdapter = new LandAdapter(getActivity(), recordList);
        // Auto-select is on only when setFarmer was given a non-null value before this view was
        // built.
        landAdapter.setAutoSelect(farmer != null);
        landAdapter.setListener(itemListener);
        recyclerView.setAdapter(landAdapter);
        // First slot is kept for the entry form
        recordList.add(null);
        // Draws the entry form at once while the record list is still loading.
        landAdapter.notifyDataSetChanged();
        loadLandList();
    }

    /**
     * Deletion happens only after the user taps Yes; the dialog cannot be dismissed by back or
     * outside touch.
     */
    private void confirmDelete(final String lndId) {

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("Alert");
        alert.setMessage("Are you sure you want to delete?");
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setCancelable(false);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is dismissed before the request starts, so the fragment's progress
                // bar is what shows while it runs.
                removeLandDetail(lndId);
            }
        });
        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_past_land_list, container, false);
        // Cleared again because the fragment instance can outlive one view and get a new one, and
        // callbacks for the new view must run.
        destroyed = false;
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling because Retrofit reports a cancelled call through onFailure, which
        // must then skip the dialog and view updates.
        destroyed = true;
        // Only calls that were enqueued are cancelled; a null field means that request was never
        // made.
        if (findCall != null && findCall.isExecuted()) {
            findCall.cancel();
        }
        if (updateCall != null && updateCall.isExecuted()) {
            updateCall.cancel();
        }
        if (saveCall != null && saveCall.isExecuted()) {
            saveCall.cancel();
        }
        if (removeCall != null && removeCall.isExecuted()) {
            removeCall.cancel();
        }
    }

    /**
     * Called by host code to check that at least one real record exists; size 1 means only the
     * form placeholder is present, and an alert is shown before returning false.
     */
    public boolean hasRequiredLandDetails() {
        if (recordList.size() <= 1) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(
                    getResources().getString(R.string.requireLandDetails), getActivity());
            return false;
        }
        return true;
    }

    /**
     * Returns whatever the adapter's getSecondItem gives and shows an alert when it is null, so
     * callers still have to handle a null result.
     */
    public LandRecord getSelectedLand() {
        LandRecord LandRecord = landAdapter.getSecondItem();
        if (LandRecord == null) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(
                    getResources().getString(R.string.requireLandDetails), getActivity());
        }
        return LandRecord;
    }


    /**
     * Only affects the adapter when called before onCreateView, since setupViews reads this value
     * once.
     */
    public void setFarmer(LandRecordForm farmer) {
        this.farmer = farmer;
    }
}
