/*
 * Collects the details of a death-certificate request (certificate type, relationship, date of
 * death, deceased's name, place, optional village) and submits them to the server. When the view
 * is created, `initViews` seeds each spinner with a prompt item at position 0 and starts the
 * master-data loads. `locationListener` fills the lists as results arrive and reselects any values
 * carried in `certificateData`. The host calls `setDataAndCallbacks` first, then `validateForm`
 * and `submitDeath`. The submit outcome goes back through `resultCallback`, and loading state goes
 * through `progressListener`.
 */
package app.certificate.ui2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.StateItem;
import app.model.OtpResponse;
import app.model.BaseResponse;
import app.model.District2;
import app.model.CasteItem2;
import app.model.LookupItem2;

import app.form.DeathCertificateDetails;

import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.BlockSpinnerAdapter;

import app.util.AppUtils;
import app.util.AppPreferences;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Assumes each spinner list keeps its prompt item at index 0, so position 0 always means nothing
 * has been chosen.
 */
public class DeathFormFragment extends Fragment {

    // ── Views ────────────────────────────────────────────────────
    private Spinner           spnCertificateType, spnRelation, spnTalatiVillage;
    /**
     * A plain TextView rather than an editable field; its text is set only by the date picker or
     * by prefilled data.
     */
    private TextView          edtDateDeath;
    private CustomEditText    edtNameDeceased, edtPlace;
    private ScrollView        scrollMain;
    private ProgressBar       progressBar;

    // ── Adapters & Data ──────────────────────────────────────────
    private BlockSpinnerAdapter certificateTypeAdapter;
    private BlockSpinnerAdapter relationAdapter;
    private LabelSpinnerAdapter talatiVillageAdapter;

    /**
     * These lists back the spinner adapters directly, so they are cleared and refilled in place
     * and the adapters are then notified, never replaced.
     */
    private List<LookupItem2> lstCertificateType = new ArrayList<>();
    private List<LookupItem2> lstRelation        = new ArrayList<>();
    /**
     * Items here are matched against the saved village by id, not by position.
     */
    private List<District2>   lstTalatiVillage   = new ArrayList<>();

    // ── Callbacks & services ─────────────────────────────────────
    private AppPreferences   sessionManager;
    private ApiClient        apiFactory;
    private ResultCallback resultCallback;
    private DeathCertificateDetails certificateData;
    private CertificateDetailFragment.ProgressListener      progressListener;

    private View rootView;
    /**
     * Set when the view is destroyed; every asynchronous callback checks it first so late results
     * do not touch released views.
     */
    private boolean destroyed = false;
    /**
     * Holds the latest submit request so `onDestroyView` can cancel it; each `submitDeath` call
     * overwrites it.
     */
    private Call<OtpResponse> pendingCall;

