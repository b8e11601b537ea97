/*
 * Lets the user edit one family member's details and send the changes to the backend. Each
 * checkbox turns one group of fields on or off, and submitUpdate sends every field along with a
 * "1"/"0" flag per group. Gender choices load in the background through MasterDataRepository, and
 * relation choices and the member's current values are pushed in by the host through
 * setRelationOptions and fillForm. The host must call those only after onCreateView, which builds
 * the views and wires the listeners. The detached flag is shared by every asynchronous callback,
 * so a reply that arrives after detach leaves the views alone.
 */
package app.farmer.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;
import com.solletor.gujarat.webservice.MyInterface;

import app.callback.ApplicationCallback;
import app.callback.LocationCallback;
import app.callback.MembersChangedListener;

import app.model.StateItem;
import app.model.OtpResponse;
import app.model.Relation;
import app.model.RuIdPerson;
import app.model.District2;
import app.model.CasteItem2;
import app.model.CitizenDetails2;
import app.model.ApplicantDetails;
import app.model.LookupItem2;
import app.model.RationCardMembers;
import app.model.VoterRecord;

import app.form.GasConnectionForm;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.PlaceSpinnerAdapter;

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

public class ChangeMemberFragment extends Fragment {
    private View rootView;
    private ScrollView scrollView;
    private EditText serialNumberInput, firstNameGujInput, middleNameGujInput, lastNameGujInput, firstNameInput, middleNameInput, lastNameInput, epicNoInput, aadhaarInput;
    private CustomEditText mobileInput;
    private TextView birthDateText, nameText, epicNoText, ageText, genderText;
    private Button verifyButton, updateButton;
    private Spinner genderSpinner, relationSpinner;
    private CheckBox nameUpdateCheck, birthDateCheck, epicNoCheck, aadhaarCheck, otherDetailsCheck, relationCheck;
    private ProgressBar progressBar;
    /**
     * Set to false in onCreateView and true in onDetach. Each network and repository callback
     * checks it before touching views, resources or getActivity().
     */
    private boolean detached = false;
    private BlockSpinnerAdapter genderAdapter;
    /**
     * Position 0 always holds a placeholder entry, and real lookup items start at position 1. That
     * is why size() > 1 means "options have loaded" and why spinner positions index this list
     * directly.
     */
    private List<LookupItem2> genderOptions = new ArrayList<>();
    /**
     * Same layout as genderOptions: a placeholder at position 0, filled by setRelationOptions.
     */
    private List<Relation> relationOptions = new ArrayList<>();
    private LinearLayout epicDetailsLayout;
    private ApiClient apiProvider;
    /**
     * One repository instance serves both the gender lookup and the EPIC lookup. Results come back
     * through memberListener and epicListener.
     */
    private MasterDataRepository epicService;
    /**
     * Supplies the device, app, token and IP values for each request, and receives the new key and
     * request token from each successful HTTP 200 reply.
     */
    private AppPreferences session;
    /**
     * extraToken is copied from the member in fillForm and sent back unchanged as its own argument
     * in submitUpdate.
     */
    private String sourceTag, extraToken;
    CitizenDetails2 currentMember;
    private MembersChangedListener updateListener;
    /**
     * Source of the district and taluka codes sent with an update; both codes go as null when this
     * has not been set.
     */
    private ApplicantDetails memberInfo;
    private PlaceSpinnerAdapter relationAdapter;


