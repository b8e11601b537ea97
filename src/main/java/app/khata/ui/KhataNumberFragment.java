/*
 * Lets the user pick a district, a taluka and a village from three cascading spinners, then a
 * khata number from a picker dialog, and builds the certificate-info request from those choices.
 * initViews starts the district load through MasterDataRepository, and locationCallback fills each
 * spinner list behind a placeholder row. Each spinner's selection listener clears the khata choice
 * and requests the next level down; choosing a village triggers loadKhataNumbers. Saved codes from
 * the LandRecordDetail passed to setDependencies are matched against each loaded list, so one
 * restore can select district, taluka, village and khata in turn. The destroyed flag stops async
 * results from touching views after onDestroyView.
 */
package app.khata.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import app.listener.ClickListener;
import app.listener.ItemClickListener;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.CasteItem2;
import app.model.DistrictResponse;
import app.model.District2;
import app.model.ListItem;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;

import app.form.LandRecordDetail;

import ui.spinner.LabelSpinnerAdapter;

import app.binding.BindableString;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import dialog.CastePickerDialog;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KhataNumberFragment extends Fragment {
    private Spinner districtSpinner;
    private Spinner talukaSpinner;
    private Spinner villageSpinner;
    private View rootView;
    private ProgressBar progressBar;
    private MasterDataRepository locationRepository;
    /**
     * Index 0 of districts, talukas and villages is always a placeholder with an empty id, so a
     * spinner position maps directly to a list index and position 0 means nothing chosen;
     * khataNumbers holds only server rows.
     */
    private List<District2> districts = new ArrayList<>();
    private List<District2> talukas = new ArrayList<>();
    private List<District2> villages = new ArrayList<>();
    private List<District2> khataNumbers = new ArrayList<>();
    private LabelSpinnerAdapter districtAdapter;
    private LabelSpinnerAdapter talukaAdapter;
    private LabelSpinnerAdapter villageAdapter;
    private LandRecordDetail locationPrefs;
    /**
     * Set in onDestroyView and reset in onCreateView; every async handler checks it before
     * touching views or resources.
     */
    private boolean destroyed = false;
    private AppCompatTextView khataNumberView;
    /**
     * Mirror of khataNumbers as ListItem rows, shown by the picker dialog; the khata view opens
     * the dialog only while this list is non-empty.
     */
    public ObservableArrayList<ListItem> khataItems = new ObservableArrayList<>();
    /**
     * "-1" marks no khata chosen; clearKhataSelection restores it, and it is passed to the dialog
     * to mark the current row.
     */
    public BindableString selectedKhataId = new BindableString("-1");
    public BindableString selectedKhataNumber = new BindableString("");
    private CastePickerDialog khataDialog;
    private ListItem selectedKhata;
    private ScrollView scrollView;
    private AppPreferences preferenceStore;
    private ApiClient certificateService;
    /**
     * Kept in a field so onDestroyView can cancel a khata request still in flight.
     */
    private Call<DistrictResponse> khataNumberCall;
    private Call<OtpResponse> certificateCall;
    private ResultCallback listener;
    private Call<OtpResponse> pendingCall;
    /**
     * False until the first village list arrives. While false, saved taluka and village codes are
     * restored; afterwards fresh taluka and village lists reset to the placeholder. onCreateView
     * does not reset it, so a recreated view restores only the district.
     */
    private boolean villageRestored = false;

    /**
     * Receives MasterDataRepository results; only the district, taluka and village handlers act,
     * and the others are empty.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> stateItems) {
        }

        @Override
        public void onDistrictsLoaded(List<District2> list_district) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                // The list is rebuilt in place because the adapter wraps this same instance; the
                // placeholder goes first to keep index 0 empty, then notifyDataSetChanged redraws.
                districts.clear();
                districts.add(new District2("", getResources().getString(R.string.district)));
                districts.addAll(list_district);
                districtAdapter.notifyDataSetChanged();
                // Both isEmpty checks reject a null, empty or blank saved code such as "  ". A
                // match selects that row, which fires the district listener and loads talukas,
                // continuing the restore chain.
                if (districts.size() > 1 && locationPrefs != null && !TextUtils.isEmpty(locationPrefs.getLrcDocCode()) && !TextUtils.isEmpty(locationPrefs.getLrcDocCode().trim())) {
                    for (int i = 0; i < districts.size(); i++) {
                        if (TextUtils.equals(districts.get(i).getId(), locationPrefs.getLrcDocCode().trim())) {
                            districtSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onTalukasLoaded(List<District2> list_taluka, boolean isRelation) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                talukas.clear();
                talukas.add(new District2("", getResources().getString(R.string.taluka)));
                talukas.addAll(list_taluka);
                talukaAdapter.notifyDataSetChanged();
                // Same restore as for districts, but keyed on getLrcDocTypeCode and skipped once
                // the first village list has been handled.
                if (!villageRestored && talukas.size() > 1 && locationPrefs != null && !TextUtils.isEmpty(locationPrefs.getLrcDocTypeCode()) && !TextUtils.isEmpty(locationPrefs.getLrcDocTypeCode().trim())) {
                    for (int i = 0; i < talukas.size(); i++) {
                        if (TextUtils.equals(talukas.get(i).getId(), locationPrefs.getLrcDocTypeCode().trim())) {
                            talukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // After the first restore, each new taluka list starts at the placeholder instead
                // of a saved value.
                if (villageRestored) {
                    talukaSpinner.setSelection(0);
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> list_villages, boolean isRelation) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                villages.clear();
                villages.add(new District2("", getResources().getString(R.string.village)));
                villages.addAll(list_villages);
                villageAdapter.notifyDataSetChanged();
                // Village restore is keyed on getLrcDocTypeVersionCode. A match fires the village
                // listener, which fetches khata numbers.
                if (!villageRestored && villages.size() > 1 && locationPrefs != null && !TextUtils.isEmpty(locationPrefs.getLrcDocTypeVersionCode()) && !TextUtils.isEmpty(locationPrefs.getLrcDocTypeVersionCode().trim())) {
                    for (int i = 0; i < villages.size(); i++) {
                        if (TextUtils.equals(villages.get(i).getId(), locationPrefs.getLrcDocTypeVersionCode().trim())) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                if (villageRestored) {
                    villageSpinner.setSelection(0);
                }
                // Set after the first village list whether or not a saved code matched, so later
                // loads never restore again.
                villageRestored = true;
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> list_caste) {
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> releationList, String code) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vf8, container, false);
        // The fragment's fields outlive its view, so the lists are emptied before initViews
        // re-adds the placeholders; otherwise a recreated view would get duplicate rows.
        destroyed = false;
        districts.clear();
        talukas.clear();
        villages.clear();
        initViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so a response that still arrives is ignored.
        destroyed = true;
        // isExecuted is true once enqueue has run; a call that was never sent has nothing to
        // cancel.
        if (khataNumberCall != null && khataNumberCall.isExecuted()) {
            khataNumberCall.cancel();
        }
        if (certificateCall != null && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    private void setupListeners() {
        khataNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!khataItems.isEmpty()) {
                    // Created once and reused; show receives selectedKhataId so the dialog can
                    // mark the current row.
                    if (khataDialog == null) {
                        khataDialog = new CastePickerDialog(getActivity(), dialogClickListener, dialogItemListener);
                    }

                    khataDialog.setTitle(R.string.khataNumberVF8);
                    khataDialog.show(selectedKhataId, khataItems);
                }
            }
        });
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A khata list belongs to one village, so any change at this or a higher level
                // discards the old khata list and choice first.
                clearKhataSelection();
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Lower spinners go back to their placeholder so they do not show
                            // entries from the previous district while talukas load.
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // The selected position equals the position argument, and it indexes
                            // districts directly because of the shared placeholder layout.
                            locationRepository.loadTalukasByDistrict(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(), locationCallback, true, 1);
                        } else {
                            // Offline, no request is made and the lower spinners keep whatever
                            // they showed.
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    // Choosing the district placeholder sends both lower levels back to their
                    // placeholders.
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearKhataSelection();
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            // Villages are looked up by district id and taluka id together, so
                            // both current positions are read here.
                            locationRepository.loadVillagesByTaluka(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(), talukas.get(talukaSpinner.getSelectedItemPosition()).getId(), locationCallback, true, 1);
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                clearKhataSelection();
                if (position != 0) {
                    // The network check and progress bar for this fetch live in loadKhataNumbers.
                    // Position 0 only clears the khata choice.
                    loadKhataNumbers(districts.get(districtSpinner.getSelectedItemPosition()).getId(), talukas.get(talukaSpinner.getSelectedItemPosition()).getId(), villages.get(villageSpinner.getSelectedItemPosition()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The progress bar is shown before the network check, and the offline branch hides it again.
     * The request sends device and app ids, a device key, the user token, the three location ids
     * and a trailing "0".
     */
    private void loadKhataNumbers(String districtId, String talukaId, String villageId) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            khataNumberCall = certificateService.getService().getKhataNumberVF(
                    preferenceStore.getMd5DeviceId(),
                    preferenceStore.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    preferenceStore.getUserToken(),
                    districtId,
                    talukaId,
                    villageId,
                    "0"
            );
            khataNumberCall.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            DistrictResponse result = response.body();
                            // The key and request token from every 200 response are stored before
                            // the status is examined, including session-expired and error
                            // statuses.
                            preferenceStore.setKey(result.getKey());
                            preferenceStore.setRequestToken(result.getRequestToken());
                            // Status 1 is success, 2 opens the session-expired dialog, and any
                            // other value shows the server error, or the message when the error is
                            // empty.
                            if (result.getStatus() == 1) {
                                // The response list replaces the previous khata numbers outright.
                                khataNumbers.clear();
                                if (result.getPojoDistrictList().size() > 0) {
                                    khataNumbers.addAll(result.getPojoDistrictList());
                                }

                                // Restores the saved khata number when a non-blank code matches
                                // an id, even when the list has only one entry.
                                if (khataNumbers.size() > 0 && locationPrefs != null && !TextUtils.isEmpty(locationPrefs.getLrcKhataNo()) && !TextUtils.isEmpty(locationPrefs.getLrcKhataNo().trim())) {
                                    // Only the first row whose id equals the trimmed saved code is
                                    // applied.
                                    for (int i = 0; i < khataNumbers.size(); i++) {
                                        District2 khataItem = khataNumbers.get(i);
                                        if (TextUtils.equals(khataItem.getId(), locationPrefs.getLrcKhataNo().trim())) {
                                            selectedKhata = new ListItem(khataItem.getName(), khataItem.getId());
                                            applySelectedKhata();
                                            break;
                                        }
                                    }
                                }
                                // Runs even when the response list is empty, which leaves
                                // khataItems empty and the khata view inert.
                                refreshKhataList();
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
                        // Reached after every 200 outcome and after a non-200 code, so the spinner
                        // stops in all of these paths.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    if (!destroyed) {
                        // A network or parsing failure shows a generic failure message; no retry
                        // is made.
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

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        khataNumberView = (AppCompatTextView) rootView.findViewById(R.id.textview_khataNumber);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);

        // New helpers are created for each view, so state inside them does not carry over between
        // views.
        locationRepository = new MasterDataRepository();
        preferenceStore = new AppPreferences(getActivity());
        certificateService = new ApiClient();

        districts.add(new District2("", getResources().getString(R.string.district)));
        // Each adapter wraps the same list instance that locationCallback later clears and
        // refills.
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districts, true);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);

        talukas.add(new District2("", getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukas, true);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        villages.add(new District2("", getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villages, true);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        // Only districts are requested here; talukas, villages and khata numbers follow from
        // selection listeners as each list is chosen.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            locationRepository.loadDistricts(getActivity(), locationCallback, true, 1);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Rebuilds the dialog rows from khataNumbers, mapping each name to a title and each id to an
     * id. Clearing first avoids duplicate rows.
     */
    private void refreshKhataList() {
        khataItems.clear();
        for (int i = 0; i < khataNumbers.size(); i++) {
            District2 khataItem = khataNumbers.get(i);
            khataItems.add(new ListItem(khataItem.getName(), khataItem.getId()));
        }
    }

    /**
     * Resets the bound id to "-1" and the number to "", and empties both khata lists. Until the
     * next fetch the khata view cannot open the dialog, and validateSelection fails on the khata
     * step.
     */
    private void clearKhataSelection() {
        selectedKhata = null;
        selectedKhataId.set("-1");
        selectedKhataNumber.set("");
        khataNumbers.clear();
        khataItems.clear();
        khataNumberView.setText("");
    }

    private final ClickListener dialogClickListener = new ClickListener() {
        @Override
        public void onClick(View option) {
            // The select button applies whatever row dialogItemListener last stored in
            // selectedKhata. Clicks with any other id are ignored.
            switch (option.getId()) {
                case R.id.button_location_select:
                    applySelectedKhata();
                    // falls through: the dialog is dismissed after selecting as well
                case R.id.button_location_cancel:
                    khataDialog.dismiss();
                    break;
            }
        }
    };

    private final ItemClickListener dialogItemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object object) {
            // Tapping a row only highlights it and records it; nothing is applied until the select
            // button. After cancel, the tapped row stays in selectedKhata, while the bound values
            // keep the earlier choice.
            if (object instanceof ListItem) {
                khataDialog.setSelectedPosition(position);
                selectedKhata = (ListItem) object;
            }
        }
    };

    private void applySelectedKhata() {
        // A null choice or an empty title leaves the current values alone.
        if (selectedKhata != null && !TextUtils.isEmpty(selectedKhata.getTitle())) {
            selectedKhataId.set(selectedKhata.getId());
            selectedKhataNumber.set(selectedKhata.getTitle());
            khataNumberView.setText(selectedKhata.getTitle());
            // Undoes the required-field colour and error mark that validateSelection sets on this
            // view.
            khataNumberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
            khataNumberView.setError(null);
        }
    }

    /**
     * Checks district, taluka, village and khata in that order and stops at the first one still
     * unset. The placeholder row's text is marked with an error, coloured as required and replaced
     * with a prompt, and the ScrollView scrolls to y 0. Returns true only when all four are set.
     */
    public boolean validateSelection() {
        if (districtSpinner.getSelectedItemPosition() == 0) {
            // The red prompt is drawn on the selected row view, so it is skipped if that view is
            // null or has no children; false is still returned.
            LinearLayout view = (LinearLayout) districtSpinner.getSelectedView();
            if (view != null) {
                if (view.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) view.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    selectedTextView.setText(getString(R.string.selectDistrict));
                    scrollView.scrollTo(districtSpinner.getLeft(), 0);
                }
            }
            return false;
        } else if (talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout view = (LinearLayout) talukaSpinner.getSelectedView();
            if (view != null) {
                if (view.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) view.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    selectedTextView.setText(getString(R.string.selectTaluka));
                    scrollView.scrollTo(talukaSpinner.getLeft(), 0);
                }
            }
            return false;
        } else if (villageSpinner.getSelectedItemPosition() == 0) {
            LinearLayout view = (LinearLayout) villageSpinner.getSelectedView();
            if (view != null) {
                if (view.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) view.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    selectedTextView.setText(getString(R.string.selectVillage));
                    scrollView.scrollTo(villageSpinner.getLeft(), 0);
                }
            }
            return false;
        } else if (TextUtils.isEmpty(selectedKhataNumber.get())) {
            khataNumberView.setError("");
            khataNumberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            khataNumberView.setText(getString(R.string.selectKhataNumber));
            scrollView.scrollTo(khataNumberView.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Builds the call but does not enqueue it; the caller runs it. Each level sends its getNamegu
     * value and its id, or "" when that spinner is on the placeholder. The khata id goes through
     * unchanged, including "-1". isOnline is converted with AppUtils.toFlag.
     */
    public Call<OtpResponse> getCertificateInfo(boolean isOnline) {
        return certificateService.getService().callVF8CertificateInfo(
                preferenceStore.getMd5DeviceId(),
                preferenceStore.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                preferenceStore.getMd5DeviceId(),
                preferenceStore.getIpAddress(),
                preferenceStore.getUserToken(),

                districtSpinner.getSelectedItemPosition() != 0 ? districts.get(districtSpinner.getSelectedItemPosition()).getNamegu() : "",
                talukaSpinner.getSelectedItemPosition() != 0 ? talukas.get(talukaSpinner.getSelectedItemPosition()).getNamegu() : "",
                villageSpinner.getSelectedItemPosition() != 0 ? villages.get(villageSpinner.getSelectedItemPosition()).getNamegu() : "",
                TextUtils.isEmpty(selectedKhataId.get()) ? "" : selectedKhataId.get(),

                districtSpinner.getSelectedItemPosition() != 0 ? districts.get(districtSpinner.getSelectedItemPosition()).getId() : "",
                talukaSpinner.getSelectedItemPosition() != 0 ? talukas.get(talukaSpinner.getSelectedItemPosition()).getId() : "",
                villageSpinner.getSelectedItemPosition() != 0 ? villages.get(villageSpinner.getSelectedItemPosition()).getId() : "",

                "A",
                AppUtils.toFlag(isOnline),
                "0"
        );
    }

    /**
     * locationPrefs supplies the saved codes used for restoring selections and must be set before
     * the lists load to have an effect. When it is null, no restore happens.
     */
    public void setDependencies(ResultCallback callback, LandRecordDetail locationPrefs) {
        this.listener = callback;
        this.locationPrefs = locationPrefs;
    }
}
