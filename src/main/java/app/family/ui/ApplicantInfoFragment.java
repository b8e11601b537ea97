/*
 * Shows an applicant's personal-details form and checks it. The form is prefilled from a saved
 * application held in applicantData and applicantDetails, with the signed-in citizen profile as
 * the fallback, and a caller can read the entries back or send them to the server.
 * setApplicantData must run before the view is created, because bindViews reads the stored data,
 * language and request id while it builds the form. bindViews fills the text fields at once and
 * then starts lookup loads whose results arrive in locationListener; in the district, taluka and
 * village spinners each selection starts the load of the next level. Every spinner list keeps a
 * placeholder at index 0, so position 0 means no choice, and validateForm should pass before
 * submitInformation or collectApplicantForm index those lists by spinner position.
 */
package app.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.applicant.UpdateProfileFragment;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;
import com.solletor.gujarat.webservice.MyInterface;

import callback.BooleanCallback;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.CasteItem2;
import app.model.CitizenDetails;
import app.model.District2;
import app.model.FamilyDetails;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;

import app.form.ApplicantInfo;

import api.ApiClient;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instance fields outlive the view. When the fragment comes back from the back stack, onCreateView
 * runs again on the same object, so the loaded data, the language and villagesLoaded keep their
 * earlier values; only the spinner lists and isDestroyed are reset there.
 */
public class ApplicantInfoFragment extends Fragment {

    /**
     * Inflated layout that bindViews searches for every widget; it is replaced each time
     * onCreateView runs.
     */
    private View rootView;
    private ScrollView scrollView;

    /**
     * Each spinner is backed by the list of the same topic declared below, and index 0 of that
     * list holds a placeholder label rather than a real entry.
     */
    private Spinner saluteSpinner;
    private Spinner districtSpinner;
    private Spinner talukaSpinner;
    private Spinner relationshipSpinner;
    private Spinner villageSpinner;
    private Spinner categorySpinner;
    /**
     * Shown before each network request and hidden by whichever callback returns. Several lookups
     * run in parallel, so the first one to finish hides the bar even while the others are still
     * pending.
     */
    private ProgressBar progressBar;

    /**
     * requestIdView shows requestIdText; the year and date views take values from the saved
     * application or, for a new one, from the current date.
     */
    private TextView requestIdView;
    private TextView requestYearView;
    private TextView requestDateView;
    private TextView birthDateView;

    /**
     * These CustomEditText fields supply the validateNotEmpty, validateMobileNumber and
     * setCustomErrorMessage calls that validateForm relies on.
     */
    private CustomEditText firstNameField;
    private CustomEditText lastNameField;
    private CustomEditText middleNameField;
    private CustomEditText fatherNameField;
    private CustomEditText motherNameField;
    private CustomEditText addressField;
    private CustomEditText mobileField;
    /**
     * A plain EditText; validateForm never checks it and submitInformation does not send it.
     */
    private EditText emailField;
    private CustomEditText birthPlaceField;
    private CustomEditText fatNativePlaceField;
    private CustomEditText husbandName;
    private CustomEditText parentStatus;
    private CustomEditText spouseStatus;
    /**
     * The five checkboxes map in order to chkA through chkE, stored as "1" or "0", and
     * validateForm needs at least one of them ticked.
     */
    private CheckBox constitutionalPostsCheck;
    private CheckBox governmentServicesCheck;
    private CheckBox employmentSectorCheck;
    private CheckBox armedForcesCheck;
    private CheckBox professionalClassCheck;
    private Button saveButton;

    /**
     * Stays empty until setApplicantData supplies the request id, which bindViews then writes into
     * requestIdView.
     */
    private String requestIdText = "";
    /**
     * Handed to UpdateProfileFragment when the profile-edit button is pressed.
     */
    private String applicantKey;
    /**
     * Set in onDestroyView and reset in onCreateView. Load callbacks check it before touching views.
     */
    private boolean isDestroyed = false;

    /**
     * Spinner backing lists. onCreateView clears them and bindViews puts back the placeholder, so
     * loaded entries always start at index 1.
     */
    private List<LookupItem2> saluteList = new ArrayList<>();
    private List<District2> districtList = new ArrayList<>();
    private List<District2> talukaList = new ArrayList<>();
    private List<District2> villageList = new ArrayList<>();
    private List<LookupItem2> relationshipList = new ArrayList<>();
    private List<LookupItem2> categoryList = new ArrayList<>();
    /**
     * "English" or "Gujarati" decides which profile name fields prefill the form and which script
     * rule validateForm applies. With any other value, including the empty default, validateForm
     * skips the script checks, but validateMiddleName still demands Gujarati text.
     */
    private String language = "";

    /**
     * The adapters wrap the lists above. The callbacks therefore edit those lists in place and
     * call notifyDataSetChanged rather than assigning new lists.
     */
    private LabelSpinnerAdapter districtAdapter;
    private LabelSpinnerAdapter talukaAdapter;
    private LabelSpinnerAdapter villageAdapter;
    private BlockSpinnerAdapter saluteAdapter;
    private BlockSpinnerAdapter relationshipAdapter;
    private BlockSpinnerAdapter categoryAdapter;

    /**
     * Saved application values; when null, bindViews treats the form as a new application and
     * prefills it from the profile alone.
     */
    private ApplicantInfo applicantData;
    /**
     * Family-specific saved values (checkboxes, parents, birth data, relation and category), read
     * separately from applicantData; each use is guarded by its own null check.
     */
    private app.form.FamilyDetails applicantDetails;
    /**
     * Lookup loader created in bindViews; every load it starts reports back through
     * locationListener.
     */
    private MasterDataRepository apiService;
    /**
     * Supplies the Retrofit service that submitInformation uses; created in bindViews.
     */
    private ApiClient applicantService;
    /**
     * The last submit request, kept so that onDestroyView can cancel it if it was started.
     */
    private Call<OtpResponse> userInfoCall;
    /**
     * Source of the device keys, user token and IP address sent on submit; a 200 response writes a
     * fresh key and request token back into it.
     */
    private AppPreferences sessionPrefs;

    /**
     * Replaced in bindViews and again when the profile editor reports a change; every fallback
     * value in the form comes from it.
     */
    private CitizenDetails userProfile = new CitizenDetails();
    /**
     * One instance reused for the whole fragment: collectApplicantForm overwrites its fields and
     * returns this same object on each call.
     */
    private FamilyDetails applicantForm = new FamilyDetails();

