/*
 * Drives a form for picking a district, a taluka, a village and then an entry number, and builds
 * the certificate request from those choices. Each spinner choice loads the next level through
 * MasterDataRepository, and the results come back through locationCallback. Choosing a real
 * village fetches entry numbers from the API, and the user picks one in a dialog. Values in
 * savedLocation, set through setDependencies, are matched by id as each list arrives, so earlier
 * choices are reselected level by level. The destroyed flag, set in onDestroyView, keeps late
 * callbacks from touching views that are gone.
 */
package app.vf6;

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

import app.common.ObservableTrimmedString;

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

public class Vf6Fragment extends Fragment {
    /**
     * Prior choices to restore. Its district, taluka, village and entry codes are matched against
     * list ids as each list loads; when it is null, nothing is restored.
     */
    private LandRecordDetail savedLocation;
    /**
     * destroyed is true from onDestroyView until the next onCreateView, and every async handler
     * checks it before touching views. villageInitialized turns true after the first village list
     * arrives; from then on, new taluka and village lists start at the placeholder instead of the
     * saved choice.
     */
    private boolean destroyed, villageInitialized = false;
    private ResultCallback listener;
    private ProgressBar progressBar;
    private Spinner districtSpinner, talukaSpinner, villageSpinner;
    private LabelSpinnerAdapter districtAdapter, talukaAdapter, villageAdapter;
    /**
     * Each spinner list keeps a placeholder label at index 0, so a spinner position is also the
     * list index and position 0 means nothing is chosen. entryNumbers holds the raw list from the
     * last successful fetch, with no placeholder.
     */
    private List<District2> districts = new ArrayList<>(), talukas = new ArrayList<>(), villages = new ArrayList<>(), entryNumbers = new ArrayList<>();
    private Call<DistrictResponse> entryNumberCall;
    private Call<OtpResponse> pendingCertificateCall;
    private Call<OtpResponse> certificateCall;
    private AppPreferences userSession;
    private ApiClient apiManager;
    private MasterDataRepository locationService;
    /**
     * Dialog rows built from entryNumbers by populateEntries; emptied whenever the village
     * changes.
     */
    public ObservableArrayList<ListItem> entryList = new ObservableArrayList<>();
    private CastePickerDialog entryDialog;
    private AppCompatTextView entryNumberView;
    private View rootView;
    /**
     * entryNumber holds the chosen entry id and starts at "-1" when none is chosen, while
     * entryLabel holds its text and starts empty. validateSelection tests entryLabel, since "-1"
     * is not an empty string.
     */
    public ObservableTrimmedString entryNumber = new ObservableTrimmedString("-1"), entryLabel = new ObservableTrimmedString("");
    private ScrollView mainScroll;
    private ListItem selectedEntry;
    /**
     * Receives master-data lists; only the district, taluka and village results are used here, and
     * the other handlers are empty.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onDistrictsLoaded(List<District2> districtList) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                districts.clear();
                districts.add(new District2("", getResources().getString(R.string.district)));
                districts.addAll(districtList);
                districtAdapter.notifyDataSetChanged();
                // Reselecting the saved district fires the district spinner listener, which loads
                // talukas and starts the chain that restores the taluka and then the village.
                // Example: ids A and B arrive and the saved code " B " is trimmed to "B"; the list
                // becomes placeholder, A, B, and position 2 is selected.
                if (districts.size() > 1 && savedLocation != null && !TextUtils.isEmpty(savedLocation.getLrcDocCode()) && !TextUtils.isEmpty(savedLocation.getLrcDocCode().trim())) {
                    for (int i = 0; i < districts.size(); i++) {
                        if (TextUtils.equals(districts.get(i).getId(), savedLocation.getLrcDocCode().trim())) {
                            districtSpinner.setSelection(i);
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> villageList, boolean save) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                villages.clear();
                villages.add(new District2("", getResources().getString(R.string.village)));
                villages.addAll(villageList);
                villageAdapter.notifyDataSetChanged();
                // The saved village is restored only on the first load
                if (villageInitialized) villageSpinner.setSelection(0);
                else if (villages.size() > 1 && savedLocation != null && !TextUtils.isEmpty(savedLocation.getLrcDocTypeVersionCode()) && !TextUtils.isEmpty(savedLocation.getLrcDocTypeVersionCode().trim()))
                    for (int i = 0; i < villages.size(); i++)
                        if (TextUtils.equals(villages.get(i).getId(), savedLocation.getLrcDocTypeVersionCode().trim())) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                // Set after any village load, whether or not a saved village was found, so later
                // district or taluka changes never reapply the saved codes.
                villageInitialized = true;
            }
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> switchAreaList, String type) {
        }

        @Override
        public void onStatesLoaded(List<StateItem> switchAreaList) {
        }

        @Override
        public void onTalukasLoaded(List<District2> talukaList, boolean save) {
            // Works like onDistrictsLoaded; a restored taluka fires the taluka listener, which
            // loads villages.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                talukas.clear();
                talukas.add(new District2("", getResources().getString(R.string.taluka)));
                talukas.addAll(talukaList);
                talukaAdapter.notifyDataSetChanged();
                // The saved taluka is restored only before the first village load
                if (villageInitialized) {
                    // After the first village load, a fresh taluka list always starts on the
                    // placeholder so the user picks again.
                    talukaSpinner.setSelection(0);
                }
                else if (talukas.size() > 1 && savedLocation != null && !TextUtils.isEmpty(savedLocation.getLrcDocTypeCode()) && !TextUtils.isEmpty(savedLocation.getLrcDocTypeCode().trim())) {
                    for (int i = 0; i < talukas.size(); i++) {
                        if (TextUtils.equals(talukas.get(i).getId(), savedLocation.getLrcDocTypeCode().trim())) {
                            talukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> switchAreaList) {
        }
    };
    /**
     * Handles the entry dialog buttons. Select applies the highlighted entry and then dismisses,
     * cancel dismisses without changing anything, and any other view id returns without
     * dismissing.
     */
    private final ClickListener buttonClickListener = new ClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.button_location_cancel) {
                if (v.getId() != R.id.button_location_select) {
                    return;
                }
                applySelectedEntry();
            }
            entryDialog.dismiss();
        }
    };
    /**
     * Tapping a row only highlights it and remembers it in selectedEntry; the form value changes
     * only when select is pressed.
     */
    private final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object itemClick) {
            if (itemClick instanceof ListItem) {
                entryDialog.setSelectedPosition(position);
                selectedEntry = ((ListItem) itemClick);
            }
        }
    };

    /**
     * Wires the entry view and the three spinners. Selecting a district resets taluka and village,
     * selecting a taluka resets village, and selecting a village clears the entry, so a lower
     * choice never stays paired with a different higher one.
     */
    private void setListeners() { // Set listeners
        entryNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when entry numbers have been loaded; with an empty list, a
                // tap does nothing.
                if (!entryList.isEmpty()) {
                    // Created on first use and reused afterwards, so later opens share the same
                    // dialog instance and listeners.
                    if (entryDialog == null) entryDialog = new CastePickerDialog(getActivity(), buttonClickListener, itemClickListener);
                    entryDialog.setTitle(R.string.entryNumberVF6);
                    entryDialog.show(entryNumber, entryList);
                }
            }
        });
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Resetting the lower spinners before the new talukas arrive keeps
                            // stale taluka and village choices from being read with the new
                            // district.
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            locationService.loadTalukasByDistrict(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(), locationCallback, true, 1);
                        }
                        else {
                            // Without a network the district stays selected but no talukas load;
                            // the connection dialog is shown instead.
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                }
                else {
                    // Choosing the district placeholder clears both lower levels.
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
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            // Both ids are read from the current spinner positions, which index
                            // lists whose entry 0 is the placeholder.
                            locationService.loadVillagesByTaluka(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(), talukas.get(talukaSpinner.getSelectedItemPosition()).getId(), locationCallback, true, 1);
                        }
                        else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                }
                else villageSpinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any village change drops the previously chosen entry, so it never pairs with
                // another village. Entry numbers are fetched only for a real village, never for
                // the placeholder.
                entryNumber.set("-1");
                entryLabel.set("");
                entryList.clear();
                selectedEntry = null;
                entryNumberView.setText("");
                if (position != 0) {
                    // The ids of all three levels are read by spinner position and passed in
                    // district, taluka, village order.
                    fetchEntryNumbers(districts.get(districtSpinner.getSelectedItemPosition()).getId(), talukas.get(talukaSpinner.getSelectedItemPosition()).getId(), villages.get(villageSpinner.getSelectedItemPosition()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Asks the API for the entry numbers of one village. On status 1 the list is stored, a saved
     * entry is restored if present, and the dialog rows are rebuilt. Status 2 shows the server
     * message, and any other status shows the message, or the error text when the message is
     * empty. Non-200 codes and transport failures show a generic failure message.
     */
    private void fetchEntryNumbers(String districtCode, String talukaCode, String villageCode) {
        // The progress bar is shown before the network check; the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Kept in a field so onDestroyView can cancel it.
            entryNumberCall = apiManager.getService().getEntryNumberVF(userSession.getUserId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), districtCode, talukaCode, villageCode, "0");
            entryNumberCall.enqueue(new Callback<DistrictResponse>() {
                @Override
                public void onFailure(Call<DistrictResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            DistrictResponse districtResponse = response.body();
                            // The session key and request token are refreshed from every 200 body
                            // before the status is checked, so error statuses update them too.
                            userSession.setKey(districtResponse.getKey());
                            userSession.setRequestToken(districtResponse.getRequestToken());
                            if (districtResponse.getStatus() == 1) {
                                entryNumbers.clear();
                                // entryNumbers is replaced only on status 1. Other statuses leave
                                // it as it was, though entryList was already emptied when the
                                // village changed.
                                if (districtResponse.getPojoDistrictList().size() > 0) entryNumbers.addAll(districtResponse.getPojoDistrictList());
                                // A saved entry is restored whenever the list holds it, even
                                // when it is the only one returned.
                                if (entryNumbers.size() > 0 && savedLocation != null && !TextUtils.isEmpty(savedLocation.getLrcEntryNo()) && !TextUtils.isEmpty(savedLocation.getLrcEntryNo().trim())) {
                                    for (int i = 0; i < entryNumbers.size(); i++) {
                                        District2 entry = entryNumbers.get(i);
                                        if (TextUtils.equals(entry.getId(), savedLocation.getLrcEntryNo().trim())) {
                                            // Entries carry only an id, so the id serves as both
                                            // id and title; this keeps the title non-empty, which
                                            // applySelectedEntry requires.
                                            selectedEntry = new ListItem(entry.getId(), entry.getId());
                                            applySelectedEntry();
                                            break;
                                        }
                                    }
                                }
                                // Runs after the restore so the dialog rows match the new list
                                // whether or not a saved entry was found.
                                populateEntries();
                            }
                            else if (districtResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(districtResponse.getMessage(), getActivity());
                            }
                            else {
                                if (!TextUtils.isEmpty(districtResponse.getMessage())) ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(districtResponse.getMessage(), getActivity());
                                else ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(districtResponse.getError(), getActivity());
                            }
                        }
                        else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden on every 200 and non-200 branch, but only while the view exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        else {
            // The destroyed check keeps the connection dialog from opening for a view that is
            // already gone.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Looks up the views, creates the helpers and seeds each list with its placeholder before
     * attaching its adapter. It then starts the district load, whose result arrives in
     * onDistrictsLoaded.
     */
    private void initViews() { // Initialize Views
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        entryNumberView = rootView.findViewById(R.id.textview_EntryNumber);
        mainScroll = rootView.findViewById(R.id.scrollMain);
        locationService = new MasterDataRepository();
        userSession = new AppPreferences(getActivity());
        apiManager = new ApiClient();
        districts.add(new District2("", getResources().getString(R.string.district)));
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
        // Without a network no districts load, and the district spinner shows only its
        // placeholder.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            locationService.loadDistricts(getActivity(), locationCallback, true, 1);
        }
        else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Rebuilds the dialog rows from entryNumbers, one row per entry, using the entry id as both id
     * and title.
     */
    private void populateEntries() {
        entryList.clear();
        for (int i = 0; i < entryNumbers.size(); i++) {
            District2 entry = entryNumbers.get(i);
            entryList.add(new ListItem(entry.getId(), entry.getId()));
        }
    }

    /**
     * Copies selectedEntry into the form values and the entry view, and clears any earlier error
     * mark. A null selection or one with an empty title leaves everything unchanged, so pressing
     * select with nothing highlighted keeps the prior value.
     */
    private void applySelectedEntry() {
        if (selectedEntry != null && !TextUtils.isEmpty(selectedEntry.getTitle())) {
            entryNumber.set(selectedEntry.getId());
            entryLabel.set(selectedEntry.getTitle());
            entryNumberView.setText(selectedEntry.getTitle());
            entryNumberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
            entryNumberView.setError(null);
        }
    }

    /**
     * Checks the levels in the order district, taluka, village, entry, and stops at the first one
     * still unset, so only one field is marked per call. Returns true only when all four are set.
     */
    public boolean validateSelection() {
        if (districtSpinner.getSelectedItemPosition() == 0) {
            // The mark is drawn on the first child of the spinner's shown row, so this expects a
            // LinearLayout row whose first child is a TextView. When there is no row, false is
            // still returned without any mark.
            LinearLayout districtSelected = (LinearLayout) districtSpinner.getSelectedView();
            if (districtSelected != null && districtSelected.getChildCount() > 0) {
                TextView districtSelectedText = (TextView) districtSelected.getChildAt(0);
                districtSelectedText.setError("");
                districtSelectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                districtSelectedText.setText(getString(R.string.selectDistrict));
                // Scrolls the form back to its top (y = 0) so the marked field comes into view.
                mainScroll.scrollTo(districtSpinner.getLeft(), 0);
            }
            return false;
        }
        else if (talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout talukaSelected = (LinearLayout) talukaSpinner.getSelectedView();
            if (talukaSelected != null && talukaSelected.getChildCount() > 0) {
                TextView talukaSelectedText = (TextView) talukaSelected.getChildAt(0);
                talukaSelectedText.setError("");
                talukaSelectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                talukaSelectedText.setText(getString(R.string.selectTaluka));
                mainScroll.scrollTo(talukaSpinner.getLeft(), 0);
            }
            return false;
        }
        else if (villageSpinner.getSelectedItemPosition() == 0) {
            LinearLayout villageSelected = (LinearLayout) villageSpinner.getSelectedView();
            if (villageSelected != null && villageSelected.getChildCount() > 0) {
                TextView villageSelectedText = (TextView) villageSelected.getChildAt(0);
                villageSelectedText.setError("");
                villageSelectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                villageSelectedText.setText(getString(R.string.selectVillage));
                mainScroll.scrollTo(villageSpinner.getLeft(), 0);
            }
            return false;
        }
        else if (TextUtils.isEmpty(entryLabel.get())) {
            // The entry is judged by its label, which stays empty until applySelectedEntry runs.
            entryNumberView.setError("");
            entryNumberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            entryNumberView.setText(getString(R.string.selectEntryNumber));
            mainScroll.scrollTo(entryNumberView.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Sends the names and then the ids of the three levels, using an empty string for any level
     * left on the placeholder, plus the entry id. For example, a district at position 0 sends ""
     * for both its name and its id. isOtpChangeAllowed is converted through AppUtils.toFlag.
     */
    public Call<OtpResponse> buildCertificateCall(boolean isOtpChangeAllowed) { // Builds the certificate request
        return apiManager.getService().callVF6CertificateInfo(userSession.getUserId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getUserId(), userSession.getIpAddress(), userSession.getUserToken(), (districtSpinner.getSelectedItemPosition() != 0) ? districts.get(districtSpinner.getSelectedItemPosition()).getName() : "", (talukaSpinner.getSelectedItemPosition() != 0) ? talukas.get(talukaSpinner.getSelectedItemPosition()).getName() : "", (villageSpinner.getSelectedItemPosition() != 0) ? villages.get(villageSpinner.getSelectedItemPosition()).getName() : "", (TextUtils.isEmpty(entryNumber.get())) ? "" : entryNumber.get(), (districtSpinner.getSelectedItemPosition() != 0) ? districts.get(districtSpinner.getSelectedItemPosition()).getId() : "", (talukaSpinner.getSelectedItemPosition() != 0) ? talukas.get(talukaSpinner.getSelectedItemPosition()).getId() : "", (villageSpinner.getSelectedItemPosition() != 0) ? villages.get(villageSpinner.getSelectedItemPosition()).getId() : "", "A", AppUtils.toFlag(isOtpChangeAllowed), "0");
    }

    /**
     * Call this before onCreateView, because savedLocation is read as lists arrive from the
     * district load started there.
     */
    public void setDependencies(ResultCallback callback, LandRecordDetail access) {
        listener = callback;
        savedLocation = access;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the fragment take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vf6, container, false);
        // Cleared on each view creation so callbacks act again for a recreated view.
        destroyed = false;
        // initViews must run first, because setListeners attaches to the views it looks up.
        initViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancels so any callback that still runs skips all view work.
        destroyed = true;
        // Only calls that have already been executed are cancelled. Master-data loads are not
        // cancelled here and rely on the destroyed check instead.
        if (entryNumberCall != null && entryNumberCall.isExecuted()) entryNumberCall.cancel();
        if (pendingCertificateCall != null && pendingCertificateCall.isExecuted()) pendingCertificateCall.cancel();
        if (certificateCall != null && certificateCall.isExecuted()) certificateCall.cancel();
    }
}
