/*
 * Shows a student registration form, fills its text fields from a saved application or the
 * signed-in citizen profile, and loads every drop-down list from the server. initViews binds the
 * views and seeds each spinner list with a label row. It then prefills text fields and starts the
 * lookup requests. The callbacks of those requests replace the lists and pick the row matching the
 * saved data. Location spinners cascade district to taluka to village through the single
 * locationListener, whose isCurrent flag routes results to the current or the permanent address.
 * setSavedData must run before the view is created, and collectFormData reads the finished form
 * back into a StudentProfile.
 */
package selrera;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;

import app.model.StateItem;
import app.model.OtpResponse;
import app.model.StudentProfile;
import app.model.District2;
import app.model.CasteItem2;
import app.model.CitizenDetails;
import app.model.LookupItem2;
import app.model.MatricLookupResponse;
import app.model.ListItem2;
import app.model.AadhaarResponse;

import app.form.StudentApplication;

import app.common.DecimalDigitsFilter;

import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.WardSpinnerAdapter2;
import ui.spinner.StringSpinnerAdapter;

import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;
import app.util.AppPreferences;

import api.ApiClient;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every spinner list here except the rural/urban one starts with a label row at index 0. So
 * position 0 means "nothing chosen yet", and a position above 0 indexes straight into the matching
 * list to find the chosen item and its id. Keep the label row first whenever a list is rebuilt, or
 * the position-to-item mapping in the listeners and in collectFormData shifts by one.
 */
public class RegistrationFormFragment extends Fragment {

    // Form Fields
    private CustomEditText firstNameEdit;
    private CustomEditText fatherNameEdit;
    private CustomEditText lastNameEdit;
    private CustomEditText firstNameAadhaarEdit;
    private CustomEditText lastNameAadhaarEdit;
    private CustomEditText annualIncomeEdit;
    private CustomEditText parentsProfessionEdit;
    private EditText fatherNameAadhaarEdit;
    private EditText motherNameEdit;
    private EditText mobileEdit;
    private EditText emailEdit;
    private EditText currentAddressEdit;
    private EditText permanentAddressEdit;
    private CheckBox asAboveCheckBox;
    private CheckBox samePermanentCheckBox;
    private TextView birthDateView;
    private TextView aadhaarStatusView;

    // Spinners
    private Spinner genderSpinner;
    private Spinner religionSpinner;
    private Spinner communitySpinner;
    private Spinner subCasteSpinner;
    private Spinner dayScholarSpinner;
    private Spinner habitationTypeSpinner;
    private Spinner isOrphanSpinner;
    private Spinner maritalStatusSpinner;
    private Spinner hostelTypeSpinner;

    // Location Spinners
    private Spinner districtSpinner;
    private Spinner talukaSpinner;
    private Spinner zonalOfficeSpinner;
    private Spinner villageSpinner;
    private Spinner districtPermanentSpinner;
    private Spinner talukaPermanentSpinner;
    private Spinner zonalOfficePermanentSpinner;
    private Spinner villagePermanentSpinner;

    // Spinner Data
    private List<ListItem2> genderItems = new ArrayList<>();
    private List<ListItem2> religionItems = new ArrayList<>();
    private List<ListItem2> communityItems = new ArrayList<>();
    private List<ListItem2> dayScholarItems = new ArrayList<>();
    private List<ListItem2> habitationItems = new ArrayList<>();
    private List<ListItem2> subCasteItems = new ArrayList<>();
    private List<ListItem2> maritalStatusItems = new ArrayList<>();
    private List<ListItem2> hostelTypeItems = new ArrayList<>();
    /**
     * Plain strings rather than ListItem2 rows, so there is no server id. Position 1 stands for
     * the stored value "1" and position 2 for "0", both when prefilling in initViews and when
     * collectFormData writes the value back.
     */
    private List<String> isOrphanItems = new ArrayList<>();
    /**
     * Shared by the current and permanent district spinners. Both permanent listeners and
     * collectFormData therefore look permanent district ids up in this list too.
     */
    private List<District2> districtItems = new ArrayList<>();
    private List<District2> talukaItems = new ArrayList<>();
    private List<District2> talukaPermanentItems = new ArrayList<>();
    /**
     * Holds exactly two labels, rural then urban, with no label row. Position 0 shows the village
     * spinner and position 1 hides it. collectFormData only writes the label for positions above
     * 0, so a rural choice is saved as an empty string.
     */
    private List<String> ruralUrbanItems = new ArrayList<>();
    private List<District2> villageItems = new ArrayList<>();
    private List<District2> villagePermanentItems = new ArrayList<>();

    // Spinner Adapters
    private WardSpinnerAdapter2 genderAdapter;
    private WardSpinnerAdapter2 religionAdapter;
    private WardSpinnerAdapter2 communityAdapter;
    private WardSpinnerAdapter2 dayScholarAdapter;
    private WardSpinnerAdapter2 habitationAdapter;
    private WardSpinnerAdapter2 subCasteAdapter;
    private WardSpinnerAdapter2 maritalStatusAdapter;
    private WardSpinnerAdapter2 hostelTypeAdapter;
    private StringSpinnerAdapter isOrphanAdapter;
    /**
     * One adapter instance is set on both district spinners, so the single notifyDataSetChanged in
     * onDistrictsLoaded refreshes both lists at once.
     */
    private LabelSpinnerAdapter districtAdapter;
    private LabelSpinnerAdapter talukaAdapter;
    private LabelSpinnerAdapter talukaPermanentAdapter;
    private LabelSpinnerAdapter villageAdapter;
    private LabelSpinnerAdapter villagePermanentAdapter;

    // Utils
    private ApiClient apiClient;
    private MasterDataRepository locationService;
    private AppPreferences sessionManager;

    // UI Components
    private ProgressBar progressBar;
    private ScrollView scrollView;
    private View rootView;

