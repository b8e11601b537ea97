/*
 * Collects the data for an SEBC certificate request. It covers the father's and mother's names,
 * the relationship, the applicant's and father's castes, the previous certificate number, and the
 * applicant's district, taluka, village and address. The father's address is given either inside
 * Gujarat (district, taluka, village) or outside it (state, address, years). When the view is
 * created, each location spinner gets a placeholder at index 0, loads of states, castes, districts
 * and relationships start, and text fields are prefilled from the applicant data passed to
 * setFormData. Loaded lists come back through two LocationCallback objects, one per address block;
 * choosing a district or taluka requests the next level, and that callback reselects the saved
 * value. validateForm stops at the first missing field, and requestCertificate sends what
 * buildCertificateCall gathers, stores the returned key and token, and reports the outcome to the
 * ResultCallback.
 */
package app.caltator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;
import com.solletor.gujarat.webservice.MyInterface;

import app.listener.ClickListener;
import app.listener.ItemClickListener;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.CasteItem2;
import app.model.District2;
import app.model.ListItem;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.BaseResponse;
import app.model.StateItem;

import app.form.ApplicantProfile2;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.DropdownSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import app.common.ObservableTrimmedString;

import dialog.CastePickerDialog;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Call setFormData before the view is created: bindViews and the load callbacks read applicantData
 * and language, and prefilling happens only if applicantData is already set when they run.
 */
public class SebcCertificateFragment extends Fragment {

