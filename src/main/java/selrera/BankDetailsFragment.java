/*
 * Collects the bank, disability and bill details of a post-matric scholarship application. It then
 * posts the whole application, including the registration and academic parts held in a
 * PostMatricForm, to the server in one call. setSchemeData has to run before the view is created,
 * because initViews reads the scheme id and saved details once to choose which sections show and
 * to prefill fields. Server lookups fill spinner lists that start with a placeholder, and the bank
 * type choice drives the bank name request. validateForm checks the fields in a fixed order, and
 * submitForm copies them into BankDetails, posts the form and reports the result through
 * ResultCallback and a fees broadcast.
 */
package selrera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import api.ApiClient;
import app.callback.ResultCallback;
import app.common.DecimalDigitsFilter;
import app.form.StudentApplication;
import app.model.BankDetails;
import app.model.CitizenDetails;
import app.model.ListItem2;
import app.model.MatricLookupResponse;
import app.model.OtpResponse;
import app.model.PostMatricForm;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import ui.spinner.StringSpinnerAdapter;
import ui.spinner.WardSpinnerAdapter2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network reply and every offline branch checks viewDestroyed before it touches views,
 * dialogs or the result callback, so a reply that arrives after onDestroyView has no effect. The
 * host drives the page through three public steps: setSchemeData before display, then validateForm
 * and submitForm, with onKitDetailReceived fed by a local broadcast.
 */
public class BankDetailsFragment extends Fragment {

    /**
     * Set to false each time onCreateView inflates a view and to true in onDestroyView; all
     * Retrofit callbacks test it first so a late reply never reaches views that are gone.
     */
    private boolean viewDestroyed = false;
    private View rootView;
    private ProgressBar progressBar;
    private AppPreferences session;
    private ApiClient apiProvider;
    /**
     * Holds only the most recent bank name request, which is the one onDestroyView can cancel.
     */
    private Call<MatricLookupResponse> bankNameCall;
    private LocalBroadcastManager broadcastManager;

    private ScrollView scrollView;
    private Spinner disabilityTypeSpinner;
    private Spinner bankNameSpinner;
    private Spinner bankTypeSpinner;
    private Spinner bankBranchSpinner;
    private Spinner hostelFreeSpinner;
    private Spinner isDisabledSpinner;

    private CheckBox asAadhaarCheckBox;
    private CheckBox asProfileCheckBox;

    private LinearLayout bankDetailLayout;
    private RelativeLayout postOfficeLayout;
    private LinearLayout hostelDetailLayout;
    private LinearLayout disabilityLayout;

    private CustomEditText firstNameEdit;
    private CustomEditText middleNameEdit;
    private CustomEditText lastNameEdit;
    private CustomEditText pinCodeEdit;
    private CustomEditText percentOfDisabilityEdit;
    private CustomEditText ifscCodeEdit;
    private CustomEditText bankAccountNoEdit;
    private CustomEditText booksBillAmountEdit;

    /**
     * Replaced by the form given to submitForm; the Aadhaar name check box and submitPostMatric
     * both read its registration part, so until submitForm runs they see this initial empty
     * instance.
     */
    private PostMatricForm form = new PostMatricForm();
    /**
     * Each spinner list keeps a placeholder item at index 0, so spinner position 0 means nothing
     * chosen; loaders clear the list and re-add the placeholder, and the validators treat position
     * 0 as a missing value.
     */
    private List<ListItem2> disabilityTypes = new ArrayList<>();
    private List<ListItem2> bankNames = new ArrayList<>();
    /**
     * Has no request of its own: loadBankNames fills it, after its placeholder, from the same
     * reply that fills bankNames.
     */
    private List<ListItem2> bankBranches = new ArrayList<>();

    private List<ListItem2> hostelFreeItems = new ArrayList<>();
    /**
     * Has no placeholder; showKitItems builds one check box per entry.
     */
    private List<ListItem2> kitItems = new ArrayList<>();
    private WardSpinnerAdapter2 disabilityTypeAdapter, bankNameAdapter,
                     bankBranchAdapter, hostelFreeAdapter;

    private List<ListItem2> bankTypes = new ArrayList<>();
    private WardSpinnerAdapter2 bankTypeAdapter;
    /**
     * Every loadLookup request is stored here, so each new lookup replaces the previous one in
     * this field.
     */
    private Call<MatricLookupResponse> lookupCall;
    /**
     * Receives true only when the submit reply has status 1, and false on every other outcome that
     * happens while the view exists.
     */
    private ResultCallback resultCallback;
    private Call<OtpResponse> postMatricCall;
    /**
     * Position 1 is Yes and position 2 is No; the visibility listener, submitForm and the
     * saved-value restore all depend on these indexes.
     */
    private List<String> isDisabledOptions = new ArrayList<>();
    private StringSpinnerAdapter isDisabledAdapter;
    /**
     * Compared against fixed ids to choose the visible sections, the bill field label and the
     * BankDetails field that receives the amount; setSchemeData sets it and the empty default
     * matches none of the ids.
     */
    private String schemeId = "";
    /**
     * Non-null means an earlier application is being edited: initViews and the lookup replies
     * prefill from it, and submitPostMatric sends "update" instead of null.
     */
    private StudentApplication savedDetails;

    private LinearLayout billDetailLayout;
    private LinearLayout kitDetailLayout;

    /**
     * Built parallel to kitItems by showKitItems, so index i of this array belongs to
     * kitItems.get(i).
     */
    private CheckBox[] kitCheckBoxes;
    private LinearLayout kitListLayout;
    private Call<MatricLookupResponse> studentKitCall;

    private Button getButton;

    /**
     * Starts the kit flow when some other part of the app broadcasts the chosen stream and course;
     * a missing extra becomes an empty string and a null intent is ignored.
     */
    private final BroadcastReceiver kitDetailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String streamId = "";
            String courseTypeId = "";

