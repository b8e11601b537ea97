/*
 * Drives an Android certificate application form: it fills a set of spinners from master-data
 * loads and Retrofit calls, restores values from a previously saved form, checks the required
 * fields and sends every selection in one request. The address spinners cascade, so a district
 * selection loads its talukas and a taluka selection loads its villages, and the shared
 * locationCallback writes each result into the list behind its adapter. Every list keeps a hint
 * item at position 0 that means nothing is chosen. setCertificateData must run before the view is
 * created, and the destroyed flag makes late callbacks return without touching views.
 */
package app.certificate.scst;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import app.model.CasteItem2;
import app.model.CasteResponse;
import app.model.CasteType;
import app.model.District;
import app.model.District2;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.RelatedDistrictResponse;
import app.model.RelatedTalukaResponse;
import app.model.StateItem;
import app.model.TalukaInfo;

import app.form.CasteApplicationForm;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.DropdownSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.NamedSpinnerAdapter;
import ui.spinner.SchoolSpinnerAdapter2;
import ui.spinner.TownSpinnerAdapter;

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

/**
 * State lives in fields rather than in a saved-instance bundle; the lists and flags outlive
 * onDestroyView, which is why onCreateView clears every list before rebuilding the view.
 */
public class ScStCertificateFragment extends Fragment {
    private View rootView;
    /**
     * Gets TRUE from submitCertificate only when the server reports status 1 and FALSE on the
     * other completed paths; it may be null, so each use checks it first.
     */
    private ResultCallback certificateCallback;
    private ProgressBar progressBar;
    private Spinner scStSpinner, casteSpinner, stateSpinner, districtSpinner;
    private Spinner talukaSpinner, relationshipSpinner;
    private Spinner villageSpinner, refDistrictSpinner, refTalukaSpinner;
    private CustomEditText subCasteEdit, purposeEdit, nativePlaceEdit;
    private TextView refDateView;
    private EditText addressEdit, previousCertEdit, casteNoEdit, casteRefNoEdit;
    /**
     * The district, taluka and village levels all use LabelSpinnerAdapter over District2 lists, so
     * the three levels share the same item model and id getter.
     */
    private LabelSpinnerAdapter talukaAdapter, districtAdapter, villageAdapter;
    private BlockSpinnerAdapter scStAdapter, relationshipAdapter;
    private NamedSpinnerAdapter casteAdapter;
    private DropdownSpinnerAdapter stateAdapter;
    private SchoolSpinnerAdapter2 refDistrictAdapter;
    private TownSpinnerAdapter refTalukaAdapter;
    private CheckBox sameCurrentAddressBox, samePermanentAddressBox;
    /**
     * resetPending starts false so the first taluka and village loads keep restored selections;
     * refTalukaLoaded does the same job for the reference taluka list; destroyed is set in
     * onDestroyView and checked first by the loader and Retrofit callbacks that do work.
     */
    private boolean resetPending = false, refTalukaLoaded = false, destroyed = false;
    /**
     * Each list backs one spinner adapter and holds a hint item at index 0, so spinner position n
     * maps to list element n and position 0 means no choice.
     */
    private List<LookupItem2> scStItems = new ArrayList<>();
    private List<CasteType> casteItems = new ArrayList<>();
    private List<StateItem> stateItems = new ArrayList<>();
    private List<District> refDistrictItems = new ArrayList<>();
    private List<TalukaInfo> refTalukaItems = new ArrayList<>();
    private List<District2> districtItems = new ArrayList<>();
    private List<District2> talukaItems = new ArrayList<>();
    private List<LookupItem2> relationshipItems = new ArrayList<>();
    private List<District2> villageItems = new ArrayList<>();
    private MasterDataRepository masterDataLoader;
    private AppPreferences userSession;
    private ApiClient apiClient;
    /**
     * Saved application set through setCertificateData; when non-null its ids are matched against
     * each loaded list to reselect spinners, and its text values prefill the edit fields.
     */
    private CasteApplicationForm savedData;
    /**
     * The four Retrofit calls are kept in fields so onDestroyView can cancel any of them that were
     * started.
     */
    private Call<CasteResponse> casteCall;
    private Call<RelatedDistrictResponse> refDistrictCall;
    private Call<RelatedTalukaResponse> refTalukaCall;
    private Call<OtpResponse> certificateCall;
    /**
     * Used only by validateForm to move the form after a failed check.
     */
    private ScrollView mainScrollView;
    /**
     * Shared by every MasterDataRepository load; each method rebuilds its list as hint plus
     * results, notifies the adapter, then reselects a saved or profile value by id. Selecting a
     * district or taluka here fires the spinner listeners from setupListeners, which start the
     * next level's load, so restoring a saved address cascades district, then taluka, then
     * village.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> talukas, boolean refreshed) {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // Clearing before re-adding the hint keeps exactly one hint at index 0 however often
            // talukas are reloaded.
            talukaItems.clear();
            talukaItems.add(new District2(getResources().getString(R.string.taluka)));
            talukaItems.addAll(talukas);
            talukaAdapter.notifyDataSetChanged();
            // The value to reselect is chosen in order: a saved taluka id first, then a checked
            // same-address box overrides it with the profile's taluka; with no saved id and
            // neither box checked nothing is reselected.
            String talukaValue = "";
            if (savedData != null && !TextUtils.isEmpty(savedData.getPerTalukaID())) {
                talukaValue = savedData.getPerTalukaID();
            }
            // The two boxes are kept mutually exclusive by their listeners, so at most one of
            // these branches applies.
            if (sameCurrentAddressBox.isChecked()) {
                talukaValue = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
            } else if (samePermanentAddressBox.isChecked()) {
                talukaValue = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentTaluka();
            }
            // size() > 1 skips the search when only the hint is present; if no id matches, the
            // spinner keeps its current position.
            if (!TextUtils.isEmpty(talukaValue) && talukaItems.size() > 1) {
                for (int index = 0; index < talukaItems.size(); ++index) {
                    if (TextUtils.equals(talukaItems.get(index).getId(), talukaValue)) {
                        talukaSpinner.setSelection(index);
                        break;
                    }
                }
            }
            // Once resetPending is true this overrides any match above and forces the hint; for
            // example, when the user picks another district after the first full load, the new
            // taluka list comes up unselected instead of jumping to the saved taluka.
            if (resetPending) {
                talukaSpinner.setSelection(0);
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> villages, boolean refreshed) {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            villageItems.clear();
            villageItems.add(new District2(getResources().getString(R.string.village)));
            villageItems.addAll(villages);
            villageAdapter.notifyDataSetChanged();
            String villageValue = "";
            if (savedData != null && !TextUtils.isEmpty(savedData.getPerVillageID())) {
                villageValue = savedData.getPerVillageID();
            }
            if (sameCurrentAddressBox.isChecked()) {
                villageValue = ((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID();
            } else if (samePermanentAddressBox.isChecked()) {
                villageValue = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentVillageID();
            }
            // Same matching rule as for talukas; an empty village id or a list holding only the
            // hint leaves the selection alone.
            if (!TextUtils.isEmpty(villageValue) && villageItems.size() > 1) {
                for (int index = 0; index < villageItems.size(); ++index) {
                    if (TextUtils.equals(villageItems.get(index).getId(), villageValue)) {
                        villageSpinner.setSelection(index);
                        break;
                    }
                }
            }
            // Checking a same-address box clears the flag, so the loads it triggers keep the
            // profile's village; this load then sets the flag again just below.
            if (resetPending) {
                villageSpinner.setSelection(0);
            }
            // After the first village load, later taluka/village loads reset the selection
            resetPending = true;
        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {
            if (destroyed) {
                return;
            }
            stateItems.clear();
            stateItems.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
            stateItems.addAll(states);
            stateAdapter.notifyDataSetChanged();
            progressBar.setVisibility(View.GONE);
            // Only the saved form selects a state; neither same-address box touches this spinner.
            if (savedData != null && !TextUtils.isEmpty(savedData.getStateID()) && stateItems.size() > 1) {
                for (int index = 0; index < stateItems.size(); ++index) {
                    if (TextUtils.equals(stateItems.get(index).getStateID(), savedData.getStateID())) {
                        stateSpinner.setSelection(index);
                        break;
                    }
                }
            }
        }

        @Override
        public void onDistrictsLoaded(List<District2> districts) {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            districtItems.clear();
            districtItems.add(new District2(getResources().getString(R.string.district)));
            districtItems.addAll(districts);
            districtAdapter.notifyDataSetChanged();
            // District reselection follows the taluka rule: a checked box wins over the saved
            // form. Selecting a district fires its listener, which resets taluka and village and
            // loads that district's talukas.
            String districtValue = "";
            if (savedData != null && !TextUtils.isEmpty(savedData.getPerDistrictID())) {
                districtValue = savedData.getPerDistrictID();
            }
            if (sameCurrentAddressBox.isChecked()) {
                districtValue = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
            } else if (samePermanentAddressBox.isChecked()) {
                districtValue = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict();
            }
            // The hint-only and empty-id cases skip the search, leaving the district spinner where
            // it is.
            if (!TextUtils.isEmpty(districtValue) && districtItems.size() > 1) {
                for (int index = 0; index < districtItems.size(); ++index) {
                    if (TextUtils.equals(districtItems.get(index).getId(), districtValue)) {
                        districtSpinner.setSelection(index);
                        break;
                    }
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> casteItems) {
        }

        // Two lookup lists share this method and are told apart by the type string: "CastS" fills
        // the scSt list and "Relationship" the relationship list; any other type only hides the
        // progress bar.
        @Override
        public void onItemsLoaded(List<LookupItem2> schools, String type) {
            if (destroyed) {
                return;
            }
            if (TextUtils.equals(type, "CastS")) {
                scStItems.clear();
                scStItems.add(new LookupItem2(getResources().getString(R.string.scSt), getResources().getString(R.string.scSt)));
                scStItems.addAll(schools);
                scStAdapter.notifyDataSetChanged();
                // The saved scSt type is matched on getVal1; selecting it fires the scSt listener,
                // which loads the castes for that type.
                if (savedData != null && !TextUtils.isEmpty(savedData.getScstType()) && scStItems.size() > 1) {
                    for (int index = 0; index < scStItems.size(); ++index) {
                        if (TextUtils.equals(scStItems.get(index).getVal1(), savedData.getScstType())) {
                            scStSpinner.setSelection(index);
                            break;
                        }
                    }
                }
            } else if (TextUtils.equals(type, "Relationship")) {
                relationshipItems.clear();
                relationshipItems.add(
                        new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
                relationshipItems.addAll(schools);
                relationshipAdapter.notifyDataSetChanged();
                // The relationship is matched on getVal1 against the saved relation id; this
                // selection starts no further load.
                if (savedData != null && !TextUtils.isEmpty(savedData.getRelationID()) && relationshipItems.size() > 1) {
                    for (int index = 0; index < relationshipItems.size(); ++index) {
                        if (TextUtils.equals(relationshipItems.get(index).getVal1(), savedData.getRelationID())) {
                            relationshipSpinner.setSelection(index);
                            break;
                        }
                    }
                }
            }
            // Runs for either type, so whichever lookup finishes hides the bar even if other loads
            // are still pending.
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Wires the user interactions; it must run after bindViews, since every listener reads the
     * views and lists that bindViews sets up.
     */
    private void setupListeners() {
        refDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date picker writes the chosen date into refDateView, whose displayed text
                // submitCertificate later sends as it stands.
                AppUtils.showDatePicker(getActivity(), refDateView, Boolean.FALSE);
            }
        });
        scStSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                if (destroyed) {
                    return;
                }
                // Spinners report their initial position 0 when first laid out; the index check
                // keeps that hint from starting a caste load.
                if (index != 0) {
                    loadCastes(scStItems.get(scStSpinner.getSelectedItemPosition()).getVal1());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                // A real district choice loads its talukas; choosing the hint only clears the
                // lower levels.
                if (index != 0) {
                    if (destroyed) {
                        return;
                    }
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Taluka and village go back to their hints first so ids from the previous
                        // district cannot stay selected while the new talukas arrive.
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        // The district id is read from districtItems at the spinner's current
                        // position; the result comes back through
                        // locationCallback.onTalukasLoaded.
                        masterDataLoader.loadTalukasByDistrict(getActivity(), districtItems.get(
                                districtSpinner.getSelectedItemPosition()).getId(), locationCallback, Boolean.TRUE, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    // Back at the hint, the lower levels return to their hints too, but their
                    // lists keep the old entries until the next load.
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                if (index != 0) {
                    if (destroyed) {
                        return;
                    }
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The village is reset for the same reason as in the district listener
                        // before the new villages are requested.
                        villageSpinner.setSelection(0);
                        // Villages are requested with both the selected district id and taluka id,
                        // so the district spinner must still show the district the talukas came
                        // from.
                        masterDataLoader.loadVillagesByTaluka(
                                getActivity(), districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), talukaItems.get(
                                        talukaSpinner.getSelectedItemPosition()).getId(), locationCallback, Boolean.TRUE, 0);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        refDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                // Only a real reference district loads reference talukas; the hint leaves the
                // reference taluka list as it is.
                if (index != 0) {
                    if (destroyed) {
                        return;
                    }
                    // The id comes from getDistrictID of the reference district model, which
                    // differs from the District2 items used for the address levels.
                    loadRefTalukas(refDistrictItems.get(refDistrictSpinner.getSelectedItemPosition()).getDistrictID());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Checking fills district and address from the user's current profile address; unchecking
        // resets the three address levels to hints and empties the address text.
        sameCurrentAddressBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    // Clearing resetPending lets the taluka and village loads set off by the
                    // district selection reselect the profile's ids instead of forcing the hints.
                    resetPending = false;
                    // This must come before the district selection: if the other box was checked,
                    // its listener runs with checked false and resets the spinners and address,
                    // which would otherwise wipe what is set below. If it was already unchecked,
                    // setChecked(false) changes nothing and no listener runs.
                    samePermanentAddressBox.setChecked(false);
                    // Runs only when districts have already loaded; otherwise onDistrictsLoaded
                    // later sees the checked box and picks the profile district itself.
                    if (districtItems.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                        for (int index = 0; index < districtItems.size(); ++index) {
                            if (TextUtils.equals(districtItems.get(index).getId(),
                                    ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                                districtSpinner.setSelection(index);
                                break;
                            }
                        }
                    }
                    // An empty profile address returns early and leaves the address field with
                    // whatever text it had, though the district selection above still applies.
                    if (TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
                        return;
                    }
                    addressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                } else {
                    // Unchecking resets all three levels to their hints; the lists themselves keep
                    // their entries.
                    districtSpinner.setSelection(0);
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    addressEdit.setText("");
                }
            }
        });
        // Mirror of the current-address box, using the profile's permanent district and permanent
        // address and unchecking the current-address box.
        samePermanentAddressBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {
                    resetPending = false;
                    // Ordered before the district selection for the same reason as in the
                    // current-address listener.
                    sameCurrentAddressBox.setChecked(false);
                    if (districtItems.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                        for (int index = 0; index < districtItems.size(); ++index) {
                            if (TextUtils.equals(districtItems.get(index).getId(),
                                    ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                                districtSpinner.setSelection(index);
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress())) {
                        return;
                    }
                    addressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress());
                } else {
                    districtSpinner.setSelection(0);
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    addressEdit.setText("");
                }
            }
        });
    }

    /**
     * Fetches the castes for one scSt type and rebuilds casteItems. The progress bar is shown
     * before the network check, so every branch below hides it again, except when the view is
     * already destroyed.
     */
    private void loadCastes(String scstType) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Each request carries the session's device id, app id, a device key built by AppUtils
            // and the user token; the trailing "0" is passed as a fixed value.
            casteCall = apiClient.getService().getSCSTCaste(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(
                    getActivity()), userSession.getUserToken(), scstType, "0");
            casteCall.enqueue(new Callback<CasteResponse>() {
                @Override
                public void onFailure(Call<CasteResponse> call, Throwable throwable) {
                    // Returns without UI work once the view is gone; onDestroyView cancels the
                    // call, and a cancelled Retrofit call is delivered here.
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                            getResources().getString(R.string.msg_failure), getActivity());
                }

                @Override
                public void onResponse(Call<CasteResponse> call, Response<CasteResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    final int responseCode = response.code();
                    // Only HTTP 200 has its body read; any other code shows the generic failure
                    // message.
                    if (responseCode == 200) {
                        CasteResponse casteResponse = response.body();
                        // The key and request token from the body are stored in the session before
                        // the status is checked, so they update even when the status reports an
                        // error.
                        userSession.setKey(casteResponse.getKey());
                        userSession.setRequestToken(casteResponse.getRequestToken());
                        // Status 1 is success, 2 shows the session-expired dialog, and any other
                        // status shows the error text when present, else the message.
                        if (casteResponse.getStatus() == 1) {
                            casteItems.clear();
                            casteItems.add(
                                    new CasteType(getResources().getString(R.string.caste), getResources().getString(R.string.caste)));
                            casteItems.addAll(casteResponse.getPojoCasteData());
                            casteAdapter.notifyDataSetChanged();
                            // The saved caste is matched on getCode; with no match the spinner
                            // keeps its position.
                            if (savedData != null && !TextUtils.isEmpty(savedData.getCastType()) && casteItems.size() > 1) {
                                for (int index = 0; index < casteItems.size(); ++index) {
                                    if (TextUtils.equals(casteItems.get(index).getCode(), savedData.getCastType())) {
                                        casteSpinner.setSelection(index);
                                        break;
                                    }
                                }
                            }
                        } else if (casteResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                    casteResponse.getError(), getActivity());
                        } else if (!TextUtils.isEmpty(casteResponse.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(casteResponse.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    casteResponse.getMessage(), getActivity());
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else if (!destroyed) {
            // Without network the connection dialog is shown, unless the view has been destroyed.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Loads the reference districts once, from bindViews, with the same request fields, session
     * update and status handling as loadCastes.
     */
    private void loadRefDistricts() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            refDistrictCall = apiClient.getService().getRelatedDistrict(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(
                    getActivity()), userSession.getUserToken(), "0");
            refDistrictCall.enqueue(new Callback<RelatedDistrictResponse>() {
                @Override
                public void onFailure(Call<RelatedDistrictResponse> call, Throwable throwable) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                            getResources().getString(R.string.msg_failure), getActivity());
                }

                @Override
                public void onResponse(Call<RelatedDistrictResponse> call, Response<RelatedDistrictResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    final int responseCode = response.code();
                    if (responseCode == 200) {
                        RelatedDistrictResponse relatedDistrictResponse = response.body();
                        userSession.setKey(relatedDistrictResponse.getKey());
                        userSession.setRequestToken(relatedDistrictResponse.getRequestToken());
                        if (relatedDistrictResponse.getStatus() == 1) {
                            refDistrictItems.clear();
                            refDistrictItems.add(new District(getResources().getString(R.string.refDistrict),
                                    getResources().getString(R.string.refDistrict)));
                            // An empty result leaves only the hint, so the reference district
                            // spinner offers nothing to pick.
                            if (relatedDistrictResponse.getPojoRelatedDistrictData().size() > 0) {
                                refDistrictItems.addAll(relatedDistrictResponse.getPojoRelatedDistrictData());
                            }
                            refDistrictAdapter.notifyDataSetChanged();
                            // Matching uses getDistrictID; the selection fires the reference
                            // district listener, which loads the matching reference talukas.
                            if (savedData != null && !TextUtils.isEmpty(savedData.getCommittRefDistrictID()) && refDistrictItems.size() > 1) {
                                for (int index = 0; index < refDistrictItems.size(); ++index) {
                                    if (TextUtils.equals(refDistrictItems.get(index).getDistrictID(), savedData.getCommittRefDistrictID())) {
                                        refDistrictSpinner.setSelection(index);
                                        break;
                                    }
                                }
                            }
                        } else if (relatedDistrictResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                    relatedDistrictResponse.getError(), getActivity());
                        } else if (!TextUtils.isEmpty(relatedDistrictResponse.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    relatedDistrictResponse.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    relatedDistrictResponse.getMessage(), getActivity());
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Loads the reference talukas of one reference district; it is reached from the reference
     * district listener, including the selection made while restoring saved data.
     */
    private void loadRefTalukas(String districtId) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The old selection goes back to the hint before the request so a taluka from the
            // previous district is not kept while the new list loads.
            refTalukaSpinner.setSelection(0);
            refTalukaCall = apiClient.getService().getRelatedTaluka(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getUserToken(), districtId,
                    "0");
            refTalukaCall.enqueue(new Callback<RelatedTalukaResponse>() {
                @Override
                public void onFailure(Call<RelatedTalukaResponse> call, Throwable throwable) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                            getResources().getString(R.string.msg_failure), getActivity());
                }

                @Override
                public void onResponse(Call<RelatedTalukaResponse> call, Response<RelatedTalukaResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    final int responseCode = response.code();
                    if (responseCode == 200) {
                        RelatedTalukaResponse relatedTalukaResponse = response.body();
                        userSession.setKey(relatedTalukaResponse.getKey());
                        userSession.setRequestToken(relatedTalukaResponse.getRequestToken());
                        if (relatedTalukaResponse.getStatus() == 1) {
                            refTalukaItems.clear();
                            refTalukaItems.add(
                                    new TalukaInfo(getResources().getString(R.string.refTaluka), getResources().getString(R.string.refTaluka)));
                            // An empty result leaves only the hint in the list.
                            if (relatedTalukaResponse.getPojoRelatedTalukaData().size() > 0) {
                                refTalukaItems.addAll(relatedTalukaResponse.getPojoRelatedTalukaData());
                            }
                            refTalukaAdapter.notifyDataSetChanged();
                            // Only the first load restores the saved taluka; later loads reset to the hint
                            if (refTalukaLoaded) {
                                refTalukaSpinner.setSelection(0);
                            } else if (savedData != null && !TextUtils.isEmpty(savedData.getCommittReftalukaID()) && refTalukaItems.size() > 1) {
                                for (int index = 0; index < refTalukaItems.size(); ++index) {
                                    if (TextUtils.equals(refTalukaItems.get(index).getTalukaID(), savedData.getCommittReftalukaID())) {
                                        refTalukaSpinner.setSelection(index);
                                        break;
                                    }
                                }
                            }
                            // Set after any status-1 load, so only the first successful load can
                            // restore the saved taluka; a failed first load leaves the restore for
                            // the next one.
                            refTalukaLoaded = true;
                        } else if (relatedTalukaResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                    relatedTalukaResponse.getError(), getActivity());
                        } else if (!TextUtils.isEmpty(relatedTalukaResponse.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    relatedTalukaResponse.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    relatedTalukaResponse.getMessage(), getActivity());
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Looks up every view, creates the helpers, gives each list its hint and adapter, starts the
     * initial loads and prefills text fields from savedData. It depends on onCreateView having
     * cleared the lists, since each one gets a fresh hint appended here.
     */
    private void bindViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        scStSpinner = (Spinner) rootView.findViewById(R.id.spnScSt);
        casteSpinner = (Spinner) rootView.findViewById(R.id.spnCaste);
        stateSpinner = (Spinner) rootView.findViewById(R.id.spnStateName);
        districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        relationshipSpinner = (Spinner) rootView.findViewById(R.id.spnRelationship);
        villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        refDistrictSpinner = (Spinner) rootView.findViewById(R.id.spnRefDistrict);
        refTalukaSpinner = (Spinner) rootView.findViewById(R.id.spnRefTaluka);
        subCasteEdit = (CustomEditText) rootView.findViewById(R.id.edtSubCaste);
        addressEdit = (EditText) rootView.findViewById(R.id.edtAddress);
        purposeEdit = (CustomEditText) rootView.findViewById(R.id.edtPurposeSCST);
        previousCertEdit = (EditText) rootView.findViewById(R.id.edtPreviousCert);
        nativePlaceEdit = (CustomEditText) rootView.findViewById(R.id.edtNativePlace);
        casteNoEdit = (EditText) rootView.findViewById(R.id.edtCastNo);
        casteRefNoEdit = (EditText) rootView.findViewById(R.id.edtCastRefNo);
        refDateView = (TextView) rootView.findViewById(R.id.edtCastRefDate);
        sameCurrentAddressBox = (CheckBox) rootView.findViewById(R.id.chkSameCurAdd);
        samePermanentAddressBox = (CheckBox) rootView.findViewById(R.id.chkSamePerAdd);
        mainScrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);
        // New helper instances are made each time the view is created.
        masterDataLoader = new MasterDataRepository();
        userSession = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        // Each hint is added before its adapter is built, so position 0 exists from the start and
        // the selection listeners see index 0 as no choice.
        scStItems.add(new LookupItem2(getResources().getString(R.string.scSt), getResources().getString(R.string.scSt)));
        scStAdapter = new BlockSpinnerAdapter(getActivity(), scStItems);
        scStAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        scStSpinner.setAdapter(scStAdapter);
        casteItems.add(new CasteType(getResources().getString(R.string.caste), getResources().getString(R.string.caste)));
        casteAdapter = new NamedSpinnerAdapter(getActivity(), casteItems);
        casteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        casteSpinner.setAdapter(casteAdapter);
        stateItems.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
        stateAdapter = new DropdownSpinnerAdapter(getActivity(), stateItems);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        stateSpinner.setAdapter(stateAdapter);
        refDistrictItems.add(new District(getResources().getString(R.string.refDistrict), getResources().getString(R.string.refDistrict)));
        refDistrictAdapter = new SchoolSpinnerAdapter2(getActivity(), refDistrictItems);
        refDistrictAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        refDistrictSpinner.setAdapter(refDistrictAdapter);
        refTalukaItems.add(new TalukaInfo(getResources().getString(R.string.refTaluka), getResources().getString(R.string.refTaluka)));
        refTalukaAdapter = new TownSpinnerAdapter(getActivity(), refTalukaItems);
        refTalukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        refTalukaSpinner.setAdapter(refTalukaAdapter);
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
        relationshipItems.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
        relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationshipItems);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationshipSpinner.setAdapter(relationshipAdapter);
        // Five loads start together and share one progress bar; each completion hides it, so it
        // disappears when the first of them finishes. Districts, states and the two lookups return
        // through locationCallback, reference districts through loadRefDistricts.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            masterDataLoader.loadSalutes(getActivity(), locationCallback, "CastS");
            masterDataLoader.loadDistricts(getActivity(), locationCallback, Boolean.TRUE, 0);
            masterDataLoader.loadStates(getActivity(), locationCallback);
            masterDataLoader.loadSonDaughterRelations(getActivity(), locationCallback);
            loadRefDistricts();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
        // Text fields take only non-empty saved values, so an empty value never overwrites
        // existing text; spinner values are restored later, as their lists load.
        if (savedData != null) {
            if (!TextUtils.isEmpty(savedData.getSubCaste())) {
                subCasteEdit.setText(savedData.getSubCaste());
            }
            if (!TextUtils.isEmpty(savedData.getAddress())) {
                addressEdit.setText(savedData.getAddress());
            }
            if (!TextUtils.isEmpty(savedData.getPurpose())) {
                purposeEdit.setText(savedData.getPurpose());
            }
            if (!TextUtils.isEmpty(savedData.getPreviousCerti())) {
                previousCertEdit.setText(savedData.getPreviousCerti());
            }
            if (!TextUtils.isEmpty(savedData.getNativePalce())) {
                nativePlaceEdit.setText(savedData.getNativePalce());
            }
            if (!TextUtils.isEmpty(savedData.getCastlistNo())) {
                casteNoEdit.setText(savedData.getCastlistNo());
            }
            if (!TextUtils.isEmpty(savedData.getCastRefNo())) {
                casteRefNoEdit.setText(savedData.getCastRefNo());
            }
            if (!TextUtils.isEmpty(savedData.getCastRefDt())) {
                // The saved date is passed through AppUtils.reformatDate; when that returns null
                // the date view keeps its current text.
                String reformattedDate = AppUtils.reformatDate(savedData.getCastRefDt());
                if (reformattedDate != null) {
                    refDateView.setText(reformattedDate);
                }
            }
        }
    }

    /**
     * Sends every field in one request and reports the outcome through certificateCallback: TRUE
     * only for status 1, FALSE for no network, transport failure, a non-200 code or any other
     * status. It reads the selected positions as they are and does no checking of its own; once
     * the view is destroyed the callbacks return early and nothing is reported.
     */
    public void submitCertificate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Each spinner's value is looked up in its backing list at the selected position; the
            // village alone is optional and is sent as an empty string when its hint is selected.
            // The closing "A" and "0" are passed as fixed values.
            certificateCall = apiClient.getService().callSCSTCertificateInfo(userSession.getMd5DeviceId(), userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), userSession.getMd5DeviceId(), userSession.getIpAddress(), userSession.getUserToken(),
                    casteItems.get(casteSpinner.getSelectedItemPosition()).getCode(), scStItems.get(scStSpinner.getSelectedItemPosition()).getVal1(),
                    subCasteEdit.getText().toString(), stateItems.get(stateSpinner.getSelectedItemPosition()).getStateID(),
                    districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId(),
                    villageSpinner.getSelectedItemPosition() != 0 ? villageItems.get(villageSpinner.getSelectedItemPosition()).getId() : "",
                    addressEdit.getText().toString(), purposeEdit.getText().toString(), previousCertEdit.getText().toString(),
                    nativePlaceEdit.getText().toString(),
                    refDistrictItems.get(refDistrictSpinner.getSelectedItemPosition()).getDistrictID(),
                    refTalukaItems.get(refTalukaSpinner.getSelectedItemPosition()).getTalukaID(), casteNoEdit.getText().toString(),
                    casteRefNoEdit.getText().toString(), refDateView.getText().toString(),
                    relationshipItems.get(relationshipSpinner.getSelectedItemPosition()).getVal1(), "A",
                    "0");
            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // update views directly.
            certificateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable throwable) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                            getResources().getString(R.string.msg_failure), getActivity());
                    if (certificateCallback != null) {
                        certificateCallback.onResult(Boolean.FALSE);
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    final int responseCode = response.code();
                    if (responseCode == 200) {
                        OtpResponse otpResponse = response.body();
                        // As in the loaders, the session key and request token are refreshed
                        // before the status is examined.
                        userSession.setKey(otpResponse.getKey());
                        userSession.setRequestToken(otpResponse.getRequestToken());
                        if (otpResponse.getStatus() == 1) {
                            // Success is reported only to the callback; no dialog is shown on this
                            // path.
                            if (certificateCallback != null) {
                                certificateCallback.onResult(Boolean.TRUE);
                            }
                        } else if (otpResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                    otpResponse.getError(), getActivity());
                            if (certificateCallback != null) {
                                certificateCallback.onResult(Boolean.FALSE);
                            }
                        } else if (!TextUtils.isEmpty(otpResponse.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                            if (certificateCallback != null) {
                                certificateCallback.onResult(Boolean.FALSE);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                            if (certificateCallback != null) {
                                certificateCallback.onResult(Boolean.FALSE);
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                        if (certificateCallback != null) {
                            certificateCallback.onResult(Boolean.FALSE);
                        }
                    }
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else if (!destroyed) {
            // Without network the caller is still told FALSE, after the connection dialog is
            // shown.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            if (certificateCallback != null) {
                certificateCallback.onResult(Boolean.FALSE);
            }
        }
    }

    /**
     * Checks the required fields in the order scSt, caste, sub-caste, relationship, purpose and
     * native place, stops at the first failure and returns false; it returns true only when all
     * six pass. State, the address levels and the reference fields are not checked here.
     */
    public boolean validateForm() {
        if (scStSpinner.getSelectedItemPosition() == 0) {
            // Marks the spinner by rewriting its displayed row: the selected view is cast to
            // LinearLayout and its first child to TextView, so the adapter's row layout must have
            // that shape or the casts throw. An empty setError shows the error icon, and the text
            // turns to the required colour and reads the select prompt.
            LinearLayout selectedView = (LinearLayout) scStSpinner.getSelectedView();
            // getSelectedView can be null before the spinner is laid out; then nothing is marked
            // but the check still fails.
            if (selectedView != null) {
                if (selectedView.getChildCount() > 0) {
                    TextView selectedText = (TextView) selectedView.getChildAt(0);
                    selectedText.setError("");
                    selectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    selectedText.setText(getString(R.string.selectSCST));
                    // scrollTo with a y of 0 moves the form back to its top; the x value is the
                    // spinner's left edge.
                    mainScrollView.scrollTo(scStSpinner.getLeft(), 0);
                }
            }
            return false;
        } else if (casteSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedView = (LinearLayout) casteSpinner.getSelectedView();
            if (selectedView != null) {
                if (selectedView.getChildCount() > 0) {
                    TextView selectedText = (TextView) selectedView.getChildAt(0);
                    selectedText.setError("");
                    selectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    selectedText.setText(getString(R.string.selectCaste));
                    mainScrollView.scrollTo(casteSpinner.getLeft(), 0);
                }
            }
            return false;
        } else if (!subCasteEdit.validateNotEmpty()) {
            mainScrollView.scrollTo(subCasteEdit.getLeft(), 0);
            return false;
        } else if (relationshipSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedView = (LinearLayout) relationshipSpinner.getSelectedView();
            if (selectedView != null) {
                if (selectedView.getChildCount() > 0) {
                    TextView selectedText = (TextView) selectedView.getChildAt(0);
                    selectedText.setError("");
                    selectedText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    selectedText.setText(getString(R.string.selectRelationship));
                    mainScrollView.scrollTo(relationshipSpinner.getLeft(), 0);
                }
            }
            return false;
        } else if (!purposeEdit.validateNotEmpty()) {
            mainScrollView.scrollTo(purposeEdit.getLeft(), 0);
            return false;
        } else if (nativePlaceEdit.validateNotEmpty()) {
            return true;
        } else {
            mainScrollView.scrollTo(nativePlaceEdit.getLeft(), 0);
            return false;
        }
    }

    /**
     * Stores the result callback and the saved form; call this before the view is created, because
     * bindViews and the loaders read savedData when they run. A null form means nothing is
     * restored.
     */
    public void setCertificateData(ResultCallback callback, CasteApplicationForm formData) {
        certificateCallback = callback;
        savedData = formData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.scst, container, false);
        // Reset here so callbacks work again when the view is recreated after onDestroyView.
        destroyed = false;
        // The lists are fields that survive onDestroyView; clearing them keeps a recreated view
        // from getting a second hint and stale items.
        scStItems.clear();
        casteItems.clear();
        stateItems.clear();
        refDistrictItems.clear();
        refTalukaItems.clear();
        districtItems.clear();
        talukaItems.clear();
        relationshipItems.clear();
        villageItems.clear();
        // bindViews must run before setupListeners, which uses the views and lists bindViews sets.
        bindViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroyed is set before the calls are cancelled, so the onFailure each cancellation
        // delivers returns at once. Loads made through MasterDataRepository are not cancelled here
        // and rely on the flag alone.
        destroyed = true;
        // Only calls that were started are cancelled; a field that is still null means that
        // request never ran.
        if (casteCall != null && casteCall.isExecuted()) {
            casteCall.cancel();
        }
        if (refDistrictCall != null && refDistrictCall.isExecuted()) {
            refDistrictCall.cancel();
        }
        if (refTalukaCall != null && refTalukaCall.isExecuted()) {
            refTalukaCall.cancel();
        }
        if (certificateCall != null && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }
    }

}
