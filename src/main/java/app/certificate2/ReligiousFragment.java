/*
 * Shows, checks and sends the extra form for a religious certificate. onCreateView empties the
 * option lists, binds each spinner to a list that starts with a placeholder, starts the
 * master-data loads and then attaches listeners. Results come back through locationListener, which
 * refills each list and reselects a saved id from the ApplicantProfile or from the app's stored
 * profile. District and taluka choices trigger taluka and village loads in a chain. The host calls
 * setInputs before the view exists, then validate, and submit or buildCertCall; isDestroyed stops
 * callbacks from touching views once the view is gone.
 */
package app.certificate2;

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

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host drives this fragment from outside: setInputs supplies the result callback, profile and
 * language; validate reports only the first missing or malformed field; submit posts the form and
 * reports true or false through the callback.
 */
public class ReligiousFragment extends Fragment {

    private CustomEditText motherNameField, familyIncomeField, addressField, otherStateAddressField, yearsInGujaratField, certPurposeField;
    /**
     * Spinner positions map one to one onto list indexes: position 0 is the placeholder each list
     * starts with, and any position above 0 is a real item from a load.
     */
    private Spinner districtSpinner, talukaSpinner, relationSpinner, religionSpinner, stateSpinner, villageSpinner;
    private CheckBox sameCurrentAddressCheck, samePermanentAddressCheck, outsideGujaratCheck;
    private ProgressBar progressBar;

    private DropdownSpinnerAdapter stateAdapter;
    private LabelSpinnerAdapter districtAdapter, talukaAdapter, villageAdapter;
    private BlockSpinnerAdapter relationAdapter, religionAdapter;

    /**
     * False until the first villages load finishes, then true. While it is true, every later
     * taluka or village load drops that spinner back to its placeholder after the restore step.
     * Checking either same-address box sets it false again, so the app profile's taluka and
     * village can be restored.
     */
    private boolean resetSelection = false;
    /**
     * Picks the script rule for the mother's name in validate: "English" and "Gujarati" each pick
     * a check, and any other value, including this empty default, skips both.
     */
    private String language = "";

    /**
     * May stay null; every report through it is skipped in that case.
     */
    private ResultCallback listener;
    private LinearLayout addressLayout;
    private LinearLayout outsideGujaratLayout;
    private ScrollView sclMain;
    private ApiClient apiClient;
    private AppPreferences session;

    /**
     * Kept so onDestroyView can cancel the request if it was executed.
     */
    private Call<OtpResponse> callCertificate;
    /**
     * Read by initViews for prefill and by every load callback for reselection, so it has to be
     * set through setInputs before the view is created.
     */
    private ApplicantProfile appProfile;
    /**
     * Set true in onDestroyView and false in onCreateView; each asynchronous callback checks it
     * before touching views or getActivity().
     */
    private boolean isDestroyed = false;

    /**
     * Option lists: each holds its placeholder at index 0 followed by loaded items. The callbacks
     * clear and refill these same objects, so spinner positions index straight into them.
     */
    private List<StateItem> stateItem = new ArrayList<>();
    private List<District2> districtItem = new ArrayList<>();
    private List<District2> talukaItem = new ArrayList<>();
    private List<LookupItem2> relationItem = new ArrayList<>();
    private List<LookupItem2> religionItem = new ArrayList<>();
    private List<District2> villageItem = new ArrayList<>();

    /**
     * Records which same-address box was checked last. The unchecked branch of each box compares
     * against it, so a box unchecked by the other box's handler leaves the freshly filled fields
     * alone.
     */
    private static final int GUJ_PER = 1;
    private static final int GUJ_CUR = 2;