    /**
     * Told the outcome of submitInformation: true only for HTTP 200 with status 1, false in every
     * other case, including no network.
     */
    private ResultCallback saveCallback;
    /**
     * False until the first village list arrives, and after that the taluka and village loads
     * reset their spinner to the placeholder instead of keeping the saved choice. As a result the
     * saved taluka and village are applied only during the first cascade, and a later district
     * change leaves both lower spinners unselected.
     */
    private boolean villagesLoaded = false;

    /**
     * Given to UpdateProfileFragment. On a true result it reloads the cached profile from the
     * application object; the visible fields are not refilled here, but the fallback values in
     * later lookup callbacks read the new profile.
     */
    private BooleanCallback profileChangeListener = new BooleanCallback() {
        @Override
        public void onResult(Boolean result) {
            if (result) {
                userProfile = ((MyApplication) getActivity().getApplicationContext())
                        .getProfile();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Signals that this fragment takes part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager attaches the view it gets back.
        rootView = inflater.inflate(R.layout.unreserved_applicant, container, false);
        // Cleared here so that the load callbacks accept results again after an earlier
        // onDestroyView set it.
        isDestroyed = false;
        // The lists are emptied before bindViews because bindViews appends a placeholder to each.
        // Without this, recreating the view would stack a second placeholder at index 1 and shift
        // every position used elsewhere.
        saluteList.clear();
        districtList.clear();
        talukaList.clear();
        villageList.clear();
        relationshipList.clear();
        categoryList.clear();
        bindViews();
        setListeners();
        return rootView;
    }

    /**
     * Wires the birth-date picker, the district and taluka cascade, and the profile-edit button;
     * called once per view, after bindViews has looked up the widgets.
     */
    private void setListeners() {
        birthDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date straight into birthDateView, which
                // validateForm later checks for emptiness and collectApplicantForm copies as the
                // DOB.
                AppUtils.showDatePicker(getActivity(), birthDateView, true);
            }
        });

