/*
 * Collects a senior citizen certificate application and posts it through ApiClient: proof of age
 * as either a birth date or a typed age, a gender, a district, taluka and village chain, an
 * address and a purpose. The host calls setInitialData before the view is created. onCreateView
 * then runs initViews, which prefills from that form data or from the profile and starts the
 * master data loads, and then bindListeners. Loaded lists arrive in addressCallback, which refills
 * each spinner list behind a placeholder at index 0 and reselects saved ids, so each restored
 * selection triggers the next level's load. The host then calls validateForm and
 * submitCertificate, whose outcome goes to the ResultCallback, while onDestroyView sets the
 * destroyed flag that the view-touching callbacks check first.
 */
package app.senior;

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
import android.widget.RadioButton;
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

import app.form.ApplicantInfo2;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment form for the senior citizen certificate. The user
 * provides date of birth or age, chooses district, taluka and village, enters
 * an address and purpose, then submits data to the server for processing.
 */
public class SeniorCertificateFragment extends Fragment {
    // Main view references
    private Spinner genderSpinner;
    private Spinner districtSpinner;
    private Spinner talukaSpinner;
    private Spinner villageSpinner;
    private TextView birthDateView;
    private CustomEditText ageField;
    private EditText addressField;
    private EditText purposeField;
    private CheckBox currentAddrCheck;
    private CheckBox permAddrCheck;
    private RadioButton dobRadio;
    private RadioButton certificateRadio;
    private ScrollView scrollView;
    private ProgressBar progressBar;
    private LabelSpinnerAdapter districtAdapter;
    private LabelSpinnerAdapter talukaAdapter;
    private LabelSpinnerAdapter villageAdapter;
    private BlockSpinnerAdapter genderAdapter;
    /**
     * Kept in a field so onDestroyView can cancel a submission that is still in flight.
     */
    private Call<OtpResponse> certiCall;
    private ApiClient apiService;
    private AppPreferences userSession;
    private MasterDataRepository locationService;
    private ResultCallback resultCallback;
    private ApplicantInfo2 formData;
    /**
     * Compared with "English" and "Gujarati" in validateForm; any other value, including this
     * empty default, skips the purpose language check.
     */
    private String language = "";
    private View rootView;
    // API lists for district / taluka / village / gender
    private List<District2> districtItems = new ArrayList<>();
    private List<District2> talukaItems = new ArrayList<>();
    private List<District2> villageItems = new ArrayList<>();
    private List<LookupItem2> genderItems = new ArrayList<>();
    // Set after the first village load; later loads reset taluka and village selection
    private boolean villageInitDone = false;
    /**
     * Set in onDestroyView and cleared in onCreateView. Every asynchronous callback checks it before
     * using views.
     */
    private boolean destroyed = false;
    // 1 = permanent address selected, 2 = current address selected
    private int addressSource = 1;