    private MasterDataRepository locationDataService;
    /**
     * Shows the family income in words; its text is also sent twice by buildCertCall.
     */
    private TextView txtIncomeInWord;
    private int addressMode = GUJ_PER;
    private View view;
    /**
     * Receives master-data results. Each handler rebuilds its list as placeholder plus results,
     * refreshes the adapter, hides the progress bar and then tries to reselect a saved id; when no
     * item matches, the placeholder stays selected.
     */
    private LocationCallback locationListener = new LocationCallback() {

        @Override
        public void onStatesLoaded(List<StateItem> result) {
            // Results that arrive after the view is destroyed are dropped, so nothing is written
            // into the old views.
            if (!isDestroyed) {
                stateItem.clear();
                stateItem.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
                stateItem.addAll(result);
                // Drops the first real entry whose English name contains "gujarat" in any letter
                // case, and stops after one removal; index 0 is skipped so the placeholder stays.
                // For [placeholder, A, Gujarat, B] the list becomes [placeholder, A, B].
                if (stateItem != null && stateItem.size() > 1) {
                    for (int i = 0; i < stateItem.size(); i++) {
                        if (i != 0 && !TextUtils.isEmpty(stateItem.get(i).getName_E()) && stateItem.get(i).getName_E().toLowerCase().contains("gujarat")) {
                            stateItem.remove(i);
                            break;
                        }
                    }
                }
                // The adapter is refreshed after the removal, so the spinner shows the trimmed
                // list.
                stateAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                // restore applicant state when profile data is available
                if (appProfile != null && !TextUtils.isEmpty(appProfile.getOtherState()) && stateItem.size() > 1) {
                    String applicantState = appProfile.getOtherState();
                    for (int i = 0; i < stateItem.size(); i++) {
                        if (TextUtils.equals(stateItem.get(i).getStateID(), applicantState)) {
                            stateSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        // Districts are requested only from initViews, so this runs once per view and seeds the
        // district, taluka and village chain.
        @Override
        public void onDistrictsLoaded(List<District2> result) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                districtItem.clear();
                districtItem.add(new District2(getResources().getString(R.string.district)));
                districtItem.addAll(result);
                districtAdapter.notifyDataSetChanged();
                // restore applicant district when profile data is available
                String applicantDistrict = "";
                if (appProfile != null && !TextUtils.isEmpty(appProfile.getFatherDistrictId())) {
                    applicantDistrict = appProfile.getFatherDistrictId();
                }

                // The ApplicantProfile district is the default, but a checked same-address box
                // replaces it with the app profile's current or permanent district. With the
                // ApplicantProfile holding "5", the current-address box checked and the stored
                // current district "7", the item with id "7" is selected.
                if (sameCurrentAddressCheck.isChecked()) {
                    applicantDistrict = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
                } else if (samePermanentAddressCheck.isChecked()) {
                    applicantDistrict = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict();
                }

                if (!TextUtils.isEmpty(applicantDistrict) && districtItem.size() > 1) {
                    for (int i = 0; i < districtItem.size(); i++) {
                        if (TextUtils.equals(districtItem.get(i).getId(), applicantDistrict)) {
                            // Changing the district selection fires the district listener, which
                            // resets taluka and village and requests talukas for that district, so
                            // restoring one level drives the load of the next.
                            districtSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onTalukasLoaded(List<District2> result, boolean isSuccess) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                talukaItem.clear();
                talukaItem.add(new District2(getResources().getString(R.string.taluka)));
                talukaItem.addAll(result);
                talukaAdapter.notifyDataSetChanged();

                // Same priority as for districts: the ApplicantProfile taluka first, replaced by
                // the app profile's current or permanent taluka when a same-address box is
                // checked.
                String applicantTaluka = "";
                if (appProfile != null && !TextUtils.isEmpty(appProfile.getFatherTalukaId())) {
                    applicantTaluka = appProfile.getFatherTalukaId();
                }

                if (sameCurrentAddressCheck.isChecked()) {
                    applicantTaluka = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
                } else if (samePermanentAddressCheck.isChecked()) {
                    applicantTaluka = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentTaluka();
                }

                if (!TextUtils.isEmpty(applicantTaluka) && talukaItem.size() > 1) {
                    for (int i = 0; i < talukaItem.size(); i++) {
                        if (TextUtils.equals(talukaItem.get(i).getId(), applicantTaluka)) {
                            talukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }

                // After the first villages load, resetSelection is true, and this sets the taluka
                // spinner back to its placeholder right after the restore, so a district picked by
                // the user starts with no taluka chosen.
                if (resetSelection)
                    talukaSpinner.setSelection(0);
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> result, boolean isSuccess) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                villageItem.clear();
                villageItem.add(new District2(getResources().getString(R.string.village)));
                villageItem.addAll(result);
                villageAdapter.notifyDataSetChanged();

                // restore applicant village when profile data is available
                String applicantVillage = "";
                if (appProfile != null && !TextUtils.isEmpty(appProfile.getFatherVillageId())) {
                    applicantVillage = appProfile.getFatherVillageId();
                }

                // A checked same-address box replaces the ApplicantProfile village with the app
                // profile's current or permanent village id.
                if (sameCurrentAddressCheck.isChecked()) {
                    applicantVillage = ((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID();
                } else if (samePermanentAddressCheck.isChecked()) {
                    applicantVillage = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentVillageID();
                }

                if (!TextUtils.isEmpty(applicantVillage) && villageItem.size() > 1) {
                    for (int i = 0; i < villageItem.size(); i++) {
                        if (TextUtils.equals(villageItem.get(i).getId(), applicantVillage)) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                    }
                }

                if (resetSelection)
                    villageSpinner.setSelection(0);

                // Marks the end of the first full district, taluka and village pass. From here on,
                // loads started by the user's own choices land on the placeholders instead of the
                // saved ids, until a same-address box is checked again.
                resetSelection = true;
            }
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> result, String type) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                // The type string picks which list is refilled; results of any other type change
                // no list.
                if (TextUtils.equals(type, "Relationship")) {
                    relationItem.clear();
                    relationItem.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
                    relationItem.addAll(result);
                    relationAdapter.notifyDataSetChanged();

                    // restore applicant relation when profile data is available
                    if (appProfile != null && !TextUtils.isEmpty(appProfile.getRelationId())) {
                        String applicantRelation = appProfile.getRelationId();
                        if (relationItem.size() > 1) {
                            for (int i = 0; i < relationItem.size(); i++) {
                                // Relation and religion are matched by getVal1, the same value
                                // buildCertCall later sends.
                                if (TextUtils.equals(relationItem.get(i).getVal1(), applicantRelation)) {
                                    relationSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                } else if (TextUtils.equals(type, "Religion")) {
                    religionItem.clear();
                    religionItem.add(new LookupItem2(getResources().getString(R.string.religious), getResources().getString(R.string.religious)));
                    religionItem.addAll(result);
                    religionAdapter.notifyDataSetChanged();

                    // restore applicant religion when profile data is available
                    if (appProfile != null && !TextUtils.isEmpty(appProfile.getApplReligionId())) {
                        String applicantRelegion = appProfile.getApplReligionId();
                        if (religionItem.size() > 1) {
                            for (int i = 0; i < religionItem.size(); i++) {
                                if (TextUtils.equals(religionItem.get(i).getVal1(), applicantRelegion)) {
                                    religionSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> result) {

        }
    };

    /**
     * Attaches every listener. It runs after initViews, so the prefill there, including setting
     * the income text and checking the outside box, fires none of these handlers; that is why
     * initViews sets the income words and the layout visibility itself.
     */
    private void setupListeners() {
        // On each edit, the income-in-words text is rewritten from the digits, replacing any words
        // restored from the profile.
        familyIncomeField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // Non-empty text is parsed as an int. Text that is not an int in range (up to
                    // 2147483647) hides and clears the words, as does an empty field.
                    try {
                        txtIncomeInWord.setText(NumberWords.toWords(Integer.parseInt(s.toString())));
                        txtIncomeInWord.setVisibility(View.VISIBLE);
                    } catch (NumberFormatException e) {
                        txtIncomeInWord.setVisibility(View.GONE);
                        txtIncomeInWord.setText("");
                    }
                } else {
                    txtIncomeInWord.setVisibility(View.GONE);
                    txtIncomeInWord.setText("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A district choice chains to talukas: the taluka and village spinners go back to their
        // placeholders before talukas for the new district are requested.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // load taluka based on District Selected
                if (position != 0) {
                    if (!isDestroyed) {
                        // When offline, no request is made and the connection dialog is shown; the
                        // chosen district stays selected with no talukas loaded.
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // The district id is read from the list at the spinner's current
                            // position, which equals the position argument here.
                            locationDataService.loadTalukasByDistrict(getActivity(), districtItem.get(districtSpinner.getSelectedItemPosition()).getId(), locationListener, true, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    // reset taluka & village to default select
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Taluka choices chain to villages in the same way; the request carries both the selected
        // district id and the selected taluka id.
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!isDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            locationDataService.loadVillagesByTaluka(getActivity(), districtItem.get(districtSpinner.getSelectedItemPosition()).getId(), talukaItem.get(talukaSpinner.getSelectedItemPosition()).getId(), locationListener, true, 0);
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

        // listener for out side address layout for gujarat
        outsideGujaratCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows only the outside-state inputs and unchecked shows only the
                // in-state address inputs; validate follows the same box to decide which group it
                // checks.
                if (b) {
                    addressLayout.setVisibility(View.GONE);
                    outsideGujaratLayout.setVisibility(View.VISIBLE);
                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                    outsideGujaratLayout.setVisibility(View.GONE);
                }
            }
        });

        // The two same-address boxes act as a pair: checking one unchecks the other, reselects the
        // district from the app profile and copies the matching stored address.
        sameCurrentAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // addressMode is set before the other box is unchecked, so that box's
                    // unchecked branch sees GUJ_CUR and keeps the fields about to be filled here.
                    addressMode = GUJ_CUR;
                    // Cleared so the taluka and village loads that follow restore the app
                    // profile's values instead of dropping back to placeholders.
                    resetSelection = false;
                    addressLayout.setVisibility(View.VISIBLE);
                    outsideGujaratLayout.setVisibility(View.GONE);
                    samePermanentAddressCheck.setChecked(false);
                    // restore current address
                    if (districtItem.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                        // Runs only when districts have loaded and a current district is stored:
                        // all three spinners go to their placeholders first, and the matching
                        // district is selected afterwards.
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        for (int i = 0; i < districtItem.size(); i++) {
                            if (TextUtils.equals(districtItem.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                                int finalCur = i;
                                // The match is selected through post, which runs it on a later
                                // pass of the main thread's message queue, after the resets above.
                                districtSpinner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        districtSpinner.setSelection(finalCur);
                                    }
                                });
                                break;
                            }
                        }
                    }
                    // An empty stored address leaves the address field as it was.
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress()))
                        addressField.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                } else {
                    // Reached when the user unchecks this box directly, while the mode is still
                    // GUJ_CUR: the address and all three spinners are cleared. When the permanent
                    // box did the unchecking, the mode is already GUJ_PER and nothing changes.
                    if (addressMode != GUJ_PER) {
                        addressField.setText("");
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                    }
                }
            }
        });

        // Mirrors the current-address box, using the permanent district and address and the
        // GUJ_PER mode.
        samePermanentAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    addressMode = GUJ_PER;
                    resetSelection = false;
                    addressLayout.setVisibility(View.VISIBLE);
                    outsideGujaratLayout.setVisibility(View.GONE);
                    sameCurrentAddressCheck.setChecked(false);
                    // restore permanent address
                    if (districtItem.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        for (int i = 0; i < districtItem.size(); i++) {
                            if (TextUtils.equals(districtItem.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                                int finalPer = i;
                                districtSpinner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        districtSpinner.setSelection(finalPer);
                                    }
                                });
                                break;
                            }
                        }
                    }
                    // restore permanent address field
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress())) {
                        addressField.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress());
                    }
                } else {
                    // Clears only when the mode is not GUJ_CUR; when the current-address box did
                    // the unchecking, the mode is already GUJ_CUR and the fields it just filled
                    // stay.
                    if (addressMode != GUJ_CUR) {
                        addressField.setText("");
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                    }
                }
            }
        });
    }

    /**
     * Looks up the views, binds each spinner to a placeholder-only list, starts the loads and
     * copies prefill values from the ApplicantProfile.
     */
    private void initViews() {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        religionSpinner = (Spinner) view.findViewById(R.id.spnReligious);
        relationSpinner = (Spinner) view.findViewById(R.id.spnRelation);
        districtSpinner = (Spinner) view.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) view.findViewById(R.id.spnTaluka);
        villageSpinner = (Spinner) view.findViewById(R.id.spnVillage);
        stateSpinner = (Spinner) view.findViewById(R.id.spnState);
        yearsInGujaratField = (CustomEditText) view.findViewById(R.id.edtYrInGuj);
        otherStateAddressField = (CustomEditText) view.findViewById(R.id.edtOtherStateAdd);
        motherNameField = (CustomEditText) view.findViewById(R.id.edtMotherName);
        familyIncomeField = (CustomEditText) view.findViewById(R.id.edtFamilyIncome);
        addressField = (CustomEditText) view.findViewById(R.id.edtAddress);
        certPurposeField = (CustomEditText) view.findViewById(R.id.edtGettingCert);
        outsideGujaratCheck = (CheckBox) view.findViewById(R.id.chkOutsideGuj);
        sameCurrentAddressCheck = (CheckBox) view.findViewById(R.id.chkSameCurAdd);
        samePermanentAddressCheck = (CheckBox) view.findViewById(R.id.chkSamePerAdd);
        addressLayout = (LinearLayout) view.findViewById(R.id.allAdd);
        outsideGujaratLayout = (LinearLayout) view.findViewById(R.id.layOutsideGuj);
        sclMain = (ScrollView) view.findViewById(R.id.scrollMain);
        txtIncomeInWord = (TextView) view.findViewById(R.id.txtIncomeInWord);
        locationDataService = new MasterDataRepository();
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();

        // Each list gets its placeholder before its adapter is set, so position 0 exists from the
        // start and the load callbacks can refill the same list later.
        districtItem.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(this.getActivity(), districtItem);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);