    // ── Location listener ────────────────────────────────────────
    private LocationCallback locationListener = new LocationCallback() {
        // Only villages and lookup items are used here, so the other location callbacks are left
        // empty.
        @Override public void onTalukasLoaded(List<District2> list, boolean b) {}
        @Override public void onStatesLoaded(List<StateItem> list) {}
        @Override public void onDistrictsLoaded(List<District2> list) {}
        @Override public void onCastesLoaded(List<CasteItem2> list) {}


        // Rebuilds the village list from scratch: prompt first, then the loaded items. The
        // `fromPartial` flag is ignored.
        @Override
        public void onVillagesLoaded(List<District2> list, boolean fromPartial) {
            if (destroyed) return;
            progressBar.setVisibility(View.GONE);
            lstTalatiVillage.clear();
            // Re-adds the prompt because `clear()` above removed the one inserted by `initViews`.
            lstTalatiVillage.add(new District2(getResources().getString(R.string.talatiVillage)));
            lstTalatiVillage.addAll(list);
            talatiVillageAdapter.notifyDataSetChanged();
            // `size() > 1` means at least one real village arrived. For example, with two villages
            // loaded the list holds three entries, and a saved id equal to the second village's id
            // selects position 2. If no id matches, the selection stays on the prompt.
            if (certificateData != null && !TextUtils.isEmpty(certificateData.getTalatiVillageId()) && lstTalatiVillage.size() > 1) {
                for (int i = 0; i < lstTalatiVillage.size(); i++) {
                    if (TextUtils.equals(lstTalatiVillage.get(i).getId(), certificateData.getTalatiVillageId())) {
                        spnTalatiVillage.setSelection(i);
                        break;
                    }
                }
            }
        }

        // Serves both lookup loads; the `type` string decides which spinner is refreshed, and an
        // unknown type only hides the progress bar.
        @Override
        public void onItemsLoaded(List<LookupItem2> list, String type) {
            if (destroyed) return;
            progressBar.setVisibility(View.GONE);

            // This string must match the one passed to `loadSalutes` in `initViews`.
            if (TextUtils.equals(type, "NomineeCertiType")) {
                lstCertificateType.clear();
                // Both values of the prompt item are set to the same label text.
                lstCertificateType.add(new LookupItem2(getResources().getString(R.string.certificateType), getResources().getString(R.string.certificateType)));
                lstCertificateType.addAll(list);
                certificateTypeAdapter.notifyDataSetChanged();

                // Certificate types are matched on `getVal1()`, the same value `buildSubmitCall`
                // sends.
                if (certificateData != null && !TextUtils.isEmpty(certificateData.getCertificateType()) && lstCertificateType.size() > 1) {
                    for (int i = 0; i < lstCertificateType.size(); i++) {
                        if (TextUtils.equals(lstCertificateType.get(i).getVal1(), certificateData.getCertificateType())) {
                            spnCertificateType.setSelection(i);
                            break;
                        }
                    }
                }

            } else if (TextUtils.equals(type, "Relationship")) {
                // Same rebuild-and-reselect steps as for certificate type, applied to the
                // relationship list.
                lstRelation.clear();
                lstRelation.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
                lstRelation.addAll(list);
                relationAdapter.notifyDataSetChanged();

                // The saved relation id is compared with `getVal1()` of each item; the first match
                // wins.
                if (certificateData != null && !TextUtils.isEmpty(certificateData.getRelationId()) && lstRelation.size() > 1) {
                    for (int i = 0; i < lstRelation.size(); i++) {
                        if (TextUtils.equals(lstRelation.get(i).getVal1(), certificateData.getRelationId())) {
                            spnRelation.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
    };

    // ── Configuration ────────────────────────────────────────────
    public void setDataAndCallbacks(ResultCallback resultCallback, DeathCertificateDetails certificateData,
                                    CertificateDetailFragment.ProgressListener progressListener) {
        // Must run before `onCreateView`, because `initViews` reads `certificateData` once to
        // prefill the text fields. The load callbacks also read it later to restore spinner
        // selections.
        this.resultCallback   = resultCallback;
        this.certificateData      = certificateData;
        this.progressListener = progressListener;
    }

    // ── Lifecycle ────────────────────────────────────────────────
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as taking part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // `rootView` must be set before `initViews`, which finds every view through it.
        rootView = inflater.inflate(R.layout.varsai, container, false);
        // Reset on each new view so callbacks work again after the view is recreated.
        destroyed = false;
        initViews();
        setupDatePicker();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancel so a callback that still runs sees the flag and returns early.
        destroyed = true;
        // The cancel is skipped for a call that was built but never enqueued.
        if (pendingCall != null && pendingCall.isExecuted()) pendingCall.cancel();
    }

    // ── Setup ────────────────────────────────────────────────────
    private void initViews() {
        spnCertificateType = rootView.findViewById(R.id.spnCertificateType);
        spnRelation        = rootView.findViewById(R.id.spnRelation);
        spnTalatiVillage   = rootView.findViewById(R.id.spnTalatiVillage);
        edtDateDeath       = rootView.findViewById(R.id.edtDateDeath);
        edtNameDeceased    = rootView.findViewById(R.id.edtNameDeceased);
        edtPlace           = rootView.findViewById(R.id.edtPlace);
        scrollMain         = rootView.findViewById(R.id.scrollMain);
        progressBar        = rootView.findViewById(R.id.progressBar);

        // One repository instance serves all the master-data loads and reports through
        // `locationListener`.
        MasterDataRepository masterData = new MasterDataRepository();
        sessionManager = new AppPreferences(getActivity());
        apiFactory      = new ApiClient();

        // Certificate Type
        lstCertificateType.clear();
        // The prompt item is added before the adapter is attached, so the spinner shows it until
        // data arrives.
        lstCertificateType.add(new LookupItem2(getResources().getString(R.string.certificateType), getResources().getString(R.string.certificateType)));
        certificateTypeAdapter = new BlockSpinnerAdapter(getActivity(), lstCertificateType);
        certificateTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnCertificateType.setAdapter(certificateTypeAdapter);

        // Relation
        lstRelation.clear();
        lstRelation.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
        relationAdapter = new BlockSpinnerAdapter(getActivity(), lstRelation);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnRelation.setAdapter(relationAdapter);

        // Talati Village
        lstTalatiVillage.clear();
        lstTalatiVillage.add(new District2(getResources().getString(R.string.talatiVillage)));
        talatiVillageAdapter = new LabelSpinnerAdapter(getActivity(), lstTalatiVillage);
        talatiVillageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnTalatiVillage.setAdapter(talatiVillageAdapter);

        // Load master data
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Several loads share one progress bar, and the first callback to return hides it.
            progressBar.setVisibility(View.VISIBLE);
            // The string type sent here is the one `onItemsLoaded` checks to route results to the
            // certificate-type spinner.
            masterData.loadSalutes(getActivity(), locationListener, "NomineeCertiType");
            masterData.loadSonDaughterRelations(getActivity(), locationListener);
        } else {
            // Offline, the spinners keep only their prompts and a connection dialog is shown.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Load talati villages
        String districtId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
        // Villages are loaded only when the profile has both a district and a taluka; otherwise
        // the village spinner keeps just its prompt.
        String talukaId   = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
        if (!TextUtils.isEmpty(districtId) && !TextUtils.isEmpty(talukaId)) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                // When offline, this load is skipped without a second connection dialog, since the
                // lookup branch above already showed one.
                masterData.loadVillagesByTaluka(getActivity(), districtId, talukaId, locationListener, true, 0);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }

        // Pre-populate from existing details
        if (certificateData != null) {
            // Only non-empty saved values are copied into the fields, so blank data leaves the
            // layout's defaults.
            if (!TextUtils.isEmpty(certificateData.getDateofDeath())) {
                // A null result from `reformatDate` leaves the date field empty.
                String formatted = AppUtils.reformatDate(certificateData.getDateofDeath());
                if (formatted != null) edtDateDeath.setText(formatted);
            }
            if (!TextUtils.isEmpty(certificateData.getDeceasedFullName())) edtNameDeceased.setText(certificateData.getDeceasedFullName());
            if (!TextUtils.isEmpty(certificateData.getPlaceofDeath())) edtPlace.setText(certificateData.getPlaceofDeath());
        }
    }

    /**
     * The picker writes the chosen date straight into `edtDateDeath`.
     */
    private void setupDatePicker() {
        edtDateDeath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is passed as `true`; its effect is decided inside
                // `AppUtils.showDatePicker`.
                AppUtils.showDatePicker(getActivity(), edtDateDeath, true);
            }
        });
    }

