/*
 * Shows, prefills, validates and submits a religious certificate form covering mother name,
 * religion, relationship, family income, purpose and either a district/taluka/village address or
 * an address in another state. Master data for religions, relations, states, districts, talukas
 * and villages comes from MasterDataRepository through the shared addressListener. That listener
 * refills each list behind a placeholder at index 0 and reselects the id saved in the applicant or
 * copied from the user's profile. Picking a district loads its talukas, and picking a taluka loads
 * its villages. setInputs must run before onCreateView so the prefill and language checks see its
 * values, and a host calls validateForm before fetchCertificateInfo, whose outcome arrives through
 * the result callback.
 */
package app.minority.certificate;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.BaseResponse;
import app.model.CasteItem2;
import app.model.District2;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;

import app.form.ApplicantProfile;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.DropdownSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import app.common.NumberWords;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment holding the form's views, the lists behind its spinners and the pending submit call,
 * all of which are reused across the listener callbacks below.
 */
public class ReligiousCertificateFragment extends Fragment {

    private View rootView;
    private ProgressBar progressBar;
    private LinearLayout addressLayout, outsideGujLayout;
    private ScrollView mainScrollView;
    /**
     * Each spinner's selected position is used directly as an index into its matching list, where
     * position 0 is always the placeholder label.
     */
    private Spinner relationSpinner, religionSpinner, stateSpinner, districtSpinner, talukaSpinner, villageSpinner;
    private CustomEditText addressField, outsideGujAddField, yearsInGujaratField, motherNameField, familyIncomeField, gettingCertField;
    private TextView incomeInWordsView;
    private CheckBox outsideGujCheckBox, sameCurrentAddressCheckBox, samePermanentAddressCheckBox;
    private LabelSpinnerAdapter talukaAdapterHolder;
    private BlockSpinnerAdapter relationAdapter, religionAdapter;
    private LabelSpinnerAdapter districtAdapter, villageAdapter;
    private DropdownSpinnerAdapter stateAdapter;
    // Set after the first village list load; later taluka and village loads fall back to the placeholder
    private boolean resetSelections = false, destroyed = false;
    private String language = "";
    private ApplicantProfile applicant;
    /**
     * These lists are the same instances handed to the adapters, so they are cleared and refilled
     * in place and the adapters notified, never replaced.
     */
    private List<District2> districts = new ArrayList<>(), talukas = new ArrayList<>(), villages = new ArrayList<>();
    private List<LookupItem2> relations = new ArrayList<>(), religions = new ArrayList<>();
    private List<StateItem> states = new ArrayList<>();
    private MasterDataRepository certificateService;
    private AppPreferences sessionStore;
    private ApiClient apiFactory;
    // Which profile address was copied last: 1 permanent, 2 current
    private int addressMode = 1;
    private ResultCallback resultCallback;
    /**
     * Holds the most recent submit request so onDestroyView can cancel it.
     */
    private Call<OtpResponse> pendingCall;