    // Call references for cancellation
    private Call<MatricLookupResponse> pendingSubCasteCall;
    /**
     * Both loadPostLookup and loadMatricLookup store their call here, so after initViews it refers
     * to whichever lookup request was enqueued last.
     */
    private Call<MatricLookupResponse> pendingMatricCall;
    private Call<OtpResponse> pendingDataCall;
    private Call<AadhaarResponse> pendingLookupCall;

    // State
    private long requestTimeoutMillis = 120000;
    private int pendingCount = 0;
    /**
     * Set in onDestroyView and cleared in onCreateView. Every network and location callback checks
     * it before touching views, because a response can arrive after the view hierarchy is gone and
     * the fields would point at detached widgets.
     */
    private boolean viewDestroyed = false;
    /**
     * Stays false until the first current-address village list arrives. After that, each new
     * current taluka or village list resets its spinner to the label row, so an old position
     * cannot carry over into a list for a different district or taluka.
     */
    private boolean currentVillageLoaded = false;
    /**
     * The permanent-address counterpart of currentVillageLoaded. It is set back to false when
     * "same as current" is ticked. Then the next permanent taluka and village lists copy the
     * current spinner positions instead of resetting to the label row.
     */
    private boolean permanentVillageLoaded = false;
    /**
     * Set through setSavedData and passed unchanged as an argument to the getPostLookup request.
     * It stays empty when setSavedData is never called.
     */
    private String savedCallerTag = "";
    /**
     * When non-null, it supplies text-field prefill in initViews and the ids that the lookup
     * callbacks search for to preselect spinner rows. When null, initViews prefills from the
     * application's citizen profile instead.
     */
    private StudentApplication savedFormData;
    /**
     * collectFormData passes this value through as the Aadhaar status of the returned profile.
     */
    private String savedPlaceholder = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.registration_details, container, false);
        viewDestroyed = false;
        initViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        if (pendingSubCasteCall != null && pendingSubCasteCall.isExecuted()) {
            pendingSubCasteCall.cancel();
        }
        if (pendingMatricCall != null && pendingMatricCall.isExecuted()) {
            pendingMatricCall.cancel();
        }
        if (pendingDataCall != null && pendingDataCall.isExecuted()) {
            pendingDataCall.cancel();
        }
        if (pendingLookupCall != null && pendingLookupCall.isExecuted()) {
            pendingLookupCall.cancel();
        }
    }

    /**
     * Creates the helpers, binds every view, and puts a fresh label row into each list. It then
     * prefills text from savedFormData or the citizen profile and starts the district and lookup
     * requests. Spinner selections for saved data cannot be made here, because the lists hold only
     * their label rows until the requests answer.
     */
    private void initViews() {
        // New helper instances are built each time the view is created. Preferences are bound to
        // the current activity, which must be attached at this point.
        apiClient = new ApiClient();
        locationService = new MasterDataRepository();
        sessionManager = new AppPreferences(getActivity());

        progressBar = rootView.findViewById(R.id.progressBar);
        scrollView = rootView.findViewById(R.id.scrollMain);
        firstNameEdit = rootView.findViewById(R.id.edtFirstName);
        fatherNameEdit = rootView.findViewById(R.id.edtFatherName);
        lastNameEdit = rootView.findViewById(R.id.edtLastName);
        firstNameAadhaarEdit = rootView.findViewById(R.id.edtFirstNameAadhaar);
        lastNameAadhaarEdit = rootView.findViewById(R.id.edtLastNameAadhaar);
        annualIncomeEdit = rootView.findViewById(R.id.edtAnnualIncome);
        // setFilters replaces any input filters declared in the layout with this one
        // DecimalDigitsFilter, so the income field carries only this filter.
        annualIncomeEdit.setFilters(new InputFilter[]{new DecimalDigitsFilter(6, 2)});
        parentsProfessionEdit = rootView.findViewById(R.id.edtParentsProfession);
        fatherNameAadhaarEdit = rootView.findViewById(R.id.edtFatherNameAadhaar);
        motherNameEdit = rootView.findViewById(R.id.edtMotherName);
        mobileEdit = rootView.findViewById(R.id.edtMobileNo);
        emailEdit = rootView.findViewById(R.id.edtEmailId);
        currentAddressEdit = rootView.findViewById(R.id.edtCurrentAddress);
        permanentAddressEdit = rootView.findViewById(R.id.edtPermanentAddress);
        asAboveCheckBox = rootView.findViewById(R.id.chkAsAbove);
        samePermanentCheckBox = rootView.findViewById(R.id.chkSamePermanentAdd);
        birthDateView = rootView.findViewById(R.id.txtBirthDate);
        aadhaarStatusView = rootView.findViewById(R.id.txtAadhaarStatus);

        genderSpinner = rootView.findViewById(R.id.spnGender);
        religionSpinner = rootView.findViewById(R.id.spnReligion);
        communitySpinner = rootView.findViewById(R.id.spnCommunity);
        subCasteSpinner = rootView.findViewById(R.id.spnSubCaste);
        dayScholarSpinner = rootView.findViewById(R.id.spnDayScholar);
        habitationTypeSpinner = rootView.findViewById(R.id.spnHabitationType);
        isOrphanSpinner = rootView.findViewById(R.id.spnIsOrphan);
        maritalStatusSpinner = rootView.findViewById(R.id.spnMaritalStatus);
        hostelTypeSpinner = rootView.findViewById(R.id.spnHostelType);

        districtSpinner = rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = rootView.findViewById(R.id.spnTaluka);
        zonalOfficeSpinner = rootView.findViewById(R.id.spnZonalOffice);
        villageSpinner = rootView.findViewById(R.id.spnVillage);
        districtPermanentSpinner = rootView.findViewById(R.id.spnDistrictPermanent);
        talukaPermanentSpinner = rootView.findViewById(R.id.spnTalukaPermanent);
        zonalOfficePermanentSpinner = rootView.findViewById(R.id.spnZonalOfficePermanent);
        villagePermanentSpinner = rootView.findViewById(R.id.spnVillagePermanent);

        // Setup adapters
        genderItems.clear();
        religionItems.clear();
        communityItems.clear();
        dayScholarItems.clear();
        habitationItems.clear();
        subCasteItems.clear();
        maritalStatusItems.clear();
        hostelTypeItems.clear();
        isOrphanItems.clear();
        districtItems.clear();
        talukaItems.clear();
        talukaPermanentItems.clear();
        ruralUrbanItems.clear();
        villageItems.clear();
        villagePermanentItems.clear();
        // Each WardSpinnerAdapter2 gets its list plus a single label row. The lookup callbacks
        // later clear the same list object and call notifyDataSetChanged, which works only because
        // the adapter keeps this exact list.
        genderItems.add(new ListItem2(getResources().getString(R.string.gender)));
        genderAdapter = new WardSpinnerAdapter2(getActivity(), genderItems);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        genderSpinner.setAdapter(genderAdapter);


        communityItems.add(new ListItem2(getResources().getString(R.string.communityCategory)));
        communityAdapter = new WardSpinnerAdapter2(getActivity(), communityItems);
        communityAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        communitySpinner.setAdapter(communityAdapter);

        hostelTypeItems.add(new ListItem2(getResources().getString(R.string.hostelType)));
        hostelTypeAdapter = new WardSpinnerAdapter2(getActivity(), hostelTypeItems);
        hostelTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        hostelTypeSpinner.setAdapter(hostelTypeAdapter);

        // The three entries are fixed here and never replaced by a request. Index 0 is the label,
        // and indexes 1 and 2 carry the yes and no meanings used in prefill and collectFormData.
        isOrphanItems.add("Is Orphan");
        isOrphanItems.add("Yes");
        isOrphanItems.add("No");
        isOrphanAdapter = new StringSpinnerAdapter(getActivity(), isOrphanItems);
        isOrphanAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        isOrphanSpinner.setAdapter(isOrphanAdapter);

        maritalStatusItems.add(new ListItem2(getResources().getString(R.string.maritalStatus)));
        maritalStatusAdapter = new WardSpinnerAdapter2(getActivity(), maritalStatusItems);
        maritalStatusAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        maritalStatusSpinner.setAdapter(maritalStatusAdapter);

        dayScholarItems.add(new ListItem2(getResources().getString(R.string.dayScholarHosteler)));
        dayScholarAdapter = new WardSpinnerAdapter2(getActivity(), dayScholarItems);
        dayScholarAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        dayScholarSpinner.setAdapter(dayScholarAdapter);

        habitationItems.add(new ListItem2(getResources().getString(R.string.habitationType)));
        habitationAdapter = new WardSpinnerAdapter2(getActivity(), habitationItems);
        habitationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        habitationTypeSpinner.setAdapter(habitationAdapter);

        religionItems.add(new ListItem2(getResources().getString(R.string.religious)));
        religionAdapter = new WardSpinnerAdapter2(getActivity(), religionItems);
        religionAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        religionSpinner.setAdapter(religionAdapter);

        subCasteItems.add(new ListItem2(getResources().getString(R.string.subCaste)));
        subCasteAdapter = new WardSpinnerAdapter2(getActivity(), subCasteItems);
        subCasteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        subCasteSpinner.setAdapter(subCasteAdapter);

        // District
        districtItems.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtItems);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);
        // The permanent district spinner reuses the current district adapter rather than a second
        // one, so both always show the same rows.
        districtPermanentSpinner.setAdapter(districtAdapter);

        // Taluka
        talukaItems.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaItems);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        talukaPermanentItems.add(new District2(getResources().getString(R.string.taluka)));
        talukaPermanentAdapter = new LabelSpinnerAdapter(getActivity(), talukaPermanentItems);
        talukaPermanentAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaPermanentSpinner.setAdapter(talukaPermanentAdapter);

        // Rural/Urban
        ruralUrbanItems.add(getString(R.string.rural));
        ruralUrbanItems.add(getString(R.string.urban));
        ArrayAdapter<String> ruralUrbanAdapter = new StringSpinnerAdapter(getActivity(), ruralUrbanItems);
        ruralUrbanAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        zonalOfficeSpinner.setAdapter(ruralUrbanAdapter);
        zonalOfficePermanentSpinner.setAdapter(ruralUrbanAdapter);

        // Village
        villageItems.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villageItems);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        villagePermanentItems.add(new District2(getResources().getString(R.string.village)));
        villagePermanentAdapter = new LabelSpinnerAdapter(getActivity(), villagePermanentItems);
        villagePermanentAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villagePermanentSpinner.setAdapter(villagePermanentAdapter);

        // Prefill data if available
        if (savedFormData != null) {
            if (!TextUtils.isEmpty(savedFormData.getStu_FName())) {
                firstNameEdit.setText(savedFormData.getStu_FName());
            }
            if (!TextUtils.isEmpty(savedFormData.getStuMName())) {
                fatherNameEdit.setText(savedFormData.getStuMName());
            }
            if (!TextUtils.isEmpty(savedFormData.getStuSurname())) {
                lastNameEdit.setText(savedFormData.getStuSurname());
            }
            if (!TextUtils.isEmpty(savedFormData.getStu_FNameAdhaar())) {
                firstNameAadhaarEdit.setText(savedFormData.getStu_FNameAdhaar());
            }
            if (!TextUtils.isEmpty(savedFormData.getStuMNameAdhaar())) {
                fatherNameAadhaarEdit.setText(savedFormData.getStuMNameAdhaar());
            }
            if (!TextUtils.isEmpty(savedFormData.getStuSurnameAdhaar())) {
                lastNameAadhaarEdit.setText(savedFormData.getStuSurnameAdhaar());
            }
            // The stored birth date goes through AppUtils.reformatDate. A null result leaves the
            // birth date view as it was instead of showing an unusable value.
            if (!TextUtils.isEmpty(savedFormData.getStu_DOB())) {
                String formattedDate = AppUtils.reformatDate(savedFormData.getStu_DOB());
                if (formattedDate != null) {
                    birthDateView.setText(formattedDate);
                }
            }
            if (!TextUtils.isEmpty(savedFormData.getStuMotherName())) {
                motherNameEdit.setText(savedFormData.getStuMotherName());
            }
            if (!TextUtils.isEmpty(savedFormData.getStuMotherOccupation())) {
                parentsProfessionEdit.setText(savedFormData.getStuMotherOccupation());
            }
            if (!TextUtils.isEmpty(savedFormData.getStu_Family_Income())) {
                annualIncomeEdit.setText(savedFormData.getStu_Family_Income());
            }
            if (!TextUtils.isEmpty(savedFormData.getStuMobileNo())) {
                mobileEdit.setText(savedFormData.getStuMobileNo());
            }
            if (!TextUtils.isEmpty(savedFormData.getStu_EmailId())) {
                emailEdit.setText(savedFormData.getStu_EmailId());
            }
            // Values are trimmed before comparing. "1" selects Yes at position 1 and "0" selects
            // No at position 2; any other text leaves the label row selected.
            if (!TextUtils.isEmpty(savedFormData.getStuIsOrphan())) {
                if (TextUtils.equals(savedFormData.getStuIsOrphan().trim(), "1")) {
                    isOrphanSpinner.setSelection(1);
                } else if (TextUtils.equals(savedFormData.getStuIsOrphan().trim(), "0")) {
                    isOrphanSpinner.setSelection(2);
                }
            }
        } else {
            // Without saved application data, names, mobile number, email and birth date come from
            // the profile held by the application object. The other fields start empty.
            CitizenDetails profile = ((MyApplication) getActivity().getApplicationContext()).getProfile();
            if (!TextUtils.isEmpty(profile.getFirstname())) {
                firstNameEdit.setText(profile.getFirstname());
            }
            if (!TextUtils.isEmpty(profile.getMiddlename())) {
                fatherNameEdit.setText(profile.getMiddlename());
            }
            if (!TextUtils.isEmpty(profile.getLastname())) {
                lastNameEdit.setText(profile.getLastname());
            }
            if (!TextUtils.isEmpty(profile.getMobileNo())) {
                mobileEdit.setText(profile.getMobileNo());
            }
            if (!TextUtils.isEmpty(profile.getEmailId())) {
                emailEdit.setText(profile.getEmailId());
            }
            // A birth date that splits on hyphens into three parts with a two-character first part
            // is taken as already day-first and shown as is. A value with a four-digit year first
            // fails that length test, is parsed as yyyy-MM-dd and rewritten as dd-MM-yyyy. Text
            // that fails to parse leaves the view unchanged after printing the stack trace.
            if (!TextUtils.isEmpty(profile.getDob())) {
                String[] dateParts = null;
                boolean isValidDate = false;
                if (profile.getDob().contains("-")) {
                    dateParts = profile.getDob().split("-");
                }
                if (dateParts != null && dateParts.length == 3 && dateParts[0].length() == 2) {
                    birthDateView.setText(profile.getDob());
                    isValidDate = true;
                }
                if (!isValidDate) {
                    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Date date = null;
                    try {
                        date = inputFormat.parse(profile.getDob());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if (date != null) {
                        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                        birthDateView.setText(outputFormat.format(date));
                    }
                }
            }
        }

        // Load initial data
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            locationService.loadDistricts(getActivity(), locationListener, Boolean.TRUE, 0);
            loadPostLookup("Gender", "2");
            loadMatricLookup("SJEDPostReligionMinority", "6");
            loadPostLookup("CastSJED", "1");
            loadMatricLookup("SJEDPostHostelType", "5");
            loadMatricLookup("SJEDPostHabitationType", "5");
            loadMatricLookup("MarriageStatus", "5");
            loadMatricLookup("SJEDPostHostel", "5");
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Fetches one lookup list through getPostLookup and fills the spinner named by type. Only
     * "Gender" and "CastSJED" are handled; a successful response for any other type changes no
     * list. The request carries the hashed device and app ids, a device key, the user token, the
     * type and code, and the caller tag from setSavedData.
     */
    private void loadPostLookup(String type, String code) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pendingMatricCall = apiClient.getService().getPostLookup(
                    sessionManager.getMd5DeviceId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    type,
                    code,
                    savedCallerTag,
                    null,
                    "0"
            );
            // Enqueued, so the callback runs later on the main thread. By then the user may have
            // left, which is why each branch first checks viewDestroyed.
            pendingMatricCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call, Response<MatricLookupResponse> response) {
                    if (!viewDestroyed) {
                        // Only HTTP 200 reads the body. Any other code shows the generic failure
                        // message. Inside a 200 response, status 1 means data, status 2 means an
                        // expired session, and any other status shows the server's error text, or
                        // its message when the error is empty.
                        if (response.code() == 200) {
                            MatricLookupResponse responseBody = response.body();
                            // The key and request token from the body are stored in preferences
                            // before the status is examined, so they are updated even when the
                            // status reports an error.
                            sessionManager.setKey(responseBody.getKey());
                            sessionManager.setRequestToken(responseBody.getRequestToken());
                            if (responseBody.getStatus() == 1) {
                                // The list is cleared and the label row put back before the server
                                // rows are added. A repeated response therefore replaces the list
                                // rather than appending to it.
                                if (TextUtils.equals(type, "Gender")) {
                                    genderItems.clear();
                                    genderItems.add(new ListItem2(getResources().getString(R.string.gender)));
                                    if (responseBody.getPojoLookupPostMatricData().size() > 0) {
                                        genderItems.addAll(responseBody.getPojoLookupPostMatricData());
                                    }
                                    genderAdapter.notifyDataSetChanged();
                                    // Saved data is matched only when the list holds at least one
                                    // server row besides the label. The loop compares trimmed ids
                                    // and selects the first match. With no match, the label row
                                    // stays selected.
                                    if (savedFormData != null && !TextUtils.isEmpty(savedFormData.getStu_Gender()) && genderItems.size() > 1) {
                                        for (int i = 0; i < genderItems.size(); i++) {
                                            if (TextUtils.equals(genderItems.get(i).getId().trim(), savedFormData.getStu_Gender().trim())) {
                                                genderSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(type, "CastSJED")) {
                                    communityItems.clear();
                                    communityItems.add(new ListItem2(getResources().getString(R.string.communityCategory)));
                                    if (responseBody.getPojoLookupPostMatricData().size() > 0) {
                                        communityItems.addAll(responseBody.getPojoLookupPostMatricData());
                                    }
                                    communityAdapter.notifyDataSetChanged();
                                    if (savedFormData != null && !TextUtils.isEmpty(savedFormData.getStu_Caste()) && communityItems.size() > 1) {
                                        for (int i = 0; i < communityItems.size(); i++) {
                                            if (TextUtils.equals(communityItems.get(i).getId().trim(), savedFormData.getStu_Caste().trim())) {
                                                communitySpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (responseBody.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(responseBody.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(responseBody.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(responseBody.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(responseBody.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Reached on every response path while the view exists, so the progress
                        // bar is hidden after success, a server-side error or a non-200 code.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    // Runs for network errors and for calls cancelled in onDestroyView. In the
                    // cancelled case viewDestroyed is already true, so no dialog appears.
                    if (!viewDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Without a connection, no request is made. The connection dialog is shown only while
            // the view still exists.
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Same request, response and error handling as loadPostLookup, but sent through
     * getLookupPostMatric without the caller tag. It serves five types, each rebuilding one
     * spinner list and preselecting the saved id. A type outside those five changes nothing even
     * on success.
     */
    private void loadMatricLookup(String type, String code) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pendingMatricCall = apiClient.getService().getLookupPostMatric(
                    sessionManager.getMd5DeviceId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    type,
                    code,
                    "0"
            );
            pendingMatricCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call, Response<MatricLookupResponse> response) {
                    if (!viewDestroyed) {
                        if (response.code() == 200) {
                            MatricLookupResponse responseBody = response.body();
                            sessionManager.setKey(responseBody.getKey());
                            sessionManager.setRequestToken(responseBody.getRequestToken());
                            if (responseBody.getStatus() == 1) {
                                // "SJEDPostReligionMinority" fills the religion spinner and
                                // matches it against the saved religion-minority id.
                                if (TextUtils.equals(type, "SJEDPostReligionMinority")) {
                                    religionItems.clear();
                                    religionItems.add(new ListItem2(getResources().getString(R.string.religious)));
                                    if (responseBody.getPojoLookupPostMatricData().size() > 0) {
                                        religionItems.addAll(responseBody.getPojoLookupPostMatricData());
                                    }
                                    religionAdapter.notifyDataSetChanged();
                                    if (savedFormData != null && !TextUtils.isEmpty(savedFormData.getReligionMinority()) && religionItems.size() > 1) {
                                        for (int i = 0; i < religionItems.size(); i++) {
                                            if (TextUtils.equals(religionItems.get(i).getId().trim(), savedFormData.getReligionMinority().trim())) {
                                                religionSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(type, "SJEDPostHostelType")) {
                                    dayScholarItems.clear();
                                    dayScholarItems.add(new ListItem2(getResources().getString(R.string.dayScholarHosteler)));
                                    if (responseBody.getPojoLookupPostMatricData().size() > 0) {
                                        dayScholarItems.addAll(responseBody.getPojoLookupPostMatricData());
                                    }
                                    dayScholarAdapter.notifyDataSetChanged();
                                    if (savedFormData != null && !TextUtils.isEmpty(savedFormData.getStu_DayScholarOrHosteller()) && dayScholarItems.size() > 1) {
                                        for (int i = 0; i < dayScholarItems.size(); i++) {
                                            if (TextUtils.equals(dayScholarItems.get(i).getId().trim(), savedFormData.getStu_DayScholarOrHosteller().trim())) {
                                                dayScholarSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(type, "SJEDPostHabitationType")) {
                                    habitationItems.clear();
                                    habitationItems.add(new ListItem2(getResources().getString(R.string.habitationType)));
                                    if (responseBody.getPojoLookupPostMatricData().size() > 0) {
                                        habitationItems.addAll(responseBody.getPojoLookupPostMatricData());
                                    }
                                    habitationAdapter.notifyDataSetChanged();
                                    if (savedFormData != null && !TextUtils.isEmpty(savedFormData.getStu_HabitationType()) && habitationItems.size() > 1) {
                                        for (int i = 0; i < habitationItems.size(); i++) {
                                            if (TextUtils.equals(habitationItems.get(i).getId().trim(), savedFormData.getStu_HabitationType().trim())) {
                                                habitationTypeSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(type, "MarriageStatus")) {
                                    maritalStatusItems.clear();
                                    maritalStatusItems.add(new ListItem2(getResources().getString(R.string.maritalStatus)));
                                    if (responseBody.getPojoLookupPostMatricData().size() > 0) {
                                        maritalStatusItems.addAll(responseBody.getPojoLookupPostMatricData());
                                    }
                                    maritalStatusAdapter.notifyDataSetChanged();
                                    if (savedFormData != null && !TextUtils.isEmpty(savedFormData.getStuMaritalStatus()) && maritalStatusItems.size() > 1) {
                                        for (int i = 0; i < maritalStatusItems.size(); i++) {
                                            if (TextUtils.equals(maritalStatusItems.get(i).getId().trim(), savedFormData.getStuMaritalStatus().trim())) {
                                                maritalStatusSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals(type, "SJEDPostHostel")) {
                                    hostelTypeItems.clear();
                                    hostelTypeItems.add(new ListItem2(getResources().getString(R.string.hostelType)));
                                    if (responseBody.getPojoLookupPostMatricData().size() > 0) {
                                        hostelTypeItems.addAll(responseBody.getPojoLookupPostMatricData());
                                    }
                                    hostelTypeAdapter.notifyDataSetChanged();
                                    if (savedFormData != null && !TextUtils.isEmpty(savedFormData.getHostelType()) && hostelTypeItems.size() > 1) {
                                        for (int i = 0; i < hostelTypeItems.size(); i++) {
                                            if (TextUtils.equals(hostelTypeItems.get(i).getId().trim(), savedFormData.getHostelType().trim())) {
                                                hostelTypeSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (responseBody.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(responseBody.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(responseBody.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(responseBody.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(responseBody.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden on both success and handled error, so whichever lookup answers
                        // last leaves the bar hidden.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    if (!viewDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Loads the sub-castes of the given caste id and rebuilds the sub-caste list with its label
     * row first. It then selects the saved sub-caste when savedFormData has one. The progress bar
     * is shown before the connection check, so the offline branch must hide it again.
     */
    private void loadSubCastes(String casteId) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pendingSubCasteCall = apiClient.getService().getSubCastePostMatric(
                    sessionManager.getMd5DeviceId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    casteId,
                    "0"
            );
            pendingSubCasteCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call, Response<MatricLookupResponse> response) {
                    if (!viewDestroyed) {
                        if (response.code() == 200) {
                            MatricLookupResponse responseBody = response.body();
                            // As in the lookups, the key and request token are saved before the
                            // status check, whatever the status turns out to be.
                            sessionManager.setKey(responseBody.getKey());
                            sessionManager.setRequestToken(responseBody.getRequestToken());
                            if (responseBody.getStatus() == 1) {
                                subCasteItems.clear();
                                subCasteItems.add(new ListItem2(getResources().getString(R.string.subCaste)));
                                if (responseBody.getPojoLookupPostMatricData().size() > 0) {
                                    subCasteItems.addAll(responseBody.getPojoLookupPostMatricData());
                                }
                                subCasteAdapter.notifyDataSetChanged();
                                // The saved sub-caste is matched against each fresh list. Changing
                                // the community after prefill still tries to select the saved
                                // sub-caste in the new list, and stays on the label when no id
                                // matches.
                                if (savedFormData != null && !TextUtils.isEmpty(savedFormData.getStuSubCaste()) && subCasteItems.size() > 1) {
                                    for (int i = 0; i < subCasteItems.size(); i++) {
                                        if (TextUtils.equals(subCasteItems.get(i).getId().trim(), savedFormData.getStuSubCaste().trim())) {
                                            subCasteSpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            } else if (responseBody.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(responseBody.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(responseBody.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(responseBody.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(responseBody.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden for every 200 and non-200 outcome while the view exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    if (!viewDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Wires the name mirroring, the sub-caste dependency on community, the date picker, both
     * location cascades, the copy from current to permanent address, and village visibility. It
     * must run after initViews, because every listener touches fields that method assigns.
     */
    private void setupListeners() {
        // Ticking the box copies the three typed names into the Aadhaar-name fields. Unticking
        // empties those fields, which also discards anything typed there by hand.
        asAboveCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    firstNameAadhaarEdit.setText(firstNameEdit.getText().toString());
                    fatherNameAadhaarEdit.setText(fatherNameEdit.getText().toString());
                    lastNameAadhaarEdit.setText(lastNameEdit.getText().toString());
                } else {
                    firstNameAadhaarEdit.setText("");
                    fatherNameAadhaarEdit.setText("");
                    lastNameAadhaarEdit.setText("");
                }
            }
        });

        // While the box is ticked, each change to the first name is copied at once into the
        // Aadhaar first name. The father-name and last-name watchers below do the same for their
        // pairs.
        firstNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (asAboveCheckBox.isChecked()) {
                    firstNameAadhaarEdit.setText(firstNameEdit.getText().toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        fatherNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (asAboveCheckBox.isChecked()) {
                    fatherNameAadhaarEdit.setText(fatherNameEdit.getText().toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        lastNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (asAboveCheckBox.isChecked()) {
                    lastNameAadhaarEdit.setText(lastNameEdit.getText().toString());
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Every selection resets the sub-caste spinner to its label row, including a choice of the
        // community label. Only a real community, at a position above 0, requests sub-castes,
        // using the id of the row at the spinner's current position.
        communitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                subCasteSpinner.setSelection(0);
                if (position > 0) {
                    loadSubCastes(communityItems.get(communitySpinner.getSelectedItemPosition()).getId());
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        birthDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into birthDateView, and collectFormData later
                // reads the birth date from that view's text.
                AppUtils.showDatePicker(getContext(), birthDateView, Boolean.TRUE);
            }
        });

        // Choosing a real district resets the current taluka and village to their label rows and
        // asks for that district's talukas. The TRUE flag makes onTalukasLoaded update the
        // current-address lists. Choosing the label row instead resets both spinners and hands
        // their lists to AppUtils.clearList.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!viewDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            locationService.loadTalukasByDistrict(getActivity(),
                                    districtItems.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    locationListener, Boolean.TRUE, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    AppUtils.clearList(talukaItems);
                    AppUtils.clearList(villageItems);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Needs both the district id and the taluka id, each read from its list at the spinner's
        // current position. The TRUE flag sends the village list to the current-address branch of
        // onVillagesLoaded.
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!viewDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            locationService.loadVillagesByTaluka(getActivity(),
                                    districtItems.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId(),
                                    locationListener, Boolean.TRUE, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    villageSpinner.setSelection(0);
                    AppUtils.clearList(villageItems);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Mirrors the current district listener, but passes FALSE so results land in the permanent
        // taluka list. The district id still comes from districtItems, because both district
        // spinners share that list.
        districtPermanentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!viewDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            talukaPermanentSpinner.setSelection(0);
                            villagePermanentSpinner.setSelection(0);
                            locationService.loadTalukasByDistrict(getActivity(),
                                    districtItems.get(districtPermanentSpinner.getSelectedItemPosition()).getId(),
                                    locationListener, Boolean.FALSE, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    talukaPermanentSpinner.setSelection(0);
                    villagePermanentSpinner.setSelection(0);
                    AppUtils.clearList(talukaPermanentItems);
                    AppUtils.clearList(villagePermanentItems);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Permanent counterpart of the taluka listener. The FALSE flag routes the village list to
        // villagePermanentItems.
        talukaPermanentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!viewDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villagePermanentSpinner.setSelection(0);
                            locationService.loadVillagesByTaluka(getActivity(),
                                    districtItems.get(districtPermanentSpinner.getSelectedItemPosition()).getId(),
                                    talukaPermanentItems.get(talukaPermanentSpinner.getSelectedItemPosition()).getId(),
                                    locationListener, Boolean.FALSE, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    villagePermanentSpinner.setSelection(0);
                    AppUtils.clearList(villagePermanentItems);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Ticking starts a chain. Setting the permanent district fires its listener, which loads
        // permanent talukas. Because permanentVillageLoaded is false, onTalukasLoaded copies the
        // current taluka position; that selection loads permanent villages, and onVillagesLoaded
        // copies the current village position. The district is copied only once districts are
        // loaded and a real one is chosen. Unticking resets all three permanent spinners and
        // clears the permanent address text.
        samePermanentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    permanentVillageLoaded = false;
                    zonalOfficePermanentSpinner.setSelection(zonalOfficeSpinner.getSelectedItemPosition());
                    permanentAddressEdit.setText(currentAddressEdit.getText().toString());
                    if (districtItems.size() > 1 && districtSpinner.getSelectedItemPosition() != 0) {
                        districtPermanentSpinner.setSelection(districtSpinner.getSelectedItemPosition());
                    }
                } else {
                    districtPermanentSpinner.setSelection(0);
                    talukaPermanentSpinner.setSelection(0);
                    villagePermanentSpinner.setSelection(0);
                    permanentAddressEdit.setText("");
                }
            }
        });

        // Position 0 (rural) shows the current village spinner and position 1 (urban) hides it.
        // Hiding leaves the village selection unchanged, and collectFormData reads it either way.
        zonalOfficeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    villageSpinner.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    villageSpinner.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Same visibility rule for the permanent village spinner, driven by the permanent
        // rural/urban choice.
        zonalOfficePermanentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    villagePermanentSpinner.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    villagePermanentSpinner.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * One callback object serves every location load in this fragment. The isCurrent argument
     * picks the current-address or permanent-address lists. Only districts, talukas and villages
     * are acted on; the state, caste and item callbacks are left empty.
     */
    private LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> list) {}

        @Override
        public void onDistrictsLoaded(List<District2> list) {
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                districtItems.addAll(list);
                districtAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onTalukasLoaded(List<District2> list, boolean isCurrent) {
            if (!viewDestroyed) {
                if (isCurrent) {
                    progressBar.setVisibility(View.GONE);
                    talukaItems.clear();
                    talukaItems.add(new District2(getResources().getString(R.string.taluka)));
                    talukaItems.addAll(list);
                    talukaAdapter.notifyDataSetChanged();
                    if (currentVillageLoaded) {
                        talukaSpinner.setSelection(0);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    talukaPermanentItems.clear();
                    talukaPermanentItems.add(new District2(getResources().getString(R.string.taluka)));
                    talukaPermanentItems.addAll(list);
                    talukaPermanentAdapter.notifyDataSetChanged();
                    if (talukaPermanentItems.size() > 0) {
                        if (permanentVillageLoaded) {
                            talukaPermanentSpinner.setSelection(0);
                        } else if (samePermanentCheckBox.isChecked()) {
                            // Copying a position works because the permanent district was set to
                            // the same position as the current one, so both taluka lists come from
                            // the same district. For example, with current taluka at position 3,
                            // permanent position 3 is selected, which fires the permanent taluka
                            // listener and loads its villages.
                            talukaPermanentSpinner.setSelection(talukaSpinner.getSelectedItemPosition());
                        }
                    }
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean isCurrent) {
            if (!viewDestroyed) {
                if (isCurrent) {
                    progressBar.setVisibility(View.GONE);
                    villageItems.clear();
                    villageItems.add(new District2(getResources().getString(R.string.village)));
                    villageItems.addAll(list);
                    villageAdapter.notifyDataSetChanged();
                    if (currentVillageLoaded) {
                        villageSpinner.setSelection(0);
                    }
                    currentVillageLoaded = true;
                } else {
                    progressBar.setVisibility(View.GONE);
                    villagePermanentItems.clear();
                    villagePermanentItems.add(new District2(getResources().getString(R.string.village)));
                    villagePermanentItems.addAll(list);
                    villagePermanentAdapter.notifyDataSetChanged();
                    // Once a permanent village list has been handled, the flag makes later
                    // permanent lists reset to the label row instead of copying. Ticking "same as
                    // current" again clears the flag so copying resumes.
                    if (villagePermanentItems.size() > 0) {
                        if (permanentVillageLoaded) {
                            villagePermanentSpinner.setSelection(0);
                        } else if (samePermanentCheckBox.isChecked()) {
                            villagePermanentSpinner.setSelection(villageSpinner.getSelectedItemPosition());
                        }
                    }
                    permanentVillageLoaded = true;
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> list) {}

        @Override
        public void onItemsLoaded(List<LookupItem2> list, String type) {}
    };

    // Validation
    public boolean isValid() {
        return true;
    }

    /**
     * Stores the caller tag used in getPostLookup requests and the application whose values
     * prefill the form. It must be called before onCreateView, because initViews and the lookup
     * callbacks read these fields when the view is built.
     */
    public void setSavedData(String placeholder, StudentApplication data) {
        this.savedCallerTag = placeholder;
        this.savedFormData = data;
    }

    /**
     * Reads every field into a new StudentProfile. Text fields are copied as typed. For gender,
     * religion, caste, sub-caste, day scholar, habitation and marital status, the id of the
     * selected row is used even when that row is the label. The remaining spinners store an empty
     * string when their label row, or rural, is selected.
     */
    public StudentProfile collectFormData() {
        StudentProfile studentData = new StudentProfile();
        studentData.setFirstName(firstNameEdit.getText().toString());
        studentData.setFatherName(fatherNameEdit.getText().toString());
        studentData.setLastName(lastNameEdit.getText().toString());
        studentData.setFirstNameAsAadhaar(firstNameAadhaarEdit.getText().toString());
        studentData.setFatherNameAsAadhar(fatherNameAadhaarEdit.getText().toString());
        studentData.setLastNameAsAadhaar(lastNameAadhaarEdit.getText().toString());
        // The birth date is taken as displayed, in day-first order after profile prefill or as the
        // picker wrote it.
        studentData.setDob(birthDateView.getText().toString());
        studentData.setGender(genderItems.get(genderSpinner.getSelectedItemPosition()).getId());
        studentData.setReligion(religionItems.get(religionSpinner.getSelectedItemPosition()).getId());
        studentData.setAadharStatus(savedPlaceholder);
        studentData.setCaste(communityItems.get(communitySpinner.getSelectedItemPosition()).getId());
        studentData.setSubCaste(subCasteItems.get(subCasteSpinner.getSelectedItemPosition()).getId());
        studentData.setMotherName(motherNameEdit.getText().toString());
        studentData.setAnnualFamilyIncome(annualIncomeEdit.getText().toString());
        studentData.setMobileNumber(mobileEdit.getText().toString());
        studentData.setEmailId(emailEdit.getText().toString());
        studentData.setDayScholarHosteler(dayScholarItems.get(dayScholarSpinner.getSelectedItemPosition()).getId());
        studentData.setHabitationType(habitationItems.get(habitationTypeSpinner.getSelectedItemPosition()).getId());

        // Turns the fixed orphan positions back into the stored codes: Yes gives "1", No gives
        // "0", and the label row gives an empty string.
        if (isOrphanSpinner.getSelectedItemPosition() == 1) {
            studentData.setIsOrphan("1");
        } else if (isOrphanSpinner.getSelectedItemPosition() == 2) {
            studentData.setIsOrphan("0");
        } else {
            studentData.setIsOrphan("");
        }

        studentData.setMaritalStatus(maritalStatusItems.get(maritalStatusSpinner.getSelectedItemPosition()).getId());
        studentData.setParentsProfession(parentsProfessionEdit.getText().toString());

        if (hostelTypeSpinner.getSelectedItemPosition() > 0) {
            studentData.setHostelType(hostelTypeItems.get(hostelTypeSpinner.getSelectedItemPosition()).getId());
        } else {
            studentData.setHostelType("");
        }

        if (districtSpinner.getSelectedItemPosition() > 0) {
            studentData.setCurrentDistrict(districtItems.get(districtSpinner.getSelectedItemPosition()).getId());
        } else {
            studentData.setCurrentDistrict("");
        }

        if (talukaSpinner.getSelectedItemPosition() > 0) {
            studentData.setCurrentTaluka(talukaItems.get(talukaSpinner.getSelectedItemPosition()).getId());
        } else {
            studentData.setCurrentTaluka("");
        }

        if (villageSpinner.getSelectedItemPosition() > 0) {
            studentData.setCurrentVillage(villageItems.get(villageSpinner.getSelectedItemPosition()).getId());
        } else {
            studentData.setCurrentVillage("");
        }

        // Stores the rural/urban label text itself, not an id. Only position 1 (urban) produces a
        // value; position 0 (rural) produces an empty string.
        if (zonalOfficeSpinner.getSelectedItemPosition() > 0) {
            studentData.setCurrentZonal(ruralUrbanItems.get(zonalOfficeSpinner.getSelectedItemPosition()));
        } else {
            studentData.setCurrentZonal("");
        }

        studentData.setCurrentAddress(currentAddressEdit.getText().toString());

        // Permanent district ids are read from districtItems because both district spinners share
        // that list. Talukas and villages use their own permanent lists.
        if (districtPermanentSpinner.getSelectedItemPosition() > 0) {
            studentData.setPermanentDistrict(districtItems.get(districtPermanentSpinner.getSelectedItemPosition()).getId());
        } else {
            studentData.setPermanentDistrict("");
        }

        if (talukaPermanentSpinner.getSelectedItemPosition() > 0) {
            studentData.setPermanentTaluka(talukaPermanentItems.get(talukaPermanentSpinner.getSelectedItemPosition()).getId());
        } else {
            studentData.setPermanentTaluka("");
        }

        if (villagePermanentSpinner.getSelectedItemPosition() > 0) {
            studentData.setPermanentVillage(villagePermanentItems.get(villagePermanentSpinner.getSelectedItemPosition()).getId());
        } else {
            studentData.setPermanentVillage("");
        }

        if (zonalOfficePermanentSpinner.getSelectedItemPosition() > 0) {
            studentData.setPermanentZonal(ruralUrbanItems.get(zonalOfficePermanentSpinner.getSelectedItemPosition()));
        } else {
            studentData.setPermanentZonal("");
        }

        // The permanent address is read as typed. If "same as current" was ticked it holds the
        // copy made at that moment, not later edits to the current address.
        studentData.setPermanentAddress(permanentAddressEdit.getText().toString());
        return studentData;
    }
}
