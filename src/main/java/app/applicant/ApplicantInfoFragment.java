/*
 * Collects an applicant's personal details and home location for a service request, then sends
 * them to the server. The form is filled either from a saved application record (applicationData)
 * or from the profile held by the application object. Salutes and districts are then loaded from
 * MasterDataRepository. A chain of spinner selections loads the dependent lists: district, then
 * taluka, then (for a new ration card only) office, then village. Each load callback rebuilds its
 * list and reselects a remembered code. The host must call setFormData before the view is created,
 * then validateForm before submitUserInfo; the destroyed flag keeps late async callbacks away from
 * views that are gone.
 */
package app.applicant;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.form.ApplicantInfo;
import app.model.BaseResponse;
import app.model.CasteItem2;
import app.model.CitizenDetails;
import app.model.District2;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;
import app.model.ZonalOffice;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import app.callback.AreaCallback;
import callback.BooleanCallback;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import api.ApiClient;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.UnitSpinnerAdapter;

import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplicantInfoFragment extends Fragment {
    private CustomEditText firstNameField;
    private CustomEditText lastNameField;
    private EditText middleNameField;
    private EditText fatherNameField;
    private CustomEditText addressField;
    private CustomEditText mobileField;
    private EditText emailField;
    private Spinner districtSpinner;
    private Spinner talukaSpinner;
    private Spinner officeSpinner;
    private Spinner villageSpinner;
    private Spinner saluteSpinner;
    private ProgressBar progressBar;
    private TextView requestIdView;
    private TextView requestYearView;
    private TextView requestDateView;
    private UnitSpinnerAdapter officeAdapter;
    private LabelSpinnerAdapter talukaAdapter;
    private LabelSpinnerAdapter districtAdapter;
    private LabelSpinnerAdapter villageAdapter;
    private BlockSpinnerAdapter saluteAdapter;
    private AppPreferences sessionStore;
    private ApiClient apiClient;
    private MasterDataRepository locationApi;
    private ScrollView scrollView;
    private View rootView;
    private String serviceType;
    /**
     * Shown in the request-id view and sent by verifyRationCard; it starts as "" so the view gets
     * an empty text when setFormData never supplied a code.
     */
    private String certificateCode = "";
    /**
     * When true, the salute spinner shows its hint styling and the email field is enabled in
     * onViewCreated; otherwise the email field stays disabled.
     */
    private boolean nameEditable = false;
    /**
     * Set false when a view is created and true in onDestroyView; every network and list-load
     * callback checks it before touching views or the activity.
     */
    private boolean destroyed = false;
    /**
     * Told true only when the server answers with status 1; every other outcome, including no
     * network, reports false.
     */
    private ResultCallback resultCallback;
    /**
     * When non-null, its saved values win over profile values, both in populateFields and in the
     * list-load callbacks that reselect district, taluka, village and salute.
     */
    private ApplicantInfo applicationData;
    /**
     * Each of these lists backs a spinner adapter and always holds a placeholder row at index 0,
     * so spinner position 0 means nothing has been chosen.
     */
    private List<LookupItem2> saluteItems = new ArrayList<>();
    private List<District2> districtItems = new ArrayList<>();
    private List<District2> talukaItems = new ArrayList<>();
    private List<ZonalOffice> officeItems = new ArrayList<>();
    private List<District2> villageItems = new ArrayList<>();
    /**
     * Kept so onDestroyView can cancel a submission still in flight.
     */
    private Call<OtpResponse> userInfoCall;
    /**
     * Compared only against "English" and "Gujarati"; any other value, including the default "",
     * skips the language-specific name filling and uses the Gujarati rules in the address and
     * father-name checks.
     */
    private String language = "";
    /**
     * Office id from setOfficeData; after the office list loads, the row with this id is
     * reselected.
     */
    private String officeCode;
    /**
     * District, taluka and village codes from setPlaceData, stored as "" when the given code was
     * empty or "0". Ration-card services try these first when lists load; the office path always
     * tries villageValue first.
     */
    private String districtValue;
    private String talukaValue;
    private String villageValue;
    private String officeName;
    /**
     * Starts as an empty object so field reads never hit null before initViews replaces it with
     * the application's profile.
     */
    private CitizenDetails userProfile = new CitizenDetails();
    private Button saveButton;
    /**
     * Lets the first village load keep its restored selection. Once any village list has loaded,
     * later village and taluka loads reset their spinner to the placeholder. For example: the
     * first village load selects the saved village and sets the flag; a later district change
     * reloads talukas, and the taluka spinner drops back to position 0.
     */
    private boolean initialLoadDone = false;
    /**
     * Given to UpdateProfileFragment; when that screen reports close=true, the profile is re-read
     * from the application object. The form fields are not refilled here.
     */
    private BooleanCallback dialogResultListener = new BooleanCallback() {
        @Override
        public void onResult(Boolean close) {
            if (close) {
                userProfile = ((MyApplication) getActivity().getApplicationContext()).getProfile();
            }
        }
    };
    /**
     * Receives results for the new-ration-card path: offices for a district and taluka, then
     * villages for the chosen office.
     */
    private AreaCallback officeListener = new AreaCallback() {
        @Override
        public void onVillagesLoaded(List<District2> items) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                villageItems.clear();
                villageItems.add(new District2(getResources().getString(R.string.village)));
                villageItems.addAll(items);
                villageAdapter.notifyDataSetChanged();
                String villageCode = "";
                if (!TextUtils.isEmpty(villageValue)) {
                    villageCode = villageValue;
                } else if (applicationData != null && !TextUtils.isEmpty(applicationData.getApplVillageId())) {
                    villageCode = applicationData.getApplVillageId();
                } else if (!TextUtils.isEmpty(userProfile.getVillageID())) {
                    villageCode = userProfile.getVillageID();
                }
                // A linear search by id; when nothing matches, the spinner keeps its current
                // position.
                if (!TextUtils.isEmpty(villageCode) && villageItems.size() > 0) {
                    for (int i = 0; i < villageItems.size(); i++) {
                        if (TextUtils.equals(villageItems.get(i).getId(), villageCode)) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // After the first village load this overrides the match above and returns to the
                // placeholder, so the user picks the village again after changing an upper level.
                if (initialLoadDone)
                    villageSpinner.setSelection(0);
                initialLoadDone = true;
            }
        }

        @Override
        public void onAreasLoaded(List<ZonalOffice> items, int Flag) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                if (Flag == 1) {
                    officeItems.clear();
                    officeItems.add(new ZonalOffice(getResources().getString(R.string.text_area)));
                    officeItems.addAll(items);
                    officeAdapter.notifyDataSetChanged();
                    String zoneCode = "";
                    // Only the id passed to setOfficeData is tried here; the application record
                    // and the profile are not consulted for the office.
                    if (!TextUtils.isEmpty(officeCode)) {
                        zoneCode = officeCode;
                    }
                    if (!TextUtils.isEmpty(zoneCode)) {
                        if (officeItems.size() > 0) {
                            for (int i = 0; i < officeItems.size(); i++) {
                                if (TextUtils.equals(officeItems.get(i).getId(), zoneCode)) {
                                    officeSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                    // preselect the only office when there is exactly one
                    if (officeSpinner.getSelectedItemPosition() == 0 && officeItems.size() == 2) {
                        // For example, one office returned gives a list of size 2 (placeholder
                        // plus office), so position 1 is chosen; that selection fires the office
                        // listener, which then loads that office's villages.
                        officeSpinner.setSelection(1);
                    }
                }
            }
        }
    };
    /**
     * Receives salutes, districts, talukas and villages for every service except the office step
     * of a new ration card.
     */
    private LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> stateItems) {

        }

        @Override
        public void onVillagesLoaded(List<District2> items, boolean initial) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                villageItems.clear();
                villageItems.add(new District2(getResources().getString(R.string.village)));
                villageItems.addAll(items);
                villageAdapter.notifyDataSetChanged();
                String villageCode = "";
                if (isRationCardService() && !TextUtils.isEmpty(villageValue)) {
                    villageCode = villageValue;
                } else if (applicationData != null && !TextUtils.isEmpty(applicationData.getApplVillageId())) {
                    villageCode = applicationData.getApplVillageId();
                } else if (!TextUtils.isEmpty(userProfile.getVillageID())) {
                    villageCode = userProfile.getVillageID();
                }
                if (!TextUtils.isEmpty(villageCode) && villageItems.size() > 0) {
                    for (int i = 0; i < villageItems.size(); i++) {
                        if (TextUtils.equals(villageItems.get(i).getId(), villageCode)) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                if (initialLoadDone)
                    villageSpinner.setSelection(0);
                initialLoadDone = true;
            }

        }

        @Override
        public void onTalukasLoaded(List<District2> items, boolean initial) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                talukaItems.clear();
                talukaItems.add(new District2(getResources().getString(R.string.taluka)));
                talukaItems.addAll(items);
                talukaAdapter.notifyDataSetChanged();
                String talukaCode = "";
                if (isRationCardService() && !TextUtils.isEmpty(talukaValue)) {
                    talukaCode = talukaValue;
                } else if (applicationData != null && !TextUtils.isEmpty(applicationData.getApplTalukaId())) {
                    talukaCode = applicationData.getApplTalukaId();
                } else if (!TextUtils.isEmpty(userProfile.getTaluka())) {
                    talukaCode = userProfile.getTaluka();
                }
                if (!TextUtils.isEmpty(talukaCode) && talukaItems.size() > 0) {
                    for (int i = 0; i < talukaItems.size(); i++) {
                        if (TextUtils.equals(talukaItems.get(i).getId(), talukaCode)) {
                            talukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                if (initialLoadDone)
                    talukaSpinner.setSelection(0);

            }
        }

        @Override
        public void onDistrictsLoaded(List<District2> items) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                districtItems.clear();
                districtItems.add(new District2(getResources().getString(R.string.district)));
                districtItems.addAll(items);
                districtAdapter.notifyDataSetChanged();
                String districtCode = "";
                if (isRationCardService() && !TextUtils.isEmpty(districtValue)) {
                    districtCode = districtValue;
                } else if (applicationData != null && !TextUtils.isEmpty(applicationData.getApplDistrictId())) {
                    districtCode = applicationData.getApplDistrictId();
                } else if (!TextUtils.isEmpty(userProfile.getDistrict())) {
                    districtCode = userProfile.getDistrict();
                }
                if (!TextUtils.isEmpty(districtCode) && districtItems.size() > 0) {
                    for (int i = 0; i < districtItems.size(); i++) {
                        if (TextUtils.equals(districtItems.get(i).getId(), districtCode)) {
                            districtSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> casteItems) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> lookupItems, String lookupType) {
            if (!destroyed) {
                saluteItems.addAll(lookupItems);
                saluteAdapter.notifyDataSetChanged();
                String saluteCode = "";
                // For the welroVik and welroVikPanchayat services the salute is fixed to the row
                // whose val1 is "7", whatever the record or profile holds; buildUserInfoCall later
                // sends "0" for these services instead.
                if (TextUtils.equals(serviceType, getString(R.string.welroVik)) || TextUtils.equals(serviceType, getString(R.string.welroVikPanchayat))) {
                    saluteCode = "7";
                } else {
                    if (applicationData != null && !TextUtils.isEmpty(applicationData.getSalute())) {
                        saluteCode = applicationData.getSalute();
                    } else if (!TextUtils.isEmpty(userProfile.getSalute())) {
                        saluteCode = userProfile.getSalute();
                    }
                }
                if (!TextUtils.isEmpty(saluteCode)) {
                    if (saluteItems.size() > 0) {
                        for (int i = 0; i < saluteItems.size(); i++) {
                            if (TextUtils.equals(saluteItems.get(i).getVal1(), saluteCode)) {
                                saluteSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                // Hidden only after selection, so the spinner is settled before the progress
                // indicator goes away.
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Wires the cascade; it runs after initViews because it uses the spinners, adapters and lists
     * created there.
     */
    private void setupListeners() {
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder clears every lower level without a request.
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Lower levels are reset before the new load so a taluka, office or
                            // village from the old district cannot stay selected.
                            talukaSpinner.setSelection(0);
                            officeSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // The request date shown on screen (the saved date or today's) is
                            // passed with the load; it stays "" if the view is blank.
                            String applDate = "";
                            if (!TextUtils.isEmpty(requestDateView.getText().toString()))
                                applDate = requestDateView.getText().toString().trim();
                            locationApi.loadTalukasByDistrictDate(getActivity(), districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), locationListener, true, 0, applDate);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    talukaSpinner.setSelection(0);
                    officeSpinner.setSelection(0);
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
                            // A new ration card goes taluka, then offices (loadAreas with flag 1
                            // into officeListener), then villages per office; every other service
                            // loads villages straight from the taluka with the request date.
                            if (isNewRationCard()) {
                                officeSpinner.setSelection(0);
                                villageSpinner.setSelection(0);
                                locationApi.loadAreas(getActivity(), districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId(), officeListener, 1);
                            } else {
                                String applDate = "";
                                if (!TextUtils.isEmpty(requestDateView.getText().toString()))
                                    applDate = requestDateView.getText().toString().trim();
                                villageSpinner.setSelection(0);
                                locationApi.loadVillagesByTalukaDate(getActivity(), districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId(), locationListener, true, 0, applDate);
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    officeSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
        // Registered only for a new ration card, matching initViews, which shows the office
        // spinner only then.
        if (isNewRationCard()) {
            officeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 only clears the village; any real office triggers a village load
                    // for that office's id.
                    if (position != 0) {
                        if (!destroyed) {
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                progressBar.setVisibility(View.VISIBLE);
                                villageSpinner.setSelection(0);
                                locationApi.loadVillagesByZonalOffice(getActivity(), officeItems.get(officeSpinner.getSelectedItemPosition()).getId(), officeListener);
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
        }
        // Opens the profile editor over the main container and adds it to the back stack, so back
        // returns here; its result comes back through dialogResultListener.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateProfileFragment frag = new UpdateProfileFragment();
                frag.setSourceAndListener(serviceType, dialogResultListener);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, frag).addToBackStack(getResources().getString(R.string.applicantInfo)).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        });
    }

    /**
     * Precondition: applicationData is non-null, since initViews calls this only then. For each
     * text field a non-empty saved value wins; otherwise the profile value for the current
     * language is used. Last, first and middle names fall back only for "English" or "Gujarati",
     * while address and father name take the Gujarati branch for any non-English language. For
     * example, language "" with an empty saved address calls fillAddress(false).
     */
    private void populateFields() {


        if (!TextUtils.isEmpty(applicationData.getApplYear()))
            requestYearView.setText(applicationData.getApplYear());
        if (!TextUtils.isEmpty(applicationData.getApplSurName())) {
            lastNameField.setText(applicationData.getApplSurName());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            if (!TextUtils.isEmpty(userProfile.getLastname()))
                lastNameField.setText(userProfile.getLastname());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "Gujarati")) {
            if (!TextUtils.isEmpty(userProfile.getLastnameGuj()))
                lastNameField.setText(userProfile.getLastnameGuj());
        }

        if (!TextUtils.isEmpty(applicationData.getApplName())) {
            firstNameField.setText(applicationData.getApplName());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            if (!TextUtils.isEmpty(userProfile.getFirstname()))
                firstNameField.setText(userProfile.getFirstname());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "Gujarati")) {
            if (!TextUtils.isEmpty(userProfile.getFirstnameGuj()))
                firstNameField.setText(userProfile.getFirstnameGuj());
        }
        if (!TextUtils.isEmpty(applicationData.getApplMiddleName())) {
            middleNameField.setText(applicationData.getApplMiddleName());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            fillMiddleName(true);
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "Gujarati")) {
            fillMiddleName(false);
        }
        if (!TextUtils.isEmpty(applicationData.getApplAddress())) {
            addressField.setText(applicationData.getApplAddress());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            fillAddress(true);
        } else {
            fillAddress(false);
        }
        if (!TextUtils.isEmpty(applicationData.getApplMobileNo())) {
            mobileField.setText(applicationData.getApplMobileNo());
        } else if (!TextUtils.isEmpty(userProfile.getMobileNo()))
            mobileField.setText(userProfile.getMobileNo());
        if (!TextUtils.isEmpty(applicationData.getApplFatherName())) {
            fatherNameField.setText(applicationData.getApplFatherName());
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            fillFatherName(true);
        } else {
            fillFatherName(false);
        }
        if (!TextUtils.isEmpty(applicationData.getApplEmailAdd())) {
            emailField.setText(applicationData.getApplEmailAdd());
        } else if (!TextUtils.isEmpty(userProfile.getEmailId()))
            emailField.setText(userProfile.getEmailId());

        // Salute, district, taluka and village are matched here too. When called from initViews
        // the lists hold only their placeholder rows, so the matching is repeated by the load
        // callbacks once real rows arrive.
        String saluteCode = "";
        if (TextUtils.equals(serviceType, getString(R.string.welroVik)) || TextUtils.equals(serviceType, getString(R.string.welroVikPanchayat))) {
            saluteCode = "7";
        } else {
            if (applicationData != null && !TextUtils.isEmpty(applicationData.getSalute())) {
                saluteCode = applicationData.getSalute();
            } else if (!TextUtils.isEmpty(userProfile.getSalute()))
                saluteCode = userProfile.getSalute();
        }

        if (!TextUtils.isEmpty(saluteCode) && saluteItems.size() > 0) {
            for (int i = 0; i < saluteItems.size(); i++) {
                if (TextUtils.equals(saluteItems.get(i).getVal1(), saluteCode)) {
                    saluteSpinner.setSelection(i);
                    break;
                }
            }
        }
        String districtCode = "";
        if (applicationData != null && !TextUtils.isEmpty(applicationData.getApplDistrictId())) {
            districtCode = applicationData.getApplDistrictId();
        } else if (!TextUtils.isEmpty(userProfile.getDistrict()))
            districtCode = userProfile.getDistrict();
        if (!TextUtils.isEmpty(districtCode) && districtItems.size() > 0) {
            for (int i = 0; i < districtItems.size(); i++) {
                if (TextUtils.equals(districtItems.get(i).getId(), districtCode)) {
                    districtSpinner.setSelection(i);
                    break;
                }
            }
        }
        String talukaCode = "";
        if (applicationData != null && !TextUtils.isEmpty(applicationData.getApplTalukaId())) {
            talukaCode = applicationData.getApplTalukaId();
        } else if (!TextUtils.isEmpty(userProfile.getTaluka()))
            talukaCode = userProfile.getTaluka();
        if (!TextUtils.isEmpty(talukaCode) && talukaItems.size() > 0) {
            for (int i = 0; i < talukaItems.size(); i++) {
                if (TextUtils.equals(talukaItems.get(i).getId(), talukaCode)) {
                    talukaSpinner.setSelection(i);
                    break;
                }
            }
        }

        String villageCode = "";
        if (applicationData != null && !TextUtils.isEmpty(applicationData.getApplVillageId())) {
            villageCode = applicationData.getApplVillageId();
        } else if (!TextUtils.isEmpty(userProfile.getVillageID()))
            villageCode = userProfile.getVillageID();
        if (!TextUtils.isEmpty(villageCode) && villageItems.size() > 0) {
            for (int i = 0; i < villageItems.size(); i++) {
                if (TextUtils.equals(villageItems.get(i).getId(), villageCode)) {
                    villageSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Copies the profile address only if its script suits the language: with no Gujarati
     * characters for English, Gujarati text otherwise. A mismatch leaves the field as it is.
     */
    private void fillAddress(boolean isEnglish) {
        if (isEnglish) {
            if (!TextUtils.isEmpty(userProfile.getAddress()) && AppUtils.hasNoGujaratiChars(userProfile.getAddress()))
                addressField.setText(userProfile.getAddress());
        } else {
            if (!TextUtils.isEmpty(userProfile.getAddress()) && AppUtils.isGujaratiText(userProfile.getAddress()))
                addressField.setText(userProfile.getAddress());
        }
    }

    /**
     * Same script rule as fillAddress, applied to the father's full name.
     */
    private void fillFatherName(boolean isEnglish) {
        if (isEnglish) {
            if (!TextUtils.isEmpty(userProfile.getFatherFullName()) && AppUtils.hasNoGujaratiChars(userProfile.getFatherFullName()))
                fatherNameField.setText(userProfile.getFatherFullName());
        } else {
            if (!TextUtils.isEmpty(userProfile.getFatherFullName()) && AppUtils.isGujaratiText(userProfile.getFatherFullName()))
                fatherNameField.setText(userProfile.getFatherFullName());
        }
    }

    /**
     * English uses the plain middle name and Gujarati the Gujarati-specific one, each copied only
     * if it passes the matching script check.
     */
    private void fillMiddleName(boolean isEnglish) {
        if (isEnglish) {
            if (!TextUtils.isEmpty(userProfile.getMiddlename()) && AppUtils.hasNoGujaratiChars(userProfile.getMiddlename()))
                middleNameField.setText(userProfile.getMiddlename());
        } else {
            if (!TextUtils.isEmpty(userProfile.getMiddlenameGuj()) && AppUtils.isGujaratiText(userProfile.getMiddlenameGuj()))
                middleNameField.setText(userProfile.getMiddlenameGuj());
        }
    }

    /**
     * Used for a new application with no saved record. It fills names and address from the profile
     * for "English" or "Gujarati" only; mobile number, email and the location spinners are tried
     * for every language.
     */
    private void fillFromSavedData() {
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            if (!TextUtils.isEmpty(userProfile.getLastname()))
                lastNameField.setText(userProfile.getLastname());
            if (!TextUtils.isEmpty(userProfile.getFirstname()))
                firstNameField.setText(userProfile.getFirstname());
            fillMiddleName(true);
            fillFatherName(true);
            fillAddress(true);
        } else if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "Gujarati")) {
            if (!TextUtils.isEmpty(userProfile.getLastnameGuj()))
                lastNameField.setText(userProfile.getLastnameGuj());
            if (!TextUtils.isEmpty(userProfile.getFirstnameGuj()))
                firstNameField.setText(userProfile.getFirstnameGuj());
            fillMiddleName(false);
            fillFatherName(false);
            fillAddress(false);
        }
        if (!TextUtils.isEmpty(userProfile.getMobileNo())) {
            mobileField.setText(userProfile.getMobileNo());
        }
        if (!TextUtils.isEmpty(userProfile.getEmailId()))
            emailField.setText(userProfile.getEmailId());
        String saluteCode = "";
        if (TextUtils.equals(serviceType, getString(R.string.welroVik)) || TextUtils.equals(serviceType, getString(R.string.welroVikPanchayat))) {
            saluteCode = "7";
        } else {
            if (!TextUtils.isEmpty(userProfile.getSalute()) && saluteItems.size() > 0) {
                saluteCode = userProfile.getSalute();

            } else if (!TextUtils.isEmpty(saluteCode)) {
                if (saluteItems.size() > 0) {
                    for (int i = 0; i < saluteItems.size(); i++) {
                        if (TextUtils.equals(saluteItems.get(i).getVal1(), saluteCode)) {
                            saluteSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
        // As in populateFields, these lists hold only placeholders at first; the load callbacks
        // redo this match with profile codes once data arrives.
        if (!TextUtils.isEmpty(userProfile.getDistrict()) && districtItems.size() > 0) {
            for (int i = 0; i < districtItems.size(); i++) {
                if (TextUtils.equals(districtItems.get(i).getId(), userProfile.getDistrict())) {
                    districtSpinner.setSelection(i);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(userProfile.getTaluka()) && talukaItems.size() > 0) {
            for (int i = 0; i < talukaItems.size(); i++) {
                if (TextUtils.equals(talukaItems.get(i).getId(), userProfile.getTaluka())) {
                    talukaSpinner.setSelection(i);
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(userProfile.getVillageID()) && villageItems.size() > 0) {
            for (int i = 0; i < villageItems.size(); i++) {
                if (TextUtils.equals(villageItems.get(i).getId(), userProfile.getVillageID())) {
                    villageSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Hides the father-name field for the isBelriFen service group and shows it for all others.
     * With an empty serviceType the layout's own visibility is kept.
     */
    private void updateFatherNameVisibility() {

        if (!TextUtils.isEmpty(serviceType)) {
            if (isBelriFen()) {
                fatherNameField.setVisibility(View.GONE);
            } else {
                fatherNameField.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Order matters: repositories and views first, then fresh lists and adapters, then the
     * profile, then field filling, then the request date, and last the network loads. The loads
     * come last so their callbacks can override the initial selections.
     */
    private void initViews() {
        locationApi = new MasterDataRepository();
        sessionStore = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        saluteSpinner = (Spinner) rootView.findViewById(R.id.spnSalute);
        districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        officeSpinner = (Spinner) rootView.findViewById(R.id.spnOffice);
        villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        requestIdView = (TextView) rootView.findViewById(R.id.txtRequestId);
        requestYearView = (TextView) rootView.findViewById(R.id.txtRequestYear);
        requestDateView = (TextView) rootView.findViewById(R.id.txtRequestDate);
        firstNameField = (CustomEditText) rootView.findViewById(R.id.edtFirstName);
        lastNameField = (CustomEditText) rootView.findViewById(R.id.edtLastName);
        middleNameField = (EditText) rootView.findViewById(R.id.edtMiddleName);
        fatherNameField = (EditText) rootView.findViewById(R.id.edtFatherName);
        addressField = (CustomEditText) rootView.findViewById(R.id.edtAddress);
        mobileField = (CustomEditText) rootView.findViewById(R.id.edtMobileNo);
        emailField = (EditText) rootView.findViewById(R.id.edtEmail);
        saveButton = (Button) rootView.findViewById(R.id.btnSaveEditProfile);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);
        requestIdView.setText(certificateCode);
        ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);

        // A recreated view must not keep the old rows or get a second placeholder.
        districtItems.clear();
        talukaItems.clear();
        officeItems.clear();
        villageItems.clear();
        saluteItems.clear();
        // The placeholder must go in before the adapter is attached, so position 0 is always "not
        // chosen" and loaded rows start at index 1.
        districtItems.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtItems);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);

        talukaItems.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaItems);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        officeItems.add(new ZonalOffice(getResources().getString(R.string.text_area)));
        officeAdapter = new UnitSpinnerAdapter(getActivity(), officeItems);
        officeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        officeSpinner.setAdapter(officeAdapter);

        villageItems.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villageItems);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);


        saluteItems.add(new LookupItem2(getResources().getString(R.string.salute), "પૂર્વગ"));
        saluteAdapter = new BlockSpinnerAdapter(getActivity(), saluteItems);
        saluteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        saluteSpinner.setAdapter(saluteAdapter);

        // The salute is never chosen by hand; it comes only from the record, the profile or the
        // fixed code for welroVik services.
        saluteSpinner.setEnabled(false);
        if (nameEditable) {
            saluteAdapter.setShowHint(true);
        }
        // The office step exists only for a new ration card, so the spinner is hidden for every
        // other service.
        if (isNewRationCard())
            officeSpinner.setVisibility(View.VISIBLE);
        else
            officeSpinner.setVisibility(View.GONE);
        // The profile must be read before populateFields or fillFromSavedData, since both fall
        // back to it.
        userProfile = ((MyApplication) getActivity().getApplicationContext()).getProfile();
        if (applicationData != null) {
            populateFields();
        } else {
            // A new application has no saved year, so the current calendar year is shown.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            requestYearView.setText(String.valueOf(year));
            fillFromSavedData();
        }
        // Set before the loads start, because the district and taluka listeners read this view's
        // text as the request date.
        String dateString = getRequestDate();
        requestDateView.setText(dateString);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // Salutes (lookup type "Title") and districts load in parallel into locationListener;
            // each callback hides the progress bar when it finishes.
            locationApi.loadSalutes(getActivity(), locationListener, "Title");
            locationApi.loadRelatedDistricts(getActivity(), locationListener, true, 0);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
        updateFatherNameVisibility();
    }


    /**
     * True when serviceType equals any of five service labels from resources. For these services
     * the father-name field is hidden and not validated.
     */
    private boolean isBelriFen() {
        return TextUtils.equals(serviceType, getResources().getString(R.string.belriFen)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.belriFenPanchayat)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.nonCreamyLayerCertificate)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.nonCreamyLayerCertificateCentral)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.nonCreamyLayerCertificateGujaratPanchayat));
    }

    /**
     * True for any of seven ration-card service labels; for these the list callbacks try the codes
     * from setPlaceData first.
     */
    private boolean isRationCardService() {
        return TextUtils.equals(serviceType, getResources().getString(R.string.newRationCard)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.separateRationCard)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.duplicateRationCard)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.rationCardMemberGuardian)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.additionOfNameInRationCard)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.removalOfNameInRationCard)) ||
                TextUtils.equals(serviceType, getResources().getString(R.string.changeInDetailsInRationCard));
    }

    /**
     * Only the new-ration-card label turns on the office step (spinner, listener and validation).
     */
    private boolean isNewRationCard() {
        return TextUtils.equals(serviceType, getResources().getString(R.string.newRationCard));
    }

    /**
     * English input must contain no Gujarati characters; for any other language the text must be
     * Gujarati. On failure it sets the field error and returns false. validateForm calls it only
     * after the non-empty check.
     */
    private boolean validateAddress() {
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            String address = addressField.getText().toString().trim();

            if (!AppUtils.hasNoGujaratiChars(address)) {
                addressField.setError(getString(R.string.engAlphaOnly));
                return false;
            } else
                return true;
        } else {
            String address = addressField.getText().toString().trim();
            if (!AppUtils.isGujaratiText(address)) {
                addressField.setError(getString(R.string.gujAlphaOnly));
                return false;
            } else
                return true;
        }
    }

    /**
     * Same script rule for the middle name; validateForm calls it only when the field is
     * non-empty, so a blank middle name is allowed.
     */
    private boolean validateMiddleName() {
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            String middleName = middleNameField.getText().toString().trim();

            if (!AppUtils.hasNoGujaratiChars(middleName)) {
                middleNameField.setError(getString(R.string.engAlphaOnly));
                return false;
            } else
                return true;
        } else {
            String middleName = middleNameField.getText().toString().trim();
            if (!AppUtils.isGujaratiText(middleName)) {
                middleNameField.setError(getString(R.string.gujAlphaOnly));
                return false;
            } else
                return true;
        }
    }

    /**
     * Same script rule for the father name; it is called only for a non-empty field outside the
     * isBelriFen services.
     */
    private boolean validateFatherName() {
        if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
            String fatherName = fatherNameField.getText().toString().trim();

            if (!AppUtils.hasNoGujaratiChars(fatherName)) {
                fatherNameField.setError(getString(R.string.engAlphaOnly));
                return false;
            } else
                return true;
        } else {
            String fatherName = fatherNameField.getText().toString().trim();
            if (!AppUtils.isGujaratiText(fatherName)) {
                fatherNameField.setError(getString(R.string.gujAlphaOnly));
                return false;
            } else
                return true;
        }
    }

    /**
     * Only a new ration card needs an office. At the placeholder, the shown row is repainted in
     * the required colour with a select-office message, and false is returned.
     */
    private boolean validateOffice() {
        if (isNewRationCard()) {
            if (officeSpinner.getSelectedItemPosition() == 0) {
                // Assumes the adapter's row view is a LinearLayout whose first child is a
                // TextView; when no row view exists, false is still returned without the message.
                LinearLayout linearLayout = (LinearLayout) officeSpinner.getSelectedView();
                if (linearLayout != null && linearLayout.getChildCount() > 0) {
                    TextView tv = (TextView) linearLayout.getChildAt(0);
                    tv.setError("");
                    tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    tv.setText(getString(R.string.select_office));
                    scrollView.scrollTo(officeSpinner.getLeft(), 0);
                }
                return false;
            } else
                return true;
        } else
            return true;
    }

    /**
     * Precondition: validateForm returned true, because buildUserInfoCall reads the selected
     * district and taluka rows directly. Each outcome ends with resultCallback getting true
     * (status 1) or false, and the progress bar is hidden.
     */
    public void submitUserInfo() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            userInfoCall = buildUserInfoCall();
            userInfoCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        // Only HTTP 200 counts as an answer; any other code shows the generic
                        // failure message and reports false.
                        if (response.code() == 200) {
                            BaseResponse resp = response.body();
                            // Key and request token are saved from every 200 response before the
                            // status is checked, so even an error or session-expired reply updates
                            // them.
                            sessionStore.setKey(resp.getKey());
                            sessionStore.setRequestToken(resp.getRequestToken());
                            if (resp.getStatus() == 1) {
                                if (resultCallback != null)
                                    resultCallback.onResult(true);
                            } else if (resp.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                                if (resultCallback != null)
                                    resultCallback.onResult(false);
                            } else {
                                // The server's error text is preferred; its message is shown only
                                // when the error is empty.
                                if (!TextUtils.isEmpty(resp.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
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

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        if (resultCallback != null)
                            resultCallback.onResult(false);
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });

        } else {
            // Offline: the result is false at once and no request is built.
            if (resultCallback != null)
                resultCallback.onResult(false);
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure: salute, last name, first name,
     * middle name, address, father name, district, taluka, then office. For example, with names
     * and address valid but district at position 0, the district row shows the select-district
     * message and false is returned.
     */
    public boolean validateForm() {
        if (saluteSpinner.getSelectedItemPosition() == 0) {
            LinearLayout linearLayout = (LinearLayout) saluteSpinner.getSelectedView();
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                TextView tv = (TextView) linearLayout.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectSalute));
                scrollView.scrollTo(saluteSpinner.getLeft(), 0);
            }
        } else if (!lastNameField.validateNotEmpty()) {
            scrollView.scrollTo(lastNameField.getLeft(), 0);
        } else if (!firstNameField.validateNotEmpty()) {
            scrollView.scrollTo(firstNameField.getLeft(), 0);
        } else if ((!TextUtils.isEmpty(middleNameField.getText().toString().trim()) && !validateMiddleName())) {
            scrollView.scrollTo(middleNameField.getLeft(), 0);
        } else if (!addressField.validateNotEmpty() || !validateAddress()) {
            scrollView.scrollTo(addressField.getLeft(), 0);
        } else if (!isBelriFen() && !TextUtils.isEmpty(fatherNameField.getText().toString().trim()) && !validateFatherName()) {
            scrollView.scrollTo(fatherNameField.getLeft(), 0);
        } else if (districtSpinner.getSelectedItemPosition() == 0) {
            LinearLayout linearLayout = (LinearLayout) districtSpinner.getSelectedView();
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                TextView tv = (TextView) linearLayout.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectDistrict));
                scrollView.scrollTo(districtSpinner.getLeft(), 0);
            }
        } else if (talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout linearLayout = (LinearLayout) talukaSpinner.getSelectedView();
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                TextView tv = (TextView) linearLayout.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectTaluka));
                scrollView.scrollTo(talukaSpinner.getLeft(), 0);
            }
        } else return validateOffice();
        return false;
    }

    /**
     * Reads the row at the current office position, so position 0 yields the placeholder row's
     * value.
     */
    public String getOfficeCode() {
        return officeItems.get(officeSpinner.getSelectedItemPosition()).getZonalCode();
    }

    public String getOfficeName() {
        return officeItems.get(officeSpinner.getSelectedItemPosition()).getName();
    }

    /**
     * Returns the saved application date when there is one, otherwise today as dd/MM/yyyy.
     * Locale.US keeps the digits and pattern the same whatever the device locale is.
     */
    public String getRequestDate() {
        String dateString;
        if (applicationData != null && !TextUtils.isEmpty(applicationData.getApplDate())) {
            dateString = applicationData.getApplDate();
        } else {
            Calendar calendar = Calendar.getInstance();
            //day, month, year
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            dateString = dateFormat.format(calendar.getTime());
        }
        return dateString;
    }

    /**
     * "0" stands for no district chosen, so callers never receive the placeholder's id.
     */
    public String getDistrictCode() {
        return (districtSpinner.getSelectedItemPosition() == 0) ? "0" : districtItems.get(districtSpinner.getSelectedItemPosition()).getId();
    }

    public String getOfficeId() {
        return officeItems.get(officeSpinner.getSelectedItemPosition()).getId();
    }

    /**
     * Builds a deferred RxJava request that checks the ration card using the certificate code and
     * the current district and taluka codes ("0" when unset), plus the fixed values "A" and "0";
     * nothing is sent until it is subscribed.
     */
    public Single<BaseResponse> verifyRationCard() {
        return apiClient.getService().verifyRationCardCertificate(sessionStore.getMd5DeviceId(),
                sessionStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                sessionStore.getUserToken(), certificateCode, getDistrictCode(), getTalukaCode(), "A", "0");
    }

    public String getTalukaCode() {
        return (talukaSpinner.getSelectedItemPosition() == 0) ? "0" : talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId();
    }

    /**
     * Gathers every form value into a Retrofit call without sending it; submitUserInfo enqueues
     * it. District and taluka are read straight from the selected rows, unlike the getters that
     * map position 0 to "0".
     */
    public Call<OtpResponse> buildUserInfoCall() {
        String saluteCode = "";
        if (TextUtils.equals(serviceType, getString(R.string.welroVik)) || TextUtils.equals(serviceType, getString(R.string.welroVikPanchayat))) {
            // The welroVik services send salute "0" instead of the selected row's val1.
            saluteCode = "0";
        } else {
            saluteCode = saluteItems.get(saluteSpinner.getSelectedItemPosition()).getVal1();
        }
        String districtCode = districtItems.get(districtSpinner.getSelectedItemPosition()).getId();
        String talukaCode = talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId();
        // The village is optional, so position 0 is sent as "0".
        String villageCode = (villageSpinner.getSelectedItemPosition() == 0) ? "0" : villageItems.get(villageSpinner.getSelectedItemPosition()).getId();
        return apiClient.getService().userInformation(sessionStore.getMd5DeviceId(),
                sessionStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                sessionStore.getUserToken(), sessionStore.getMd5DeviceId(),
                sessionStore.getIpAddress(), saluteCode, firstNameField.getText().toString(), middleNameField.getText().toString(), lastNameField.getText().toString(), fatherNameField.getText().toString(), addressField.getText().toString(), districtCode, talukaCode, villageCode, "A", "0");
    }

    /**
     * Same position-0 rule as getDistrictCode: "0" when no village is chosen.
     */
    public String getVillageCode() {
        return (villageSpinner.getSelectedItemPosition() == 0) ? "0" : villageItems.get(villageSpinner.getSelectedItemPosition()).getId();
    }

    public String getSelectedOfficeId() {
        return getOfficeId();
    }

    /**
     * Must be called before the view is created: initViews and the listeners read the service
     * type, the record and the language, and the certificate code is shown when the view is built.
     */
    public void setFormData(String typeOfCertificate, String code, ResultCallback callback, ApplicantInfo appl, String lang) {
        serviceType = typeOfCertificate;
        certificateCode = code;
        resultCallback = callback;
        applicationData = appl;
        language = lang;
    }

    /**
     * The stored id is reselected when the office list loads for a new ration card.
     */
    public void setOfficeData(String id, String name) {
        officeCode = id;
        officeName = name;
    }

    /**
     * Empty codes and "0" (compared after trimming) become "", so the callbacks' emptiness checks
     * fall through to the record or the profile. For example, ("12", " 0 ", null) stores district
     * "12", taluka "" and village "". Kept codes are stored untrimmed.
     */
    public void setPlaceData(String districtCode, String talukaCode, String villageCode) {
        String district = "";
        String taluka = "";
        String village = "";
        if (!TextUtils.isEmpty(districtCode) && !TextUtils.equals(districtCode.trim(), "0"))
            district = districtCode;
        if (!TextUtils.isEmpty(talukaCode) && !TextUtils.equals(talukaCode.trim(), "0"))
            taluka = talukaCode;
        if (!TextUtils.isEmpty(villageCode) && !TextUtils.equals(villageCode.trim(), "0"))
            village = villageCode;
        districtValue = district;
        talukaValue = taluka;
        villageValue = village;
        Log.e("villageData", "setPlaceData=" + villageValue);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.applicant_info, container, false);
        // Reset on every new view so callbacks work again after the view is recreated; initViews
        // must run before setupListeners, which uses the spinners it binds.
        destroyed = false;
        initViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From now on pending callbacks ignore their results; a submission already enqueued is
        // cancelled.
        destroyed = true;
        if (userInfoCall != null && userInfoCall.isExecuted())
            userInfoCall.cancel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views are bound; the email field can be edited only when
        // nameEditable is set.
        emailField.setEnabled(nameEditable);
        if (nameEditable) {
            emailField.setTextColor(getResources().getColor(android.R.color.black));
            LinearLayout linearLayout = (LinearLayout) saluteSpinner.getSelectedView();
            if (linearLayout != null && linearLayout.getChildCount() > 0) {
                TextView tv = (TextView) linearLayout.getChildAt(0);
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.hint_color));
            }
        }

    }

    /**
     * Acts only when the profile lacks a district, taluka or village name. It then sets all three
     * from the current selections, using "" for a placeholder, a list holding only its
     * placeholder, or a hidden village spinner. The names are written to this fragment's profile
     * and to the application's profile, and true is returned; otherwise nothing changes and false
     * is returned.
     */
    public boolean saveFormToProfile() {
        if (TextUtils.isEmpty(userProfile.getDistrictName()) || TextUtils.isEmpty(userProfile.getTalukaName()) || TextUtils.isEmpty(userProfile.getVillageName())) {
            userProfile.setDistrictName((districtSpinner.getSelectedItemPosition() != 0 && districtItems.size() > 1) ? districtItems.get(districtSpinner.getSelectedItemPosition()).getName() : "");
            userProfile.setTalukaName((talukaSpinner.getSelectedItemPosition() != 0 && talukaItems.size() > 1) ? talukaItems.get(talukaSpinner.getSelectedItemPosition()).getName() : "");
            userProfile.setVillageName((villageSpinner.getVisibility() == View.VISIBLE && villageSpinner.getSelectedItemPosition() > 0) ? villageItems.get(villageSpinner.getSelectedItemPosition()).getName() : "");
            ((MyApplication) getActivity().getApplicationContext()).getProfile().setDistrictName(userProfile.getDistrictName());
            ((MyApplication) getActivity().getApplicationContext()).getProfile().setTalukaName(userProfile.getTalukaName());
            ((MyApplication) getActivity().getApplicationContext()).getProfile().setVillageName(userProfile.getVillageName());
            return true;
        }
        return false;
    }
}