            if (intent != null) {
                if (intent.hasExtra("StreamId")) {
                    streamId = intent.getStringExtra("StreamId");
                }

                if (intent.hasExtra("CourseId")) {
                    courseTypeId = intent.getStringExtra("CourseId");
                }
                // Called on every broadcast, even one with no extras, so the kit request may go
                // out with empty ids.
                onKitDetailReceived(streamId, courseTypeId);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resets viewDestroyed so that a re-created view accepts replies again. initViews has to
        // run before setupListeners because the listeners attach to the views initViews finds, and
        // their code reads the adapters and lists it builds.
        rootView = inflater.inflate(R.layout.basic_bank_details, container, false);
        viewDestroyed = false;
        initViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first keeps one registration across repeated resumes; onDestroyView
        // unregisters it.
        broadcastManager.unregisterReceiver(kitDetailReceiver);
        // Depends on broadcastManager, which initViews sets, so onCreateView must have run before
        // this point.
        broadcastManager.registerReceiver(kitDetailReceiver, new IntentFilter(getResources().getString(R.string.broadCastPostMatricKitDetail)));
    }

    /**
     * Works in a fixed order: find views, set up the sections for the scheme, seed each spinner
     * with its placeholder, start the lookups, then prefill saved values. The adapters must exist
     * before the prefill, because setSelection on isDisabledSpinner needs its three items in
     * place.
     */
    private void initViews() {
        // The shared application broadcast manager is used both here for the kit receiver and
        // later in submitPostMatric for the fees broadcast.
        broadcastManager = ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager();
        apiProvider = new ApiClient();
        session = new AppPreferences(getActivity());

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);

        isDisabledSpinner = (Spinner) rootView.findViewById(R.id.spnIsDisabled);
        disabilityTypeSpinner = (Spinner) rootView.findViewById(R.id.spnTypeOfDisability);
        bankNameSpinner = (Spinner) rootView.findViewById(R.id.spnBankName);
        bankTypeSpinner = (Spinner) rootView.findViewById(R.id.spnBankType);
        bankBranchSpinner = (Spinner) rootView.findViewById(R.id.spnBankBranch);
        hostelFreeSpinner = (Spinner) rootView.findViewById(R.id.spnHostelFree);

        disabilityLayout = (LinearLayout) rootView.findViewById(R.id.lnrDisability);
        billDetailLayout = (LinearLayout) rootView.findViewById(R.id.lnrBillDetail);
        bankDetailLayout = (LinearLayout) rootView.findViewById(R.id.linearBankDetail);
        hostelDetailLayout = (LinearLayout) rootView.findViewById(R.id.lnrHostelDetail);

        kitDetailLayout = (LinearLayout) rootView.findViewById(R.id.lnrKitDetail);
        kitListLayout = (LinearLayout) rootView.findViewById(R.id.lnrKitList);

        postOfficeLayout = (RelativeLayout) rootView.findViewById(R.id.relativePostOffice);
        getButton = (Button) rootView.findViewById(R.id.btnGet);

        asAadhaarCheckBox = (CheckBox) rootView.findViewById(R.id.chkAsAadhaar);
        asProfileCheckBox = (CheckBox) rootView.findViewById(R.id.chkAsProfile);

        percentOfDisabilityEdit = (CustomEditText) rootView.findViewById(R.id.edtPercentOfDisability);
        ifscCodeEdit = (CustomEditText) rootView.findViewById(R.id.edtIfscCode);
        bankAccountNoEdit = (CustomEditText) rootView.findViewById(R.id.edtBankAccountNo);

        booksBillAmountEdit = (CustomEditText) rootView.findViewById(R.id.edtBooksBillAmount);
        pinCodeEdit = (CustomEditText) rootView.findViewById(R.id.edtPinCode);
        firstNameEdit = (CustomEditText) rootView.findViewById(R.id.edtFirstName);
        middleNameEdit = (CustomEditText) rootView.findViewById(R.id.edtMiddleName);
        lastNameEdit = (CustomEditText) rootView.findViewById(R.id.edtLastName);

        percentOfDisabilityEdit.setFilters(new InputFilter[]{new DecimalDigitsFilter(2, 2)});
        booksBillAmountEdit.setFilters(new InputFilter[]{new DecimalDigitsFilter(2, 2)});