    /**
     * Wire user interaction events such as date selection, radio behavior,
     * district/taluka chaining and address-copy toggles.
     */
    private void bindListeners() {
        // Opens the AppUtils date picker on the birth date text view; validateForm later reads
        // that view's text for both the presence check and the senior age check.
        birthDateView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), birthDateView, true);
            }
        });
        // Only the checked event acts; turning this radio off does nothing here, and the
        // certificate radio's own listener swaps the fields. The visible input is the one
        // validateForm checks for the checked radio.
        dobRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    birthDateView.setVisibility(View.VISIBLE);
                    ageField.setVisibility(View.GONE);
                }
            }
        });
        certificateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    birthDateView.setVisibility(View.GONE);
                    ageField.setVisibility(View.VISIBLE);
                }
            }
        });
        // Position 0 is the placeholder, and any other position loads that district's talukas. The
        // district index is re-read from the spinner rather than taken from the position
        // parameter.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Taluka and village go back to the placeholder first, so a lower
                            // selection from the previous district does not stay shown while the
                            // new list loads.
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // The result arrives in addressCallback.onTalukasLoaded, which may
                            // select a saved taluka and so fire the taluka listener in turn; the
                            // trailing true and 0 are passed through unchanged.
                            locationService.loadTalukasByDistrict(getActivity(), districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), addressCallback, true, 0);
                        } else {
                            // Without a network the progress bar is hidden and the connection
                            // dialog shown, and the lower spinners keep whatever lists they had.
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    // Back at the placeholder, the lower levels are reset and both lower lists are
                    // handed to AppUtils.clearList.
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    AppUtils.clearList(talukaItems);
                    AppUtils.clearList(villageItems);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same pattern one level down: a real taluka loads villages for the currently
                // selected district and taluka ids.
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            // Both the district id and the taluka id are needed for the request;
                            // the result lands in onVillagesLoaded.
                            locationService.loadVillagesByTaluka(getActivity(), districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId(), addressCallback, true, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    // Only the village selection is reset here; the village list itself is left as
                    // last loaded.
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The two address checkboxes act as an exclusive pair, each copying one address from the
        // application's profile into the district chain and the address field.
        currentAddrCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Set before unchecking the other box, because that uncheck fires the other
                    // listener with false, and its guard on addressSource returns early instead of
                    // wiping the fields just filled.
                    addressSource = 2; //current address source
                    permAddrCheck.setChecked(false);
                    // Cleared so the next taluka and village loads keep the profile's taluka and
                    // village selections instead of resetting them to the placeholder.
                    villageInitDone = false;
                    // select district
                    if (districtItems.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                        // All three levels return to the placeholder before the profile district
                        // is applied.
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        for (int i = 0; i < districtItems.size(); i++) {
                            if (TextUtils.equals(districtItems.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                                final int position = i;
                                // Posting makes the selection run after this listener returns, as
                                // a change separate from the reset above. The district listener
                                // then loads talukas, and onTalukasLoaded picks the profile taluka
                                // because this box is checked.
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
                    // select address
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
                        addressField.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                    }
                } else {
                    // Reached when the permanent box's listener unchecked this box after setting
                    // addressSource to 1; returning keeps the permanent address that was just
                    // filled in.
                    if (addressSource == 1) {
                        return;
                    }
                    // A direct uncheck by the user clears the district chain and the address
                    // field.
                    districtSpinner.setSelection(0);
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    addressField.setText("");
                }

            }
        });
        // Mirrors the current address listener, using the profile's permanent district, taluka,
        // village and address, with addressSource 1.
        permAddrCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addressSource = 1; // permanent address
                    currentAddrCheck.setChecked(false);
                    villageInitDone = false;
                    // select district
                    if (districtItems.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        for (int i = 0; i < districtItems.size(); i++) {
                            if (TextUtils.equals(districtItems.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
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
                    // select address
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress())) {
                        addressField.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress());
                    }
                } else {
                    // Reached when the current box's listener unchecked this box after setting
                    // addressSource to 2, so that box's data is left in place.
                    if (addressSource == 2) {
                        return;
                    }
                    districtSpinner.setSelection(0);
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    addressField.setText("");
                }
            }
        });
    }

    /**
     * Look up views, configure defaults, prefill values from the profile or an
     * editable form, and start master data loading for dropdown fields.
     */
    private void initViews() {
        genderSpinner = rootView.findViewById(R.id.spnGender);
        districtSpinner = rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = rootView.findViewById(R.id.spnTaluka);
        villageSpinner = rootView.findViewById(R.id.spnVillage);
        birthDateView = rootView.findViewById(R.id.edtBirthDate);
        ageField = rootView.findViewById(R.id.edtAge);
        addressField = rootView.findViewById(R.id.edtAddress);
        purposeField = rootView.findViewById(R.id.edtCertificatePurpose);
        currentAddrCheck = rootView.findViewById(R.id.chkSameCurrAdd);
        permAddrCheck = rootView.findViewById(R.id.chkSamePermAdd);
        dobRadio = rootView.findViewById(R.id.radioDateOfBirth);
        certificateRadio = rootView.findViewById(R.id.radioCertificate);
        scrollView = rootView.findViewById(R.id.scrollMain);
        progressBar = rootView.findViewById(R.id.progressBar);
        // init dependencies
        locationService = new MasterDataRepository();
        userSession = new AppPreferences(getActivity());
        apiService = new ApiClient();
        // district
        districtItems.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtItems);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);
        // taluka
        talukaItems.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaItems);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);
        // village
        villageItems.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villageItems);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);
        // gender
        genderItems.add(new LookupItem2(getResources().getString(R.string.gender), getResources().getString(R.string.gender)));
        genderAdapter = new BlockSpinnerAdapter(getActivity(), genderItems);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        genderSpinner.setAdapter(genderAdapter);
        // Gender and districts are requested together, and each result hides the progress bar.
        // Talukas and villages load only through spinner selections.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            locationService.loadSalutes(getActivity(), addressCallback, "Gender");
            locationService.loadDistricts(getActivity(), addressCallback, true, 0);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Form data passed in setInitialData takes priority over the profile. Only non-empty
        // values are written, and its spinner ids are applied later in addressCallback.
        if (formData != null) {
            if (!TextUtils.isEmpty(formData.getProoftype())) {
                // Proof type "1" selects the typed age, and any other non-empty value selects the
                // birth date. buildCertiCall sends the same codes back: "0" for birth date and "1"
                // for age.
                if (TextUtils.equals(formData.getProoftype(), "1")) {
                    certificateRadio.setChecked(true);
                    birthDateView.setVisibility(View.GONE);
                    ageField.setVisibility(View.VISIBLE);
                } else {
                    dobRadio.setChecked(true);
                    birthDateView.setVisibility(View.VISIBLE);
                    ageField.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(formData.getDateOfBirth())) {
                birthDateView.setText(formData.getDateOfBirth());
            }

            if (!TextUtils.isEmpty(formData.getAge())) {
                ageField.setText(formData.getAge());
            }
            if (!TextUtils.isEmpty(formData.getNativeAddress())) {
                addressField.setText(formData.getNativeAddress());
            }

            if (!TextUtils.isEmpty(formData.getPurposeofCerti())) {
                purposeField.setText(formData.getPurposeofCerti());
            }
        } else {
            // get date of birth and calculate age.
            if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDob())) {
                try {
                    Date date = AppUtils.parseDate(((MyApplication) getActivity().getApplicationContext()).getProfile().getDob(), "yyyy-MM-dd");
                    DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    birthDateView.setText(df.format(date));
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int birthYear = cal.get(Calendar.YEAR);
                    // This is a plain year difference that ignores month and day, so before this
                    // year's birthday it is one more than completed years. isBirthDateSenior
                    // applies the stricter rule.
                    int age = currentYear - birthYear;
                    // A difference of 0 (born this year) or less leaves the age field empty.
                    if (age >= 1) {
                        ageField.setText(String.valueOf(age));
                    }

                } catch (ParseException e) {
                    // A profile birth date that fails to parse leaves both fields empty and is
                    // only logged.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives master data lookup results for district, taluka, village and gender.
     */
    private LocationCallback addressCallback = new LocationCallback() {
        // Shared by all master data requests. Each load method checks destroyed first, because
        // results can arrive after the view is gone.
        @Override
        public void onDistrictsLoaded(List<District2> districtList) {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // The list is rebuilt in place with the placeholder at index 0, because the adapter
            // holds this same list object; notifyDataSetChanged redraws it.
            districtItems.clear();
            districtItems.add(new District2(getResources().getString(R.string.district)));
            districtItems.addAll(districtList);
            districtAdapter.notifyDataSetChanged();
            // Selection priority: a checked address box's profile id overrides the form data id,
            // and with neither source nothing beyond the placeholder is selected.
            String toSelect = "";
            if (formData != null && !TextUtils.isEmpty(formData.getNativeDistID())) {
                toSelect = formData.getNativeDistID();
            }
            if (currentAddrCheck.isChecked()) {
                toSelect = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
            } else if (permAddrCheck.isChecked()) {
                toSelect = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict();
            }
            if (!TextUtils.isEmpty(toSelect) && districtItems.size() > 1) {
                for (int i = 0; i < districtItems.size(); i++) {
                    if (TextUtils.equals(districtItems.get(i).getId(), toSelect)) {
                        // Selecting a non-zero position fires the district listener, which
                        // requests talukas, so one saved district restores the whole chain.
                        districtSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

        @Override
        public void onTalukasLoaded(List<District2> talukaList, boolean isRefresh) {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            talukaItems.clear();
            talukaItems.add(new District2(getResources().getString(R.string.taluka)));
            talukaItems.addAll(talukaList);
            talukaAdapter.notifyDataSetChanged();
            String toSelect = "";
            if (formData != null && !TextUtils.isEmpty(formData.getNativeTalukaID())) {
                toSelect = formData.getNativeTalukaID();
            }
            if (currentAddrCheck.isChecked()) {
                toSelect = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
            } else if (permAddrCheck.isChecked()) {
                toSelect = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentTaluka();
            }
            if (!TextUtils.isEmpty(toSelect) && talukaItems.size() > 1) {
                for (int i = 0; i < talukaItems.size(); i++) {
                    if (TextUtils.equals(talukaItems.get(i).getId(), toSelect)) {
                        talukaSpinner.setSelection(i);
                        break;
                    }
                }
            }
            // After the first village load, any later taluka load, such as one from a user-changed
            // district, ends on the placeholder even if a saved id was just selected. Example with
            // form data holding all three ids: districts load and the district is selected.
            // Talukas then load with the flag false, so the taluka is kept. Villages load, the
            // village is kept and the flag becomes true. A later district change returns the
            // taluka spinner to 0.
            if (villageInitDone) {
                talukaSpinner.setSelection(0);
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> villageList, boolean isRefresh) {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            villageItems.clear();
            villageItems.add(new District2(getResources().getString(R.string.village)));
            villageItems.addAll(villageList);
            villageAdapter.notifyDataSetChanged();
            String toSelect = "";
            if (formData != null && !TextUtils.isEmpty(formData.getNativeVillageId())) {
                toSelect = formData.getNativeVillageId();
            }
            if (currentAddrCheck.isChecked()) {
                toSelect = ((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID();
            } else if (permAddrCheck.isChecked()) {
                toSelect = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentVillageID();
            }
            if (!TextUtils.isEmpty(toSelect) && villageItems.size() > 1) {
                for (int i = 0; i < villageItems.size(); i++) {
                    if (TextUtils.equals(villageItems.get(i).getId(), toSelect)) {
                        villageSpinner.setSelection(i);
                        break;
                    }
                }
            }
            // Same reset for villages. The flag is set only after this check, so the first village
            // load keeps its restored selection.
            if (villageInitDone) {
                villageSpinner.setSelection(0);
            }
            villageInitDone = true;
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> lookupList, String type) {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // Only the "Gender" lookup requested in initViews fills a list; other types only hide
            // the progress bar.
            if (TextUtils.equals(type, "Gender")) {
                genderItems.clear();
                genderItems.add(new LookupItem2(getResources().getString(R.string.gender), getResources().getString(R.string.gender)));
                genderItems.addAll(lookupList);
                genderAdapter.notifyDataSetChanged();
                // A saved gender is matched on getVal1, the same value buildCertiCall sends.
                if (formData != null && !TextUtils.isEmpty(formData.getGender()) && genderItems.size() > 1) {
                    for (int i = 0; i < genderItems.size(); i++) {
                        if (TextUtils.equals(genderItems.get(i).getVal1(), formData.getGender())) {
                            genderSpinner.setSelection(i);
                            break;
                        }
                    }
                } else {
                    // Without a saved form gender, the profile code picks a fixed index: "M" gives
                    // 1, "F" gives 2 and any other non-empty code gives 3. This relies on the
                    // order of the loaded list after the placeholder.
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getGender()) && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getGender())) {
                        if (TextUtils.equals(((MyApplication) getActivity().getApplicationContext()).getProfile().getGender(), "M")) {
                            genderSpinner.setSelection(1);
                        } else if (TextUtils.equals(((MyApplication) getActivity().getApplicationContext()).getProfile().getGender(), "F")) {
                            genderSpinner.setSelection(2);
                        } else {
                            genderSpinner.setSelection(3);
                        }
                    }
                }
            }
        }

        @Override
        public void onStatesLoaded(List<StateItem> stateList) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> casteList) {

        }
    };

    /**
     * Return whether the selected age qualifies a senior citizen applicant.
     */
    private boolean isAgeSenior(String age) {
        // The threshold is inclusive: "60" passes and "59" fails. Integer.parseInt throws
        // NumberFormatException for text that is not a whole number; validateForm calls this only
        // after ageField.validateNotEmpty has succeeded.
        if (Integer.parseInt(age) >= 60) {
            return true;
        }
        return false;

    }

    /**
     * Calculate completed years from entered birth date and verify senior age.
     */

    private boolean isBirthDateSenior(String dateStr) {
        // Calendar months are 0-based, so both today's month and the birth month add 1; only the
        // comparison between the two matters.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);


        DateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        Date birthDate;
        try {
            // Parsing uses the dd-MM-yyyy pattern. Text that throws ParseException is logged and
            // treated as not senior, because the method falls through to false.
            birthDate = df.parse(dateStr);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(birthDate);

            int birthYear = cal1.get(Calendar.YEAR);
            int birthMonth = cal1.get(Calendar.MONTH) + 1;
            int birthDay = cal1.get(Calendar.DAY_OF_MONTH);

            // Completed years are the year difference minus one when this year's birthday is still
            // ahead. Example: today is day 10 of month 3 and the birth date is day 15 of month 3,
            // with a year difference of 60. The months are equal and 15 > 10, so age becomes 59
            // and the check fails; from day 15 it passes.
            int age = year - birthYear;

            if (birthMonth > month) {
                age--;
            } else if (birthMonth == month) {
                if (birthDay > day) {
                    age--;
                }
            }
            if (age >= 60) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Validate required fields for the senior citizen certificate workflow.
     */

    boolean validateForm() {

        // Checks run in a fixed order and stop at the first failure: the chosen proof is present,
        // a gender is chosen, the proof shows 60 or more, then the purpose language. Each failure
        // calls scrollTo with a y of 0, which returns the scroll view to the top.
        if (dobRadio.isChecked()) {
            if (TextUtils.isEmpty(birthDateView.getText().toString().trim())) {
                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyBirthDate), getActivity());
                scrollView.scrollTo(birthDateView.getLeft(), 0);
                return false;
            }
        }
        // For the typed age, ageField.validateNotEmpty decides presence, and no alert dialog is
        // shown here, unlike the birth date case.
        if (certificateRadio.isChecked()) {
            if (!ageField.validateNotEmpty()) {
                scrollView.scrollTo(ageField.getLeft(), 0);
                return false;
            }
        }

        LinearLayout tmp;
        TextView tv;
        // Position 0 is the placeholder. The error is shown on the spinner's displayed row by
        // styling its first TextView and replacing the placeholder text with the select-gender
        // prompt. The method returns false even when that row cannot be found.
        if (genderSpinner.getSelectedItemPosition() == 0) {
            tmp = (LinearLayout) genderSpinner.getSelectedView();
            if (tmp != null && tmp.getChildCount() > 0) {
                tv = (TextView) tmp.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectGender));
                scrollView.scrollTo(genderSpinner.getLeft(), 0);
            }

            return false;
        }
        // The senior age checks follow the checked radio; with neither radio checked, both the
        // presence checks and the age checks are skipped.
        if (dobRadio.isChecked()) {
            if (!isBirthDateSenior(birthDateView.getText().toString().trim())) {
                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getString(R.string.validSeniorAge60), getActivity());
                scrollView.scrollTo(birthDateView.getLeft(), 0);
                return false;
            }

        }
        if (certificateRadio.isChecked()) {
            if (!isAgeSenior(ageField.getText().toString().trim())) {
                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getString(R.string.validSeniorAge60), getActivity());
                scrollView.scrollTo(ageField.getLeft(), 0);
                return false;
            }

        }
        // The purpose is optional; only non-empty text is checked against the form language.
        if (!TextUtils.isEmpty(purposeField.getText().toString())) {
            if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(purposeField.getText().toString())) {
                // Any earlier error on the purpose field is cleared before the new message is set.
                purposeField.setError(null);
                purposeField.setError(getString(R.string.engAlphaOnly));
                scrollView.scrollTo(purposeField.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(purposeField.getText().toString())) {
                purposeField.setError(null);
                purposeField.setError(getString(R.string.gujAlphaOnly));
                scrollView.scrollTo(purposeField.getLeft(), 0);
                return false;
            }
        }

        return true;
    }

    /**
     * Create the API call for submitting the senior citizen certificate
     * request.
     */
    public Call<OtpResponse> buildCertiCall(boolean isCopyCertificate) {
        // Builds the call without sending it. Proof type is "0" for birth date, "1" for age and
        // empty if neither radio is checked, while both the age text and the birth date text are
        // sent whichever is visible. Each spinner at position 0 or below sends an empty string;
        // otherwise it sends the matching item's id, or getVal1 for gender. The copy certificate
        // flag passes through AppUtils.toFlag.
        return apiService.getService().seniorCitizenCertiInformation(userSession.getMd5DeviceId(), userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userSession.getMd5DeviceId(), userSession.getIpAddress(), userSession.getUserToken(), dobRadio.isChecked() ? "0" : certificateRadio.isChecked() ? "1" : "", ageField.getText().toString().trim(), birthDateView.getText().toString().trim(), genderSpinner.getSelectedItemPosition() <= 0 ? "" : genderItems.get(genderSpinner.getSelectedItemPosition()).getVal1(), districtSpinner.getSelectedItemPosition() <= 0 ? "" : districtItems.get(districtSpinner.getSelectedItemPosition()).getId(), talukaSpinner.getSelectedItemPosition() <= 0 ? "" : talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId(), villageSpinner.getSelectedItemPosition() <= 0 ? "" : villageItems.get(villageSpinner.getSelectedItemPosition()).getId(), addressField.getText().toString().trim(), purposeField.getText().toString().trim(), "A", AppUtils.toFlag(isCopyCertificate), "0");
    }
    /**
     * Submit the senior citizen certificate form to the backend and react to
     * the server response.
     */

    public void submitCertificate() {

        // The progress bar shows before the network check, and the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Stored so onDestroyView can cancel it; this submission always passes false for the
            // copy certificate flag.
            certiCall = buildCertiCall(false);
            certiCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    // Retrofit also reports a cancelled call through onFailure. Because
                    // onDestroyView sets destroyed before cancelling, a cancel after teardown
                    // returns here without touching views or the result callback.
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }

                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    // Only HTTP 200 reads the body; any other code shows the generic failure
                    // message and reports false.
                    if (response.code() == 200) {
                        OtpResponse serverResponse = response.body();
                        // The key and request token are stored before the status is checked, so
                        // they are saved on every 200 reply whatever its status.
                        userSession.setKey(serverResponse.getKey());
                        userSession.setRequestToken(serverResponse.getRequestToken());
                        // Status 1 reports success. Status 2 shows the session expired dialog. Any
                        // other status shows the server's error text, or its message when the
                        // error is empty; every non-success branch reports false.
                        if (serverResponse.getStatus() == 1) {
                            if (resultCallback != null) {
                                resultCallback.onResult(true);
                            }
                        } else if (serverResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(serverResponse.getError(), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        } else {
                            if (!TextUtils.isEmpty(serverResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(serverResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(serverResponse.getMessage(), getActivity());
                            }
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }
                    // Reached after both the 200 branch and the non-200 branch, so the progress
                    // bar ends hidden whichever ran.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // Offline, nothing is sent, and the result callback still receives false unless the
            // view is already gone.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        }
    }

    /**
     * Must run before the view is created: initViews reads formData, the load callbacks reselect
     * its saved ids, and validateForm reads language. When formData is null, the profile supplies
     * the prefilled birth date, age and gender.
     */
    public void setInitialData(ResultCallback callback, ApplicantInfo2 formData, String language) {
        resultCallback = callback;
        this.formData = formData;
        this.language = language;
    }

    /**
     * Enable the fragment options menu.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.senior_citizen, container, false);
        // Cleared before initViews, so results from the loads started there are not dropped after
        // a view is recreated.
        destroyed = false;
        // Views and adapters must exist before bindListeners attaches listeners to them.
        initViews();
        bindListeners();
        return rootView;
    }
    /**
     * Cancel pending certificate request when the view is destroyed.
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before the cancel, so the onFailure fired by cancellation returns early.
        destroyed = true;
        // isExecuted is true once enqueue has run; a call that was only built is not cancelled.
        if (certiCall != null && certiCall.isExecuted()) {
            certiCall.cancel();
        }
    }
}