    /**
     * Rows shown by the caste picker. The applicant and father pickers share this one list, which
     * buildCasteOptions fills once, the first time a picker opens after castes have loaded.
     */
    public ObservableArrayList<ListItem> casteOptions;
    /**
     * Code of the chosen applicant caste, "-1" until something is applied. It is handed to the
     * picker so it can mark the current choice, and it is sent as casteId by buildCertificateCall.
     */
    public ObservableTrimmedString selectedCasteId;
    /**
     * validateForm treats an empty name as no caste chosen, so only applySelectedCaste, which sets
     * it, can clear that error.
     */
    public ObservableTrimmedString selectedCasteName;
    /**
     * Father's counterparts of the two fields above, set only when applySelectedCaste runs with
     * father true.
     */
    public ObservableTrimmedString selectedFatherCasteId;
    public ObservableTrimmedString selectedFatherCasteName;
    /**
     * Decide whether a fresh taluka or village list keeps the saved selection or drops back to the
     * placeholder. Both start false, so the first village load after view creation keeps prefilled
     * values. onVillagesLoaded then sets the flag true, so later loads caused by the user picking
     * another district or taluka end at index 0. Ticking the same-address box sets the applicant
     * flag back to false so the profile values are kept.
     */
    private boolean resetVillageSelection = false, resetFatVillageSelection = false;
    private View rootView;
    private CustomEditText fatherName, motherName, certificateNumber, presentAddress, fatherAddress, outsideGujFatherAddress, yearsInGujarat;
    private Spinner relationshipSpinner, districtSpinner, talukaSpinner, villageSpinner, fatDistrictSpinner, fatTalukaSpinner, fatVillageSpinner, fatStateSpinner;
    private CheckBox samePermanentCheck, outsideGujCheck;
    private LinearLayout outsideGujLayout, addressLayout;
    private AppPreferences sessionStore;
    private ResultCallback resultCallback;
    private ApplicantProfile2 applicantData;
    private ProgressBar progressBar;
    private MasterDataRepository certificateService;
    private ApiClient apiFactory;
    /**
     * Request enqueued by requestCertificate and cancelled in onDestroyView if it has already been
     * executed.
     */
    private Call<OtpResponse> pendingCall;
    /**
     * Set true in onDestroyView and false in onCreateView. Every asynchronous callback checks it
     * first, so none of them touches views, resources or getActivity() once the view is gone.
     */
    private boolean destroyed = false;
    /**
     * validateForm compares this with "English" and "Gujarati" to pick the script check for the
     * names; any other value skips both checks.
     */
    private String language = "";
    /**
     * castes and fatherCastes are both filled from the same loaded list in onCastesLoaded, and
     * neither has a placeholder entry.
     */
    private List<CasteItem2> castes = new ArrayList<>();
    private List<CasteItem2> fatherCastes = new ArrayList<>();
    /**
     * Every location list keeps a placeholder at index 0, so spinner position 0 means nothing
     * chosen and real entries start at 1. districtItems backs both the applicant and the father
     * district spinners.
     */
    private List<District2> districtItems = new ArrayList<>();
    private List<District2> talukaItems = new ArrayList<>();
    private List<District2> villageItems = new ArrayList<>();
    private List<District2> fatTalukaItems = new ArrayList<>();
    private List<District2> fatVillageItems = new ArrayList<>();
    private List<StateItem> stateItems = new ArrayList<>();
    private List<LookupItem2> relationItems = new ArrayList<>();
    /**
     * fatDistrictAdapter wraps districtItems too, so a district load has to notify both district
     * adapters.
     */
    private LabelSpinnerAdapter districtAdapter, fatDistrictAdapter, talukaAdapter, fatTalukaAdapter, villageAdapter, fatVillageAdapter;
    private BlockSpinnerAdapter relationshipAdapter;
    private DropdownSpinnerAdapter stateAdapter;
    private ScrollView mainScroll;
    /**
     * Created on first open and shared by both caste fields; fatherCasteMode tells the click
     * listeners which selection to update.
     */
    private CastePickerDialog casteDialog;
    private AppCompatTextView casteView, fatherCasteView;
    private boolean fatherCasteMode = false;
    /**
     * Receives the applicant's address lists plus states, castes and relationships. The father's
     * taluka and village lists arrive through fatLocationListener instead.
     */
    private LocationCallback locationListener = new LocationCallback() {

        @Override
        public void onTalukasLoaded(List<District2> list, boolean status) {
            // Talukas loaded
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                talukaItems.clear();
                talukaItems.add(new District2(getString(R.string.taluka)));
                talukaItems.addAll(list);
                talukaAdapter.notifyDataSetChanged();
                String selectedLocation = "";
                if (applicantData != null && !TextUtils.isEmpty(applicantData.c())) {
                    selectedLocation = applicantData.c();
                }
                if (samePermanentCheck.isChecked()) {
                    selectedLocation = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
                }
                // A size above 1 means at least one real taluka came back; with only the
                // placeholder there is nothing to match, and the spinner stays at 0.
                if (!TextUtils.isEmpty(selectedLocation) && talukaItems.size() > 1) {
                    for (int i = 0; i < talukaItems.size(); i++) {
                        if (TextUtils.equals(talukaItems.get(i).getId(), selectedLocation)) {
                            talukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // This runs after the saved value has been selected, so once the flag is true a
                // new taluka list always ends at the placeholder instead.
                if (resetVillageSelection)
                    talukaSpinner.setSelection(0);

            }
        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean b) {
            // villages loaded
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                villageItems.clear();
                villageItems.add(new District2(getString(R.string.village)));
                villageItems.addAll(list);
                villageAdapter.notifyDataSetChanged();
                String selectedVillage = "";
                if (applicantData != null && !TextUtils.isEmpty(applicantData.d())) {
                    selectedVillage = applicantData.d();
                }
                if (samePermanentCheck.isChecked()) {
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID())) {
                        selectedVillage = ((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID();

                    }
                }
                if (!TextUtils.isEmpty(selectedVillage) && villageItems.size() > 1) {
                    for (int i = 0; i < villageItems.size(); i++) {
                        if (TextUtils.equals(villageItems.get(i).getId(), selectedVillage)) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // The reset is checked before the flag is raised, so the first village load keeps
                // the saved village. Every later load resets both spinners until the same-address
                // box is ticked again.
                if (resetVillageSelection)
                    villageSpinner.setSelection(0);
                resetVillageSelection = true;
            }
        }

        @Override
        public void onDistrictsLoaded(List<District2> list) {
            // Districts loaded
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                districtItems.clear();
                districtItems.add(new District2(getString(R.string.district)));
                districtItems.addAll(list);
                districtAdapter.notifyDataSetChanged();
                fatDistrictAdapter.notifyDataSetChanged();
                String selectedDist = "";
                if (applicantData != null && !TextUtils.isEmpty(applicantData.b()) && districtItems.size() > 1) {
                    selectedDist = applicantData.b();
                }
                if (samePermanentCheck.isChecked()) {
                    selectedDist = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
                }
                if (!TextUtils.isEmpty(selectedDist) && districtItems.size() > 1) {
                    for (int i = 0; i < districtItems.size(); i++) {
                        if (TextUtils.equals(districtItems.get(i).getId(), selectedDist)) {
                            districtSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // Father district from g(); this spinner reads districtItems too, so its lookup
                // uses the same indexes as the applicant spinner.
                if (applicantData != null && !TextUtils.isEmpty(applicantData.g()) && districtItems.size() > 1) {
                    if (!TextUtils.isEmpty(applicantData.g())) {
                        for (int i = 0; i < districtItems.size(); i++) {
                            if (TextUtils.equals(districtItems.get(i).getId(), applicantData.g())) {
                                fatDistrictSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onStatesLoaded(List<StateItem> list) {
            // State loaded
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                stateItems.clear();
                stateItems.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
                stateItems.addAll(list);
                stateAdapter.notifyDataSetChanged();
                if (applicantData != null && !TextUtils.isEmpty(applicantData.m()) && stateItems.size() > 1) {
                    if (!TextUtils.isEmpty(applicantData.m())) {
                        for (int i = 0; i < stateItems.size(); i++) {
                            if (TextUtils.equals(stateItems.get(i).getName_E(), applicantData.m().trim())) {
                                fatStateSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> list) {

            // Caste loaded
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                castes.clear();
                castes.addAll(list);
                if (!(applicantData != null && !TextUtils.isEmpty(applicantData.q()) && castes.size() > 1)) {
                } else {
                    if (!TextUtils.isEmpty(applicantData.q())) {
                        for (int i = 0; i < castes.size(); i++) {
                            CasteItem2 caste = castes.get(i);
                            if (TextUtils.equals(caste.getCode(), applicantData.q())) {
                                selectedCaste = new ListItem(caste.getDescEng(), caste.getCode());
                                applySelectedCaste(false);
                                break;
                            }
                        }
                    }

                }

                // The father list is refilled from the same loaded list, so both pickers draw on
                // identical caste data.
                fatherCastes.clear();
                fatherCastes.addAll(list);
                if (!(applicantData != null && !TextUtils.isEmpty(applicantData.f()) && fatherCastes.size() > 1)) {
                } else {
                    if (!TextUtils.isEmpty(applicantData.f())) {
                        for (int i = 0; i < fatherCastes.size(); i++) {
                            CasteItem2 caste = castes.get(i);
                            if (TextUtils.equals(caste.getCode(), applicantData.f())) {
                                selectedFatherCaste = new ListItem(caste.getDescEng(), caste.getCode());
                                applySelectedCaste(true);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> list, String type) {
            // Relationship loaded
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);

                if (TextUtils.equals(type, "Relationship")) {
                    relationItems.clear();
                    relationItems.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
                    relationItems.addAll(list);
                    relationshipAdapter.notifyDataSetChanged();
                    if (!(applicantData != null && !TextUtils.isEmpty(applicantData.r()) && relationItems.size() > 1)) {

                    } else {
                        for (int i = 0; i < relationItems.size(); i++) {
                            if (TextUtils.equals(relationItems.get(i).getVal1(), applicantData.r())) {
                                relationshipSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Only the taluka and village methods do work. Father districts come from the shared
     * districtItems loaded through locationListener, and states, castes and relationships are
     * loaded only with locationListener, so the other methods stay empty.
     */
    private LocationCallback fatLocationListener = new LocationCallback() {

        @Override
        public void onTalukasLoaded(List<District2> list, boolean status) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                fatTalukaItems.clear();
                fatTalukaItems.add(new District2(getString(R.string.taluka)));
                fatTalukaItems.addAll(list);
                fatTalukaAdapter.notifyDataSetChanged();
                if (!(applicantData != null && !TextUtils.isEmpty(applicantData.h()) && fatTalukaItems.size() > 1)) {
                } else {
                    if (!TextUtils.isEmpty(applicantData.h())) {
                        for (int i = 0; i < fatTalukaItems.size(); i++) {
                            if (TextUtils.equals(fatTalukaItems.get(i).getId(), applicantData.h())) {
                                fatTalukaSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                if (resetFatVillageSelection) {
                    fatTalukaSpinner.setSelection(0);
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean b) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                fatVillageItems.clear();
                fatVillageItems.add(new District2(getString(R.string.village)));
                fatVillageItems.addAll(list);
                fatVillageAdapter.notifyDataSetChanged();
                if (!(applicantData != null && !TextUtils.isEmpty(applicantData.i()) && fatVillageItems.size() > 1)) {
                } else {
                    if (!TextUtils.isEmpty(applicantData.i())) {
                        for (int i = 0; i < fatVillageItems.size(); i++) {
                            if (TextUtils.equals(fatVillageItems.get(i).getId(), applicantData.i())) {
                                fatVillageSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                if (resetFatVillageSelection)
                    fatVillageSpinner.setSelection(0);
                resetFatVillageSelection = true;
            }
        }

        @Override
        public void onStatesLoaded(List<StateItem> list) {
        }

        @Override
        public void onDistrictsLoaded(List<District2> list) {
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> list) {
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> list, String type) {
        }
    };
    /**
     * Handles the picker buttons. The select case has no break: it applies the pending pick for
     * the current mode, then falls into the cancel case, which dismisses. Cancel alone leaves the
     * observables and captions unchanged.
     */
    private final ClickListener dialogClickListener = new ClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_location_select:
                    applySelectedCaste(fatherCasteMode);
                case R.id.button_location_cancel:
                    casteDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Tapping a row only records the pending ListItem and highlights it in the dialog; nothing
     * reaches the observables or captions until the select button runs applySelectedCaste.
     */
    private final ItemClickListener casteSelectListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object object) {
            if (object instanceof ListItem) {
                casteDialog.setSelectedPosition(position);
                if (fatherCasteMode)
                    selectedFatherCaste = (ListItem) object;
                else
                    selectedCaste = (ListItem) object;
            }
        }
    };
    /**
     * Pending picks, set by row taps or by onCastesLoaded from saved codes. A pick followed by
     * cancel stays here and is applied by the next select in the same mode.
     */
    private ListItem selectedCaste;
    private ListItem selectedFatherCaste;


    /**
     * The observables are created here rather than in onCreateView so they exist for the whole
     * fragment instance and keep their values if the view is recreated.
     */
    public SebcCertificateFragment() {
        casteOptions = new ObservableArrayList<>();
        selectedCasteId = new ObservableTrimmedString("-1");
        selectedCasteName = new ObservableTrimmedString("");
        selectedFatherCasteId = new ObservableTrimmedString("-1");
        selectedFatherCasteName = new ObservableTrimmedString("");
    }

    /**
     * Must run after bindViews, because every listener uses the views and lists bound there. For
     * each address block the spinner listeners form a chain: district choice loads talukas, the
     * taluka callback selects one, and that selection loads villages.
     */
    private void bindListeners() {
        casteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fatherCasteMode = false;
                if (casteDialog == null) {
                    casteDialog = new CastePickerDialog(getActivity(), dialogClickListener, casteSelectListener);
                }
                // Options are built on any open while they are still empty and castes have
                // arrived.
                if (casteOptions.isEmpty() && !castes.isEmpty()) {
                    buildCasteOptions();
                }
                casteDialog.setTitle(R.string.caste);
                // The picker gets the id observable so it can mark the current applicant caste,
                // and the shared option list.
                casteDialog.show(selectedCasteId, casteOptions);
            }
        });
        fatherCasteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting father mode first makes dialogClickListener and casteSelectListener
                // write to the father's selection while this dialog is open.
                fatherCasteMode = true;
                if (casteDialog == null) {
                    casteDialog = new CastePickerDialog(getActivity(), dialogClickListener, casteSelectListener);
                }
                if (casteOptions.isEmpty() && !castes.isEmpty()) {
                    buildCasteOptions();
                }
                casteDialog.setTitle(R.string.fatherCaste);
                casteDialog.show(selectedFatherCasteId, casteOptions);
            }
        });
        // Position 0 puts the taluka and village spinners back on their placeholders. Any other
        // position resets them and requests talukas for the chosen district, which are answered by
        // locationListener.onTalukasLoaded. With no network the district stays selected but no
        // talukas load.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Resetting before the request keeps a taluka or village from the previous
                        // district from staying selected while the new list loads.
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        certificateService.loadTalukasByDistrict(getActivity(), districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), locationListener, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Needs both ids: the district from districtSpinner and the taluka from talukaItems at the
        // chosen position. Villages arrive in locationListener.onVillagesLoaded.
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        villageSpinner.setSelection(0);
                        certificateService.loadVillagesByTaluka(getActivity(), districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId(), locationListener, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Switches which father-address block is visible. validateForm and buildCertificateCall
        // read the same box to decide which fields are required and the "1"/"0" flag sent.
        outsideGujCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    outsideGujLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                } else {
                    outsideGujLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Father district choice; the id is looked up in districtItems because fatDistrictAdapter
        // wraps that list. Talukas come back to fatLocationListener, not locationListener.
        fatDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        fatTalukaSpinner.setSelection(0);
                        fatVillageSpinner.setSelection(0);
                        certificateService.loadTalukasByDistrict(getActivity(), districtItems.get(fatDistrictSpinner.getSelectedItemPosition()).getId(), fatLocationListener, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    fatTalukaSpinner.setSelection(0);
                    fatVillageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Father taluka choice, requesting villages for the father block through
        // fatLocationListener.
        fatTalukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        fatVillageSpinner.setSelection(0);
                        certificateService.loadVillagesByTaluka(getActivity(), districtItems.get(fatDistrictSpinner.getSelectedItemPosition()).getId(), fatTalukaItems.get(fatTalukaSpinner.getSelectedItemPosition()).getId(), fatLocationListener, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    fatVillageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Ticking copies the profile district and address. The reset flag is cleared first so the
        // taluka and village callbacks started by the district selection keep the profile values.
        // If districts have not loaded yet, no match is found here, but onDistrictsLoaded later
        // picks the profile district because the box is checked.
        samePermanentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    resetVillageSelection = false;
                    if (districtItems.size() > 0 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                        for (int i = 0; i < districtItems.size(); i++) {
                            if (TextUtils.equals(districtItems.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                                districtSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
                        presentAddress.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                    }
                } else {
                    // Unticking returns all three applicant location spinners to their
                    // placeholders and empties the address.
                    districtSpinner.setSelection(0);
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    presentAddress.setText("");

                }
            }
        });
    }

    /**
     * Finds the views, creates the data, network and preference helpers, binds each spinner to its
     * list, starts the master-data loads and prefills the text fields. Adapters are attached
     * before the loads start so each callback has an adapter to notify.
     */
    private void bindViews() {
        motherName = (CustomEditText) rootView.findViewById(R.id.edtMotherName);
        certificateNumber = (CustomEditText) rootView.findViewById(R.id.edtGettingCert);
        presentAddress = (CustomEditText) rootView.findViewById(R.id.edtEnterAdd);
        fatherAddress = (CustomEditText) rootView.findViewById(R.id.edtEnterFatAdd);
        relationshipSpinner = (Spinner) rootView.findViewById(R.id.spnRelation);
        districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        fatDistrictSpinner = (Spinner) rootView.findViewById(R.id.spnFatDistrict);
        fatTalukaSpinner = (Spinner) rootView.findViewById(R.id.spnFatTaluka);
        fatVillageSpinner = (Spinner) rootView.findViewById(R.id.spnFatVillage);
        samePermanentCheck = (CheckBox) rootView.findViewById(R.id.chkSamePermanentAdd);
        outsideGujCheck = (CheckBox) rootView.findViewById(R.id.chkOutsideGuj);
        outsideGujFatherAddress = (CustomEditText) rootView.findViewById(R.id.edtOutsideGujFatAdd);
        yearsInGujarat = (CustomEditText) rootView.findViewById(R.id.edtYearsInGuj);
        outsideGujLayout = (LinearLayout) rootView.findViewById(R.id.linOutSideGuj);
        fatStateSpinner = (Spinner) rootView.findViewById(R.id.spnFatState);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.linAddress);
        mainScroll = (ScrollView) rootView.findViewById(R.id.scrollMain);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        fatherName = (CustomEditText) rootView.findViewById(R.id.edtFatherName);
        casteView = (AppCompatTextView) rootView.findViewById(R.id.textview_cast);
        fatherCasteView = (AppCompatTextView) rootView.findViewById(R.id.textview_cast_fat);

        certificateService = new MasterDataRepository();
        apiFactory = new ApiClient();
        sessionStore = new AppPreferences(getActivity());

        // Lists are cleared before the placeholder is added because they are fields of the
        // fragment. If onCreateView runs again, old entries would otherwise stay and a second
        // placeholder would be added.
        districtItems.clear();
        districtItems.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtItems);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);
        talukaItems.clear();
        talukaItems.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaItems);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);
        villageItems.clear();
        villageItems.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villageItems);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        // The father district spinner shares districtItems, so it gets no placeholder or load of
        // its own.
        fatDistrictAdapter = new LabelSpinnerAdapter(getActivity(), districtItems);
        fatDistrictAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatDistrictSpinner.setAdapter(fatDistrictAdapter);
        fatTalukaItems.clear();
        fatTalukaItems.add(new District2(getResources().getString(R.string.taluka)));
        fatTalukaAdapter = new LabelSpinnerAdapter(getActivity(), fatTalukaItems);
        fatTalukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatTalukaSpinner.setAdapter(fatTalukaAdapter);
        fatVillageItems.clear();
        fatVillageItems.add(new District2(getResources().getString(R.string.village)));
        fatVillageAdapter = new LabelSpinnerAdapter(getActivity(), fatVillageItems);
        fatVillageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatVillageSpinner.setAdapter(fatVillageAdapter);

        // relationItems and stateItems get their placeholders only when their loads return. Until
        // then these spinners are empty and report position -1, which buildCertificateCall maps to
        // "".
        relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationItems);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationshipSpinner.setAdapter(relationshipAdapter);

        stateAdapter = new DropdownSpinnerAdapter(getActivity(), stateItems);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatStateSpinner.setAdapter(stateAdapter);

        // The four loads run side by side and each callback hides the progress bar, so it
        // disappears at the first reply, not the last.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            certificateService.loadStates(getActivity(), locationListener);
            certificateService.loadCastes(getActivity(), locationListener);
            certificateService.loadDistricts(getActivity(), locationListener, true, 0);
            certificateService.loadSonDaughterRelations(getActivity(), locationListener);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Prefills text only where the saved value is non-empty; spinner and caste values are
        // selected later by the load callbacks.
        if (applicantData != null) {
            if (!TextUtils.isEmpty(applicantData.getFatherName())) {
                fatherName.setText(applicantData.getFatherName());
            }
            if (!TextUtils.isEmpty(applicantData.l())) {
                motherName.setText(applicantData.l());
            }
            if (!TextUtils.isEmpty(applicantData.n())) {
                certificateNumber.setText(applicantData.n());
            }
            if (!TextUtils.isEmpty(applicantData.a())) {
                presentAddress.setText(applicantData.a());
            }
            if (!TextUtils.isEmpty(applicantData.e())) {
                fatherAddress.setText(applicantData.e());
            }
            if (!TextUtils.isEmpty(applicantData.p())) {
                outsideGujFatherAddress.setText(applicantData.p());
            }
            if (!TextUtils.isEmpty(applicantData.o())) {
                yearsInGujarat.setText(applicantData.o());
            }
            // A saved j() of "1" marks the father as outside Gujarat. setChecked runs before
            // bindListeners registers the checkbox listener, so the two layouts are switched here
            // by hand.
            if (!TextUtils.isEmpty(applicantData.j()) && TextUtils.equals(applicantData.j(), "1")) {
                outsideGujCheck.setChecked(true);
                addressLayout.setVisibility(View.GONE);
                outsideGujLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Appends without clearing; both callers run it only while casteOptions is empty, so entries
     * are never doubled.
     */
    private void buildCasteOptions() {
        for (int i = 0; i < castes.size(); i++) {
            CasteItem2 caste = castes.get(i);
            casteOptions.add(new ListItem(caste.getDescEng(), caste.getCode()));
        }
    }

    /**
     * Copies the pending pick into the id and name observables and the caption. It also turns the
     * caption text back to black and clears the error that validateForm may have set. A null pick
     * or one with a blank title changes nothing, so the previous choice stays.
     */
    private void applySelectedCaste(boolean father) {
        if (father) {
            if (selectedFatherCaste != null && !TextUtils.isEmpty(selectedFatherCaste.getTitle())) {
                selectedFatherCasteId.set(selectedFatherCaste.getId());
                selectedFatherCasteName.set(selectedFatherCaste.getTitle());
                fatherCasteView.setText(selectedFatherCaste.getTitle());
                fatherCasteView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
                fatherCasteView.setError(null);
            }
        } else {
            if (selectedCaste != null && !TextUtils.isEmpty(selectedCaste.getTitle())) {
                selectedCasteId.set(selectedCaste.getId());
                selectedCasteName.set(selectedCaste.getTitle());
                casteView.setText(selectedCaste.getTitle());
                casteView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
                casteView.setError(null);
            }
        }
    }

    /**
     * The progress bar is shown before the network check. Every path except status 1 ends with
     * onResult(false), and each path hides the bar again unless the view has been destroyed.
     */
    public void requestCertificate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pendingCall = buildCertificateCall(false);
            pendingCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null)
                            resultCallback.onResult(false);
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        // Any HTTP code other than 200 gets the generic failure message.
                        if (response.code() == 200) {
                            BaseResponse certificateResponse = response.body();
                            // The key and request token are stored for every 200 response, before
                            // the status is looked at.
                            sessionStore.setKey(certificateResponse.getKey());
                            sessionStore.setRequestToken(certificateResponse.getRequestToken());
                            // Status 1 is success and status 2 shows the session-expired dialog.
                            // Any other status shows the server message, or the error text when
                            // the message is empty.
                            if (certificateResponse.getStatus() == 1) {
                                if (resultCallback != null)
                                    resultCallback.onResult(true);
                            } else if (certificateResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(certificateResponse.getMessage(), getActivity());
                                if (resultCallback != null)
                                    resultCallback.onResult(false);
                            } else {
                                if (!TextUtils.isEmpty(certificateResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(certificateResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(certificateResponse.getError(), getActivity());
                                }
                                if (resultCallback != null)
                                    resultCallback.onResult(false);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (resultCallback != null)
                                resultCallback.onResult(false);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline: no request is made and the caller is told the request failed.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null)
                    resultCallback.onResult(false);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure marks that field, moves the scroll view
     * and returns false, so only one error shows at a time. Names get a script check that depends
     * on language. Neither village spinner is checked. The outside-Gujarat box decides whether the
     * father's district, taluka and address or his state, address and years are required.
     */
    boolean validateForm() {
        if (!fatherName.validateNotEmpty()) {
            fatherName.setCustomErrorMessage(getString(R.string.emptyFatherFullName));
            mainScroll.scrollTo(fatherName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatherName.getText().toString())) {
            fatherName.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            mainScroll.scrollTo(fatherName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatherName.getText().toString())) {
            fatherName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            mainScroll.scrollTo(fatherName.getLeft(), 0);
            return false;
        } else if (relationshipSpinner.getSelectedItemPosition() == 0) {
            // The spinner's selected view is expected to be a LinearLayout whose first child
            // TextView shows the placeholder; that text is replaced by a red prompt with an error
            // marker. If the view is null, the method still returns false, just without the
            // marker.
            LinearLayout selectLayout = (LinearLayout) relationshipSpinner.getSelectedView();
            if (selectLayout != null && selectLayout.getChildCount() > 0) {
                TextView selectTextView = (TextView) selectLayout.getChildAt(0);
                selectTextView.setError("");
                selectTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectTextView.setText(getString(R.string.selectRelationship));
                mainScroll.scrollTo(relationshipSpinner.getLeft(), 0);
            }
            return false;
        } else if (!motherName.validateNotEmpty()) {
            motherName.setCustomErrorMessage(getString(R.string.emptyMotherName));
            mainScroll.scrollTo(motherName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(motherName.getText().toString())) {
            motherName.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            mainScroll.scrollTo(motherName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(motherName.getText().toString())) {
            motherName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            mainScroll.scrollTo(motherName.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(selectedCasteName.get())) {
            casteView.setError("");
            casteView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            casteView.setText(getString(R.string.selectCaste));
            mainScroll.scrollTo(casteView.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(selectedFatherCasteName.get())) {
            fatherCasteView.setError("");
            fatherCasteView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            fatherCasteView.setText(getString(R.string.selectCasteFather));
            mainScroll.scrollTo(fatherCasteView.getLeft(), 0);
            return false;
        } else if (!certificateNumber.validateNotEmpty()) {
            mainScroll.scrollTo(certificateNumber.getLeft(), 0);
            return false;
        } else if (districtSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectLayout = (LinearLayout) districtSpinner.getSelectedView();

            if (selectLayout != null && selectLayout.getChildCount() > 0) {
                TextView selectTextView = (TextView) selectLayout.getChildAt(0);
                selectTextView.setError("");
                selectTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectTextView.setText(getString(R.string.selectDistrict));
                mainScroll.scrollTo(districtSpinner.getLeft(), 0);
            }
            return false;
        } else if (talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectLayout = (LinearLayout) talukaSpinner.getSelectedView();

            if (selectLayout != null && selectLayout.getChildCount() > 0) {
                TextView selectTextView = (TextView) selectLayout.getChildAt(0);
                selectTextView.setError("");
                selectTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectTextView.setText(getString(R.string.selectTaluka));
                mainScroll.scrollTo(talukaSpinner.getLeft(), 0);
            }
            return false;
        } else if (!presentAddress.validateNotEmpty()) {
            mainScroll.scrollTo(presentAddress.getLeft(), 0);
            return false;
        } else if (!outsideGujCheck.isChecked() && fatDistrictSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectLayout = (LinearLayout) fatDistrictSpinner.getSelectedView();

            if (selectLayout != null && selectLayout.getChildCount() > 0) {
                TextView selectTextView = (TextView) selectLayout.getChildAt(0);
                selectTextView.setError("");
                selectTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectTextView.setText(getString(R.string.selectDistrict));
                mainScroll.scrollTo(fatDistrictSpinner.getLeft(), 0);
            }
            return false;
        } else if (!outsideGujCheck.isChecked() && fatTalukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectLayout = (LinearLayout) fatTalukaSpinner.getSelectedView();

            if (selectLayout != null && selectLayout.getChildCount() > 0) {
                TextView selectTextView = (TextView) selectLayout.getChildAt(0);
                selectTextView.setError("");
                selectTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectTextView.setText(getString(R.string.selectTaluka));
                mainScroll.scrollTo(fatTalukaSpinner.getLeft(), 0);
            }
            return false;
        } else if (!outsideGujCheck.isChecked() && !fatherAddress.validateNotEmpty()) {
            mainScroll.scrollTo(fatherAddress.getLeft(), 0);
            return false;
        } else if (outsideGujCheck.isChecked() && fatStateSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectLayout = (LinearLayout) fatStateSpinner.getSelectedView();

            if (selectLayout != null && selectLayout.getChildCount() > 0) {
                TextView selectTextView = (TextView) selectLayout.getChildAt(0);
                selectTextView.setError("");
                selectTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectTextView.setText(getString(R.string.selectState));
                mainScroll.scrollTo(fatStateSpinner.getLeft(), 0);
            }
            return false;
        } else if (outsideGujCheck.isChecked() && !outsideGujFatherAddress.validateNotEmpty()) {
            mainScroll.scrollTo(outsideGujFatherAddress.getLeft(), 0);
            return false;
        } else if (outsideGujCheck.isChecked() && !yearsInGujarat.validateNotEmpty()) {
            mainScroll.scrollTo(yearsInGujarat.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Reads the current widget values into the request. Spinner positions of 0 (placeholder) or
     * below (-1 when the spinner is empty) become "". Example: district at position 3 sends
     * districtItems.get(3).getId(), while position 0 sends "". requestCertificate calls this with
     * edit false.
     */
    public Call<OtpResponse> buildCertificateCall(boolean edit) {
        final MyInterface certificateApi = apiFactory.getService();
        String deviceId = sessionStore.getDeviceId();
        String appId = sessionStore.getMd5AppId();
        String devicePin = AppUtils.buildDeviceKey(getActivity());
        String deviceKey = sessionStore.getDeviceId();
        String imeiNo = sessionStore.getIpAddress();
        String token = sessionStore.getUserToken();
        String fatherFullName = fatherName.getText().toString().trim();
        // The relationship is sent as getVal1 of the selected row, the same key onItemsLoaded uses
        // to restore it.
        String relationId = relationshipSpinner.getSelectedItemPosition() <= 0 ? "" : relationItems.get(relationshipSpinner.getSelectedItemPosition()).getVal1();
        String motherFullName = motherName.getText().toString().trim();
        String casteId = TextUtils.isEmpty(selectedCasteId.get()) ? "" : selectedCasteId.get();
        String casteFatherId = TextUtils.isEmpty(selectedFatherCasteId.get()) ? "" : selectedFatherCasteId.get();
        String certNo = certificateNumber.getText().toString().trim();
        String districtId = districtSpinner.getSelectedItemPosition() <= 0 ? "" : districtItems.get(districtSpinner.getSelectedItemPosition()).getId();
        String talukaId = talukaSpinner.getSelectedItemPosition() <= 0 ? "" : talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId();
        String villageId = villageSpinner.getSelectedItemPosition() <= 0 ? "" : villageItems.get(villageSpinner.getSelectedItemPosition()).getId();
        String perAdd = presentAddress.getText().toString().trim();
        String outsideGuj = outsideGujCheck.isChecked() ? "1" : "0";
        // The father district id comes from districtItems because the father spinner shares that
        // list with the applicant spinner.
        String fatDistrict = fatDistrictSpinner.getSelectedItemPosition() <= 0 ? "" : districtItems.get(fatDistrictSpinner.getSelectedItemPosition()).getId();
        String fatTaluka = fatTalukaSpinner.getSelectedItemPosition() <= 0 ? "" : fatTalukaItems.get(fatTalukaSpinner.getSelectedItemPosition()).getId();
        String fatVillage = fatVillageSpinner.getSelectedItemPosition() <= 0 ? "" : fatVillageItems.get(fatVillageSpinner.getSelectedItemPosition()).getId();
        String fatherAdd = !TextUtils.isEmpty(fatherAddress.getText().toString()) ? fatherAddress.getText().toString().trim() : "";
        String currentFatherAddress = fatherName.getText().toString().trim();
        String outsideGujFatherNewAdd = !TextUtils.isEmpty(outsideGujFatherAddress.getText().toString()) ? outsideGujFatherAddress.getText().toString().trim() : " ";
        // The state is sent by English name, the same key onStatesLoaded matches when prefilling.
        String outsideGujFatherState = fatStateSpinner.getSelectedItemPosition() <= 0 ? "" : stateItems.get(fatStateSpinner.getSelectedItemPosition()).getName_E();
        String yearOutsideGuj = yearsInGujarat.getText().toString().trim();
        String applicationMode = "A";
        String applicationType = AppUtils.toFlag(edit);
        String aadhaarType = "0";

        // Arguments are positional, so their order must match the parameter order of
        // sebcCertificateInformationPanchayat in MyInterface.
        return certificateApi.sebcCertificateInformationPanchayat(deviceId, appId, devicePin, deviceKey, imeiNo, token, fatherFullName, relationId, motherFullName, casteId, casteFatherId,
                certNo, districtId, talukaId, villageId, perAdd, outsideGuj, fatDistrict, fatTaluka, fatVillage, fatherAdd, currentFatherAddress, outsideGujFatherNewAdd,
                outsideGujFatherState, yearOutsideGuj, applicationMode, applicationType, aadhaarType);
    }

    /**
     * Stores the result callback, the saved applicant data used for prefilling and the language
     * used by validateForm. A null callback is allowed, since every use is guarded.
     */
    public void setFormData(ResultCallback callback, ApplicantProfile2 applicantData, String language) {
        this.resultCallback = callback;
        this.applicantData = applicantData;
        this.language = language;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is cleared on each new view, because the same fragment instance can get a new
        // view after onDestroyView.
        rootView = inflater.inflate(R.layout.sebc, container, false);
        destroyed = false;
        bindViews();
        bindListeners();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before the cancel, so the cancelled call's onFailure finds destroyed
        // true and leaves the view alone.
        destroyed = true;
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

}