        // Appending to an empty builder turns a null schemeId into the text "null", which matches
        // none of the ids. Scheme 596 labels the amount as books, 577 and 598 as instrumental, 578
        // and 597 as food, and any other id hides the bill section. submitForm uses the same
        // grouping to pick which amount field to fill.
        if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "596")) {
            billDetailLayout.setVisibility(View.VISIBLE);
            booksBillAmountEdit.setHint("Books Bill Amount");
            booksBillAmountEdit.setCustomErrorMessage("Please enter Books Bill Amount.");
            booksBillAmountEdit.setError(null);
        } else if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "577")
                || TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "598")) {
            billDetailLayout.setVisibility(View.VISIBLE);
            booksBillAmountEdit.setHint("Instrumental Bill Amount");
            booksBillAmountEdit.setCustomErrorMessage("Please enter Instrumental Bill Amount.");
            booksBillAmountEdit.setError(null);
        } else {
            if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "578")
                    || TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "597")) {
                billDetailLayout.setVisibility(View.VISIBLE);
                booksBillAmountEdit.setHint("Food Bill Amount");
                booksBillAmountEdit.setCustomErrorMessage("Please enter Food Bill Amount.");
                booksBillAmountEdit.setError(null);
            } else {
                billDetailLayout.setVisibility(View.GONE);
            }
        }

        // Only scheme 597 shows the hostel section, and it is also the only scheme for which the
        // HostelFree lookup is requested below.
        if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "597")) {
            hostelDetailLayout.setVisibility(View.VISIBLE);
        } else {
            hostelDetailLayout.setVisibility(View.GONE);
        }

        // For scheme 598 the kit section keeps the visibility set in the layout until showKitItems
        // or onKitDetailReceived changes it; every other scheme hides it here.
        if (!TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "598")) {
            kitDetailLayout.setVisibility(View.GONE);
        }

        // Each list starts with only its placeholder, so the spinners show a prompt until the
        // lookup replies replace their contents.
        disabilityTypes.add(new ListItem2(getResources().getString(R.string.typeOfDisability)));
        disabilityTypeAdapter = new WardSpinnerAdapter2(getActivity(), disabilityTypes);
        disabilityTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        disabilityTypeSpinner.setAdapter(disabilityTypeAdapter);

        bankNames.add(new ListItem2(getResources().getString(R.string.bankName)));
        bankNameAdapter = new WardSpinnerAdapter2(getActivity(), bankNames);
        bankNameAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        bankNameSpinner.setAdapter(bankNameAdapter);

        bankBranches.add(new ListItem2(getResources().getString(R.string.bankBranch)));
        bankBranchAdapter = new WardSpinnerAdapter2(getActivity(), bankBranches);
        bankBranchAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        bankBranchSpinner.setAdapter(bankBranchAdapter);

        bankTypes.add(new ListItem2(getResources().getString(R.string.bankType)));
        bankTypeAdapter = new WardSpinnerAdapter2(getActivity(), bankTypes);
        bankTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        bankTypeSpinner.setAdapter(bankTypeAdapter);

        hostelFreeItems.add(new ListItem2(getResources().getString(R.string.hostelFree)));
        hostelFreeAdapter = new WardSpinnerAdapter2(getActivity(), hostelFreeItems);
        hostelFreeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        hostelFreeSpinner.setAdapter(hostelFreeAdapter);

        // The first entry is the prompt; validateForm rejects position 0, and submitForm sends an
        // empty value for it.
        isDisabledOptions.add("Is Disabled");
        isDisabledOptions.add("Yes");
        isDisabledOptions.add("No");
        isDisabledAdapter = new StringSpinnerAdapter(getActivity(), isDisabledOptions);
        isDisabledAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        isDisabledSpinner.setAdapter(isDisabledAdapter);

        // Disability types and bank types are both requested with service id "5", and the hostel
        // free list with "8". Offline, a connection dialog appears and the spinners keep only
        // their placeholders. Nothing retries the lookups if the network comes back.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            loadLookup("DisabilityTypeSJED", "5");
            loadLookup("SJEDBankType", "5");
            if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "597")) {
                loadLookup("HostelFree", "8");
            }
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
        // Only non-empty saved values overwrite fields. Choices that depend on server lists, such
        // as disability type and bank name, are restored later inside the reply handlers, once
        // those lists have arrived.
        if (savedDetails != null) {
            if (!TextUtils.isEmpty(savedDetails.getStuPercentageDisability())) {
                percentOfDisabilityEdit.setText(savedDetails.getStuPercentageDisability());
            }
            if (!TextUtils.isEmpty(savedDetails.getStu_BankIFSCCode())) {
                ifscCodeEdit.setText(savedDetails.getStu_BankIFSCCode());
            }
            if (!TextUtils.isEmpty(savedDetails.getStu_BankAccountNo())) {
                bankAccountNoEdit.setText(savedDetails.getStu_BankAccountNo());
            }
            // Scheme 596 restores the amount from the saved books bill amount; every other scheme
            // restores it from the general bill amount, even when the bill section is hidden.
            if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "596")) {
                if (!TextUtils.isEmpty(savedDetails.getStu_BookBillAmount())) {
                    booksBillAmountEdit.setText(savedDetails.getStu_BookBillAmount());
                }
            } else if (!TextUtils.isEmpty(savedDetails.getStu_BillAmount())) {
                booksBillAmountEdit.setText(savedDetails.getStu_BillAmount());
            }
            // The saved value is trimmed first, so " 1" counts as Yes. "1" selects position 1, and
            // through the isDisabled listener this shows the disability section; "0" selects No;
            // any other value leaves the placeholder selected.
            if (!TextUtils.isEmpty(savedDetails.getStuIsDisabled())) {
                if (TextUtils.equals(savedDetails.getStuIsDisabled().trim(), "1")) {
                    isDisabledSpinner.setSelection(1);
                } else {
                    if (TextUtils.equals(savedDetails.getStuIsDisabled().trim(), "0")) {
                        isDisabledSpinner.setSelection(2);
                    }
                }
            }
        }
    }

    /**
     * Wires the name-source check boxes, the two spinners whose choice changes visibility, the Get
     * button and the live IFSC check.
     */
    private void setupListeners() {
        isDisabledSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Only Yes shows the disability section. validateDisability skips all its checks
                // while the section is hidden, and submitForm sends a type and percentage only for
                // Yes.
                if (position == 1) {
                    disabilityLayout.setVisibility(View.VISIBLE);
                } else {
                    disabilityLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        bankTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Bank type codes 1 and 3 request bank names at once with an empty postal code and
                // hide the pin code row. Code 2 shows the pin code row and waits for the Get
                // button. Any other non-empty code leaves visibility as it was, and position 0
                // hides both sections.
                if (position > 0) {
                    String code = bankTypes.get(position).getId();
                    if (!TextUtils.isEmpty(code)) {
                        if (TextUtils.equals("" + code.trim(), "1")
                                || TextUtils.equals("" + code.trim(), "3")) {
                            bankDetailLayout.setVisibility(View.VISIBLE);
                            postOfficeLayout.setVisibility(View.GONE);
                            loadBankNames(code, "");
                        } else if (TextUtils.equals("" + code.trim(), "2")) {
                            bankDetailLayout.setVisibility(View.VISIBLE);
                            postOfficeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    bankDetailLayout.setVisibility(View.GONE);
                    postOfficeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Needs a pin code first; then it requests bank names for the selected bank type id
        // together with that pin, which is how code 2 fills its lists.
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!pinCodeEdit.validateNotEmpty()) {
                    scrollView.scrollTo(pinCodeEdit.getLeft(), 0);
                } else {
                    loadBankNames(bankTypes.get(bankTypeSpinner.getSelectedItemPosition()).getId(),
                            pinCodeEdit.getText().toString());
                }
            }
        });

        // Checking one name source unchecks the other. If the other box was checked, its listener
        // runs first and clears the three names, and this listener then fills them, so the result
        // is always this source's names. Unchecking clears all three fields.
        asProfileCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                if (state) {
                    asAadhaarCheckBox.setChecked(false);
                    firstNameEdit.setText("");
                    middleNameEdit.setText("");
                    lastNameEdit.setText("");
                    CitizenDetails details = ((MyApplication) getActivity().getApplicationContext()).getProfile();
                    // Only non-empty profile name parts are copied, so a missing middle name
                    // leaves that field empty.
                    if (!TextUtils.isEmpty(details.getFirstname())) {
                        firstNameEdit.setText(details.getFirstname());
                    }
                    if (!TextUtils.isEmpty(details.getMiddlename())) {
                        middleNameEdit.setText(details.getMiddlename());
                    }
                    if (!TextUtils.isEmpty(details.getLastname())) {
                        lastNameEdit.setText(details.getLastname());
                    } else {
                        lastNameEdit.setText("");
                    }
                } else {
                    firstNameEdit.setText("");
                    middleNameEdit.setText("");
                    lastNameEdit.setText("");
                }
            }
        });

        // The middle name field receives the father's name as on Aadhaar. It is read from the
        // form's registration part, which is the form last passed to submitForm, or the initial
        // empty PostMatricForm before that.
        asAadhaarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                if (state) {
                    asProfileCheckBox.setChecked(false);
                    firstNameEdit.setText("");
                    middleNameEdit.setText("");
                    lastNameEdit.setText("");
                    firstNameEdit.setText(form.getPojoPostMatricRegistration().getFirstNameAsAadhaar());
                    middleNameEdit.setText(form.getPojoPostMatricRegistration().getFatherNameAsAadhar());
                    lastNameEdit.setText(form.getPojoPostMatricRegistration().getLastNameAsAadhaar());
                } else {
                    firstNameEdit.setText("");
                    middleNameEdit.setText("");
                    lastNameEdit.setText("");
                }
            }
        });

        // Gives live feedback on IFSC entry; validateForm repeats the same pattern check at submit
        // time, so this watcher is not the only guard.
        ifscCodeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The check reads the field itself rather than s. It runs only when the text is
                // exactly 11 characters, the only length isValidIfsc accepts, so partial input
                // shows no error while the user types.
                if (!TextUtils.isEmpty(ifscCodeEdit.getText().toString())) {
                    if (ifscCodeEdit.getText().length() == 11) {
                        if (!isValidIfsc()) {
                            ifscCodeEdit.setError(null);
                            ifscCodeEdit.setError("Please enter Valid IFSC Code.");
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Always reads the current field text; both the text watcher and validateForm call it.
     */
    private boolean isValidIfsc() {
        // Four letters, a digit, then six letters or digits, 11 characters in all. For example,
        // "ABCD1234567" and "ABCD0AB1234" match and "ABCD123456" does not.
        Pattern pattern = Pattern.compile("^[A-Za-z]{4}\\d[A-Za-z0-9]{6}$");
        return pattern.matcher(ifscCodeEdit.getText().toString()).matches();
    }


    /**
     * postalCode is empty for bank types 1 and 3 and holds the entered pin when called from the
     * Get button. The progress bar shown here is hidden by the reply on every 200 result or
     * failure while the view exists.
     */
    private void loadBankNames(String bankTypeId, String postalCode) {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            bankNameCall = apiProvider.getService().getBankName(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    bankTypeId, postalCode, "0");
            bankNameCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call, Response<MatricLookupResponse> response) {

                    if (!viewDestroyed) {

                        if (response.code() == 200) {
                            MatricLookupResponse details = response.body();

                            // Each 200 reply returns a new key and request token, and these are
                            // stored before the status is checked, so they are saved even when the
                            // status reports an error.
                            session.setKey(details.getKey());
                            session.setRequestToken(details.getRequestToken());

                            // Status 1 is success and 2 opens the session-expired dialog; any
                            // other status shows the server's error text, or its message when the
                            // error is empty.
                            if (details.getStatus() == 1) {
                                // Clearing the list and re-adding the placeholder keeps index 0 as
                                // the "nothing chosen" item even after repeated requests, for
                                // example when Get is pressed twice.
                                bankNames.clear();
                                bankNames.add(new ListItem2(getResources().getString(R.string.bankName)));
                                if (details.getPojoLookupPostMatricData().size() > 0) {
                                    bankNames.addAll(details.getPojoLookupPostMatricData());
                                }
                                bankNameAdapter.notifyDataSetChanged();
                                // The same reply lists the branches: nothing else fills the branch list.
                                bankBranches.subList(1, bankBranches.size()).clear();
                                bankBranches.addAll(details.getPojoLookupPostMatricData());
                                bankBranchAdapter.notifyDataSetChanged();

                                // The saved bank is matched by trimmed id and the first match is
                                // selected; if it is not in the new list, the placeholder stays
                                // selected. The branch spinner is not restored here.
                                if (savedDetails != null
                                        && !TextUtils.isEmpty(savedDetails.getStu_BankName())) {
                                    if (bankNames.size() > 1) {
                                        for (int j = 0; j < bankNames.size(); j++) {
                                            if (TextUtils.equals(bankNames.get(j).getId().trim(),
                                                    savedDetails.getStu_BankName().trim())) {
                                                bankNameSpinner.setSelection(j);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (details.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(details.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(details.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(details.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(details.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Reached for every 200 reply, whatever its status, and for non-200 codes
                        // as well, so the progress bar never stays on after a delivered response.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    // Also runs for a cancelled call; onDestroyView sets viewDestroyed before
                    // cancelling, so this branch is skipped then.
                    if (!viewDestroyed) {

                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Offline, no request is made and a connection dialog is shown instead.
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * lookupName selects which list the reply fills: DisabilityTypeSJED, SJEDBankType or
     * HostelFree. Any other name stores the key and token but fills nothing. The requests run in
     * parallel, and every reply hides the progress bar.
     */
    private void loadLookup(String lookupName, String service_Id) {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            lookupCall = apiProvider.getService().getLookupPostMatric(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    lookupName, service_Id, "0");
            lookupCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call, Response<MatricLookupResponse> response) {
                    if (!viewDestroyed) {
                        if (response.code() == 200) {
                            MatricLookupResponse details = response.body();

                            session.setKey(details.getKey());
                            session.setRequestToken(details.getRequestToken());

                            // On status 1 only the list named by lookupName is replaced, each time
                            // with its placeholder first and the server items after it.
                            if (details.getStatus() == 1) {
                                if (TextUtils.equals("" + lookupName, "DisabilityTypeSJED")) {
                                    disabilityTypes.clear();
                                    disabilityTypes.add(new ListItem2(getResources().getString(R.string.typeOfDisability)));
                                    if (details.getPojoLookupPostMatricData().size() > 0) {
                                        disabilityTypes.addAll(details.getPojoLookupPostMatricData());
                                    }
                                    disabilityTypeAdapter.notifyDataSetChanged();

                                    // The saved disability type can only be restored once this
                                    // list exists, which is why it happens here and not in
                                    // initViews; it is matched by trimmed id and the first match
                                    // wins.
                                    if (savedDetails != null
                                            && !TextUtils.isEmpty(savedDetails.getStuTypeOfDisability())) {
                                        if (disabilityTypes.size() > 1) {
                                            for (int j = 0; j < disabilityTypes.size(); j++) {
                                                if (TextUtils.equals(disabilityTypes.get(j).getId().trim(),
                                                        savedDetails.getStuTypeOfDisability().trim())) {
                                                    disabilityTypeSpinner.setSelection(j);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else if (TextUtils.equals("" + lookupName, "SJEDBankType")) {
                                    // Replacing the bank type list does not restore a saved bank
                                    // type; the user picks one, and that choice triggers the bank
                                    // name request.
                                    bankTypes.clear();
                                    bankTypes.add(new ListItem2(getResources().getString(R.string.bankType)));
                                    if (details.getPojoLookupPostMatricData().size() > 0) {
                                        bankTypes.addAll(details.getPojoLookupPostMatricData());
                                    }
                                    bankTypeAdapter.notifyDataSetChanged();
                                } else if (TextUtils.equals("" + lookupName, "HostelFree")) {
                                    // Only scheme 597 requests this list, matching the only scheme
                                    // that shows the hostel section.
                                    hostelFreeItems.clear();
                                    hostelFreeItems.add(new ListItem2(getResources().getString(R.string.hostelFree)));
                                    if (details.getPojoLookupPostMatricData().size() > 0) {
                                        hostelFreeItems.addAll(details.getPojoLookupPostMatricData());
                                    }
                                    hostelFreeAdapter.notifyDataSetChanged();
                                }
                            } else if (details.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(details.getError(), getActivity());
                            } else {
                                // The error text is preferred; the message is shown only when the
                                // error is empty.
                                if (!TextUtils.isEmpty(details.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(details.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(details.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Any lookup reply hides the shared progress bar, including the first of
                        // several parallel lookups.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    if (!viewDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getActivity().getResources().getString(R.string.msg_failure), getActivity());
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
     * viewDestroyed is set before the cancels because cancelling makes Retrofit deliver onFailure;
     * with the flag already set, those callbacks leave views and dialogs alone. Only the latest
     * call held in each field can be cancelled here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;

        // Pairs with the registration in onResume, so no kit broadcast reaches a destroyed view.
        broadcastManager.unregisterReceiver(kitDetailReceiver);

        if (bankNameCall != null) {
            // isExecuted is true once enqueue has run, so calls that were created but never
            // started are not cancelled.
            if (bankNameCall.isExecuted()) {
                bankNameCall.cancel();
            }
        }
        if (lookupCall != null) {
            if (lookupCall.isExecuted()) {
                lookupCall.cancel();
            }
        }
        if (postMatricCall != null) {
            if (postMatricCall.isExecuted()) {
                postMatricCall.cancel();
            }
        }
        if (studentKitCall != null) {
            if (studentKitCall.isExecuted()) {
                studentKitCall.cancel();
            }
        }
    }

    /**
     * Runs only while the disability section is shown, which means Is Disabled is Yes; otherwise
     * it returns true. The checks run in order: a type is chosen, a percentage is present, the
     * percentage is not a lone ".", and then the minimum percentage for the chosen type.
     */
    private boolean validateDisability() {
        boolean isValid = true;
        TextView selectedView;
        if (disabilityLayout.getVisibility() == View.VISIBLE) {
            if (disabilityTypeSpinner.getSelectedItemPosition() == 0) {
                isValid = false;
                // Marks the spinner's row: its first child gets an empty error, the required
                // colour and a prompt text. If the row has not been laid out yet nothing is
                // marked, but the result is still false.
                LinearLayout selectedLayout = (LinearLayout) disabilityTypeSpinner.getSelectedView();
                if (selectedLayout != null && selectedLayout.getChildCount() > 0) {
                    selectedView = (TextView) selectedLayout.getChildAt(0);
                    selectedView.setError("");
                    selectedView.setTextColor(ContextCompat.getColor(getActivity(),R.color.require));
                    selectedView.setText(getString(R.string.selectDisabilityType));
                    scrollView.scrollTo(disabilityTypeSpinner.getLeft(), 0);
                }
            } else if (!percentOfDisabilityEdit.validateNotEmpty()) {
                isValid = false;
                scrollView.scrollTo(percentOfDisabilityEdit.getLeft(), 0);
            } else if (percentOfDisabilityEdit.validateNotEmpty()
                    && percentOfDisabilityEdit.getText().toString().length() == 1
                    && percentOfDisabilityEdit.getText().toString().contains(".")) {
                // A lone "." would make Double.parseDouble below throw NumberFormatException, so
                // rejecting it here keeps the later parse from failing on that input.
                isValid = false;
                percentOfDisabilityEdit.setError("Please enter valid % Of Disability.");
                scrollView.scrollTo(percentOfDisabilityEdit.getLeft(), 0);
            } else {
                // The minimums are keyed by the display name from the server list, so a type whose
                // name differs gets no minimum and passes with any percentage. For example, Blind
                // with 75 fails because 75 < 79 and shows a toast rather than a field error.
                if (TextUtils.equals(disabilityTypes.get(disabilityTypeSpinner.getSelectedItemPosition()).getName(), "Physically Handicap")) {
                    if (Double.parseDouble(percentOfDisabilityEdit.getText().toString()) < 39) {
                        isValid = false;
                        Toast.makeText(getActivity(), "Please enter % of Disability greater than 40", Toast.LENGTH_LONG).show();
                    }
                } else if (TextUtils.equals(disabilityTypes.get(disabilityTypeSpinner.getSelectedItemPosition()).getName(), "Blind")) {
                    if (Double.parseDouble(percentOfDisabilityEdit.getText().toString()) < 79) {
                        isValid = false;
                        Toast.makeText(getActivity(), "Please enter % of Disability greater than 80", Toast.LENGTH_LONG).show();
                    }
                } else if (TextUtils.equals(disabilityTypes.get(disabilityTypeSpinner.getSelectedItemPosition()).getName(), "Mental retard")) {
                    if (Double.parseDouble(percentOfDisabilityEdit.getText().toString()) < 69) {
                        isValid = false;
                        Toast.makeText(getActivity(), "Please enter % of Disability greater than 70", Toast.LENGTH_LONG).show();
                    }
                } else if (TextUtils.equals(disabilityTypes.get(disabilityTypeSpinner.getSelectedItemPosition()).getName(), "Hearing and Speech Loss")
                        || TextUtils.equals(disabilityTypes.get(disabilityTypeSpinner.getSelectedItemPosition()).getName(), "Deaf & Dumb")) {
                    if (Double.parseDouble(percentOfDisabilityEdit.getText().toString()) < 70) {
                        isValid = false;
                        Toast.makeText(getActivity(), "Please enter % of Disability greater than 71", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Public check for the host, stopping at the first problem in this order: the three names,
     * bank name, IFSC present and well formed, branch, account number, bill amount when shown, Is
     * Disabled, then validateDisability. A failed text field uses the shared scroll at the end,
     * while a failed spinner marks its row and returns at once.
     */
    public boolean validateForm() {
        View invalidView;
        if (!firstNameEdit.validateNotEmpty()) {
            invalidView = firstNameEdit;
        } else if (!middleNameEdit.validateNotEmpty()) {
            invalidView = middleNameEdit;
        } else if (!lastNameEdit.validateNotEmpty()) {
            invalidView = lastNameEdit;
        } else {
            // A bank name must be chosen before the IFSC is looked at; for bank type 2 that means
            // Get must have loaded the list.
            if (bankNameSpinner.getSelectedItemPosition() == 0) {
                LinearLayout selectedLayout = (LinearLayout) bankNameSpinner.getSelectedView();
                if (selectedLayout != null && selectedLayout.getChildCount() > 0) {
                    TextView selectedView = (TextView) selectedLayout.getChildAt(0);
                    selectedView.setError("");
                    selectedView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                    selectedView.setText(getString(R.string.selectBankName));
                    scrollView.scrollTo(bankNameSpinner.getLeft(), 0);
                }
                return false;
            }
            if (!ifscCodeEdit.validateNotEmpty()) {
                ifscCodeEdit.setError(null);
                ifscCodeEdit.setError("Please enter IFSC Code.");
                invalidView = ifscCodeEdit;
            } else if (!isValidIfsc()) {
                ifscCodeEdit.setError(null);
                ifscCodeEdit.setError("Please enter Valid IFSC Code.");
                invalidView = ifscCodeEdit;
            } else {
                // The branch list comes from the same reply as the bank names, so it is empty
                // apart from its placeholder until a bank name request succeeds.
                if (bankBranchSpinner.getSelectedItemPosition() == 0) {
                    LinearLayout selectedLayout = (LinearLayout) bankBranchSpinner.getSelectedView();
                    if (selectedLayout != null && selectedLayout.getChildCount() > 0) {
                        TextView selectedView = (TextView) selectedLayout.getChildAt(0);
                        selectedView.setError("");
                        selectedView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                        selectedView.setText(getString(R.string.selectBankBranch));
                        scrollView.scrollTo(bankBranchSpinner.getLeft(), 0);
                    }
                    return false;
                }
                // After the emptiness check, the account number is parsed as a number so that an
                // all-zero entry such as 0000, which parses to 0.0, is rejected.
                if (!bankAccountNoEdit.validateNotEmpty()) {
                    invalidView = bankAccountNoEdit;
                } else if (Double.parseDouble(bankAccountNoEdit.getText().toString()) == 0.0) {
                    bankAccountNoEdit.setError("Please enter valid Bank Account Number.");
                    invalidView = bankAccountNoEdit;
                } else if (billDetailLayout.getVisibility() == View.VISIBLE
                        && !booksBillAmountEdit.validateNotEmpty()) {
                    // The bill amount is required only when initViews showed the bill section for
                    // this scheme.
                    invalidView = booksBillAmountEdit;
                } else {
                    // Is Disabled must be answered before the disability details are checked.
                    if (isDisabledSpinner.getSelectedItemPosition() == 0) {
                        LinearLayout selectedLayout = (LinearLayout) isDisabledSpinner.getSelectedView();
                        if (selectedLayout != null && selectedLayout.getChildCount() > 0) {
                            TextView selectedView = (TextView) selectedLayout.getChildAt(0);
                            selectedView.setError("");
                            selectedView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                            selectedView.setText(getString(R.string.selectIsDisabled));
                            scrollView.scrollTo(isDisabledSpinner.getLeft(), 0);
                        }
                        return false;
                    }
                    // true comes back only from here, and only when validateDisability also
                    // passes.
                    return validateDisability();
                }
            }
        }
        // Reached only for text field failures; scrolls to the failing field, whose own validation
        // has already set its error.
        scrollView.scrollTo(invalidView.getLeft(), 0);
        return false;
    }

    /**
     * Must be called before onCreateView, because initViews reads all three values once to pick
     * sections and prefill fields. A later call changes only what submitForm, submitPostMatric and
     * the kit handler read.
     */
    public void setSchemeData(String schemeId, ResultCallback resultCallback, StudentApplication savedDetails) {
        this.schemeId = schemeId;
        this.resultCallback = resultCallback;
        this.savedDetails = savedDetails;
    }

    /**
     * Does not call validateForm; it reads the current choices as they are. Keeps form2 in form so
     * that submitPostMatric sends its registration and academic parts along with the new
     * BankDetails.
     */
    public void submitForm(PostMatricForm form2) {
        form = form2;
        BankDetails bankDetails = new BankDetails();
        // Yes sends "1" with the chosen type id, or an empty id if the type is still the
        // placeholder, and the entered percentage. No sends "0", and the placeholder sends an
        // empty string; in both of these cases type and percentage are sent empty.
        if (isDisabledSpinner.getSelectedItemPosition() == 1) {
            bankDetails.setIsDisabled("1");
            if (disabilityTypeSpinner.getSelectedItemPosition() > 0) {
                bankDetails.setTypeOfDisability(disabilityTypes.get(disabilityTypeSpinner.getSelectedItemPosition()).getId());
            } else {
                bankDetails.setTypeOfDisability("");
            }
            bankDetails.setDisabilityPercentage(percentOfDisabilityEdit.getText().toString());
        } else {
            if (isDisabledSpinner.getSelectedItemPosition() == 2) {
                bankDetails.setIsDisabled("0");
            } else {
                bankDetails.setIsDisabled("");
            }
            bankDetails.setTypeOfDisability("");
            bankDetails.setDisabilityPercentage("");
        }
        bankDetails.setAccountFirstName(firstNameEdit.getText().toString());
        bankDetails.setAccountMiddleName(middleNameEdit.getText().toString());
        bankDetails.setAccountLastName(lastNameEdit.getText().toString());
        // Ids come from the current spinner positions; position 0 gives the placeholder item's id.
        bankDetails.setBankName(bankNames.get(bankNameSpinner.getSelectedItemPosition()).getId());
        bankDetails.setBankBranchName(bankBranches.get(bankBranchSpinner.getSelectedItemPosition()).getId());
        bankDetails.setIfscCode(ifscCodeEdit.getText().toString());
        bankDetails.setBankAccountNumber(bankAccountNoEdit.getText().toString());
        // The pin code is sent only while its row is shown, which happens for bank type code 2;
        // otherwise it is sent empty.
        if (postOfficeLayout.getVisibility() == View.VISIBLE) {
            bankDetails.setPinCode(pinCodeEdit.getText().toString());
        } else {
            bankDetails.setPinCode("");
        }
        // When the bill section is shown, the amount lands in exactly one of three fields, chosen
        // by the same scheme grouping initViews used to show the section, and the other two are
        // null. When the section is hidden, the books amount is sent empty and the other two null.
        if (billDetailLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "596")) {
                bankDetails.setBookBillAmt(booksBillAmountEdit.getText().toString());
                bankDetails.setInstrumentalBillAmt(null);
                bankDetails.setFoodBillAmt(null);
            } else if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "577")
                    || TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "598")) {
                bankDetails.setBookBillAmt(null);
                bankDetails.setInstrumentalBillAmt(booksBillAmountEdit.getText().toString());
                bankDetails.setFoodBillAmt(null);
            } else if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "578")
                    || TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "597")) {
                bankDetails.setBookBillAmt(null);
                bankDetails.setInstrumentalBillAmt(null);
                bankDetails.setFoodBillAmt(booksBillAmountEdit.getText().toString());
            }
        } else {
            bankDetails.setBookBillAmt("");
            bankDetails.setInstrumentalBillAmt(null);
            bankDetails.setFoodBillAmt(null);
        }
        // The hostel free id is sent only for scheme 597, the only scheme that shows this section.
        if (hostelDetailLayout.getVisibility() == View.VISIBLE) {
            bankDetails.setHostelFree(hostelFreeItems.get(hostelFreeSpinner.getSelectedItemPosition()).getId());
        } else {
            bankDetails.setHostelFree("");
        }
        // Attaching bank details to the shared form is required before submitPostMatric, which
        // reads them through form.getPojoPostMatricBank().
        form.setPojoPostMatricBank(bankDetails);
        submitPostMatric();
    }

    /**
     * Public so the host can resend the current form. It sends the registration, academic and bank
     * parts in one call, with the fixed values "A" and a trailing "0". The argument before the
     * last is "update" when editing saved details and null for a new application.
     */
    public void submitPostMatric() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            postMatricCall = apiProvider.getService().callPostMatric(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    session.getMd5DeviceId(), session.getIpAddress(),
                    "A", form.getPojoPostMatricRegistration().getFirstName(),
                    form.getPojoPostMatricRegistration().getFatherName(), form.getPojoPostMatricRegistration().getLastName(),
                    form.getPojoPostMatricRegistration().getFirstNameAsAadhaar(), form.getPojoPostMatricRegistration().getFatherNameAsAadhar(),
                    form.getPojoPostMatricRegistration().getLastNameAsAadhaar(), form.getPojoPostMatricRegistration().getDob(),
                    form.getPojoPostMatricRegistration().getGender(), form.getPojoPostMatricRegistration().getReligion(),
                    form.getPojoPostMatricRegistration().getAadhaarNumber(), form.getPojoPostMatricRegistration().getAadharStatus(),
                    form.getPojoPostMatricRegistration().getCaste(),
                    form.getPojoPostMatricRegistration().getSubCaste(),
                    form.getPojoPostMatricRegistration().getMotherName(), form.getPojoPostMatricRegistration().getAnnualFamilyIncome(),
                    form.getPojoPostMatricRegistration().getMobileNumber(), form.getPojoPostMatricRegistration().getEmailId(),
                    form.getPojoPostMatricRegistration().getDayScholarHosteler(),
                    form.getPojoPostMatricRegistration().getHabitationType(),
                    form.getPojoPostMatricAcademic().getPresentStream(), form.getPojoPostMatricAcademic().getPresentCourse(),
                    form.getPojoPostMatricAcademic().getPresentInstituteType(), form.getPojoPostMatricAcademic().getPresentInstituteId(),
                    form.getPojoPostMatricAcademic().getPresentInstitute(), form.getPojoPostMatricAcademic().getPresentStreamStartDate(),
                    form.getPojoPostMatricAcademic().getPresentStreamEndDate(), form.getPojoPostMatricAcademic().getPreviousCourse(),
                    form.getPojoPostMatricAcademic().getPreviousClassYear(), form.getPojoPostMatricAcademic().getPreviousPercentage(),
                    form.getPojoPostMatricAcademic().getTenthTotalMark(), form.getPojoPostMatricAcademic().getTenthObtainedMark(),
                    form.getPojoPostMatricAcademic().getTenthPercentage(), form.getPojoPostMatricAcademic().getTwelfthTotalMark(),
                    form.getPojoPostMatricAcademic().getTwelfthObtainedMark(), form.getPojoPostMatricAcademic().getTwelfthPercentage(),
                    form.getPojoPostMatricAcademic().getCourseDurationInYears(), form.getPojoPostMatricAcademic().getCourseDurationInMonths(),
                    form.getPojoPostMatricAcademic().getLastYearPercentage(), form.getPojoPostMatricAcademic().getModeOfStudy(),
                    form.getPojoPostMatricAcademic().getAdmissionFee(), form.getPojoPostMatricAcademic().getTuitionFee(),
                    form.getPojoPostMatricAcademic().getMiscFee(),
                    form.getPojoPostMatricRegistration().getIsOrphan(),

                    form.getPojoPostMatricBank().getIsDisabled(), form.getPojoPostMatricBank().getTypeOfDisability(),
                    form.getPojoPostMatricBank().getDisabilityPercentage(),
                    form.getPojoPostMatricRegistration().getMaritalStatus(), form.getPojoPostMatricRegistration().getParentsProfession(),
                    form.getPojoPostMatricRegistration().getHostelType(),
                    form.getPojoPostMatricBank().getBankName(),
                    form.getPojoPostMatricBank().getBankBranchName(), form.getPojoPostMatricBank().getIfscCode(),
                    form.getPojoPostMatricBank().getBankAccountNumber(), form.getPojoPostMatricBank().getBookBillAmt(),
                    form.getPojoPostMatricBank().getInstrumentalBillAmt(), form.getPojoPostMatricBank().getFoodBillAmt(),
                    form.getPojoPostMatricAcademic().getPresentCourseGroup(),
                    savedDetails != null ? "update" : null,
                    "0");
            // Every outcome while the view exists ends with resultCallback, when it is set: true
            // for status 1 and false otherwise. If the view is already gone, the callback is never
            // called.
            postMatricCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!viewDestroyed) {

                        if (response.code() == 200) {
                            OtpResponse details = response.body();

                            // As in the lookups, the new key and request token are stored before
                            // the status is examined.
                            session.setKey(details.getKey());
                            session.setRequestToken(details.getRequestToken());

                            // On success the fees broadcast goes out through the application
                            // broadcast manager first, and the host callback runs after it.
                            if (details.getStatus() == 1) {
                                Intent intent = new Intent(getResources().getString(R.string.broadCastPostMatricFees));
                                ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intent);
                                if (resultCallback != null) {
                                    resultCallback.onResult(true);
                                }
                            } else if (details.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(details.getError(), getActivity());
                                // After a session-expired dialog the host still gets false, so it
                                // can stop its own flow.
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                            } else {
                                // The error text is preferred, with the message as the fallback.
                                if (!TextUtils.isEmpty(details.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(details.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(details.getMessage(), getActivity());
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
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    // A cancelled submit also ends here, but onDestroyView has already set
                    // viewDestroyed, so neither a dialog nor a callback follows.
                    if (!viewDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }
                }
            });

        } else {
            // Offline, the call is never made, and the host gets false right away while the view
            // exists.
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        }
    }

    /**
     * Reached only through onKitDetailReceived for scheme 598. The stream and course ids come from
     * the broadcast extras and may be empty.
     */
    private void loadStudentKits(String streamId, String courseTypeId) {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            studentKitCall = apiProvider.getService().getStudentKit(session.getMd5DeviceId(), session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), session.getUserToken(),
                    streamId, courseTypeId, "0");
            studentKitCall.enqueue(new Callback<MatricLookupResponse>() {
                @Override
                public void onResponse(Call<MatricLookupResponse> call, Response<MatricLookupResponse> response) {

                    if (!viewDestroyed) {

                        if (response.code() == 200) {
                            MatricLookupResponse details = response.body();

                            session.setKey(details.getKey());
                            session.setRequestToken(details.getRequestToken());

                            // On status 1 the old kit items are dropped; check box rows are
                            // rebuilt only when the new list has entries.
                            if (details.getStatus() == 1) {
                                kitItems.clear();
                                if (details.getPojoLookupPostMatricData().size() > 0) {
                                    kitItems.addAll(details.getPojoLookupPostMatricData());
                                    showKitItems();
                                }
                            } else if (details.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(details.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(details.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(details.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(details.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<MatricLookupResponse> call, Throwable t) {
                    if (!viewDestroyed) {

                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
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
     * Rebuilds the kit rows. Old rows are removed first, then one row is inflated per kit, its
     * check box is labelled with the kit name when present and tagged with its index in kitItems
     * so a box maps back to its item, and finally the kit section is shown.
     */
    private void showKitItems() {
        if (kitItems.size() > 0) {
            kitCheckBoxes = new CheckBox[kitItems.size()];
            kitListLayout.removeAllViews();
            for (int i = 0; i < kitItems.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.kit_detail_row, null);
                kitCheckBoxes[i] = (CheckBox) view.findViewById(R.id.chkKitName);

                if (!TextUtils.isEmpty(kitItems.get(i).getName())) {
                    kitCheckBoxes[i].setText(kitItems.get(i).getName());
                }
                // The tag is the Integer index into kitItems, so a handler can get the kit item
                // back from the check box itself.
                kitCheckBoxes[i].setTag(i);
                kitListLayout.addView(view);
            }
            // Shown only once rows exist, so a scheme 598 page shows no kit section from this
            // method until kits arrive.
            kitDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public and also called by kitDetailReceiver. Only scheme 598 requests kits; any other scheme
     * hides the kit section, even if it was showing.
     */
    public void onKitDetailReceived(String streamId, String courseTypeId) {
        if (TextUtils.equals(new StringBuilder().append("").append(schemeId).toString(), "598")) {
            loadStudentKits(streamId, courseTypeId);
        } else {
            kitDetailLayout.setVisibility(View.GONE);
        }
    }

}