    /**
     * Each checkbox enables its field group when checked and disables it when unchecked, so only
     * the groups the user opted into can be edited.
     */
    private void bindListeners() {

        // Date picker
        birthDateText.setOnClickListener(v -> AppUtils.showDatePicker(getActivity(), birthDateText, true));

        // Checkbox toggle listeners
        aadhaarCheck.setOnCheckedChangeListener((v, isChecked) -> aadhaarInput.setEnabled(isChecked));
        birthDateCheck.setOnCheckedChangeListener((v, isChecked) -> birthDateText.setEnabled(isChecked));
        // The verify button follows the EPIC checkbox, so an EPIC lookup is possible only while
        // that group is enabled.
        epicNoCheck.setOnCheckedChangeListener((v, isChecked) -> {
            epicNoInput.setEnabled(isChecked);
            verifyButton.setEnabled(isChecked);
        });
        otherDetailsCheck.setOnCheckedChangeListener((v, isChecked) -> {
            mobileInput.setEnabled(isChecked);
            genderSpinner.setEnabled(isChecked);
        });
        relationCheck.setOnCheckedChangeListener((v, isChecked) -> relationSpinner.setEnabled(isChecked));


        // --- Name fields toggle ---
        nameUpdateCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            firstNameInput.setEnabled(isChecked);
            middleNameInput.setEnabled(isChecked);
            lastNameInput.setEnabled(isChecked);

            firstNameGujInput.setEnabled(isChecked);
            middleNameGujInput.setEnabled(isChecked);
            lastNameGujInput.setEnabled(isChecked);
        });

        // Update button
        updateButton.setOnClickListener(v -> {
            // A submit goes ahead in three cases: other details are not being updated, the mobile
            // field is blank, or mobileInput.validateMobileNumber() accepts it. Only then does the
            // name check in validateInputs run.
            if (!otherDetailsCheck.isChecked() || TextUtils.isEmpty(mobileInput.getText().toString().trim()) || mobileInput.validateMobileNumber()) {
                if (validateInputs()) submitUpdate();
            }
        });

        // EPIC verification
        verifyButton.setOnClickListener(v -> {
            // An empty EPIC field shows an error instead of calling the repository. Otherwise the
            // progress bar stays visible until epicListener hides it.
            if (!TextUtils.isEmpty(epicNoInput.getText().toString())) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    progressBar.setVisibility(View.VISIBLE);
                    epicService.loadEpicData(getActivity(), epicNoInput.getText().toString().trim(), epicListener);
                } else {
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                }
            } else {
                epicNoInput.setError(getString(R.string.emptyEPICNo));
            }
        });
    }


    /**
     * The progress bar is shown before the connectivity check, so the offline branch below has to
     * hide it again.
     */
    private void submitUpdate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MyInterface api = apiProvider.getService();
            String deviceId = session.getMd5DeviceId();
            String appId = session.getMd5AppId();
            String key = AppUtils.buildDeviceKey(getActivity());
            String token = session.getUserToken();
            String userId = session.getMd5DeviceId();
            String ip = session.getIpAddress();

            String serialNo = serialNumberInput.getText().toString().trim();
            // Each *Update flag is "1" when its checkbox is ticked and "0" otherwise. The field
            // values are sent either way.
            String nameUpdate = nameUpdateCheck.isChecked() ? "1" : "0";
            String firstNameGuj = firstNameGujInput.getText().toString().trim();
            String middleNameGuj = middleNameGujInput.getText().toString().trim();
            String lastNameGuj = lastNameGujInput.getText().toString().trim();
            String firstNameEng = firstNameInput.getText().toString().trim();
            String middleNameEng = middleNameInput.getText().toString().trim();
            String lastNameEng = lastNameInput.getText().toString().trim();
            String birthDateUpdate = birthDateCheck.isChecked() ? "1" : "0";
            String birthDate = birthDateText.getText().toString().trim();
            String extraToken = this.extraToken;
            String epicUpdate = epicNoCheck.isChecked() ? "1" : "0";
            String epicNo = epicNoInput.getText().toString().trim();
            String aadhaarUpdate = aadhaarCheck.isChecked() ? "1" : "0";
            // The emptiness test uses the raw text and the value sent is trimmed. For example, "
            // " is not empty, so "" is sent rather than null.
            String aadhaarNo = !TextUtils.isEmpty(aadhaarInput.getText().toString()) ? aadhaarInput.getText().toString().trim() : null;
            String otherDetailsUpdate = otherDetailsCheck.isChecked() ? "1" : "0";
            String mobileNo = !TextUtils.isEmpty(mobileInput.getText().toString()) ? mobileInput.getText().toString().trim() : null;
            // With only the placeholder present, gender goes as "" and "0". Once options have
            // loaded, whatever spinner position is selected is read, including the placeholder at
            // 0.
            String genderName = genderOptions.size() > 1 ? genderOptions.get(genderSpinner.getSelectedItemPosition()).getLookDescEn() : "";
            String genderCode = genderOptions.size() > 1 ? genderOptions.get(genderSpinner.getSelectedItemPosition()).getVal1() : "0";
            String relationUpdate = relationCheck.isChecked() ? "1" : "0";
            // Relation follows the same rule as gender: "" and "0" until setRelationOptions has
            // supplied real entries.
            String relationShip = relationOptions.size() > 1 ? relationOptions.get(relationSpinner.getSelectedItemPosition()).getRelationName() : "";
            String relationCode = relationOptions.size() > 1 ? relationOptions.get(relationSpinner.getSelectedItemPosition()).getRelationId() : "0";
            // Both codes are null when memberInfo was never set or the code is empty.
            String distCd = (memberInfo != null && !TextUtils.isEmpty(memberInfo.getDistCd())) ? memberInfo.getDistCd() : null;
            String blockCd = (memberInfo != null && !TextUtils.isEmpty(memberInfo.getTlkmCd())) ? memberInfo.getTlkmCd() : null;
            // This form always sends the head-of-family flag as "0".
            String isHOFUpdate = "0";

            // Every argument is a positional String, so the order here must match the parameter
            // order of MyInterface.changeAddressUpdateFamilyRC. Swapping two of them would still
            // compile.
            api.changeAddressUpdateFamilyRC(deviceId, appId, key, token, userId, ip, serialNo, nameUpdate, firstNameGuj, middleNameGuj, lastNameGuj, firstNameEng, middleNameEng, lastNameEng, birthDateUpdate, birthDate, extraToken, epicUpdate, epicNo, aadhaarUpdate, aadhaarNo, otherDetailsUpdate, mobileNo, genderName, genderCode, relationUpdate, relationShip, relationCode, distCd, blockCd, isHOFUpdate)
                    .enqueue(new Callback<OtpResponse>() {
                        @Override
                        public void onFailure(Call<OtpResponse> call, Throwable t) {
                            // Skips all UI work once the fragment is detached, because
                            // getActivity() and the views may no longer be usable.
                            if (!detached) {
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            }
                        }

                        @Override
                        public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                            if (!detached) {
                                // Any non-200 code falls through to the generic failure dialog
                                // below.
                                if (response.code() == 200) {
                                    OtpResponse res = response.body();
                                    // The key and request token are stored before the status is
                                    // examined, so they are refreshed on every 200 reply whatever
                                    // its status.
                                    session.setKey(res.getKey());
                                    session.setRequestToken(res.getRequestToken());
                                    // Status 1 means success: the form is cleared, the server
                                    // message is toasted, and the host is told so it can reload
                                    // members. Status 2 shows the session-expired dialog. Any
                                    // other status shows the error text, or the message when the
                                    // error is empty.
                                    if (res.getStatus() == 1) {
                                        progressBar.setVisibility(View.GONE);
                                        clearForm();
                                        Toast.makeText(getActivity(), res.getMessage(), Toast.LENGTH_LONG).show();
                                        if (updateListener != null) updateListener.onMembersChanged();
                                    } else if (res.getStatus() == 2) {
                                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                                    } else {
                                        if (!TextUtils.isEmpty(res.getError()))
                                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                        else
                                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                }
                                // Hides the progress bar on every path through a live response,
                                // including status 2 and non-200 replies, which do not hide it
                                // earlier.
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            if (!detached) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Validates the names only when the name checkbox is ticked. The Gujarati first, middle and
     * last names are checked in that order, then the English ones. An empty field always passes.
     * The first field that fails gets an error and ends the check, so later fields are not
     * examined.
     */
    private boolean validateInputs() {
        if (nameUpdateCheck.isChecked()) {
            if (TextUtils.isEmpty(firstNameGujInput.getText().toString().trim()) || AppUtils.isGujaratiText(firstNameGujInput.getText().toString())) {
                if (TextUtils.isEmpty(middleNameGujInput.getText().toString().trim()) || AppUtils.isGujaratiText(middleNameGujInput.getText().toString())) {
                    if (TextUtils.isEmpty(lastNameGujInput.getText().toString().trim()) || AppUtils.isGujaratiText(lastNameGujInput.getText().toString())) {
                        if (TextUtils.isEmpty(firstNameInput.getText().toString().trim()) || AppUtils.hasNoGujaratiChars(firstNameInput.getText().toString())) {
                            if (TextUtils.isEmpty(middleNameInput.getText().toString().trim()) || AppUtils.hasNoGujaratiChars(middleNameInput.getText().toString())) {
                                // This condition is the inverse form of the nested checks above.
                                // For example, a non-empty last name that
                                // AppUtils.hasNoGujaratiChars rejects gets engAlphaOnly and
                                // returns false.
                                if (!TextUtils.isEmpty(lastNameInput.getText().toString().trim()) && !AppUtils.hasNoGujaratiChars(lastNameInput.getText().toString())) {
                                    lastNameInput.setError(getString(R.string.engAlphaOnly));
                                    return false;
                                }
                            } else {
                                middleNameInput.setError(getString(R.string.engAlphaOnly));
                                return false;
                            }
                        } else {
                            firstNameInput.setError(getString(R.string.engAlphaOnly));
                            return false;
                        }
                    } else {
                        lastNameGujInput.setError(getString(R.string.gujAlphaOnly));
                        return false;
                    }
                } else {
                    middleNameGujInput.setError(getString(R.string.gujAlphaOnly));
                    return false;
                }
            } else {
                firstNameGujInput.setError(getString(R.string.gujAlphaOnly));
                return false;
            }
        }
        // Reached when the name checkbox is off or every name field passed. Other groups have no
        // checks here.
        return true;
    }

    /**
     * Relies on rootView already being inflated, so it must run from onCreateView before
     * bindListeners uses these fields.
     */
    private void initViews() {
        scrollView = rootView.findViewById(R.id.scrollMain);
        progressBar = rootView.findViewById(R.id.progressBar);
        serialNumberInput = rootView.findViewById(R.id.edtSerialNumber);
        firstNameGujInput = rootView.findViewById(R.id.edtFirstNameGuj);
        middleNameGujInput = rootView.findViewById(R.id.edtMiddleNameGuj);
        lastNameGujInput = rootView.findViewById(R.id.edtLastNameGuj);
        firstNameInput = rootView.findViewById(R.id.edtFirstName);
        middleNameInput = rootView.findViewById(R.id.edtMiddleName);
        lastNameInput = rootView.findViewById(R.id.edtLastName);
        birthDateText = rootView.findViewById(R.id.txtBirthDate);
        epicNoInput = rootView.findViewById(R.id.edtEPICNo);
        aadhaarInput = rootView.findViewById(R.id.edtAadhaarCard);
        mobileInput = rootView.findViewById(R.id.edtMobileNo);
        genderSpinner = rootView.findViewById(R.id.spnGender);
        relationSpinner = rootView.findViewById(R.id.spnRelationEng);
        verifyButton = rootView.findViewById(R.id.btnVerify);
        updateButton = rootView.findViewById(R.id.btnUpdateMember);
        nameUpdateCheck = rootView.findViewById(R.id.chkNameUpdate);
        birthDateCheck = rootView.findViewById(R.id.chkIsBirthDate);
        epicNoCheck = rootView.findViewById(R.id.chkIsEPICNo);
        aadhaarCheck = rootView.findViewById(R.id.chkIsAadhaarNumber);
        otherDetailsCheck = rootView.findViewById(R.id.chkIsOtherDetails);
        relationCheck = rootView.findViewById(R.id.chkIsRelationUPD);
        epicDetailsLayout = rootView.findViewById(R.id.lnrEPICDetails);

        nameText = rootView.findViewById(R.id.txtName);
        epicNoText = rootView.findViewById(R.id.txtEPICNo);
        ageText = rootView.findViewById(R.id.txtAge);
        genderText = rootView.findViewById(R.id.txtGender);

        // A new repository, preferences object and API client are created every time the view is
        // built.
        epicService = new MasterDataRepository();
        session = new AppPreferences(getActivity());
        apiProvider = new ApiClient();

        // Adds the placeholder at position 0 before any lookup data arrives, so the spinner has
        // something to show immediately.
        genderOptions.add(new LookupItem2(getResources().getString(R.string.gender), getResources().getString(R.string.gender)));
        genderAdapter = new BlockSpinnerAdapter(getActivity(), genderOptions);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        genderSpinner.setAdapter(genderAdapter);

        relationOptions.add(new Relation(getResources().getString(R.string.relationship)));

        relationAdapter = new PlaceSpinnerAdapter(getActivity(), relationOptions);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationSpinner.setAdapter(relationAdapter);
        // Both spinners start disabled and are enabled only through the relation and other-details
        // checkboxes.
        relationSpinner.setEnabled(false);
        genderSpinner.setEnabled(false);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // Requests the gender lookup tagged "Gender". The reply arrives in
            // memberListener.onItemsLoaded, which also hides the progress bar.
            epicService.loadSaluteFlagged(getActivity(), memberListener, "Gender", "2");
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Only onItemsLoaded does anything here. The other location and caste callbacks are left
     * empty.
     */
    private LocationCallback memberListener = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> blocks, boolean refreshed) {
        }

        @Override
        public void onVillagesLoaded(List<District2> locations, boolean cached) {
        }

        @Override
        public void onStatesLoaded(List<StateItem> locations) {
        }

        @Override
        public void onDistrictsLoaded(List<District2> villages) {
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> itemList, String flag) {
            if (!detached) {
                progressBar.setVisibility(View.GONE);

                // Only replies tagged "Gender" are handled. The list is rebuilt with the
                // placeholder first, so item k of the reply sits at spinner position k + 1.
                if (TextUtils.equals(flag, "Gender")) {
                    genderOptions.clear();
                    genderOptions.add(new LookupItem2(getResources().getString(R.string.gender), getResources().getString(R.string.gender)));
                    genderOptions.addAll(itemList);
                    genderAdapter.notifyDataSetChanged();
                }

            }

        }

    };

    /**
     * Runs after a successful update. Unticking a ticked checkbox fires its listener, which
     * disables that field group again. The spinners go back to the placeholder at position 0, and
     * the EPIC result panel is hidden.
     */
    private void clearForm() {
        this.serialNumberInput.setText("");
        this.firstNameGujInput.setText("");
        this.middleNameGujInput.setText("");
        this.lastNameGujInput.setText("");
        this.firstNameInput.setText("");
        this.middleNameInput.setText("");
        this.lastNameInput.setText("");
        this.birthDateText.setText("");
        this.epicNoInput.setText("");
        this.aadhaarInput.setText("");
        this.mobileInput.setText("");
        this.genderSpinner.setSelection(0);
        this.relationSpinner.setSelection(0);
        this.nameUpdateCheck.setChecked(false);
        this.birthDateCheck.setChecked(false);
        this.epicNoCheck.setChecked(false);
        this.aadhaarCheck.setChecked(false);
        this.otherDetailsCheck.setChecked(false);
        this.relationCheck.setChecked(false);
        epicDetailsLayout.setVisibility(View.GONE);
        nameText.setText("");
        epicNoText.setText("");
        ageText.setText("");
        genderText.setText("");
    }

    /**
     * Shows the EPIC lookup result started by the verify button. Only onEpicDataLoaded acts.
     */
    private ApplicationCallback epicListener = new ApplicationCallback() {
        @Override
        public void onRuIdsLoaded(List<RuIdPerson> voterList) {
        }

        @Override
        public void onEpicDataLoaded(VoterRecord person) {
            // Hides the progress bar started by the verify button and reveals the result panel.
            if (!detached) {
                progressBar.setVisibility(View.GONE);
                epicDetailsLayout.setVisibility(View.VISIBLE);

                // Each empty value is shown as "" so data from an earlier lookup is not left on
                // screen.
                if (TextUtils.isEmpty(person.getEPICNONAME()))
                    nameText.setText("");
                else
                    nameText.setText(person.getEPICNONAME());
                if (TextUtils.isEmpty(person.getNamecode()))
                    epicNoText.setText("");
                else
                    epicNoText.setText(person.getNamecode());

                if (TextUtils.isEmpty(person.getAGE()))
                    ageText.setText("");
                else
                    ageText.setText(person.getAGE());
                if (TextUtils.isEmpty(person.getSEX()))
                    genderText.setText("");
                else {
                    // A SEX value containing "M" shows "Male" and any other non-empty value shows
                    // "Female". For example, "M" gives Male and "F" gives Female.
                    if (person.getSEX().contains("M")) {
                        genderText.setText("Male");
                    } else {
                        genderText.setText("Female");
                    }
                }
            }
        }

        @Override
        public void onRationCardLoaded(RationCardMembers card, String flag) {
        }
    };

    /**
     * Stores the caller's tag and the listener notified after a successful update. The form
     * argument is not kept.
     */
    public void setSource(GasConnectionForm source, String from, MembersChangedListener listener) {
        sourceTag = from;
        updateListener = listener;
    }

    /**
     * Must be called after onCreateView, since it writes straight into the views. Each field is
     * set to the member's value or to "" so nothing from a previous member remains.
     */
    public void fillForm(CitizenDetails2 member) {
        currentMember = member;
        if (!TextUtils.isEmpty(member.getSrNo())) serialNumberInput.setText(member.getSrNo());
        else serialNumberInput.setText("");

        if (!TextUtils.isEmpty(member.getFirstNm())) firstNameGujInput.setText(member.getFirstNm());
        else firstNameGujInput.setText("");
        if (!TextUtils.isEmpty(member.getLastNm())) lastNameGujInput.setText(member.getLastNm());
        else lastNameGujInput.setText("");
        if (!TextUtils.isEmpty(member.getMiddleNm())) middleNameGujInput.setText(member.getMiddleNm());
        else middleNameGujInput.setText("");

        if (!TextUtils.isEmpty(member.getFirstNmEng())) firstNameInput.setText(member.getFirstNmEng());
        else firstNameInput.setText("");
        if (!TextUtils.isEmpty(member.getLastNmEng())) lastNameInput.setText(member.getLastNmEng());
        else lastNameInput.setText("");
        if (!TextUtils.isEmpty(member.getMiddleNmEng())) middleNameInput.setText(member.getMiddleNmEng());
        else middleNameInput.setText("");

        if (!TextUtils.isEmpty(member.getDtBirth())) birthDateText.setText(member.getDtBirth());
        else birthDateText.setText("");
        if (!TextUtils.isEmpty(member.getEPICNo())) epicNoInput.setText(member.getEPICNo());
        else epicNoInput.setText("");
        if (!TextUtils.isEmpty(member.getAadharNo())) aadhaarInput.setText(member.getAadharNo());
        else aadhaarInput.setText("");
        if (!TextUtils.isEmpty(member.getMobileNo())) mobileInput.setText(member.getMobileNo());
        else mobileInput.setText("");

        // extraToken is taken from the member's getAge value and later sent unchanged by
        // submitUpdate.
        extraToken = member.getAge();

        // The relation is preselected only when real options are loaded, so setRelationOptions
        // should come before this call. It matches by relation id, and with no match the current
        // selection stays.
        if (!TextUtils.isEmpty(member.getRelationId()) && relationOptions.size() > 1) {
            for (int i = 0; i < relationOptions.size(); i++) {
                if (TextUtils.equals(relationOptions.get(i).getRelationId(), member.getRelationId())) {
                    relationSpinner.setSelection(i);
                    break;
                }
            }
        }
        // Gender is preselected by comparing getVal1 with the member's SEXID. It works only if the
        // asynchronous gender load has already filled genderOptions.
        if (!TextUtils.isEmpty(member.getSEXID()) && genderOptions.size() > 1) {
            for (int i = 0; i < genderOptions.size(); i++) {
                if (TextUtils.equals(genderOptions.get(i).getVal1(), member.getSEXID())) {
                    genderSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Supplies the district and taluka codes that submitUpdate sends.
     */
    public void setMemberInfo(ApplicantDetails member) {
        memberInfo = member;
    }

    /**
     * Rebuilds the list with the placeholder at position 0. It needs relationAdapter, so it must
     * be called after onCreateView.
     */
    public void setRelationOptions(List<Relation> options) {
        relationOptions.clear();
        relationOptions.add(new Relation(getResources().getString(R.string.relationship)));
        relationOptions.addAll(options);
        relationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated first because initViews looks up every widget through rootView.
        rootView = inflater.inflate(R.layout.rc_change_member_details, container, false);
        // Resets the flag before initViews starts the gender lookup, so its callback updates the
        // new views after a re-attach.
        detached = false;
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDetach() {
        // Set before the superclass call, so callbacks arriving after this point skip their UI
        // work.
        detached = true;
        super.onDetach();
    }
}