    /**
     * Receives every master-data load started here; each handler first checks destroyed so nothing
     * touches views after onDestroyView, then hides the progress bar.
     */
    private LocationCallback addressListener = new LocationCallback() {

        @Override
        public void onTalukasLoaded(List<District2> locationData, boolean showLoading) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                talukas.clear();
                // Placeholder goes back at index 0 before the real items so spinner positions stay
                // one above the server list indexes.
                talukas.add(new District2(getResources().getString(R.string.taluka)));
                talukas.addAll(locationData);
                talukaAdapterHolder.notifyDataSetChanged();

                String selectedTalukaId = "";
                if (applicant != null && !TextUtils.isEmpty(applicant.getFatherTalukaId())) {
                    selectedTalukaId = applicant.getFatherTalukaId();
                }
                if (sameCurrentAddressCheckBox.isChecked()) {
                    // The current-address box is checked first, so if both boxes were somehow
                    // ticked the current address would win.
                    selectedTalukaId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
                } else if (samePermanentAddressCheckBox.isChecked()) {
                    selectedTalukaId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentTaluka();
                }
                // A size of 1 means only the placeholder is present, so there is nothing to match
                // against.
                if (!TextUtils.isEmpty(selectedTalukaId) && talukas.size() > 1) {
                    for (int i = 0; i < talukas.size(); i++) {
                        if (TextUtils.equals(talukas.get(i).getId(), selectedTalukaId)) {
                            talukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // Runs after the match loop, so once resetSelections is true any restored taluka
                // is dropped back to the placeholder; selecting a taluka here in turn starts the
                // village load.
                if (resetSelections) {
                    talukaSpinner.setSelection(0);
                }
            }
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> lookupItems, String type) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                if (TextUtils.equals(type, "Relationship")) {
                    relations.clear();
                    // The placeholder carries the prompt text in both fields, while the selection
                    // match below compares getVal1 against the applicant's saved relation id.
                    relations.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
                    relations.addAll(lookupItems);
                    relationAdapter.notifyDataSetChanged();
                    if (applicant != null && !TextUtils.isEmpty(applicant.getRelationId()) && relations.size() > 1) {
                        for (int i = 0; i < relations.size(); i++) {
                            if (TextUtils.equals(relations.get(i).getVal1(), applicant.getRelationId())) {
                                relationSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                } else if (TextUtils.equals(type, "Religion")) {
                    religions.clear();
                    religions.add(new LookupItem2(getResources().getString(R.string.religious), getResources().getString(R.string.religious)));
                    religions.addAll(lookupItems);
                    religionAdapter.notifyDataSetChanged();
                    if (applicant != null && !TextUtils.isEmpty(applicant.getApplReligionId()) && religions.size() > 1) {
                        for (int i = 0; i < religions.size(); i++) {
                            if (TextUtils.equals(religions.get(i).getVal1(), applicant.getApplReligionId())) {
                                religionSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onStatesLoaded(List<StateItem> stateItems) {
            if (!destroyed) {
                states.clear();
                states.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
                states.addAll(stateItems);
                stateAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                if (applicant != null && !TextUtils.isEmpty(applicant.getOtherState()) && states.size() > 1) {
                    for (int i = 0; i < states.size(); i++) {
                        if (TextUtils.equals(states.get(i).getStateID(), applicant.getOtherState())) {
                            stateSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onDistrictsLoaded(List<District2> districtItems) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                districts.clear();
                districts.add(new District2(getResources().getString(R.string.district)));
                districts.addAll(districtItems);
                districtAdapter.notifyDataSetChanged();
                String selectedDistrictId = "";
                if (applicant != null && !TextUtils.isEmpty(applicant.getFatherDistrictId())) {
                    selectedDistrictId = applicant.getFatherDistrictId();
                }
                if (sameCurrentAddressCheckBox.isChecked()) {
                    selectedDistrictId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
                } else if (samePermanentAddressCheckBox.isChecked()) {
                    selectedDistrictId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict();
                }
                if (!TextUtils.isEmpty(selectedDistrictId) && districts.size() > 1) {
                    for (int i = 0; i < districts.size(); i++) {
                        if (TextUtils.equals(districts.get(i).getId(), selectedDistrictId)) {
                            districtSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> locationData, boolean showLoading) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                villages.clear();
                villages.add(new District2(getResources().getString(R.string.village)));
                villages.addAll(locationData);
                villageAdapter.notifyDataSetChanged();
                String selectedVillageId = "";
                if (applicant != null && !TextUtils.isEmpty(applicant.getFatherVillageId())) {
                    selectedVillageId = applicant.getFatherVillageId();
                }
                if (sameCurrentAddressCheckBox.isChecked()) {
                    selectedVillageId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID();
                } else if (samePermanentAddressCheckBox.isChecked()) {
                    selectedVillageId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentVillageID();
                }
                if (!TextUtils.isEmpty(selectedVillageId) && villages.size() > 1) {
                    for (int i = 0; i < villages.size(); i++) {
                        if (TextUtils.equals(villages.get(i).getId(), selectedVillageId)) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // On the first pass resetSelections is still false and the restored village stays
                // selected; on later passes the village falls back to the placeholder unless a
                // checkbox listener has cleared the flag again.
                if (resetSelections) {
                    villageSpinner.setSelection(0);
                }
                // Set after every village load, so a checkbox-driven refill keeps its profile ids
                // for exactly one chain of loads.
                resetSelections = true;
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> casteItems) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        destroyed = false;
        rootView = inflater.inflate(R.layout.religious, container, false);
        bindViews();
        bindListeners();
        return rootView;
    }

    /**
     * Finds the views, seeds each list with its placeholder, wires adapters, starts the
     * master-data loads and copies saved applicant values into the text fields and checkboxes.
     */
    private void bindViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        religionSpinner = rootView.findViewById(R.id.spnReligious);
        relationSpinner = rootView.findViewById(R.id.spnRelation);
        districtSpinner = rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = rootView.findViewById(R.id.spnTaluka);
        villageSpinner = rootView.findViewById(R.id.spnVillage);
        stateSpinner = rootView.findViewById(R.id.spnState);
        yearsInGujaratField = rootView.findViewById(R.id.edtYrInGuj);
        outsideGujAddField = rootView.findViewById(R.id.edtOtherStateAdd);
        motherNameField = rootView.findViewById(R.id.edtMotherName);
        familyIncomeField = rootView.findViewById(R.id.edtFamilyIncome);
        addressField = rootView.findViewById(R.id.edtAddress);
        gettingCertField = rootView.findViewById(R.id.edtGettingCert);
        outsideGujCheckBox = rootView.findViewById(R.id.chkOutsideGuj);
        sameCurrentAddressCheckBox = rootView.findViewById(R.id.chkSameCurAdd);
        samePermanentAddressCheckBox = rootView.findViewById(R.id.chkSamePerAdd);
        addressLayout = rootView.findViewById(R.id.allAdd);
        outsideGujLayout = rootView.findViewById(R.id.layOutsideGuj);
        mainScrollView = rootView.findViewById(R.id.scrollMain);
        incomeInWordsView = rootView.findViewById(R.id.txtIncomeInWord);

        certificateService = new MasterDataRepository();
        sessionStore = new AppPreferences(getActivity());
        apiFactory = new ApiClient();

        // Seeding the placeholder before creating the adapter lets each spinner show its prompt at
        // position 0 while data is still loading.
        districts.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districts);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);

        talukas.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapterHolder = new LabelSpinnerAdapter(getActivity(), talukas);
        talukaAdapterHolder.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapterHolder);

        villages.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villages);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        relations.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
        relationAdapter = new BlockSpinnerAdapter(getActivity(), relations);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationSpinner.setAdapter(relationAdapter);

        religions.add(new LookupItem2(getResources().getString(R.string.religious), getResources().getString(R.string.religious)));
        religionAdapter = new BlockSpinnerAdapter(getActivity(), religions);
        religionAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        religionSpinner.setAdapter(religionAdapter);

        states.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
        stateAdapter = new DropdownSpinnerAdapter(getActivity(), states);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        stateSpinner.setAdapter(stateAdapter);

        // The four loads are started together and every handler hides the progress bar, so it
        // disappears when the first result arrives even if others are still pending.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            certificateService.loadSalutes(getActivity(), addressListener, "Religion");
            certificateService.loadStates(getActivity(), addressListener);
            certificateService.loadSonDaughterRelations(getActivity(), addressListener);
            certificateService.loadDistricts(getActivity(), addressListener, true, 0);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Prefill happens only when setInputs supplied an applicant before the view was created.
        if (applicant != null) {
            if (!TextUtils.isEmpty(applicant.getMotherName())) {
                motherNameField.setText(applicant.getMotherName());
            }
            if (!TextUtils.isEmpty(applicant.getIncome())) {
                // The income TextWatcher is attached later in bindListeners, so setting the text
                // here does not recompute the words; the saved Gujarati words are restored
                // explicitly below instead.
                familyIncomeField.setText(applicant.getIncome());
            }
            if (!TextUtils.isEmpty(applicant.getIncomeWordGuj())) {
                incomeInWordsView.setText(applicant.getIncomeWordGuj());
                incomeInWordsView.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(applicant.getPurpose())) {
                gettingCertField.setText(applicant.getPurpose());
            }
            // The checkbox listener is not attached yet, so the two address layouts have to be
            // toggled here by hand to match the checked state.
            if (!TextUtils.isEmpty(applicant.getIsOutsideGuj()) && TextUtils.equals(applicant.getIsOutsideGuj(), "1")) {
                outsideGujCheckBox.setChecked(true);
                addressLayout.setVisibility(View.GONE);
                outsideGujLayout.setVisibility(View.VISIBLE);
            }
            // A stored address of "0" is treated the same as no address.
            if (!TextUtils.isEmpty(applicant.getFatherAddress()) && !TextUtils.equals(applicant.getFatherAddress(), "0")) {
                addressField.setText(applicant.getFatherAddress());
            }
            if (!TextUtils.isEmpty(applicant.getOutsideGujAddress())) {
                outsideGujAddField.setText(applicant.getOutsideGujAddress());
            }
            if (!TextUtils.isEmpty(applicant.getYearsInGujarat())) {
                yearsInGujaratField.setText(applicant.getYearsInGujarat());
            }
        }
    }

    private void bindListeners() {
        // Keeps the income-in-words line in step with the income field on every edit.
        familyIncomeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input hides the words line. Text that is not an integer, or that exceeds
                // the int range such as "3000000000", makes parseInt throw, and the words line is
                // hidden and cleared as well.
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        incomeInWordsView.setText(NumberWords.toWords(Integer.parseInt(s.toString())));
                        incomeInWordsView.setVisibility(View.VISIBLE);
                    } catch (NumberFormatException e) {
                        incomeInWordsView.setVisibility(View.GONE);
                        incomeInWordsView.setText("");
                    }
                } else {
                    incomeInWordsView.setVisibility(View.GONE);
                    incomeInWordsView.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Choosing a real district resets taluka and village to their placeholders and loads that
        // district's talukas; choosing the placeholder only resets the two child spinners.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Children are reset before the load so a taluka or village from the
                            // previous district is not left selected while the new list arrives.
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // The id is read from the spinner's current position, which is the
                            // same position passed to this callback.
                            certificateService.loadTalukasByDistrict(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(), addressListener, true, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> spinner) {
            }

        });

        // Choosing a real taluka resets the village and loads villages for the selected district
        // and taluka; the placeholder only resets the village.
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> spinner, View view, int position, long id) {
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            // The village request needs both ids, so it reads the current district
                            // selection as well as the taluka.
                            certificateService.loadVillagesByTaluka(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(), talukas.get(talukaSpinner.getSelectedItemPosition()).getId(), addressListener, true, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> spinner) {
            }

        });

        // Shows either the in-state address block or the other-state block; validateForm and
        // buildCertificateCall read this same checked state to decide which fields apply.
        outsideGujCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addressLayout.setVisibility(View.GONE);
                    outsideGujLayout.setVisibility(View.VISIBLE);
                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                    outsideGujLayout.setVisibility(View.GONE);
                }
            }

        });

        // Copies the user's current profile address into the form: it sets addressMode, lets the
        // next location loads keep profile ids, shows the in-state block and unticks the permanent
        // box.
        sameCurrentAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // addressMode is set before the other box is unticked, so when the permanent
                    // listener sees its uncheck with addressMode already 2 it skips clearing the
                    // fields this listener is about to fill.
                    addressMode = 2;
                    resetSelections = false;
                    addressLayout.setVisibility(View.VISIBLE);
                    outsideGujLayout.setVisibility(View.GONE);
                    samePermanentAddressCheckBox.setChecked(false);
                    // The district can only be matched once the district list has loaded (size
                    // above 1) and the profile has a district; otherwise only the address text is
                    // copied.
                    if (districts.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                        // The spinners first go back to their placeholders, then the matching
                        // district position is applied in a Runnable posted to the spinner, which
                        // runs on a later pass of the UI thread. That selection fires the district
                        // listener, and the following taluka and village loads pick the profile
                        // ids because this box is checked.
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        for (int i = 0; i < districts.size(); i++) {
                            if (TextUtils.equals(districts.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                                final int position = i;
                                districtSpinner.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        districtSpinner.setSelection(position);
                                    }

                                });
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
                        addressField.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                    }
                } else {
                    // Clears the copied address only when this box was the last one applied; if it
                    // was unticked because the permanent box was just checked, addressMode is
                    // already 1 and the new values are left alone.
                    if (addressMode != 1) {
                        addressField.setText("");
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                    }
                }
            }
        });

        // Mirror of the current-address listener that uses the profile's permanent address,
        // district, taluka and village instead.
        samePermanentAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Set before unticking the current box so the current-address listener's clear
                    // step, which runs only when addressMode is not 1, is skipped.
                    addressMode = 1;
                    resetSelections = false;
                    addressLayout.setVisibility(View.VISIBLE);
                    outsideGujLayout.setVisibility(View.GONE);
                    sameCurrentAddressCheckBox.setChecked(false);
                    if (districts.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        for (int i = 0; i < districts.size(); i++) {
                            if (TextUtils.equals(districts.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                                final int position = i;
                                districtSpinner.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        districtSpinner.setSelection(position);
                                    }

                                });
                                break;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress())) {
                        addressField.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress());
                    }
                } else {
                    // Skips the clearing when the current-address box took over and already set
                    // addressMode to 2.
                    if (addressMode != 2) {
                        addressField.setText("");
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                    }
                }
            }

        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    /**
     * Submits the form and reports the result through resultCallback: true only for an HTTP 200
     * reply whose status is 1, and false for every other outcome, including no network, a failed
     * request, a non-200 code, status 2 or any other status.
     */
    public void fetchCertificateInfo() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // showLoading false is passed through buildCertificateCall to AppUtils.toFlag for the
            // request.
            pendingCall = buildCertificateCall(false);
            pendingCall.enqueue(new Callback<OtpResponse>() {

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable throwable) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null) {
                            resultCallback.onResult(Boolean.valueOf(false));
                        }
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        // Only an exact 200 is treated as a reply; any other code, including other
                        // 2xx codes, shows the generic failure message.
                        if (response.code() == 200) {
                            BaseResponse otpResponse = response.body();
                            // The key and request token from the reply are stored before the
                            // status is checked, so they are saved even when the status is an
                            // error.
                            sessionStore.setKey(otpResponse.getKey());
                            sessionStore.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                if (resultCallback != null) {
                                    resultCallback.onResult(Boolean.valueOf(true));
                                }
                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                                if (resultCallback != null) {
                                    resultCallback.onResult(Boolean.valueOf(false));
                                }
                            } else {
                                // Prefers the error text and falls back to the message when error
                                // is empty.
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                }
                                if (resultCallback != null) {
                                    resultCallback.onResult(Boolean.valueOf(false));
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(Boolean.valueOf(false));
                            }
                        }
                        // The progress bar is hidden only after the dialogs and the callback have
                        // run.
                        progressBar.setVisibility(View.GONE);
                    }
                }

            });
        } else {
            // If the view was destroyed the offline branch does nothing, so resultCallback is not
            // called in that case.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null) {
                    resultCallback.onResult(Boolean.valueOf(false));
                }
            }
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure. Text fields are recorded in
     * targetField and share the scroll step at the end. A spinner left on its placeholder has its
     * shown label turned into a red prompt and returns at once. Ticking the outside box swaps the
     * district, taluka and address checks for the state, other-state address and years checks, and
     * the village is never required.
     */
    public boolean validateForm() {
        CustomEditText targetField;
        if (!motherNameField.validateNotEmpty()) {
            motherNameField.setCustomErrorMessage(getString(R.string.emptyMotherName));
            targetField = motherNameField;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(motherNameField.getText().toString())) {
            motherNameField.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            targetField = motherNameField;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(motherNameField.getText().toString())) {
            motherNameField.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            targetField = motherNameField;
        } else if (religionSpinner.getSelectedItemPosition() == 0) {
            // Relies on the spinner's selected item view being a LinearLayout whose first child is
            // the label TextView; if no view is shown the label is left alone but validation still
            // fails.
            LinearLayout spinnerLayout = (LinearLayout) religionSpinner.getSelectedView();
            if (spinnerLayout != null && spinnerLayout.getChildCount() > 0) {
                TextView spinnerLabel = (TextView) spinnerLayout.getChildAt(0);
                // Passing a non-null error puts the label into its error state, and the text and
                // colour are then replaced with the prompt.
                spinnerLabel.setError("");
                spinnerLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerLabel.setText(getString(R.string.selectReligious));
                // scrollTo is given y = 0, so the form is scrolled back to its top.
                mainScrollView.scrollTo(religionSpinner.getLeft(), 0);
            }
            return false;
        } else if (relationSpinner.getSelectedItemPosition() == 0) {
            LinearLayout spinnerLayout = (LinearLayout) relationSpinner.getSelectedView();
            if (spinnerLayout != null && spinnerLayout.getChildCount() > 0) {
                TextView spinnerLabel = (TextView) spinnerLayout.getChildAt(0);
                spinnerLabel.setError("");
                spinnerLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerLabel.setText(getString(R.string.selectRelation));
                mainScrollView.scrollTo(relationSpinner.getLeft(), 0);
            }
            return false;
        } else if (!familyIncomeField.validateNotEmpty()) {
            targetField = familyIncomeField;
        } else if (!gettingCertField.validateNotEmpty()) {
            targetField = gettingCertField;
        } else if (!outsideGujCheckBox.isChecked() && districtSpinner.getSelectedItemPosition() == 0) {
            LinearLayout spinnerLayout = (LinearLayout) districtSpinner.getSelectedView();
            if (spinnerLayout != null && spinnerLayout.getChildCount() > 0) {
                TextView spinnerLabel = (TextView) spinnerLayout.getChildAt(0);
                spinnerLabel.setError("");
                spinnerLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerLabel.setText(getString(R.string.selectDistrict));
                mainScrollView.scrollTo(districtSpinner.getLeft(), 0);
            }
            return false;
        } else if (!outsideGujCheckBox.isChecked() && talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout spinnerLayout = (LinearLayout) talukaSpinner.getSelectedView();
            if (spinnerLayout != null && spinnerLayout.getChildCount() > 0) {
                TextView spinnerLabel = (TextView) spinnerLayout.getChildAt(0);
                spinnerLabel.setError("");
                spinnerLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerLabel.setText(getString(R.string.selectTaluka));
                mainScrollView.scrollTo(talukaSpinner.getLeft(), 0);
            }
            return false;
        } else if (!outsideGujCheckBox.isChecked() && !addressField.validateNotEmpty()) {
            targetField = addressField;
        } else if (outsideGujCheckBox.isChecked() && stateSpinner.getSelectedItemPosition() == 0) {
            LinearLayout spinnerLayout = (LinearLayout) stateSpinner.getSelectedView();
            if (spinnerLayout != null && spinnerLayout.getChildCount() > 0) {
                TextView spinnerLabel = (TextView) spinnerLayout.getChildAt(0);
                spinnerLabel.setError("");
                spinnerLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                spinnerLabel.setText(getString(R.string.selectState));
                mainScrollView.scrollTo(stateSpinner.getLeft(), 0);
            }
            return false;
        } else if (outsideGujCheckBox.isChecked() && !outsideGujAddField.validateNotEmpty()) {
            targetField = outsideGujAddField;
        } else if (outsideGujCheckBox.isChecked() && !yearsInGujaratField.validateNotEmpty()) {
            targetField = yearsInGujaratField;
        } else {
            return true;
        }
        // Shared exit for every failing text field; each of these fields has already set its own
        // error through validateNotEmpty or setCustomErrorMessage.
        mainScrollView.scrollTo(targetField.getLeft(), 0);
        return false;
    }

    /**
     * Builds the submit call without enqueuing it, reading every value from the current views and
     * lists. Arguments are positional and must match the service method's order. An unselected
     * state or village (position 0) is sent as an empty string, while district, taluka, relation
     * and religion are always read from their lists, so position 0 sends the placeholder entry's
     * id or value.
     */
    public Call<OtpResponse> buildCertificateCall(boolean showLoading) {
        return apiFactory.getService().callReligiousCertificateInformationPanchayat(sessionStore.getMd5DeviceId(), sessionStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), sessionStore.getMd5DeviceId(), sessionStore.getIpAddress(), sessionStore.getUserToken(),
                outsideGujCheckBox.isChecked() ? "1" : "0",
                stateSpinner.getSelectedItemPosition() > 0 ? states.get(stateSpinner.getSelectedItemPosition()).getStateID() : "",
                outsideGujAddField.getText().toString(), yearsInGujaratField.getText().toString(), districts.get(districtSpinner.getSelectedItemPosition()).getId(), talukas.get(talukaSpinner.getSelectedItemPosition()).getId(), villageSpinner.getSelectedItemPosition() != 0 ? villages.get(villageSpinner.getSelectedItemPosition()).getId() : "", addressField.getText().toString(), incomeInWordsView.getText().toString(), incomeInWordsView.getText().toString(), relations.get(relationSpinner.getSelectedItemPosition()).getVal1(), motherNameField.getText().toString(), religions.get(religionSpinner.getSelectedItemPosition()).getVal1(), gettingCertField.getText().toString(), familyIncomeField.getText().toString(), "A", AppUtils.toFlag(showLoading), "0");
    }

    /**
     * Must be called before the view is created: bindViews reads the applicant for prefill and
     * validateForm reads the language, while the callback is used by fetchCertificateInfo.
     */
    public void setInputs(ResultCallback callback, ApplicantProfile applicant, String language) {
        resultCallback = callback;
        this.applicant = applicant;
        this.language = language;
    }
}