        // A real district choice clears the lower levels and loads the talukas for it, while
        // choosing the placeholder only clears them. Selections made in code by onDistrictsLoaded
        // also pass through here, which is how the prefill cascade moves on to talukas.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the work once the view is gone, because the spinners and the progress bar
                // belong to the destroyed view.
                if (position != 0) {
                    if (!isDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Taluka and village are reset before the request, so a taluka from
                            // the previous district cannot stay selected while the new list is
                            // loading.
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // The district id is read at the current spinner position, and that
                            // position equals the index into districtList because the adapter
                            // wraps that list.
                            apiService.loadTalukasByDistrict(getActivity(),
                                    districtList.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    locationListener, true, 0);
                        } else {
                            // When offline the lower spinners are not reset and keep whatever they
                            // showed before; only the connection dialog appears.
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showConnectionDialog(getActivity());
                        }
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

        // Works like the district listener one level down: a real taluka choice clears the village
        // and loads villages for the current district and taluka pair.
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!isDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            // Both ids are read from the current spinner positions, so the
                            // district spinner must still hold a real entry when this runs.
                            apiService.loadVillagesByTaluka(getActivity(),
                                    districtList.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    talukaList.get(talukaSpinner.getSelectedItemPosition()).getId(),
                                    locationListener, true, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showConnectionDialog(getActivity());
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

        // Opens the profile editor on top of this screen with add rather than replace, so this
        // fragment and its state stay underneath. The back-stack entry means Back returns here.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateProfileFragment fragment = new UpdateProfileFragment();
                fragment.setSourceAndListener(applicantKey, profileChangeListener);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_fragment, fragment)
                        .addToBackStack(getResources().getString(R.string.applicantInfo))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        });
    }

    /**
     * Single receiver for every lookup this fragment starts. State and caste results are ignored;
     * the others rebuild a list, refresh its adapter and reselect the saved value.
     */
    private LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        // Rebuilds the district list as placeholder plus results, then selects the district whose
        // id equals the saved application district or, failing that, the profile district. For
        // example, if the match sits at index 3, setSelection(3) fires the district listener and
        // the taluka load starts.
        @Override
        public void onDistrictsLoaded(List<District2> districts) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                districtList.clear();
                districtList.add(new District2(getResources().getString(R.string.district)));
                districtList.addAll(districts);
                districtAdapter.notifyDataSetChanged();

                // An empty code means neither source has a district, so the spinner stays on the
                // placeholder and the cascade stops here.
                String districtCode = "";
                if (applicantData != null && !TextUtils.isEmpty(applicantData.getApplDistrictId())) {
                    districtCode = applicantData.getApplDistrictId();
                } else if (!TextUtils.isEmpty(userProfile.getDistrict())){
                    districtCode = userProfile.getDistrict();
                }

                if (!TextUtils.isEmpty(districtCode)) {
                    if (districtList.size() > 0) {
                        for (int i = 0; i < districtList.size(); i++) {
                            if (TextUtils.equals(districtList.get(i).getId(), districtCode)) {
                                districtSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Same rebuild and reselect as for districts, matched on the taluka id; regionUpdate is
        // not read.
        @Override
        public void onTalukasLoaded(List<District2> talukas, boolean regionUpdate) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                talukaList.clear();
                talukaList.add(new District2(getResources().getString(R.string.taluka)));
                talukaList.addAll(talukas);
                talukaAdapter.notifyDataSetChanged();

                String talukaCode = "";
                if (applicantData != null && !TextUtils.isEmpty(applicantData.getApplTalukaId())) {
                    talukaCode = applicantData.getApplTalukaId();
                } else if (!TextUtils.isEmpty(userProfile.getTaluka())){
                    talukaCode = userProfile.getTaluka();
                }

                if (!TextUtils.isEmpty(talukaCode)) {
                    if (talukaList.size() > 0) {
                        for (int i = 0; i < talukaList.size(); i++) {
                            if (TextUtils.equals(talukaList.get(i).getId(), talukaCode)) {
                                talukaSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }

                // After the first village load this undoes the reselect just made. For example, a
                // user who changes district later gets the new taluka list with the placeholder
                // showing, not the saved taluka.
                if (villagesLoaded) {
                    talukaSpinner.setSelection(0);
                }
            }
        }

        // Rebuilds the village list and selects the saved village, or else the profile village;
        // village is the end of the cascade and triggers no further load.
        @Override
        public void onVillagesLoaded(List<District2> villages, boolean regionUpdate) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                villageList.clear();
                villageList.add(new District2(getResources().getString(R.string.village)));
                villageList.addAll(villages);
                villageAdapter.notifyDataSetChanged();

                String villageCode = "";
                if (applicantData != null && !TextUtils.isEmpty(applicantData.getApplVillageId())) {
                    villageCode = applicantData.getApplVillageId();
                } else if (!TextUtils.isEmpty(userProfile.getVillageID())){
                    villageCode = userProfile.getVillageID();
                }

                if (!TextUtils.isEmpty(villageCode)) {
                    if (villageList.size() > 0) {
                        for (int i = 0; i < villageList.size(); i++) {
                            if (TextUtils.equals(villageList.get(i).getId(), villageCode)) {
                                villageSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }

                // Same reset rule as for talukas: once one village list has been shown, later
                // lists open on the placeholder.
                if (villagesLoaded) {
                    villageSpinner.setSelection(0);
                }

                // Set only after the checks above. The first village list therefore still keeps
                // its prefilled selection, and only the later lists are reset.
                villagesLoaded = true;
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {

        }

        // Sorts lookup results by the type string given to loadSalutes: "Title" feeds salutes,
        // "Relationship" relationships and "Cast" categories; any other type only hides the
        // progress bar.
        @Override
        public void onItemsLoaded(List<LookupItem2> lookups, String type) {
            if (!isDestroyed) {
                if (TextUtils.equals(type, "Title")) {
                    // Salutes are appended after the placeholder that bindViews added, without a
                    // clear, and are matched on getVal1. The spinner is disabled, so this match is
                    // the only way a salute gets chosen.
                    saluteList.addAll(lookups);
                    saluteAdapter.notifyDataSetChanged();

                    String salute = "";
                    if (applicantData != null && !TextUtils.isEmpty(applicantData.getSalute())) {
                        salute = applicantData.getSalute();
                    } else if (!TextUtils.isEmpty(userProfile.getSalute())) {
                        salute = userProfile.getSalute();
                    }

                    if (!TextUtils.isEmpty(salute)) {
                        if (saluteList.size() > 0) {
                            for (int i = 0; i < saluteList.size(); i++) {
                                if (TextUtils.equals(saluteList.get(i).getVal1(), salute)) {
                                    saluteSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                } else if (TextUtils.equals(type, "Relationship")) {
                    // Relationships are rebuilt with a fresh placeholder and matched only against
                    // applicantDetails, with no profile fallback; a size above 1 means at least
                    // one real entry arrived.
                    relationshipList.clear();
                    relationshipList.add(new LookupItem2(getResources().getString(R.string.relationship),
                            getResources().getString(R.string.relationship)));
                    relationshipList.addAll(lookups);
                    relationshipAdapter.notifyDataSetChanged();

                    if (applicantDetails != null && !TextUtils.isEmpty(applicantDetails.getRelationId())) {
                        if (relationshipList.size() > 1) {
                            for (int i = 0; i < relationshipList.size(); i++) {
                                if (TextUtils.equals(relationshipList.get(i).getVal1(),
                                        applicantDetails.getRelationId())) {
                                    relationshipSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                } else if (TextUtils.equals(type, "Cast")) {
                    // Categories are rebuilt with a placeholder, then given a default and possibly
                    // an override below.
                    categoryList.clear();
                    categoryList.add(new LookupItem2(getResources().getString(R.string.category),
                            getResources().getString(R.string.category)));
                    categoryList.addAll(lookups);
                    categoryAdapter.notifyDataSetChanged();

                    // Default choice: the first entry whose English description contains
                    // "General". For example, in the list placeholder, "SC", "General", index 2 is
                    // selected.
                    if (categoryList.size() > 1) {
                        for (int i = 0; i < categoryList.size(); i++) {
                            if (categoryList.get(i).getLookDescEn().contains("General")) {
                                categorySpinner.setSelection(i);
                                break;
                            }
                        }
                    }

                    // A saved category overrides the default when one of the val1 values matches
                    // it; with no match, the "General" default stays.
                    if (applicantDetails != null && !TextUtils.isEmpty(applicantDetails.getCategory())) {
                        if (categoryList.size() > 1) {
                            for (int i = 0; i < categoryList.size(); i++) {
                                if (TextUtils.equals(categoryList.get(i).getVal1(),
                                        applicantDetails.getCategory())) {
                                    categorySpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Hidden after any lookup type; with parallel loads this may happen before the
                // district chain has finished.
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Prefills from the saved application and requires applicantData to be non-null, as bindViews
     * only calls it then. Each field takes the saved value first and the profile value second. It
     * runs before any lookup returns, while each list holds only its placeholder, so the load
     * callbacks repeat the spinner matching once the real entries arrive.
     */
    private void fillFromApplicantData() {
        String salute = "";

        // An empty saved year or date leaves the view as the layout defines it; no current-date
        // default is used on this path.
        if (!TextUtils.isEmpty(applicantData.getApplYear())) {
            requestYearView.setText(applicantData.getApplYear());
        }

        if (!TextUtils.isEmpty(applicantData.getApplDate())) {
            requestDateView.setText(applicantData.getApplDate());
        }

        // Name fallback follows language: English picks the profile's Latin names, Gujarati its
        // Gujarati names. For any other language value, a missing saved name leaves the field
        // empty.
        if (!TextUtils.isEmpty(applicantData.getApplSurName())) {
            lastNameField.setText(applicantData.getApplSurName());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            if (!TextUtils.isEmpty(userProfile.getLastname())) {
                lastNameField.setText(userProfile.getLastname());
            }
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "Gujarati")) {
            if (!TextUtils.isEmpty(userProfile.getLastnameGuj())) {
                lastNameField.setText(userProfile.getLastnameGuj());
            }
        }

        if (!TextUtils.isEmpty(applicantData.getApplName())) {
            firstNameField.setText(applicantData.getApplName());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            if (!TextUtils.isEmpty(userProfile.getFirstname())) {
                firstNameField.setText(userProfile.getFirstname());
            }
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "Gujarati")) {
            if (!TextUtils.isEmpty(userProfile.getFirstnameGuj())) {
                firstNameField.setText(userProfile.getFirstnameGuj());
            }
        }

        if (!TextUtils.isEmpty(applicantData.getApplMiddleName())) {
            middleNameField.setText(applicantData.getApplMiddleName());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            if (!TextUtils.isEmpty(userProfile.getMiddlename())) {
                middleNameField.setText(userProfile.getMiddlename());
            }
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "Gujarati")) {
            if (!TextUtils.isEmpty(userProfile.getMiddlenameGuj())) {
                middleNameField.setText(userProfile.getMiddlenameGuj());
            }
        }

        // Address, mobile, father and email have no language variant, so the profile value is used
        // as it stands.
        if (!TextUtils.isEmpty(applicantData.getApplAddress())) {
            addressField.setText(applicantData.getApplAddress());
        } else if (!TextUtils.isEmpty(userProfile.getAddress())) {
            addressField.setText(userProfile.getAddress());
        }

        if (!TextUtils.isEmpty(applicantData.getApplMobileNo())) {
            mobileField.setText(applicantData.getApplMobileNo());
        } else if (!TextUtils.isEmpty(userProfile.getMobileNo())) {
            mobileField.setText(userProfile.getMobileNo());
        }

        if (!TextUtils.isEmpty(applicantData.getApplFatherName())) {
            fatherNameField.setText(applicantData.getApplFatherName());
        } else if (!TextUtils.isEmpty(userProfile.getFatherFullName())) {
            fatherNameField.setText(userProfile.getFatherFullName());
        }

        if (!TextUtils.isEmpty(applicantData.getApplEmailAdd())) {
            emailField.setText(applicantData.getApplEmailAdd());
        } else if (!TextUtils.isEmpty(userProfile.getEmailId())) {
            emailField.setText(userProfile.getEmailId());
        }

        // The salute, district, taluka and village codes are worked out with the same
        // saved-then-profile priority that the load callbacks use, so both places choose the same
        // entry.
        if (applicantData != null && !TextUtils.isEmpty(applicantData.getSalute())) {
            salute = applicantData.getSalute();
        } else if (!TextUtils.isEmpty(userProfile.getSalute())) {
            salute = userProfile.getSalute();
        }

        if (!TextUtils.isEmpty(salute)) {
            if (saluteList.size() > 0) {
                for (int i = 0; i < saluteList.size(); i++) {
                    if (TextUtils.equals(saluteList.get(i).getVal1(), salute)) {
                        saluteSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        String districtCode = "";
        if (applicantData != null && !TextUtils.isEmpty(applicantData.getApplDistrictId())) {
            districtCode = applicantData.getApplDistrictId();
        } else if (!TextUtils.isEmpty(userProfile.getDistrict())){
            districtCode = userProfile.getDistrict();
        }

        if (!TextUtils.isEmpty(districtCode)) {
            if (districtList.size() > 0) {
                for (int i = 0; i < districtList.size(); i++) {
                    if (TextUtils.equals(districtList.get(i).getId(), districtCode)) {
                        districtSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        String talukaCode = "";
        if (applicantData != null && !TextUtils.isEmpty(applicantData.getApplTalukaId())) {
            talukaCode = applicantData.getApplTalukaId();
        } else if (!TextUtils.isEmpty(userProfile.getTaluka())){
            talukaCode = userProfile.getTaluka();
        }

        if (!TextUtils.isEmpty(talukaCode)) {
            if (talukaList.size() > 0) {
                for (int i = 0; i < talukaList.size(); i++) {
                    if (TextUtils.equals(talukaList.get(i).getId(), talukaCode)) {
                        talukaSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        String villageCode = "";
        if (applicantData != null && !TextUtils.isEmpty(applicantData.getApplVillageId())) {
            villageCode = applicantData.getApplVillageId();
        } else if (!TextUtils.isEmpty(userProfile.getVillageID())){
            villageCode = userProfile.getVillageID();
        }

        if (!TextUtils.isEmpty(villageCode)) {
            if (villageList.size() > 0) {
                for (int i = 0; i < villageList.size(); i++) {
                    if (TextUtils.equals(villageList.get(i).getId(), villageCode)) {
                        villageSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        // The family part is filled only when applicantDetails exists. A flag is ticked only if
        // its trimmed text is exactly "1": " 1 " ticks the box, while "0", "Y" or an empty value
        // leaves it clear.
        if (applicantDetails != null) {
            if (!TextUtils.isEmpty(applicantDetails.getChkA())
                    && TextUtils.equals(applicantDetails.getChkA().trim(), "1")) {
                constitutionalPostsCheck.setChecked(true);
            } else {
                constitutionalPostsCheck.setChecked(false);
            }

            if (!TextUtils.isEmpty(applicantDetails.getChkB())
                    && TextUtils.equals(applicantDetails.getChkB().trim(), "1")) {
                governmentServicesCheck.setChecked(true);
            } else {
                governmentServicesCheck.setChecked(false);
            }

            if (!TextUtils.isEmpty(applicantDetails.getChkC())
                    && TextUtils.equals(applicantDetails.getChkC().trim(), "1")) {
                employmentSectorCheck.setChecked(true);
            } else {
                employmentSectorCheck.setChecked(false);
            }

            if (!TextUtils.isEmpty(applicantDetails.getChkD())
                    && TextUtils.equals(applicantDetails.getChkD().trim(), "1")) {
                armedForcesCheck.setChecked(true);
            } else {
                armedForcesCheck.setChecked(false);
            }

            if (!TextUtils.isEmpty(applicantDetails.getChkE())
                    && TextUtils.equals(applicantDetails.getChkE().trim(), "1")) {
                professionalClassCheck.setChecked(true);
            } else {
                professionalClassCheck.setChecked(false);
            }

            // Mother name, birth data and the status fields come only from applicantDetails; the
            // profile offers no fallback for them.
            if (!TextUtils.isEmpty(applicantDetails.getMotherFullname())) {
                motherNameField.setText(applicantDetails.getMotherFullname());
            }

            if (!TextUtils.isEmpty(applicantDetails.getDob())) {
                // The stored DOB is reformatted for display by AppUtils.reformatDate; a null
                // result leaves the date view unchanged, and validateForm will then demand a date.
                String birthDate = AppUtils.reformatDate(applicantDetails.getDob());
                if (birthDate != null) {
                    birthDateView.setText(birthDate);
                }
            }

            if (!TextUtils.isEmpty(applicantDetails.getBirthPlace())) {
                birthPlaceField.setText(applicantDetails.getBirthPlace());
            }

            if (!TextUtils.isEmpty(applicantDetails.getFatherNativePlace())) {
                fatNativePlaceField.setText(applicantDetails.getFatherNativePlace());
            }

            if (!TextUtils.isEmpty(applicantDetails.getHusbandName())) {
                husbandName.setText(applicantDetails.getHusbandName());
            }

            if (!TextUtils.isEmpty(applicantDetails.getStatusOfParent())) {
                parentStatus.setText(applicantDetails.getStatusOfParent());
            }

            if (!TextUtils.isEmpty(applicantDetails.getStatusOfSpouse())) {
                spouseStatus.setText(applicantDetails.getStatusOfSpouse());
            }
        }
    }

    /**
     * Prefills a new application from the profile alone. Names follow language, so with neither
     * "English" nor "Gujarati" the three name fields stay empty. The checkboxes, mother name and
     * birth fields keep their layout defaults.
     */
    private void fillFromUserProfile() {
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            if (!TextUtils.isEmpty(userProfile.getLastname())) {
                lastNameField.setText(userProfile.getLastname());
            }

            if (!TextUtils.isEmpty(userProfile.getFirstname())) {
                firstNameField.setText(userProfile.getFirstname());
            }

            if (!TextUtils.isEmpty(userProfile.getMiddlename())) {
                middleNameField.setText(userProfile.getMiddlename());
            }
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "Gujarati")) {
            if (!TextUtils.isEmpty(userProfile.getLastnameGuj())) {
                lastNameField.setText(userProfile.getLastnameGuj());
            }

            if (!TextUtils.isEmpty(userProfile.getFirstnameGuj())) {
                firstNameField.setText(userProfile.getFirstnameGuj());
            }

            if (!TextUtils.isEmpty(userProfile.getMiddlenameGuj())) {
                middleNameField.setText(userProfile.getMiddlenameGuj());
            }
        }

        if (!TextUtils.isEmpty(userProfile.getAddress())) {
            addressField.setText(userProfile.getAddress());
        }

        if (!TextUtils.isEmpty(userProfile.getMobileNo())) {
            mobileField.setText(userProfile.getMobileNo());
        }

        if (!TextUtils.isEmpty(userProfile.getFatherFullName())) {
            fatherNameField.setText(userProfile.getFatherFullName());
        }

        if (!TextUtils.isEmpty(userProfile.getEmailId())) {
            emailField.setText(userProfile.getEmailId());
        }

        // As in fillFromApplicantData, these spinner matches run against placeholder-only lists;
        // the real selection is made later in locationListener.
        if (!TextUtils.isEmpty(userProfile.getSalute())) {
            if (saluteList.size() > 0) {
                for (int i = 0; i < saluteList.size(); i++) {
                    if (TextUtils.equals(saluteList.get(i).getVal1(), userProfile.getSalute())) {
                        saluteSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(userProfile.getDistrict())) {
            if (districtList.size() > 0) {
                for (int i = 0; i < districtList.size(); i++) {
                    if (TextUtils.equals(districtList.get(i).getId(), userProfile.getDistrict())) {
                        districtSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(userProfile.getTaluka())) {
            if (talukaList.size() > 0) {
                for (int i = 0; i < talukaList.size(); i++) {
                    if (TextUtils.equals(talukaList.get(i).getId(), userProfile.getTaluka())) {
                        talukaSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(userProfile.getVillageID())) {
            if (villageList.size() > 0) {
                for (int i = 0; i < villageList.size(); i++) {
                    if (TextUtils.equals(villageList.get(i).getId(), userProfile.getVillageID())) {
                        villageSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Looks up every widget, creates the services, settles the language, installs the adapters,
     * prefills the form and starts the lookups. The order matters: adapters and placeholders come
     * before the prefill that selects in them, the profile is read just before the prefill, and
     * the loads start last so their callbacks find everything in place.
     */
    private void bindViews() {
        saluteSpinner = (Spinner) (rootView).findViewById(R.id.spnSalute);
        districtSpinner = (Spinner) (rootView).findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) (rootView).findViewById(R.id.spnTaluka);
        relationshipSpinner = (Spinner) (rootView).findViewById(R.id.spnRelationship);
        villageSpinner = (Spinner) (rootView).findViewById(R.id.spnVillage);
        categorySpinner = (Spinner) (rootView).findViewById(R.id.spnCategory);
        progressBar = (ProgressBar) (rootView).findViewById(R.id.progressBar);

        requestIdView = (TextView) (rootView).findViewById(R.id.txtRequestId);
        requestYearView = (TextView) (rootView).findViewById(R.id.txtRequestYear);
        requestDateView = (TextView) (rootView).findViewById(R.id.txtRequestDate);
        birthDateView = (TextView) (rootView).findViewById(R.id.edtBirthDate);

        firstNameField = (CustomEditText) (rootView).findViewById(R.id.edtFirstName);
        lastNameField = (CustomEditText) (rootView).findViewById(R.id.edtLastName);
        middleNameField = (CustomEditText) (rootView).findViewById(R.id.edtMiddleName);
        fatherNameField = (CustomEditText) (rootView).findViewById(R.id.edtFatherName);
        motherNameField = (CustomEditText) (rootView).findViewById(R.id.edtMotherFullName);
        addressField = (CustomEditText) (rootView).findViewById(R.id.edtAddress);
        mobileField = (CustomEditText) (rootView).findViewById(R.id.edtMobileNo);
        emailField = (EditText) (rootView).findViewById(R.id.edtEmail);
        birthPlaceField = (CustomEditText) (rootView).findViewById(R.id.edtBirthPlace);
        fatNativePlaceField = (CustomEditText) (rootView).findViewById(R.id.edtFatNativePlace);
        husbandName = (CustomEditText) (rootView).findViewById(R.id.edtHusbandName);
        parentStatus = (CustomEditText) (rootView).findViewById(R.id.edtParentStatus);
        spouseStatus = (CustomEditText) (rootView).findViewById(R.id.edtSpouseStatus);

        constitutionalPostsCheck = (CheckBox) (rootView).findViewById(R.id.chkConstitutionalPosts);
        governmentServicesCheck = (CheckBox) (rootView).findViewById(R.id.chkGovernmentServices);
        employmentSectorCheck = (CheckBox) (rootView).findViewById(R.id.chkEmploymentSector);
        armedForcesCheck = (CheckBox) (rootView).findViewById(R.id.chkArmedForces);
        professionalClassCheck = (CheckBox) (rootView).findViewById(R.id.chkProfessionalClass);

        saveButton = (Button) (rootView).findViewById(R.id.btnSaveEditProfile);
        scrollView = (ScrollView) (rootView).findViewById(R.id.scrollMain);
        apiService = new MasterDataRepository();
        sessionPrefs = new AppPreferences(getActivity());
        applicantService = new ApiClient();

        // A certificate code of "1" forces English and "2" forces Gujarati, compared after
        // trimming. Any other code, or no applicantData, keeps the language passed to
        // setApplicantData.
        if (applicantData != null && !TextUtils.isEmpty(applicantData.getCertificateEngGuj().trim())) {
            if (TextUtils.equals(applicantData.getCertificateEngGuj().trim(), "1")) {
                language = "English";
            } else if (TextUtils.equals(applicantData.getCertificateEngGuj().trim(), "2")) {
                language = "Gujarati";
            }
        }

        requestIdView.setText(requestIdText);
        ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);

        // Placeholder rows go in first so that position 0 is never a real entry; the callbacks
        // rebuild them the same way.
        districtList.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtList);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);

        talukaList.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaList);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        villageList.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villageList);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        saluteList.add(new LookupItem2(getResources().getString(R.string.salute), "પૂર્વગ"));
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            saluteAdapter = new BlockSpinnerAdapter(getActivity(), saluteList);
        } else {
            saluteAdapter = new BlockSpinnerAdapter(getActivity(), saluteList);
        }
        saluteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        saluteSpinner.setAdapter(saluteAdapter);
        // The user cannot change the salute; it comes only from matching saved or profile data
        // against the loaded list.
        saluteSpinner.setEnabled(false);

        relationshipList.add(new LookupItem2(getResources().getString(R.string.relationship),
                getResources().getString(R.string.relationship)));
        relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationshipList);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationshipSpinner.setAdapter(relationshipAdapter);

        categoryList.add(new LookupItem2(getResources().getString(R.string.category),
                getResources().getString(R.string.category)));
        categoryAdapter = new BlockSpinnerAdapter(getActivity(), categoryList);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        categorySpinner.setAdapter(categoryAdapter);
        // Category is also locked, so its value is the "General" default or the saved category
        // chosen in onItemsLoaded.
        categorySpinner.setEnabled(false);

        userProfile =
                ((MyApplication) getActivity().getApplicationContext()).getProfile();

        // A saved application prefills from both sources; otherwise the request year and date
        // default to the current date and only the profile is used.
        if (applicantData != null) {
            fillFromApplicantData();
        } else {
            int applicantYear = Calendar.getInstance().get(Calendar.YEAR);
            requestYearView.setText(String.valueOf(applicantYear));

            Calendar cal = Calendar.getInstance();
            // The date uses day/month/four-digit-year order; Locale.US keeps the digits Western
            // regardless of the device language.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            String applicantDate = df.format(cal.getTime());
            requestDateView.setText(applicantDate);

            fillFromUserProfile();
        }

        // Salutes, categories, relationships and districts load in parallel. Only the district
        // load goes on to chain taluka and village loads through the spinner listeners.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            apiService.loadSalutes(getActivity(), locationListener, "Title");
            apiService.loadSalutes(getActivity(), locationListener, "Cast");
            apiService.loadSonDaughterRelations(getActivity(), locationListener);
            apiService.loadDistricts(getActivity(), locationListener, true, 0);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

    }

    /**
     * Applies to the middle name only, after the empty check in validateForm has passed. English
     * requires no Gujarati characters; every other language value, including empty, requires
     * Gujarati text, and the matching error is shown on the field.
     */
    private boolean validateMiddleName() {
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            if (AppUtils.hasNoGujaratiChars(middleNameField.getText().toString().trim())) {
                return true;
            } else {
                middleNameField.setError(getString(R.string.engAlphaOnly));
                return false;
            }
        } else if (AppUtils.isGujaratiText(middleNameField.getText().toString().trim())) {
            return true;
        } else {
            middleNameField.setError(getString(R.string.gujAlphaOnly));
            return false;
        }
    }

    /**
     * Sends the name, address and location part of the form and reports the outcome through
     * saveCallback. It reads list entries at the current spinner positions, so validateForm should
     * pass first; a salute, district or taluka left on the placeholder would send the
     * placeholder's own value.
     */
    public  void submitInformation() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MyInterface service = applicantService.getService();

            // The first and fifth request arguments are both the device id taken from
            // getMd5DeviceId.
            String key = sessionPrefs.getMd5DeviceId();
            String refKey = sessionPrefs.getMd5AppId();
            String serviceKey = AppUtils.buildDeviceKey(getActivity());
            String token = sessionPrefs.getUserToken();
            String deviceId = sessionPrefs.getMd5DeviceId();
            String ipAddress = sessionPrefs.getIpAddress();
            String salutation = saluteList.get(saluteSpinner.getSelectedItemPosition()).getVal1();
            String firstname = firstNameField.getText().toString();
            String middlename = middleNameField.getText().toString();
            String lastname = lastNameField.getText().toString();
            String fatherName = fatherNameField.getText().toString();
            String address = addressField.getText().toString();
            String districtID = districtList.get(districtSpinner.getSelectedItemPosition()).getId();
            String talukaID = talukaList.get(talukaSpinner.getSelectedItemPosition()).getId();
            // Village is optional: validateForm does not check it, and the placeholder is sent as
            // "0" rather than the placeholder's own id.
            String villageID =
                    villageSpinner.getSelectedItemPosition()== 0
                            ? "0" :
                            villageList.get(villageSpinner.getSelectedItemPosition()).getId();

            userInfoCall = service.userInformation(key, refKey, serviceKey, token, deviceId,
                    ipAddress, salutation, firstname, middlename, lastname, fatherName, address,
                    districtID, talukaID, villageID, "A", "0");

            userInfoCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call,
                                       Response<OtpResponse> response) {
                    boolean isValidResponse = true;

                    // Only HTTP 200 is parsed. The new key and request token are saved before the
                    // status is read, so session-expired and failed replies also replace the
                    // stored values.
                    if (response.code() == 200) {
                        OtpResponse info = response.body();
                        sessionPrefs.setKey(info.getKey());
                        sessionPrefs.setRequestToken(info.getRequestToken());

                        // Status 1 means success and keeps isValidResponse true; 2 shows the
                        // session-expired dialog; any other value shows a failure dialog.
                        switch (info.getStatus()) {
                            case 1:                                                   //Success
                                break;

                            case 2:                                                   //Session Expired
                                isValidResponse = false;
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(info.getError(), getActivity());
                                break;

                            default:                                                  //Failure
                                isValidResponse = false;
                                // The error text takes priority, and the general message is shown
                                // only when the error is empty.
                                if (!TextUtils.isEmpty(info.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(info.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(info.getMessage(), getActivity());
                                }
                                break;
                        }
                    } else {
                        isValidResponse = false;
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(
                                        R.string.msg_failure), getActivity());
                    }

                    // Runs after any dialog and for every HTTP code, so the caller learns the
                    // outcome exactly once per response.
                    if (saveCallback != null) {
                        saveCallback.onResult(isValidResponse);
                    }

                    progressBar.setVisibility(View.GONE);

                }

                // Reached on transport errors and also when onDestroyView cancels the call, as
                // Retrofit then reports a failure to the callback.
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (saveCallback != null) {
                        saveCallback.onResult(false);
                    }

                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext())
                            .showMessageDialog(getResources().getString(
                                    R.string.msg_failure), getActivity());
                }
            });
        } else {
            // Without a network no request is made, yet the caller is still told false, so it
            // never waits for a reply.
            if (saveCallback != null) {
                saveCallback.onResult(false);
            }

            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure: it marks that field,
     * scrolls, shows any alert and returns false. Village, email and category are never checked.
     * Language-specific script checks run only for "English" or "Gujarati", except for the middle
     * name.
     */
    public boolean validateForm() {

        // A spinner left on its placeholder is marked by recolouring and retitling its shown row.
        // This needs the row view to be a LinearLayout whose first child is a TextView; a row
        // without children is left unmarked, and false is returned all the same.
        if (saluteSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedView = (LinearLayout) saluteSpinner.getSelectedView();
            if (selectedView != null && selectedView.getChildCount() > 0) {
                TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                // An empty error string still makes the TextView show its error icon, without any
                // popup text.
                selectedTextView.setError("");
                selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectedTextView.setText(getString(R.string.selectSalute));
                scrollView.scrollTo(saluteSpinner.getLeft(), 0);
            }
            return false;
        }

        // validateNotEmpty reports its own error on the field; the false result only scrolls and
        // stops here.
        if (!lastNameField.validateNotEmpty()) {
            scrollView.scrollTo(lastNameField.getLeft(), 0);
            return false;
        }

        if (!firstNameField.validateNotEmpty()) {
            scrollView.scrollTo(firstNameField.getLeft(), 0);
            return false;
        }

        // The language check of the middle name runs only when its empty check passes
        if (!middleNameField.validateNotEmpty() || !validateMiddleName()) {
            scrollView.scrollTo(middleNameField.getLeft(), 0);
            return false;
        }

        if (!addressField.validateNotEmpty()) {
            scrollView.scrollTo(addressField.getLeft(), 0);
            return false;
        }

        // The mobile number has its own format check in CustomEditText rather than only an empty
        // check.
        if (!mobileField.validateMobileNumber()) {
            scrollView.scrollTo(mobileField.getLeft(), 0);
            return false;
        }

        if (!fatherNameField.validateNotEmpty()) {
            // The custom message is set after validateNotEmpty fails, so the field-specific text
            // replaces the generic one.
            fatherNameField.setCustomErrorMessage(getString(R.string.emptyFatherFullName));
            scrollView.scrollTo(fatherNameField.getLeft(), 0);
            return false;
        }

        // For English, a name containing any Gujarati character is rejected, and the check is
        // skipped when language is anything but "English".
        if (TextUtils.equals(language, "English") &&
                !AppUtils.hasNoGujaratiChars(fatherNameField.getText().toString())) {
            fatherNameField.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(fatherNameField.getLeft(), 0);
            return false;
        }

        // For Gujarati, the text must pass isGujaratiText, and the check is skipped when language
        // is anything but "Gujarati".
        if (TextUtils.equals(language, "Gujarati") &&
                !AppUtils.isGujaratiText(fatherNameField.getText().toString())) {
            fatherNameField.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(fatherNameField.getLeft(), 0);
            return false;
        }

        if (!motherNameField.validateNotEmpty()) {
            motherNameField.setCustomErrorMessage(getString(R.string.emptyMotherFullName));
            scrollView.scrollTo(motherNameField.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "English") &&
                !AppUtils.hasNoGujaratiChars(motherNameField.getText().toString())) {
            motherNameField.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(motherNameField.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "Gujarati") &&
                !AppUtils.isGujaratiText(motherNameField.getText().toString())) {
            motherNameField.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(motherNameField.getLeft(), 0);
            return false;
        }

        // Relationship, district and taluka use the same placeholder marking as salute, each with
        // its own prompt.
        if (relationshipSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedView = (LinearLayout) relationshipSpinner.getSelectedView();
            if (selectedView != null && selectedView.getChildCount() > 0) {
                TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                selectedTextView.setError("");
                selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectedTextView.setText(getString(R.string.selectRelationship));
                scrollView.scrollTo(relationshipSpinner.getLeft(), 0);
            }
            return false;
        }

        if (districtSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedView = (LinearLayout) districtSpinner.getSelectedView();
            if (selectedView != null && selectedView.getChildCount() > 0) {
                TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                selectedTextView.setError("");
                selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectedTextView.setText(getString(R.string.selectDistrict));
                scrollView.scrollTo(districtSpinner.getLeft(), 0);
            }
            return false;
        }

        if (talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedView = (LinearLayout) talukaSpinner.getSelectedView();
            if (selectedView != null && selectedView.getChildCount() > 0) {
                TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                selectedTextView.setError("");
                selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selectedTextView.setText(getString(R.string.selectTaluka));
                scrollView.scrollTo(talukaSpinner.getLeft(), 0);
            }
            return false;
        }

        // The birth date is a TextView filled by the picker, so it cannot carry a field error; an
        // alert dialog is shown instead.
        if (TextUtils.isEmpty(birthDateView.getText().toString().trim())) {
            ((MyApplication) getActivity().getApplicationContext())
                    .showAlertDialog(getResources().getString(R.string.emptyBirthDate), getActivity());
            scrollView.scrollTo(birthDateView.getLeft(), 0);
            return false;
        }

        if (!birthPlaceField.validateNotEmpty()) {
            birthPlaceField.setCustomErrorMessage(getString(R.string.emptyBirthPlace));
            scrollView.scrollTo(birthPlaceField.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "English") &&
                !AppUtils.hasNoGujaratiChars(birthPlaceField.getText().toString())) {
            birthPlaceField.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(birthPlaceField.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "Gujarati") &&
                !AppUtils.isGujaratiText(birthPlaceField.getText().toString())) {
            birthPlaceField.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(birthPlaceField.getLeft(), 0);
            return false;
        }

        // At least one of the five flags must be ticked; for example, all five clear shows the
        // alert and returns false.
        if (constitutionalPostsCheck.isChecked() ||
                governmentServicesCheck.isChecked() ||
                employmentSectorCheck.isChecked() ||
                armedForcesCheck.isChecked() ||
                professionalClassCheck.isChecked()) {
            //proceed
        } else {
            ((MyApplication) getActivity().getApplicationContext())
                    .showAlertDialog(getString(R.string.checkUREWSApplicantInfo), getActivity());
            scrollView.scrollTo(constitutionalPostsCheck.getLeft(), 0);
            return false;
        }

        // Father's native place, husband name and both status fields each need text and, for
        // English or Gujarati, the matching script.
        if (!fatNativePlaceField.validateNotEmpty()) {
            fatNativePlaceField.setCustomErrorMessage(getString(R.string.emptyFatherNativePlace));
            scrollView.scrollTo(fatNativePlaceField.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "English") &&
                !AppUtils.hasNoGujaratiChars(fatNativePlaceField.getText().toString())) {
            fatNativePlaceField.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(fatNativePlaceField.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "Gujarati") &&
                !AppUtils.isGujaratiText(fatNativePlaceField.getText().toString())) {
            fatNativePlaceField.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(fatNativePlaceField.getLeft(), 0);
            return false;
        }

        if (!husbandName.validateNotEmpty()) {
            husbandName.setCustomErrorMessage(getString(R.string.emptyHusbandNam));
            scrollView.scrollTo(husbandName.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "English") &&
                !AppUtils.hasNoGujaratiChars(husbandName.getText().toString())) {
            husbandName.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(husbandName.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "Gujarati") &&
                !AppUtils.isGujaratiText(husbandName.getText().toString())) {
            husbandName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(husbandName.getLeft(), 0);
            return false;
        }

        if (!parentStatus.validateNotEmpty()) {
            parentStatus.setCustomErrorMessage(getString(R.string.emptyParentStatus));
            scrollView.scrollTo(parentStatus.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "English") &&
                !AppUtils.hasNoGujaratiChars(parentStatus.getText().toString())) {
            parentStatus.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(parentStatus.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "Gujarati") &&
                !AppUtils.isGujaratiText(parentStatus.getText().toString())) {
            parentStatus.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(parentStatus.getLeft(), 0);
            return false;
        }

        if (!spouseStatus.validateNotEmpty()) {
            spouseStatus.setCustomErrorMessage(getString(R.string.emptySpouseStatus));
            scrollView.scrollTo(spouseStatus.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "English") &&
                !AppUtils.hasNoGujaratiChars(spouseStatus.getText().toString())) {
            spouseStatus.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(spouseStatus.getLeft(), 0);
            return false;
        }

        if (TextUtils.equals(language, "Gujarati") &&
                !AppUtils.isGujaratiText(spouseStatus.getText().toString())) {
            spouseStatus.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(spouseStatus.getLeft(), 0);
            return false;
        }

        // Reached only when every check above has passed.
        return true;
    }

    /**
     * Copies the family-specific fields into the shared applicantForm and returns that same
     * object; the names, address and location go out through submitInformation instead. Unselected
     * relationship or category spinners would give the placeholder's val1, which is its label
     * text.
     */
    public FamilyDetails collectApplicantForm() {
        // Each flag becomes "1" when ticked and "0" otherwise, the same encoding that
        // fillFromApplicantData reads back.
        if (constitutionalPostsCheck.isChecked()) {
            applicantForm.setChkA("1");
        } else {
            applicantForm.setChkA("0");
        }

        if (governmentServicesCheck.isChecked()) {
            applicantForm.setChkB("1");
        } else {
            applicantForm.setChkB("0");
        }

        if (employmentSectorCheck.isChecked()) {
            applicantForm.setChkC("1");
        } else {
            applicantForm.setChkC("0");
        }

        if (armedForcesCheck.isChecked()) {
            applicantForm.setChkD("1");
        } else {
            applicantForm.setChkD("0");
        }

        if (professionalClassCheck.isChecked()) {
            applicantForm.setChkE("1");
        } else {
            applicantForm.setChkE("0");
        }

        applicantForm.setMotherFullname(motherNameField.getText().toString());
        applicantForm.setRelationID(relationshipList.get(relationshipSpinner
                .getSelectedItemPosition()).getVal1());
        // The date text is copied as shown, in whatever format the picker or reformatDate
        // produced.
        applicantForm.setDOB(birthDateView.getText().toString());
        applicantForm.setBirthPlace(birthPlaceField.getText().toString());
        applicantForm.setFatherNativePlace(fatNativePlaceField.getText().toString());
        applicantForm.setHusbandName(husbandName.getText().toString());
        applicantForm.setStatusOfParent(parentStatus.getText().toString());
        applicantForm.setStatusOfSpouse(spouseStatus.getText().toString());
        applicantForm.setCategory(categoryList.get(categorySpinner
                .getSelectedItemPosition()).getVal1());
        return applicantForm;
    }

    /**
     * Must be called before the view is created, because bindViews reads every value stored here.
     * The language given here can still be replaced in bindViews by the certificate code of data.
     */
    public void setApplicantData(String applicantKey, String requestId,
                                 ResultCallback callback, ApplicantInfo data,
                                 app.form.FamilyDetails details, String language) {
        this.applicantKey = applicantKey;
        this.requestIdText = requestId;
        this.saveCallback = callback;
        this.applicantData = data;
        this.applicantDetails = details;
        this.language = language;
    }

    /**
     * Marks the view as gone so that the lookup callbacks stop touching widgets, and cancels the
     * submit request when one was started.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
        // isExecuted is true once enqueue has run, so a request that was never started is left
        // alone.
        if (userInfoCall != null && userInfoCall.isExecuted()) {
            userInfoCall.cancel();
        }
    }
}