    // ── Submit ───────────────────────────────────────────────────
    public void submitDeath() {
        // Loading is switched on before the network check; every path below switches it off again
        // or reports a result.
        if (progressListener != null) progressListener.setLoading(true);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // `tempSave` is false here. The form is not validated inside this method, so callers
            // run `validateForm` first.
            pendingCall = buildSubmitCall(false);
            pendingCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (destroyed) return;
                    // Only HTTP 200 is read as a body; any other code gets the generic failure
                    // message.
                    if (response.code() == 200) {
                        BaseResponse body = response.body();
                        // The key and request token are saved before the status is checked, so
                        // they are updated even when the status reports an error.
                        sessionManager.setKey(body.getKey());
                        sessionManager.setRequestToken(body.getRequestToken());
                        // Status 1 is success, and status 2 opens the session-expired dialog. Any
                        // other status shows the body message, or the error text when the message
                        // is empty.
                        if (body.getStatus() == 1) {
                            if (resultCallback != null) resultCallback.onResult(true);
                        } else if (body.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(body.getMessage(), getActivity());
                            if (resultCallback != null) resultCallback.onResult(false);
                        } else {
                            // Falls back to `getError()` only when `getMessage()` is empty.
                            if (!TextUtils.isEmpty(body.getMessage())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(body.getMessage(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(body.getError(), getActivity());
                            }
                            if (resultCallback != null) resultCallback.onResult(false);
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        // Every non-success branch reports `false`, so the host always receives
                        // exactly one result per response.
                        if (resultCallback != null) resultCallback.onResult(false);
                    }
                    // Runs after all status branches, unlike `onFailure`, which clears loading
                    // before showing its dialog.
                    if (progressListener != null) progressListener.setLoading(false);
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    // After the view is destroyed, neither loading state nor a result is reported.
                    if (destroyed) return;
                    if (progressListener != null) progressListener.setLoading(false);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    if (resultCallback != null) resultCallback.onResult(false);
                }
            });
        } else {
            // Offline submits fail at once with a connection dialog and a `false` result.
            if (!destroyed) {
                if (progressListener != null) progressListener.setLoading(false);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null) resultCallback.onResult(false);
            }
        }
    }

    // ── Validation ───────────────────────────────────────────────
    // Position 0 of each spinner is the placeholder prompt
    public boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure, so only one field is flagged
        // at a time.
        if (spnCertificateType.getSelectedItemPosition() == 0) {
            // Writes the error into the first child of the selected row, replacing the prompt text
            // shown in the spinner.
            LinearLayout ll = (LinearLayout) spnCertificateType.getSelectedView();
            if (ll != null && ll.getChildCount() > 0) {
                ((TextView) ll.getChildAt(0)).setError("");
                ((TextView) ll.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                ((TextView) ll.getChildAt(0)).setText(getString(R.string.selectCertType));
                // Scrolls with a y of 0, which moves the form back to its top.
                scrollMain.scrollTo(spnCertificateType.getLeft(), 0);
            }
            return false;
        }
        if (spnRelation.getSelectedItemPosition() == 0) {
            LinearLayout ll = (LinearLayout) spnRelation.getSelectedView();
            if (ll != null && ll.getChildCount() > 0) {
                ((TextView) ll.getChildAt(0)).setError("");
                ((TextView) ll.getChildAt(0)).setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                ((TextView) ll.getChildAt(0)).setText(getString(R.string.selectRelation));
                scrollMain.scrollTo(spnRelation.getLeft(), 0);
            }
            return false;
        }
        // The date is required and is reported through a dialog, since this field is a TextView
        // without its own error state.
        if (TextUtils.isEmpty(edtDateDeath.getText().toString().trim())) {
            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.emptyDeathDate), getActivity());
            scrollMain.scrollTo(edtDateDeath.getLeft(), 0);
            return false;
        }
        // `validateNotEmpty` reports the error inside `CustomEditText`; this method only scrolls
        // and stops.
        if (!edtNameDeceased.validateNotEmpty()) {
            scrollMain.scrollTo(edtNameDeceased.getLeft(), 0);
            return false;
        }
        if (!edtPlace.validateNotEmpty()) {
            scrollMain.scrollTo(edtPlace.getLeft(), 0);
            return false;
        }
        // True only when every check above passed.
        return true;
    }

    // ── Build API call ────────────────────────────────────────────
    public Call<OtpResponse> buildSubmitCall(boolean tempSave) {
        // Spinner positions index straight into the backing lists. At position 0 the prompt's
        // `getVal1()`, which is its label text, would be sent, so this relies on prior validation.
        // The village is optional: at position 0 both its id and name are sent as empty strings.
        // The device id is passed in two argument slots, `tempSave` is converted by
        // `AppUtils.toFlag`, and the trailing `"A"` and `"0"` are fixed for every request.
        return apiFactory.getService().callVarsaiCertificateInfo(
                sessionManager.getMd5DeviceId(), sessionManager.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), sessionManager.getMd5DeviceId(),
                sessionManager.getIpAddress(), sessionManager.getUserToken(),
                lstCertificateType.get(spnCertificateType.getSelectedItemPosition()).getVal1(),
                lstRelation.get(spnRelation.getSelectedItemPosition()).getVal1(),
                edtDateDeath.getText().toString(), edtNameDeceased.getText().toString(),
                spnTalatiVillage.getSelectedItemPosition() != 0
                        ? lstTalatiVillage.get(spnTalatiVillage.getSelectedItemPosition()).getId() : "",
                spnTalatiVillage.getSelectedItemPosition() != 0
                        ? lstTalatiVillage.get(spnTalatiVillage.getSelectedItemPosition()).getName() : "",
                edtPlace.getText().toString(),
                "A", AppUtils.toFlag(tempSave), "0"
        );
    }
}
