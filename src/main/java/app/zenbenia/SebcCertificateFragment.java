/*
 * Fragment holding a certificate application form: father and mother names, relationship,
 * applicant and father caste, cascading district, taluka and village spinners for the applicant
 * and the father, and an outside-state option that swaps the father's address fields for a state
 * spinner, years field and free-text address. onCreateView inflates the layout, then bindViews
 * attaches adapters, starts the master-data loads and prefills text fields, and then initListeners
 * wires the cascades. Load results come back through two LocationCallback objects that rebuild the
 * shared item lists in place and preselect values from applicantData or the app profile.
 * validateForm stops at the first bad field; loadCertificate posts the form and reports through
 * ResultCallback. Every item list keeps a placeholder at index 0, so spinner position i is list
 * index i.
 */
package app.zenbenia;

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

import app.model.BaseResponse;
import app.model.District2;
import app.model.CasteItem2;
import app.model.ListItem;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;

import app.form.ApplicantProfile2;

import dialog.CastePickerDialog;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.DropdownSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;

import app.common.ObservableTrimmedString;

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

public class SebcCertificateFragment extends Fragment {

    /**
     * Tag compared in onItemsLoaded; only a load reported under this tag rebuilds the relationship
     * list.
     */
    private static final String DROPDOWN_RELATIONSHIP = "Relationship";

    /**
     * CustomEditText supplies validateNotEmpty and setCustomErrorMessage, which validateForm
     * relies on for its error display.
     */
    private CustomEditText motherNameEdit, gettingCertEdit, addressEdit, fatherAddressEdit;

    /**
     * Every spinner treats position 0 as an unselected placeholder; a district change clears its
     * taluka and village, and a taluka change clears its village.
     */
    private Spinner relationSpinner, districtSpinner, talukaSpinner, villageSpinner, fatDistrictSpinner, fatTalukaSpinner, fatVillageSpinner, fatStateSpinner;

    /**
     * fatDistrictAdapter is built over districtItems too, so one district load fills both the
     * applicant and the father district spinners.
     */
    private LabelSpinnerAdapter districtAdapter, fatDistrictAdapter, talukaAdapter, fatTalukaAdapter, villageAdapter, fatVillageAdapter;

    private BlockSpinnerAdapter relationAdapter;

    /**
     * sameAddressCheckBox copies district and address from the app profile; outsideGujCheckBox
     * swaps the visible address layouts and decides which father fields validateForm requires.
     */
    private CheckBox sameAddressCheckBox, outsideGujCheckBox;

    private CustomEditText outsideGujFatherAddressEdit, yearsInGujEdit, fatherNameEdit;

    private LinearLayout outsideGujLayout;

    private DropdownSpinnerAdapter stateAdapter;

    /**
     * Empty until onStatesLoaded adds the placeholder and the loaded states.
     */
    private List<StateItem> stateItems = new ArrayList<>();

    private LinearLayout addressLayout;

    private ScrollView scrollView;

    private ProgressBar progressBar;

    // needed for the caste / father-caste picker
    private List<CasteItem2> casteOptions = new ArrayList<>();
    /**
     * Refilled from the same caste list as casteOptions in onCastesLoaded, so both hold the same
     * entries in the same order.
     */
    private List<CasteItem2> fatherCasteOptions = new ArrayList<>();

    /**
     * Tapping opens the caste picker; its text becomes the committed caste title, or the
     * required-field prompt set by validateForm.
     */
    private AppCompatTextView casteText;

    private AppCompatTextView fatherCasteText;

    /**
     * Created lazily by the first tap on either caste field and then reused for both;
     * casteTargetIsFather says which field a pick belongs to.
     */
    private CastePickerDialog castePicker;

    /**
     * Row tapped in the picker while the father field is the target; it only reaches
     * selectedFatherCasteId and selectedFatherCasteName when Select is pressed.
     */
    private ListItem selectedFatherCaste;

    private List<LookupItem2> relationOptions = new ArrayList<>();

    /**
     * Handed to the picker as its list; loadCasteOptions fills it only while it is empty, so later
     * caste loads do not change it once built.
     */
    public ObservableArrayList<ListItem> casteChoices = new ObservableArrayList<>();

    /**
     * Holds "-1" until a caste is committed; validateForm checks selectedCasteName instead of this
     * id, and buildRequest sends the id as it stands.
     */
    public ObservableTrimmedString selectedCasteId = new ObservableTrimmedString("-1");

    public ObservableTrimmedString selectedCasteName = new ObservableTrimmedString("");

    public ObservableTrimmedString selectedFatherCasteId = new ObservableTrimmedString("-1");

    public ObservableTrimmedString selectedFatherCasteName = new ObservableTrimmedString("");

    /**
     * Set by each caste field's click before the picker shows, and read by both picker listeners
     * to route the tap and the Select press.
     */
    private boolean casteTargetIsFather = false;

    private View rootView;

    /**
     * Earlier entered values used for prefilling; may be null, and every read is guarded by a null
     * check.
     */
    private ApplicantProfile2 applicantData;

    /**
     * Receives true only when the server answers with status 1; every other outcome, including no
     * network, reports false. May be null.
     */
    private ResultCallback resultCallback;