        talukaItem.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(this.getActivity(), talukaItem);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        villageItem.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(this.getActivity(), villageItem);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        relationItem.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
        relationAdapter = new BlockSpinnerAdapter(this.getActivity(), relationItem);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationSpinner.setAdapter(relationAdapter);

        religionItem.add(new LookupItem2(getResources().getString(R.string.religious), getResources().getString(R.string.religious)));
        religionAdapter = new BlockSpinnerAdapter(this.getActivity(), religionItem);
        religionAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        religionSpinner.setAdapter(religionAdapter);

        stateItem.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
        stateAdapter = new DropdownSpinnerAdapter(this.getActivity(), stateItem);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        stateSpinner.setAdapter(stateAdapter);


        // Four loads start together when online, and each result arrives through locationListener.
        // Offline, the spinners keep only their placeholders until a later choice triggers a load.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            locationDataService.loadSalutes(getActivity(), locationListener, "Religion");
            locationDataService.loadStates(getActivity(), locationListener);
            locationDataService.loadSonDaughterRelations(getActivity(), locationListener);
            locationDataService.loadDistricts(getActivity(), locationListener, true, 0);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
        // copy applicant pre-filled data from the profile
        if (appProfile != null) {
            if (!TextUtils.isEmpty(appProfile.getMotherName())) {
                motherNameField.setText(appProfile.getMotherName());
            }
            if (!TextUtils.isEmpty(appProfile.getIncome())) {
                familyIncomeField.setText(appProfile.getIncome());
            }
            // The stored words are shown as given; the income watcher is not attached yet, so
            // setting the income above did not replace them.
            if (!TextUtils.isEmpty(appProfile.getIncomeWordGuj())) {
                txtIncomeInWord.setText(appProfile.getIncomeWordGuj());
                txtIncomeInWord.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(appProfile.getPurpose())) {
                certPurposeField.setText(appProfile.getPurpose());
            }
            // Checking the box here fires no listener yet, so the two layouts are switched
            // directly.
            if (!TextUtils.isEmpty(appProfile.getIsOutsideGuj()) && TextUtils.equals(appProfile.getIsOutsideGuj(), "1")) {
                outsideGujaratCheck.setChecked(true);
                addressLayout.setVisibility(View.GONE);
                outsideGujaratLayout.setVisibility(View.VISIBLE);
            }
            // An address of "0" is treated like an empty one and not copied.
            if (!TextUtils.isEmpty(appProfile.getFatherAddress()) && !TextUtils.equals(appProfile.getFatherAddress(), "0")) {
                addressField.setText(appProfile.getFatherAddress());
            }
            if (!TextUtils.isEmpty(appProfile.getOutsideGujAddress())) {
                otherStateAddressField.setText(appProfile.getOutsideGujAddress());
            }
            if (!TextUtils.isEmpty(appProfile.getYearsInGujarat())) {
                yearsInGujaratField.setText(appProfile.getYearsInGujarat());
            }
        }
    }

    /**
     * Sends the form with hasPaid false. While the view exists, the outcome is reported once
     * through listener: true only for HTTP 200 with status 1, and false on every other path,
     * including offline and network failure.
     */
    public void submit() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Kept in a field so onDestroyView can cancel it.
            callCertificate = buildCertCall(false);
            callCertificate.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (listener != null)
                            listener.onResult(false);
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            OtpResponse mResp = response.body();
                            // The key and request token from the body are saved before the status
                            // is checked, so they are stored whatever the status is.
                            session.setKey(mResp.getKey());
                            session.setRequestToken(mResp.getRequestToken());
                            // Status 1 is success; status 2 shows the session-expired dialog with
                            // the server message; any other status shows the message, or the error
                            // text when the message is empty.
                            if (mResp.getStatus() == 1) {
                                if (listener != null)
                                    listener.onResult(true);
                            } else if (mResp.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(mResp.getMessage(), getActivity());
                                if (listener != null)
                                    listener.onResult(false);
                            } else {
                                if (!TextUtils.isEmpty(mResp.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(mResp.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(mResp.getError(), getActivity());
                                }
                                if (listener != null)
                                    listener.onResult(false);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (listener != null)
                                listener.onResult(false);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline: nothing is sent, and the bar shown at the start is hidden again.
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (listener != null)
                    listener.onResult(false);
            }
        }
    }

    /**
     * Builds the save request from the current form state. hasPaid is passed through
     * AppUtils.toFlag. State is sent as a code and left empty at the placeholder, and village is
     * left empty at the placeholder. District and taluka are sent by id at whatever position is
     * selected, the ids the edit data restores them by. The income-in-words text fills two
     * parameters.
     */
    public Call<OtpResponse> buildCertCall(boolean hasPaid) {
        // Arguments are positional and must stay in the order the service method declares; the
        // user id fills both the first and the fourth slot.
        return apiClient.getService().callReligiousCertificateInformation(
                session.getUserId(),
                session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                session.getUserId(),
                session.getIpAddress(),
                session.getUserToken(),
                outsideGujaratCheck.isChecked() ? "1" : "0",
                stateSpinner.getSelectedItemPosition() > 0 ? stateItem.get(stateSpinner.getSelectedItemPosition()).getStateID() : "",
                otherStateAddressField.getText().toString(),
                yearsInGujaratField.getText().toString(),
                districtItem.get(districtSpinner.getSelectedItemPosition()).getId(),
                talukaItem.get(talukaSpinner.getSelectedItemPosition()).getId(),
                (villageSpinner.getSelectedItemPosition() == 0) ? "" : villageItem.get(villageSpinner.getSelectedItemPosition()).getId(),
                addressField.getText().toString(),
                txtIncomeInWord.getText().toString(),
                txtIncomeInWord.getText().toString(),
                relationItem.get(relationSpinner.getSelectedItemPosition()).getVal1(),
                motherNameField.getText().toString(),
                religionItem.get(religionSpinner.getSelectedItemPosition()).getVal1(),
                certPurposeField.getText().toString(),
                familyIncomeField.getText().toString(),
                "A",
                AppUtils.toFlag(hasPaid),
                "0"
        );
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so one call shows at most one
     * error. Mother's name, religion, relation, income and purpose are always checked; district,
     * taluka and address only while the outside box is clear; state, outside address and years
     * only while it is checked. The village is never required.
     */
    public boolean validate() {
        boolean isValid = true;

        if (!motherNameField.validateNotEmpty()) {
            motherNameField.setCustomErrorMessage(getString(R.string.emptyMotherName));
            // scrollTo is given y 0, so each failure scrolls the form to its top.
            sclMain.scrollTo(motherNameField.getLeft(), 0);
            isValid = false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(motherNameField.getText().toString())) {
            motherNameField.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            sclMain.scrollTo(motherNameField.getLeft(), 0);
            isValid = false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(motherNameField.getText().toString())) {
            motherNameField.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            sclMain.scrollTo(motherNameField.getLeft(), 0);
            isValid = false;
        } else if (religionSpinner.getSelectedItemPosition() == 0) {
            // A spinner error is shown by restyling the selected view: its first child, cast to
            // TextView, gets an empty error, the required color and a prompt text. If no selected
            // view exists yet, the check still fails but nothing is shown.
            LinearLayout spinnerLay = (LinearLayout) religionSpinner.getSelectedView();
            if (spinnerLay != null && spinnerLay.getChildCount() > 0) {
                TextView tv = (TextView) spinnerLay.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectReligious));
                sclMain.scrollTo(religionSpinner.getLeft(), 0);
            }
            isValid = false;
        } else if (relationSpinner.getSelectedItemPosition() == 0) {
            LinearLayout spinnerLay = (LinearLayout) relationSpinner.getSelectedView();
            if (spinnerLay != null && spinnerLay.getChildCount() > 0) {
                TextView tv = (TextView) spinnerLay.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectRelation));
                sclMain.scrollTo(relationSpinner.getLeft(), 0);
            }
            isValid = false;
        } else if (!familyIncomeField.validateNotEmpty()) {
            sclMain.scrollTo(familyIncomeField.getLeft(), 0);
            isValid = false;
        } else if (!certPurposeField.validateNotEmpty()) {
            sclMain.scrollTo(certPurposeField.getLeft(), 0);
            isValid = false;
        } else if (!outsideGujaratCheck.isChecked() && districtSpinner.getSelectedItemPosition() == 0) {
            LinearLayout spinnerLay = (LinearLayout) districtSpinner.getSelectedView();
            if (spinnerLay != null && spinnerLay.getChildCount() > 0) {
                TextView tv = (TextView) spinnerLay.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectDistrict));
                sclMain.scrollTo(districtSpinner.getLeft(), 0);
            }
            isValid = false;
        } else if (!outsideGujaratCheck.isChecked() && talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout spinnerLay = (LinearLayout) talukaSpinner.getSelectedView();
            if (spinnerLay != null && spinnerLay.getChildCount() > 0) {
                TextView tv = (TextView) spinnerLay.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectTaluka));
                sclMain.scrollTo(talukaSpinner.getLeft(), 0);
            }
            isValid = false;
        } else if (!outsideGujaratCheck.isChecked() && !addressField.validateNotEmpty()) {
            sclMain.scrollTo(addressField.getLeft(), 0);
            isValid = false;
        } else if (outsideGujaratCheck.isChecked() && stateSpinner.getSelectedItemPosition() == 0) {
            LinearLayout spinnerLay = (LinearLayout) stateSpinner.getSelectedView();
            if (spinnerLay != null && spinnerLay.getChildCount() > 0) {
                TextView tv = (TextView) spinnerLay.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectState));
                sclMain.scrollTo(stateSpinner.getLeft(), 0);
            }
            isValid = false;
        } else if (outsideGujaratCheck.isChecked() && !otherStateAddressField.validateNotEmpty()) {
            sclMain.scrollTo(otherStateAddressField.getLeft(), 0);
            isValid = false;
        } else if (outsideGujaratCheck.isChecked() && !yearsInGujaratField.validateNotEmpty()) {
            sclMain.scrollTo(yearsInGujaratField.getLeft(), 0);
            isValid = false;
        }

        return isValid;
    }

    /**
     * Must run before the view is created for the prefill to happen, since initViews reads
     * appProfile; language is read later by validate.
     */
    public void setInputs(ResultCallback listener, ApplicantProfile profile, String curLang) {
        this.listener = listener;
        this.appProfile = profile;
        this.language = curLang;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(
                R.layout.religious, container, false);
        // Reset so the callbacks for this new view's loads are handled.
        isDestroyed = false;
        // The lists are fields and outlive the view, so they are emptied here; without this,
        // initViews would add a second placeholder and every later position would point at the
        // wrong item.
        stateItem.clear();
        districtItem.clear();
        talukaItem.clear();
        relationItem.clear();
        religionItem.clear();
        villageItem.clear();
        // initViews must run before setupListeners, so the prefill fires no handlers.
        initViews();
        setupListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so any callback that still runs returns without touching the
        // views; only a request that was executed is cancelled.
        isDestroyed = true;
        if (callCertificate != null && callCertificate.isExecuted())
            callCertificate.cancel();
    }
}