    /**
     * validateForm compares it with "English" and "Gujarati"; any other value skips both script
     * checks on the names.
     */
    private String language = "";

    /**
     * Kept so onDestroyView can cancel a submission still in flight.
     */
    private Call<OtpResponse> certificateCall;

    private ApiClient apiFactory;

    /**
     * Supplies the device and app ids, IP address and user token for the request, and stores the
     * key and request token from each 200 response.
     */
    private AppPreferences userSession;

    /**
     * Each load clears its list and re-adds the placeholder before the loaded rows, so adapters
     * stay bound to the same list object and index 0 stays the placeholder.
     */
    private List<District2> districtItems = new ArrayList<>();

    private List<District2> talukaItems = new ArrayList<>();

    private List<District2> villageItems = new ArrayList<>();

    private List<District2> fatTalukaItems = new ArrayList<>();

    private List<District2> fatVillageItems = new ArrayList<>();

    private MasterDataRepository locationService;

    /**
     * False until fatTalukaCallback finishes its first village load; after that, each father
     * taluka or village load resets its spinner to the placeholder right after the prefill pass.
     */
    private boolean talukaPending = false;

    /**
     * Set true at the end of every applicant village load and cleared when sameAddressCheckBox is
     * checked; while true, applicant taluka and village loads end by resetting their spinner to
     * the placeholder.
     */
    private boolean fatTalukaPending = false;

    /**
     * Set in onDestroyView and cleared in onCreateView. Every async callback checks it before touching
     * views.
     */
    private boolean viewDestroyed = false;

    /**
     * Needs bindViews to have run first, because every listener here dereferences the view fields
     * it assigned.
     */
    private void initListeners() {

        casteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before show so casteSelectListener and pickerButtonListener store the pick
                // as the applicant caste.
                casteTargetIsFather = false;
                // One picker serves both fields. Its choice list is built on the first open after
                // castes have arrived.
                if (castePicker == null) {
                    castePicker = new CastePickerDialog(getActivity(), pickerButtonListener, casteSelectListener);
                }
                // If tapped before castes have arrived, the picker opens on an empty list, and a
                // later tap builds it.
                if (casteChoices.isEmpty() && !casteOptions.isEmpty()) {
                    loadCasteOptions();
                }
                castePicker.setTitle(R.string.caste);
                // Passing the committed id lets the picker show the current choice against the
                // shared choice list.
                castePicker.show(selectedCasteId, casteChoices);
            }
        });

        fatherCasteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker and list as the applicant field; only the title, the committed id
                // passed in and the routing flag differ.
                casteTargetIsFather = true;
                if (castePicker == null) {
                    castePicker = new CastePickerDialog(getActivity(), pickerButtonListener, casteSelectListener);
                }
                if (casteChoices.isEmpty() && !casteOptions.isEmpty()) {
                    loadCasteOptions();
                }
                castePicker.setTitle(R.string.fatherCaste);
                castePicker.show(selectedFatherCasteId, casteChoices);
            }
        });

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int position, long id) {

                // Position 0 is the placeholder, so taluka and village drop back to theirs and no
                // request is made.
                if (position == 0) {
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                } else {
                    // Offline, the dialog is shown and the taluka list keeps whatever it held.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        // Position maps directly to list index because of the placeholder row;
                        // position 3 gives districtItems.get(3), the third loaded district.
                        String districtId = districtItems.get(districtSpinner.getSelectedItemPosition()).getId();
                        // The result arrives in locationCallback.onTalukasLoaded, which rebuilds
                        // talukaItems and may preselect a taluka.
                        locationService.loadTalukasByDistrict(getActivity(), districtId, locationCallback, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int position, long id) {

                // Clearing only the village keeps the district choice intact.
                if (position == 0) {
                    villageSpinner.setSelection(0);
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        villageSpinner.setSelection(0);
                        // Villages need both ids: the district from districtItems and the taluka
                        // from talukaItems, each read at its spinner's position.
                        String districtId = districtItems.get(districtSpinner.getSelectedItemPosition()).getId();
                        String talukaId = talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId();
                        locationService.loadVillagesByTaluka(getActivity(), districtId, talukaId, locationCallback, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        outsideGujCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // validateForm reads the same checkbox to choose between the father district,
                // taluka and address checks and the state, outside address and years checks.
                if (isChecked) {
                    outsideGujLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                } else {
                    outsideGujLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        fatDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int position, long id) {

                if (position == 0) {
                    fatTalukaSpinner.setSelection(0);
                    fatVillageSpinner.setSelection(0);
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        fatTalukaSpinner.setSelection(0);
                        fatVillageSpinner.setSelection(0);
                        // Reads districtItems because fatDistrictAdapter shares that list; the
                        // result goes to fatTalukaCallback, so only the father taluka list is
                        // rebuilt.
                        String districtId = districtItems.get(fatDistrictSpinner.getSelectedItemPosition()).getId();
                        locationService.loadTalukasByDistrict(getActivity(), districtId, fatTalukaCallback, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        fatTalukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, android.view.View arg1, int position, long id) {

                if (position == 0) {
                    fatVillageSpinner.setSelection(0);
                } else {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        fatVillageSpinner.setSelection(0);
                        // District id comes from the shared districtItems at the father district
                        // position, taluka id from fatTalukaItems.
                        String districtId = districtItems.get(fatDistrictSpinner.getSelectedItemPosition()).getId();
                        String talukaId = fatTalukaItems.get(fatTalukaSpinner.getSelectedItemPosition()).getId();
                        // Also uses fatTalukaCallback, whose onVillagesLoaded fills
                        // fatVillageItems.
                        locationService.loadVillagesByTaluka(getActivity(), districtId, talukaId, fatTalukaCallback, true, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        this.sameAddressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    // Clearing the flag lets the taluka and village loads started by the district
                    // change keep the profile values. Trace: district selected, talukas load,
                    // profile taluka chosen and not reset, villages load, profile village chosen,
                    // then fatTalukaPending becomes true again.
                    fatTalukaPending = false;
                    // Skipped when districts have not loaded or the profile has no district; a
                    // district id with no match leaves the spinner as it is.
                    if (districtItems.size() > 0 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                        for (int i = 0; i < districtItems.size(); i++) {
                            if (TextUtils.equals(districtItems.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                                districtSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // With no profile address, the address field keeps its current text.
                    if (TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
                        return;
                    }
                    addressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                } else {
                    // Unchecking drops all three applicant location spinners to placeholders and
                    // empties the address.
                    districtSpinner.setSelection(0);
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    addressEdit.setText("");
                }

            }

        });

    }

    /**
     * Must run after rootView is inflated; it looks up views, creates the service objects,
     * attaches adapters, starts the loads and prefills text fields.
     */
    private void bindViews() {
        this.motherNameEdit = (CustomEditText) rootView.findViewById(R.id.edtMotherName);
        this.gettingCertEdit = (CustomEditText) rootView.findViewById(R.id.edtGettingCert);
        this.addressEdit = (CustomEditText) rootView.findViewById(R.id.edtEnterAdd);
        this.fatherAddressEdit = (CustomEditText) rootView.findViewById(R.id.edtEnterFatAdd);
        this.relationSpinner = (Spinner) rootView.findViewById(R.id.spnRelation);
        this.districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        this.talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        this.villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        this.fatDistrictSpinner = (Spinner) rootView.findViewById(R.id.spnFatDistrict);
        this.fatTalukaSpinner = (Spinner) rootView.findViewById(R.id.spnFatTaluka);
        this.fatVillageSpinner = (Spinner) rootView.findViewById(R.id.spnFatVillage);
        this.sameAddressCheckBox = (CheckBox) rootView.findViewById(R.id.chkSamePermanentAdd);
        this.outsideGujCheckBox = (CheckBox) rootView.findViewById(R.id.chkOutsideGuj);
        this.outsideGujFatherAddressEdit = (CustomEditText) rootView.findViewById(R.id.edtOutsideGujFatAdd);
        this.yearsInGujEdit = (CustomEditText) rootView.findViewById(R.id.edtYearsInGuj);
        this.outsideGujLayout = (LinearLayout) rootView.findViewById(R.id.linOutSideGuj);
        this.fatStateSpinner = (Spinner) rootView.findViewById(R.id.spnFatState);
        this.addressLayout = (LinearLayout) rootView.findViewById(R.id.linAddress);
        this.scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        this.fatherNameEdit = (CustomEditText) rootView.findViewById(R.id.edtFatherName);
        casteText = (AppCompatTextView) rootView.findViewById(R.id.textview_cast);
        fatherCasteText = (AppCompatTextView) rootView.findViewById(R.id.textview_cast_fat);
        locationService = new MasterDataRepository();
        apiFactory = new ApiClient();
        userSession = new AppPreferences(getActivity());
        // Placeholder rows are added before the adapters are built so each spinner has a position
        // 0 at once; loads later replace the contents of the same lists.
        districtItems.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtItems);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);
        talukaItems.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaItems);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);
        villageItems.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villageItems);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        // Same districtItems list as districtAdapter, so both spinners always show the same
        // districts.
        fatDistrictAdapter = new LabelSpinnerAdapter(getActivity(), districtItems);
        fatDistrictAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatDistrictSpinner.setAdapter(fatDistrictAdapter);
        fatTalukaItems.add(new District2(getResources().getString(R.string.taluka)));
        fatTalukaAdapter = new LabelSpinnerAdapter(getActivity(), fatTalukaItems);
        fatTalukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatTalukaSpinner.setAdapter(fatTalukaAdapter);
        fatVillageItems.add(new District2(getResources().getString(R.string.village)));
        fatVillageAdapter = new LabelSpinnerAdapter(getActivity(), fatVillageItems);
        fatVillageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatVillageSpinner.setAdapter(fatVillageAdapter);
        // relationOptions is still empty here; onItemsLoaded adds its placeholder and rows.
        relationAdapter = new BlockSpinnerAdapter(getActivity(), relationOptions);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationSpinner.setAdapter(relationAdapter);

        stateAdapter = new DropdownSpinnerAdapter(getActivity(), stateItems);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatStateSpinner.setAdapter(stateAdapter);

        // All four loads report to locationCallback and share one progress bar; each handler hides
        // the bar, so it goes away when the first reply arrives, not the last.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            locationService.loadCastes(getActivity(), locationCallback);
            locationService.loadStates(getActivity(), locationCallback);
            locationService.loadDistricts(getActivity(), locationCallback, true, 0);
            locationService.loadSonDaughterRelations(getActivity(), locationCallback);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }


        //fill entered data here

        if (applicantData != null) {
            // Only non-empty stored values are copied, so blank ones leave the fields at their
            // layout defaults.
            if (!TextUtils.isEmpty(applicantData.getFatherName()))
                this.fatherNameEdit.setText(applicantData.getFatherName());
            if (!TextUtils.isEmpty(applicantData.l()))
                this.motherNameEdit.setText(applicantData.l());
            if (!TextUtils.isEmpty(applicantData.n()))
                this.gettingCertEdit.setText(applicantData.n());
            if (!TextUtils.isEmpty(applicantData.a()))
                this.addressEdit.setText(applicantData.a());
            if (!TextUtils.isEmpty(applicantData.e()))
                this.fatherAddressEdit.setText(applicantData.e());
            if (!TextUtils.isEmpty(applicantData.p()))
                this.outsideGujFatherAddressEdit.setText(applicantData.p());
            if (!TextUtils.isEmpty(applicantData.o()))
                this.yearsInGujEdit.setText(applicantData.o());
            // "1" marks the outside option. The layouts are switched by hand here because
            // initListeners has not yet attached the checkbox listener when bindViews runs.
            if (!TextUtils.isEmpty(applicantData.j()) && TextUtils.equals(applicantData.j(), "1")) {
                outsideGujCheckBox.setChecked(true);
                addressLayout.setVisibility(View.GONE);
                outsideGujLayout.setVisibility(View.VISIBLE);
            }
        }


    }

    // the caste picker needs an ObservableArrayList<ListItem>; build it from the
    // plain caste list fetched by the master-data service
    private void loadCasteOptions() {
        // Appends without clearing, so it relies on callers running it only while casteChoices is
        // empty. Each ListItem takes the English description as title and the code as id.
        for (int idx = 0; idx < casteOptions.size(); idx++) {
            CasteItem2 item = casteOptions.get(idx);
            casteChoices.add(new ListItem(item.getDescEng(), item.getCode()));
        }
    }

    /**
     * Commits the pending pick for one field to its observable id and name and to its text view;
     * returns with no change if nothing was picked or the title is empty. The black colour and
     * setError(null) undo the prompt styling validateForm applies.
     */
    private void showSelectedCaste(boolean father) {
        if (father) {
            if (selectedFatherCaste == null || TextUtils.isEmpty(selectedFatherCaste.getTitle())) {
                return;
            }
            selectedFatherCasteId.set(selectedFatherCaste.getId());
            selectedFatherCasteName.set(selectedFatherCaste.getTitle());
            fatherCasteText.setText(selectedFatherCaste.getTitle());
            fatherCasteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
            fatherCasteText.setError(null);
        } else {
            if (selectedCaste == null || TextUtils.isEmpty(selectedCaste.getTitle())) {
                return;
            }
            selectedCasteId.set(selectedCaste.getId());
            selectedCasteName.set(selectedCaste.getTitle());
            casteText.setText(selectedCaste.getTitle());
            casteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
            casteText.setError(null);
        }
    }

    /**
     * Cancel closes without committing, so a tapped row stays pending but the ids keep their old
     * values; Select commits for whichever field opened the picker.
     */
    private ClickListener pickerButtonListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_location_cancel) {
                castePicker.dismiss();
            } else if (view.getId() == R.id.button_location_select) {
                showSelectedCaste(casteTargetIsFather);
                castePicker.dismiss();
            }
        }
    };

    /**
     * Pending applicant pick; set by picker taps and also directly by the caste prefill in
     * onCastesLoaded.
     */
    private ListItem selectedCaste;

    private ItemClickListener casteSelectListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object item) {
            // Items that are not ListItem are ignored; otherwise the position is given back to the
            // picker and the item is stored as pending for the current target.
            if (item instanceof ListItem) {
                castePicker.setSelectedPosition(position);
                if (casteTargetIsFather) {
                    selectedFatherCaste = (ListItem) item;
                } else {
                    selectedCaste = (ListItem) item;
                }
            }
        }
    };

    /**
     * Handles the applicant's district, taluka and village loads plus castes, states and
     * relationships.
     */
    private LocationCallback locationCallback = new LocationCallback() {

        @Override
        public void onDistrictsLoaded(List<District2> districts) {
            // Both adapters are notified because both are bound to districtItems.
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                districtItems.clear();
                districtItems.add(new District2(getString(R.string.district)));
                districtItems.addAll(districts);
                districtAdapter.notifyDataSetChanged();
                fatDistrictAdapter.notifyDataSetChanged();

                // preselect from profile
                String selectedDistrict = "";
                // applicantData.b() gives the first choice; when sameAddressCheckBox is checked
                // the profile district replaces it, even if that is empty. The size check requires
                // at least one real district beyond the placeholder.
                if (applicantData != null && !TextUtils.isEmpty(applicantData.b()) && districtItems.size() > 1) {
                    selectedDistrict = applicantData.b();
                }
                if (sameAddressCheckBox.isChecked()) {
                    selectedDistrict = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
                }

                // A changed selection fires the district listener, which then requests that
                // district's talukas.
                if (!TextUtils.isEmpty(selectedDistrict) && districtItems.size() > 1) {
                    for (int i = 0; i < districtItems.size(); i++) {
                        if (TextUtils.equals(districtItems.get(i).getId(), selectedDistrict)) {
                            districtSpinner.setSelection(i);
                            break;
                        }
                    }
                }

                // applicantData.g() is matched against the same districts for the father spinner,
                // whose listener requests through fatTalukaCallback.
                if (applicantData != null && !TextUtils.isEmpty(applicantData.g()) && districtItems.size() > 1) {
                    for (int i = 0; i < districtItems.size(); i++) {
                        if (TextUtils.equals(districtItems.get(i).getId(), applicantData.g())) {
                            fatDistrictSpinner.setSelection(i);
                            break;
                        }
                    }
                }


            }

        }

        @Override

        public void onTalukasLoaded(List<District2> talukas, boolean isFatherTaluka) {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                talukaItems.clear();
                talukaItems.add(new District2(getString(R.string.taluka)));
                talukaItems.addAll(talukas);
                talukaAdapter.notifyDataSetChanged();

                // preselect from profile
                String selectedTaluka = "";
                // applicantData.c() is the default; a checked sameAddressCheckBox replaces it with
                // the profile taluka.
                if (applicantData != null && !TextUtils.isEmpty(applicantData.c())) {
                    selectedTaluka = applicantData.c();
                }
                if (sameAddressCheckBox.isChecked()) {
                    selectedTaluka = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
                }

                if (!TextUtils.isEmpty(selectedTaluka) && talukaItems.size() > 1) {
                    for (int i = 0; i < talukaItems.size(); i++) {
                        if (TextUtils.equals(talukaItems.get(i).getId(), selectedTaluka)) {
                            talukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }


                // Once an applicant village load has completed, the preselected taluka is undone
                // here and the spinner returns to its placeholder.
                if (fatTalukaPending) {
                    // reset dependencies
                    talukaSpinner.setSelection(0);
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> villages, boolean isFatherTaluka) {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                villageItems.clear();
                villageItems.add(new District2(getString(R.string.village)));
                villageItems.addAll(villages);
                villageAdapter.notifyDataSetChanged();
                // preselect from profile
                String selectedVillage = "";
                if (applicantData != null && !TextUtils.isEmpty(applicantData.d())) {
                    selectedVillage = applicantData.d();
                }
                // Unlike the taluka, the profile village overrides only when it is non-empty.
                if (sameAddressCheckBox.isChecked() && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID())) {
                    selectedVillage = ((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID();
                }

                if (!TextUtils.isEmpty(selectedVillage) && villageItems.size() > 1) {
                    for (int i = 0; i < villageItems.size(); i++) {
                        if (TextUtils.equals(villageItems.get(i).getId(), selectedVillage)) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                    }
                }

                // Same reset as for talukas: after any earlier village load, the preselection just
                // made is undone.
                if (fatTalukaPending) {
                    // reset dependencies
                    villageSpinner.setSelection(0);
                }
                // Set on every applicant village load, so only loads before the first completed
                // one, or after sameAddressCheckBox clears it, keep their preselection.
                fatTalukaPending = true;
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                // Replaced in place; casteChoices is built from this list on the next picker open
                // only if still empty.
                casteOptions.clear();
                casteOptions.addAll(castes);

                // preselect caste from applicant data
                if (applicantData != null && !TextUtils.isEmpty(applicantData.q()) && casteOptions.size() > 1) {
                    for (int i = 0; i < casteOptions.size(); i++) {
                        CasteItem2 casteItem = casteOptions.get(i);
                        if (TextUtils.equals(casteItem.getCode(), applicantData.q())) {
                            selectedCaste = new ListItem(casteItem.getDescEng(), casteItem.getCode());
                            showSelectedCaste(false);
                            break;
                        }
                    }
                }

                // preselect father caste from applicant data
                fatherCasteOptions.clear();
                fatherCasteOptions.addAll(castes);
                // applicantData.f() is matched by code in the same way and committed to the father
                // field.
                if (applicantData != null && !TextUtils.isEmpty(applicantData.f()) && fatherCasteOptions.size() > 1) {
                    for (int i = 0; i < fatherCasteOptions.size(); i++) {
                        CasteItem2 casteItem = casteOptions.get(i);
                        if (TextUtils.equals(casteItem.getCode(), applicantData.f())) {
                            selectedFatherCaste = new ListItem(casteItem.getDescEng(), casteItem.getCode());
                            showSelectedCaste(true);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> relations, String tag) {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                // Replies under any other tag only hide the progress bar.
                if (TextUtils.equals(tag, DROPDOWN_RELATIONSHIP)) {
                    relationOptions.clear();
                    // The placeholder uses the relationship label for both values, so position 0
                    // never matches a stored value.
                    relationOptions.add(new LookupItem2(getResources().getString(R.string.relationship),
                            getResources().getString(R.string.relationship)));
                    relationOptions.addAll(relations);
                    relationAdapter.notifyDataSetChanged();

                    // preselect from applicant data
                    if (applicantData != null && !TextUtils.isEmpty(applicantData.r()) && relationOptions.size() > 1) {
                        for (int i = 0; i < relationOptions.size(); i++) {
                            // Matched on getVal1, the same value buildRequest sends for the chosen
                            // relationship.
                            if (TextUtils.equals(relationOptions.get(i).getVal1(), applicantData.r())) {
                                relationSpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                }

            }

        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                stateItems.clear();
                stateItems.add(new StateItem(getResources().getString(R.string.state),
                        getResources().getString(R.string.state)));

                stateItems.addAll(states);

                stateAdapter.notifyDataSetChanged();

                if (applicantData != null && !TextUtils.isEmpty(applicantData.m()) && stateItems.size() > 1) {
                    for (int i = 0; i < stateItems.size(); i++) {
                        // The stored state id is trimmed before comparing, so surrounding spaces
                        // still match.
                        if (TextUtils.equals(stateItems.get(i).getStateID(), applicantData.m().trim())) {
                            fatStateSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Receives only the father taluka and village loads started by the father spinners; the other
     * handlers are left empty.
     */
    private LocationCallback fatTalukaCallback = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> talukas, boolean isFatherTaluka) {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                fatTalukaItems.clear();
                fatTalukaItems.add(new District2(getString(R.string.taluka)));
                fatTalukaItems.addAll(talukas);
                fatTalukaAdapter.notifyDataSetChanged();
                // applicantData.h() picks the father taluka, whose listener then requests its
                // villages.
                if (applicantData != null && !TextUtils.isEmpty(applicantData.h()) && fatTalukaItems.size() > 1) {
                    for (int i = 0; i < fatTalukaItems.size(); i++) {
                        if (TextUtils.equals(fatTalukaItems.get(i).getId(), applicantData.h())) {
                            fatTalukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }

                // After the first father village load has finished, the father taluka is returned
                // to its placeholder after the prefill.
                if (talukaPending) {
                    fatTalukaSpinner.setSelection(0);
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> village, boolean isFatherVillage) {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                fatVillageItems.clear();
                fatVillageItems.add(new District2(getString(R.string.village)));
                fatVillageItems.addAll(village);
                fatVillageAdapter.notifyDataSetChanged();
                // applicantData.i() picks the father village among the loaded rows.
                if (applicantData != null && !TextUtils.isEmpty(applicantData.i()) && fatVillageItems.size() > 1) {
                    for (int i = 0; i < fatVillageItems.size(); i++) {
                        if (TextUtils.equals(fatVillageItems.get(i).getId(), applicantData.i())) {
                            fatVillageSpinner.setSelection(i);
                            break;
                        }
                    }
                }

                if (talukaPending) {
                    fatVillageSpinner.setSelection(0);
                }
                // From here on, father taluka and village loads end on their placeholders.
                talukaPending = true;
            }
        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> districts) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> relations, String tag) {

        }
    };

    /**
     * Posts the current form; it does not call validateForm itself. The progress bar is shown
     * before the network check and hidden on every path.
     */
    public void loadCertificate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The built call is stored so onDestroyView can cancel it.
            certificateCall = buildRequest(false);
            certificateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!viewDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null){
                            resultCallback.onResult(false);
                        }
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!viewDestroyed) {
                        // Only a 200 reply is read for its body; any other code gets the generic
                        // failure message and false.
                        if (response.code() == 200) {
                            BaseResponse res = response.body();
                            // Key and request token are stored from every 200 reply before its
                            // status is checked.
                            userSession.setKey(res.getKey());
                            userSession.setRequestToken(res.getRequestToken());

                            // Status 1 is success, 2 shows the session-expired dialog, and any
                            // other status shows the message, falling back to the error text when
                            // the message is empty.
                            if (res.getStatus() == 1) {
                                if (resultCallback != null){
                                    resultCallback.onResult(true);
                                }
                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getMessage(), getActivity());
                                if (resultCallback != null){
                                    resultCallback.onResult(false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(res.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                }
                                if (resultCallback != null){
                                    resultCallback.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (resultCallback != null){
                                resultCallback.onResult(false);
                            }
                        }
                        // Hidden after the result is reported, for every 200 or non-200 reply.
                        progressBar.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            // Offline, the result is false without any request being made.
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null)
                    resultCallback.onResult(false);
            }
        }
    }


    /**
     * Checks fields in screen order and stops at the first failure, marking it and calling
     * scrollTo with y 0, which moves the scroll view to its top whichever field failed. Returns
     * true only when every check passes.
     */
    boolean validateForm() {

        if (!fatherNameEdit.validateNotEmpty()) {
            fatherNameEdit.setCustomErrorMessage(getString(R.string.emptyFatherFullName));
            scrollView.scrollTo(fatherNameEdit.getLeft(), 0);
            return false;
        }

        // For English, a name containing Gujarati characters is rejected; for Gujarati, the name
        // must pass isGujaratiText.
        if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatherNameEdit.getText().toString())) {
            fatherNameEdit.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(fatherNameEdit.getLeft(), 0);
            return false;
        }
        if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatherNameEdit.getText().toString())) {
            fatherNameEdit.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(fatherNameEdit.getLeft(), 0);
            return false;
        }

        // The selected view is taken as a LinearLayout whose first child is a TextView; the
        // placeholder text is replaced with the prompt in the required colour, and setError("")
        // marks it.
        if (relationSpinner.getSelectedItemPosition() == 0) {
            LinearLayout layout = (LinearLayout) relationSpinner.getSelectedView();
            if (layout != null) {
                if (layout.getChildCount() > 0) {
                    TextView err = (TextView) layout.getChildAt(0);
                    err.setError("");
                    err.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    err.setText(getString(R.string.selectRelationship));
                    scrollView.scrollTo(relationSpinner.getLeft(), 0);
                }
            }
            return false;
        }
        if (!motherNameEdit.validateNotEmpty()) {
            motherNameEdit.setCustomErrorMessage(getString(R.string.emptyMotherName));
            scrollView.scrollTo(motherNameEdit.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(motherNameEdit.getText().toString())) {
            motherNameEdit.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(motherNameEdit.getLeft(), 0);
            return false;
        }
        if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(motherNameEdit.getText().toString())) {
            motherNameEdit.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(motherNameEdit.getLeft(), 0);
            return false;
        }

        // Checks the committed name, which only showSelectedCaste sets, so a picked but
        // uncommitted row still fails.
        if (TextUtils.isEmpty(selectedCasteName.get())) {
            casteText.setError("");
            casteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            casteText.setText(getString(R.string.selectCaste));
            scrollView.scrollTo(casteText.getLeft(), 0);
            return false;
        }

        if (TextUtils.isEmpty(selectedFatherCasteName.get())) {
            fatherCasteText.setError("");
            fatherCasteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            fatherCasteText.setText(getString(R.string.selectCasteFather));
            scrollView.scrollTo(fatherCasteText.getLeft(), 0);
            return false;
        }

        // No custom message is set, so the error shown is whatever validateNotEmpty sets.
        if (!gettingCertEdit.validateNotEmpty()) {
            scrollView.scrollTo(gettingCertEdit.getLeft(), 0);
            return false;
        }

        if (districtSpinner.getSelectedItemPosition() == 0) {
            LinearLayout layout = (LinearLayout) districtSpinner.getSelectedView();
            if (layout != null) {
                if (layout.getChildCount() > 0) {
                    TextView err = (TextView) layout.getChildAt(0);
                    err.setError("");
                    err.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    err.setText(getString(R.string.selectDistrict));
                    scrollView.scrollTo(districtSpinner.getLeft(), 0);
                }
            }
            return false;
        }

        // The village is never required; only district and taluka are checked.
        if (talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout layout = (LinearLayout) talukaSpinner.getSelectedView();
            if (layout != null) {
                if (layout.getChildCount() > 0) {
                    TextView err = (TextView) layout.getChildAt(0);
                    err.setError("");
                    err.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    err.setText(getString(R.string.selectTaluka));
                    scrollView.scrollTo(talukaSpinner.getLeft(), 0);
                }
            }
            return false;
        }

        if (!addressEdit.validateNotEmpty()) {
            scrollView.scrollTo(addressEdit.getLeft(), 0);
            return false;
        }

        // Father district, taluka and address are required only without the outside option; state,
        // outside address and years only with it.
        if (!outsideGujCheckBox.isChecked() && fatDistrictSpinner.getSelectedItemPosition() == 0) {
            LinearLayout layout = (LinearLayout) fatDistrictSpinner.getSelectedView();
            if (layout != null) {
                if (layout.getChildCount() > 0) {
                    TextView err = (TextView) layout.getChildAt(0);
                    err.setError("");
                    err.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    err.setText(getString(R.string.selectDistrict));
                    scrollView.scrollTo(fatDistrictSpinner.getLeft(), 0);
                }
            }
            return false;
        }

        if (!outsideGujCheckBox.isChecked() && fatTalukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout layout = (LinearLayout) fatTalukaSpinner.getSelectedView();
            if (layout != null) {
                if (layout.getChildCount() > 0) {
                    TextView err = (TextView) layout.getChildAt(0);
                    err.setError("");
                    err.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    err.setText(getString(R.string.selectTaluka));
                    scrollView.scrollTo(fatTalukaSpinner.getLeft(), 0);
                }
            }
            return false;
        }

        if (!outsideGujCheckBox.isChecked() && !fatherAddressEdit.validateNotEmpty()) {
            scrollView.scrollTo(fatherAddressEdit.getLeft(), 0);
            return false;
        }

        if (outsideGujCheckBox.isChecked() && fatStateSpinner.getSelectedItemPosition() == 0) {
            LinearLayout layout = (LinearLayout) fatStateSpinner.getSelectedView();
            if (layout != null) {
                if (layout.getChildCount() > 0) {
                    TextView err = (TextView) layout.getChildAt(0);
                    err.setError("");
                    err.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    err.setText(getString(R.string.selectState));
                    scrollView.scrollTo(fatStateSpinner.getLeft(), 0);
                }
            }
            return false;
        }

        if (outsideGujCheckBox.isChecked() && !outsideGujFatherAddressEdit.validateNotEmpty()) {
            scrollView.scrollTo(outsideGujFatherAddressEdit.getLeft(), 0);
            return false;
        }

        if (outsideGujCheckBox.isChecked() && !yearsInGujEdit.validateNotEmpty()) {
            scrollView.scrollTo(yearsInGujEdit.getLeft(), 0);
            return false;
        }

        return true;

    }

    /**
     * Builds the Retrofit call from the current view state without enqueueing it. Spinner
     * positions at 0 or below send an empty string.
     */
    public Call<OtpResponse> buildRequest(boolean unicode) {

        MyInterface apiService = apiFactory.getService();

        String p1 = userSession.getMd5DeviceId();
        String p2 = userSession.getMd5AppId();
        String p3 = AppUtils.buildDeviceKey(getActivity());
        // Sends the same MD5 device id that p1 carries.
        String p4 = userSession.getMd5DeviceId();
        String p5 = userSession.getIpAddress();
        String p6 = userSession.getUserToken();
        String p7 = fatherNameEdit.getText().toString().trim();
        // The relationship is sent by getVal1, the value the prefill matches against.
        String p8 = (relationSpinner.getSelectedItemPosition() <= 0) ? "" : relationOptions.get(relationSpinner.getSelectedItemPosition()).getVal1();
        String p9 = motherNameEdit.getText().toString().trim();
        String p10 = (TextUtils.isEmpty(selectedCasteId.get())) ? ""
                : selectedCasteId.get();
        String p11 = (TextUtils.isEmpty(selectedFatherCasteId.get())) ? ""
                : selectedFatherCasteId.get();
        String p12 = gettingCertEdit.getText().toString().trim();
        String p13 = (districtSpinner.getSelectedItemPosition() <= 0) ? "" : districtItems.get(districtSpinner.getSelectedItemPosition()).getId();
        String p14 = (talukaSpinner.getSelectedItemPosition() <= 0) ? "" : talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId();
        String p15 = (villageSpinner.getSelectedItemPosition() <= 0) ? "" : villageItems.get(villageSpinner.getSelectedItemPosition()).getId();
        String p16 = addressEdit.getText().toString().trim();
        // Same "1" or "0" encoding that bindViews reads back from applicantData.j().
        String p17 = (this.outsideGujCheckBox.isChecked()) ? "1" : "0";
        String p18 = (fatDistrictSpinner.getSelectedItemPosition() <= 0) ? "" : districtItems.get(fatDistrictSpinner.getSelectedItemPosition()).getId();
        // Father district is read from districtItems, the list shared with the applicant spinner.
        String p19 = (fatTalukaSpinner.getSelectedItemPosition() <= 0) ? "" : fatTalukaItems.get(fatTalukaSpinner.getSelectedItemPosition()).getId();
        String p20 = (fatVillageSpinner.getSelectedItemPosition() <= 0) ? "" : fatVillageItems.get(fatVillageSpinner.getSelectedItemPosition()).getId();
        String p21 = (!TextUtils.isEmpty(fatherAddressEdit.getText().toString())) ? fatherAddressEdit.getText().toString().trim() : "";
        // Father name is sent twice, in p7 and p22.
        String p22 = fatherNameEdit.getText().toString().trim();
        // An empty outside-state address is sent as a single space, unlike other empty fields,
        // which become "".
        String p23 = !TextUtils.isEmpty(outsideGujFatherAddressEdit.getText().toString()) ? outsideGujFatherAddressEdit.getText().toString().trim() : " ";
        String p24 = (fatStateSpinner.getSelectedItemPosition() <= 0) ? "" : stateItems.get(fatStateSpinner.getSelectedItemPosition()).getStateID();
        String p25 = yearsInGujEdit.getText().toString().trim();
        String p26 = "A";
        String p27 = AppUtils.toFlag(unicode);
        String p28 = "0";

        // Arguments are positional, so their order has to match the parameters of
        // sebcCertificateInformation.
        Call<OtpResponse> call = apiService.sebcCertificateInformation(p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16, p17, p18, p19, p20, p21, p22, p23, p24, p25, p26, p27, p28);
        return call;
    }

    /**
     * Must be called before onCreateView for the text fields to be prefilled; load callbacks read
     * applicantData later, so data set before they arrive still drives the spinner and caste
     * preselection.
     */
    public void setApplicantData(ResultCallback callback, ApplicantProfile2 applicantData, String language) {
        this.resultCallback = callback;
        this.applicantData = applicantData;
        this.language = language;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options menu flag is the only state set up before a view exists.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.sebc, container, false);
        // Cleared before bindViews starts loads, so replies for this view are handled.
        viewDestroyed = false;
        // bindViews runs first: it creates the views initListeners needs and does the checkbox
        // prefill before any listener can react to it.
        bindViews();
        initListeners();
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Loads already started still report back, but their handlers do nothing once this flag is
        // set; only a submission that has been enqueued is cancelled.
        viewDestroyed = true;
        if (certificateCall != null && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }

    }
}
