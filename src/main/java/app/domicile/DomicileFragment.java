/*
 * Collects the details for a domicile certificate: a birth date, optional residence in another
 * state with the years stayed there, and one of three proof types (leaving certificate, birth
 * certificate or other proof), each with its own input panel. The host passes a result callback,
 * saved form values and a language through setData; onCreateView then binds the views, starts
 * loading the state list and fills in the saved values. submitForm enqueues the Retrofit call
 * built by buildDomicileCall and reports the outcome through the callback, but it does not run
 * validateForm itself, so a caller that wants checked input must call validateForm first. The
 * destroyed flag, set in onDestroyView, stops late network and state-list callbacks from touching
 * views that are gone.
 */
package app.domicile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import app.model.StateItem;
import app.model.OtpResponse;
import app.model.BaseResponse;
import app.model.District2;
import app.model.CasteItem2;
import app.model.LookupItem2;

import app.form.CertificateForm;

import ui.spinner.DropdownSpinnerAdapter;

import api.ApiClient;

import app.util.MasterDataRepository;
import app.util.NetworkUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form page whose state lives in its view fields, except for stateList, applicantData and
 * selectedLanguage, which persist across view recreation.
 */
public class DomicileFragment extends Fragment {

    /**
     * Inflated layout; every lookup in bindViews goes through it, so it must be set before
     * bindViews runs.
     */
    private View rootView;
    private ProgressBar progressBar;
    private TextView txtSelect;
    private TextView edtBirthDate;
    private CustomEditText edtNoOfStayingYears;
    private CheckBox chkOtherState;
    private Spinner spnOtherState;
    private LinearLayout linearLeavingCertificate;
    private LinearLayout linearBirthCertificate;
    private LinearLayout linearOtherProof;
    private RadioButton rbLeavingCertificate;
    private RadioButton rbBirthCertificate;
    private RadioButton rbOtherProof;
    private CustomEditText edtSchoolName;
    private CustomEditText edtSchoolLcNo;
    private CustomEditText edtSchoolGrNo;
    private CustomEditText edtAuthorityName;
    private CustomEditText edtBirthCertificateNo;
    private CustomEditText edtOtherProof;
    /**
     * Used by validateForm to move the scroll position toward the first field that fails.
     */
    private ScrollView scrollMain;

    private ApiClient apiClient;
    private AppPreferences userSession;
    /**
     * Optional; each outcome path in submitForm checks it for null before reporting true or false.
     */
    private ResultCallback resultListener;

    /**
     * Index 0 always holds a placeholder entry built from R.string.state, and real states start at
     * index 1, so spinner position 0 means no state is chosen. The adapter reads this list
     * directly, so any change must be followed by notifyDataSetChanged.
     */
    private List<StateItem> stateList = new ArrayList<>();
    private DropdownSpinnerAdapter stateAdapter;
    /**
     * Holds the last call from submitForm so that onDestroyView can cancel it.
     */
    private Call<OtpResponse> domicileCall;

    /**
     * Saved values used to prefill the form; null leaves the form blank. bindViews reads it only
     * once, while the view is built.
     */
    private CertificateForm applicantData;
    /**
     * Set true in onDestroyView and false in onCreateView; every async callback checks it before
     * touching views or resources.
     */
    private boolean destroyed = false;
    /**
     * validateForm compares this with "English" and "Gujarati"; any other value, including the
     * empty default, skips both script checks on the school name.
     */
    private String selectedLanguage = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset because the fragment can build a new view after an earlier onDestroyView set the
        // flag.
        destroyed = false;
        rootView = inflater.inflate(R.layout.domicile, container, false);
        // bindViews runs before setupListeners, so the setChecked calls in its prefill code fire
        // no listeners; that is why the prefill sets panel visibility and labels by hand.
        bindViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // A call that was never enqueued needs no cancelling; late callbacks from a cancelled call
        // are still ignored through the destroyed check.
        if (domicileCall != null && domicileCall.isExecuted()) {
            domicileCall.cancel();
        }
    }

    /**
     * Each radio listener acts only on the event where its button becomes checked, so the newly
     * selected button sets the label and shows its panel. The unchecked event from the previous
     * button is ignored.
     */
    private void setupListeners() {
        rbLeavingCertificate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtSelect.setText(getResources().getString(R.string.leavingCerDetail));
                    linearLeavingCertificate.setVisibility(View.VISIBLE);
                    linearBirthCertificate.setVisibility(View.GONE);
                    linearOtherProof.setVisibility(View.GONE);
                }
            }
        });

        rbBirthCertificate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtSelect.setText(getResources().getString(R.string.birthCertificateDetail));
                    linearLeavingCertificate.setVisibility(View.GONE);
                    linearBirthCertificate.setVisibility(View.VISIBLE);
                    linearOtherProof.setVisibility(View.GONE);
                }
            }
        });

        rbOtherProof.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtSelect.setText(getResources().getString(R.string.otherProofDetail));
                    linearLeavingCertificate.setVisibility(View.GONE);
                    linearBirthCertificate.setVisibility(View.GONE);
                    linearOtherProof.setVisibility(View.VISIBLE);
                }
            }
        });

        edtBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker writes the chosen date into edtBirthDate, which validateForm and
                // buildDomicileCall later read as text.
                AppUtils.showDatePicker(getActivity(), edtBirthDate, true);
            }
        });

        chkOtherState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clears any error validateForm left on the years field, whichever way the box is
                // toggled.
                edtNoOfStayingYears.setError(null);
                // Checked enables the state spinner and years field with the normal backgrounds;
                // unchecked disables both with the disabled backgrounds.
                if (isChecked) {
                    spnOtherState.setEnabled(true);
                    edtNoOfStayingYears.setEnabled(true);
                    spnOtherState.setBackgroundResource(R.drawable.spinner_bg_border);
                    edtNoOfStayingYears.setBackgroundResource(R.drawable.border_style);
                } else {
                    spnOtherState.setEnabled(false);
                    edtNoOfStayingYears.setEnabled(false);
                    spnOtherState.setBackgroundResource(R.drawable.spinner_bg_border_disable);
                    edtNoOfStayingYears.setBackgroundResource(R.drawable.border_style_disable);
                }
            }
        });
    }

    private void bindViews() {
        txtSelect = (TextView) rootView.findViewById(R.id.txtSelectedText);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        edtBirthDate = (TextView) rootView.findViewById(R.id.edtBirthDate);
        edtNoOfStayingYears = (CustomEditText) rootView.findViewById(R.id.edtNoOfStayingYears);
        edtSchoolName = (CustomEditText) rootView.findViewById(R.id.edtSchoolName);
        edtSchoolLcNo = (CustomEditText) rootView.findViewById(R.id.edtSchoolLcNo);
        edtSchoolGrNo = (CustomEditText) rootView.findViewById(R.id.edtSchoolGrNo);
        edtAuthorityName = (CustomEditText) rootView.findViewById(R.id.edtAuthorityName);
        edtBirthCertificateNo = (CustomEditText) rootView.findViewById(R.id.edtBirthCertificateNo);
        edtOtherProof = (CustomEditText) rootView.findViewById(R.id.edtOtherProof);
        linearLeavingCertificate = (LinearLayout) rootView.findViewById(R.id.linearLeavingCertificate);
        linearBirthCertificate = (LinearLayout) rootView.findViewById(R.id.linearBirthCertificate);
        linearOtherProof = (LinearLayout) rootView.findViewById(R.id.linearOtherProof);
        rbLeavingCertificate = (RadioButton) rootView.findViewById(R.id.rbLeavingCertificate);
        rbBirthCertificate = (RadioButton) rootView.findViewById(R.id.rbBirthCertificate);
        rbOtherProof = (RadioButton) rootView.findViewById(R.id.rbOtherProof);
        chkOtherState = (CheckBox) rootView.findViewById(R.id.chkOtherState);
        spnOtherState = (Spinner) rootView.findViewById(R.id.spnOtherState);
        scrollMain = (ScrollView) rootView.findViewById(R.id.scrollMain);

        // Local repository; its result arrives only through stateListener.
        MasterDataRepository masterRepo = new MasterDataRepository();
        apiClient = new ApiClient();
        userSession = new AppPreferences(getActivity());

        // The placeholder goes in before the adapter is attached, so the spinner shows the hint at
        // once, even while offline or before states load.
        stateList.add(new StateItem(getResources().getString(R.string.state),
                getResources().getString(R.string.state)));

        stateAdapter = new DropdownSpinnerAdapter(getActivity(), stateList);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnOtherState.setAdapter(stateAdapter);
        // Both fields stay disabled until the other-state box is checked through its listener.
        spnOtherState.setEnabled(false);
        edtNoOfStayingYears.setEnabled(false);

        // Online, the progress bar stays visible until stateListener hides it. Offline, a
        // connection dialog appears and the spinner keeps only the placeholder.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            masterRepo.loadStates(getActivity(), stateListener);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        if (applicantData != null) {
            if (!TextUtils.isEmpty(applicantData.getDateOfBirth())) {
                edtBirthDate.setText(applicantData.getDateOfBirth());
            }

            // Disabled backgrounds are the default here and are replaced only when the saved
            // other-state flag is "1".
            spnOtherState.setBackgroundResource(R.drawable.spinner_bg_border_disable);
            edtNoOfStayingYears.setBackgroundResource(R.drawable.border_style_disable);

            if (!TextUtils.isEmpty(applicantData.getOtherState())) {
                // "1" checks the box, matching the govtEmp value buildDomicileCall sends; any
                // other non-empty value unchecks it, and an empty value leaves the box as it is.
                if (TextUtils.equals(applicantData.getOtherState().trim(), "1")) {
                    chkOtherState.setChecked(true);
                    spnOtherState.setBackgroundResource(R.drawable.spinner_bg_border);
                    edtNoOfStayingYears.setBackgroundResource(R.drawable.border_style);
                } else {
                    chkOtherState.setChecked(false);
                    spnOtherState.setBackgroundResource(R.drawable.spinner_bg_border_disable);
                    edtNoOfStayingYears.setBackgroundResource(R.drawable.border_style_disable);
                }
            }

            if (!TextUtils.isEmpty(applicantData.getNoYears())) {
                edtNoOfStayingYears.setText(applicantData.getNoYears());
            }

            // Proof codes "0", "1" and "2" select the leaving certificate, birth certificate and
            // other proof, the same codes buildDomicileCall sends as ReasonId. Any other value
            // leaves every radio button unchecked.
            if (!TextUtils.isEmpty(applicantData.getProof())) {
                if (TextUtils.equals(applicantData.getProof().trim(), "0")) {
                    rbLeavingCertificate.setChecked(true);
                    txtSelect.setText(getResources().getString(R.string.leavingCerDetail));
                    linearLeavingCertificate.setVisibility(View.VISIBLE);
                    linearBirthCertificate.setVisibility(View.GONE);
                    linearOtherProof.setVisibility(View.GONE);
                } else if (TextUtils.equals(applicantData.getProof().trim(), "1")) {
                    rbBirthCertificate.setChecked(true);
                    txtSelect.setText(getResources().getString(R.string.birthCertificateDetail));
                    linearLeavingCertificate.setVisibility(View.GONE);
                    linearBirthCertificate.setVisibility(View.VISIBLE);
                    linearOtherProof.setVisibility(View.GONE);
                } else if (TextUtils.equals(applicantData.getProof().trim(), "2")) {
                    rbOtherProof.setChecked(true);
                    txtSelect.setText(getResources().getString(R.string.otherProofDetail));
                    linearLeavingCertificate.setVisibility(View.GONE);
                    linearBirthCertificate.setVisibility(View.GONE);
                    linearOtherProof.setVisibility(View.VISIBLE);
                }
            }

            // One saved authority-name field feeds whichever proof panel is checked. If no proof
            // code matched, nothing is filled in.
            if (!TextUtils.isEmpty(applicantData.getAuthorityName())) {
                if (rbLeavingCertificate.isChecked()) {
                    edtSchoolName.setText(applicantData.getAuthorityName());
                } else if (rbBirthCertificate.isChecked()) {
                    edtAuthorityName.setText(applicantData.getAuthorityName());
                } else if (rbOtherProof.isChecked()) {
                    edtOtherProof.setText(applicantData.getAuthorityName());
                }
            }

            // Only the leaving and birth certificates have a number field; under other proof the
            // saved number is not shown.
            if (!TextUtils.isEmpty(applicantData.getCertificateNo())) {
                if (rbLeavingCertificate.isChecked()) {
                    edtSchoolLcNo.setText(applicantData.getCertificateNo());
                } else if (rbBirthCertificate.isChecked()) {
                    edtBirthCertificateNo.setText(applicantData.getCertificateNo());
                }
            }

            // The GR number is filled in whatever proof type was saved, although only the leaving
            // certificate panel shows it.
            if (!TextUtils.isEmpty(applicantData.getGrNo())) {
                edtSchoolGrNo.setText(applicantData.getGrNo());
            }
        }
    }

    public void submitForm() {
        // Shown before the network check; every branch below hides it again unless the view has
        // been destroyed.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Kept in the field so that onDestroyView can cancel it while it is in flight.
            domicileCall = buildDomicileCall(false);
            domicileCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    // Skipped entirely after onDestroyView, so neither the listener nor the
                    // progress bar is touched.
                    if (!destroyed) {
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            BaseResponse result = response.body();
                            // Key and request token are stored from every HTTP 200 body before the
                            // status is checked, so failure statuses update them too.
                            userSession.setKey(result.getKey());
                            userSession.setRequestToken(result.getRequestToken());

                            // Status 1 reports success; status 2 shows the session-expired dialog
                            // with the server message and reports failure; any other status shows
                            // the message, or the error text when the message is empty, and
                            // reports failure.
                            if (result.getStatus() == 1) {
                                if (resultListener != null) {
                                    resultListener.onResult(true);
                                }
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                        result.getMessage(), getActivity());
                                if (resultListener != null) {
                                    resultListener.onResult(false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(result.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(result.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(result.getError(), getActivity());
                                }
                                if (resultListener != null) {
                                    resultListener.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                            if (resultListener != null) {
                                resultListener.onResult(false);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    // Network or conversion failure: shows the generic failure dialog and reports
                    // false.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                        if (resultListener != null) {
                            resultListener.onResult(false);
                        }
                    }
                }
            });
        } else {
            // Offline: shows the connection dialog and reports false without building a call.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
            }
        }
    }

    /**
     * Runs the checks in a fixed order and returns false at the first failure, after showing an
     * error and scrolling toward the field; it returns true only when every check for the current
     * choices passes. For example, with the leaving certificate chosen and a birth date entered,
     * an empty school name stops the checks before the LC and GR numbers are looked at.
     */
    boolean validateForm() {
        if (TextUtils.isEmpty(edtBirthDate.getText().toString().trim())) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(
                    getResources().getString(R.string.emptyBirthDate), getActivity());
            scrollMain.scrollTo(edtBirthDate.getLeft(), 0);
            return false;
        }
        // Position 0 is the placeholder. The error is drawn on the spinner's displayed row, which
        // is assumed to be a LinearLayout whose first child is a TextView; the method returns
        // false even when that row is null and nothing is marked.
        if (chkOtherState.isChecked() && spnOtherState.getSelectedItemPosition() == 0) {
            LinearLayout item = (LinearLayout) spnOtherState.getSelectedView();
            if (item != null && item.getChildCount() > 0) {
                TextView tv = (TextView) item.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectState));
                scrollMain.scrollTo(spnOtherState.getLeft(), 0);
            }
            return false;
        }
        // The years field is required only while the other-state box is checked.
        if (chkOtherState.isChecked() && !edtNoOfStayingYears.validateNotEmpty()) {
            scrollMain.scrollTo(edtNoOfStayingYears.getLeft(), 0);
            return false;
        }
        if (rbLeavingCertificate.isChecked() && !edtSchoolName.validateNotEmpty()) {
            edtSchoolName.setCustomErrorMessage(getString(R.string.emptySchoolName));
            scrollMain.scrollTo(edtSchoolName.getLeft(), 0);
            return false;
        }
        // In English the school name must hold no Gujarati characters; in Gujarati it must be
        // Gujarati text. Other language values skip both checks.
        if (rbLeavingCertificate.isChecked() && TextUtils.equals(selectedLanguage, "English")
                && !AppUtils.hasNoGujaratiChars(edtSchoolName.getText().toString())) {
            edtSchoolName.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(edtSchoolName.getLeft(), 0);
            return false;
        }
        if (rbLeavingCertificate.isChecked() && TextUtils.equals(selectedLanguage, "Gujarati")
                && !AppUtils.isGujaratiText(edtSchoolName.getText().toString())) {
            edtSchoolName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(edtSchoolName.getLeft(), 0);
            return false;
        }
        if (rbLeavingCertificate.isChecked() && !edtSchoolLcNo.validateNotEmpty()) {
            scrollMain.scrollTo(edtSchoolLcNo.getLeft(), 0);
            return false;
        }
        if (rbLeavingCertificate.isChecked() && !edtSchoolGrNo.validateNotEmpty()) {
            scrollMain.scrollTo(edtSchoolGrNo.getLeft(), 0);
            return false;
        }
        if (rbBirthCertificate.isChecked() && !edtAuthorityName.validateNotEmpty()) {
            scrollMain.scrollTo(edtAuthorityName.getLeft(), 0);
            return false;
        }
        // The birth-certificate authority name must be Gujarati text whatever the selected
        // language.
        if (rbBirthCertificate.isChecked() && edtAuthorityName.validateNotEmpty() && !AppUtils.isGujaratiText(edtAuthorityName.getText().toString())) {
            edtAuthorityName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(edtAuthorityName.getLeft(), 0);
            return false;
        }
        if (rbBirthCertificate.isChecked() && !edtBirthCertificateNo.validateNotEmpty()) {
            scrollMain.scrollTo(edtBirthCertificateNo.getLeft(), 0);
            return false;
        }
        // Other proof needs only non-empty text, with no script check.
        if (rbOtherProof.isChecked() && !edtOtherProof.validateNotEmpty()) {
            scrollMain.scrollTo(edtOtherProof.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Maps the checked proof type to ReasonId and three text slots that are reused across types. A
     * birth certificate puts the authority name in the school-name slot and its number in the
     * certificate-number slot; other proof puts its text in the school-name slot. With no proof
     * checked, all four values are empty. Returns the call without enqueuing it.
     */
    public Call<OtpResponse> buildDomicileCall(boolean isReedit) {
        String ReasonId;
        String LearningCertificateNo;
        String LearningSchoolName;
        String LearningCertificateGrno;
        if (rbLeavingCertificate.isChecked()) {
            ReasonId = "0";

            // A whitespace-only entry passes the isEmpty test and becomes "" after trim, the same
            // result as an empty field.
            LearningSchoolName = !TextUtils.isEmpty(edtSchoolName.getText().toString()) ? edtSchoolName.getText().toString().trim() : "";
            LearningCertificateGrno = !TextUtils.isEmpty(edtSchoolGrNo.getText().toString()) ? edtSchoolGrNo.getText().toString().trim() : "";
            LearningCertificateNo = !TextUtils.isEmpty(edtSchoolLcNo.getText().toString()) ? edtSchoolLcNo.getText().toString().trim() : "";
        } else if (rbBirthCertificate.isChecked()) {
            ReasonId = "1";

            LearningSchoolName = !TextUtils.isEmpty(edtAuthorityName.getText().toString()) ? edtAuthorityName.getText().toString().trim() : "";
            LearningCertificateGrno = "";
            LearningCertificateNo = !TextUtils.isEmpty(edtBirthCertificateNo.getText().toString()) ? edtBirthCertificateNo.getText().toString().trim() : "";
        } else if (rbOtherProof.isChecked()) {
            ReasonId = "2";

            LearningSchoolName = !TextUtils.isEmpty(edtOtherProof.getText().toString()) ? edtOtherProof.getText().toString().trim() : "";
            LearningCertificateGrno = "";
            LearningCertificateNo = "";
        } else {
            ReasonId = "";

            LearningSchoolName = "";
            LearningCertificateGrno = "";
            LearningCertificateNo = "";
        }

        // Sends the other-state checkbox as "1" or "0", the same encoding the prefill reads back
        // from getOtherState.
        String govtEmp = chkOtherState.isChecked() ? "1" : "0";

        String otherState = "";
        // Depends only on the spinner position, not on the checkbox. For example, position 3 sends
        // stateList.get(3).getStateID(), and position 0 (the placeholder) sends "".
        if (spnOtherState.getSelectedItemPosition() > 0) {
            otherState = stateList.get(spnOtherState.getSelectedItemPosition()).getStateID();
        }

        String stayingYears = !TextUtils.isEmpty(edtNoOfStayingYears.getText().toString()) ? edtNoOfStayingYears.getText().toString().trim() : "";

        // The MD5 device id fills two parameters; the literal "A" and "0" and the toFlag value of
        // isReedit are passed through as they stand.
        return apiClient.getService().domicileCertificateInformation(userSession.getMd5DeviceId(), userSession.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), userSession.getMd5DeviceId(), userSession.getIpAddress(),
                userSession.getUserToken(), edtBirthDate.getText().toString().trim(), govtEmp, otherState, stayingYears,
                ReasonId, LearningSchoolName, LearningCertificateGrno, LearningCertificateNo, "A",
                AppUtils.toFlag(isReedit), "0");
    }

    /**
     * Only onStatesLoaded does any work; the other callbacks are empty because this fragment asks
     * the repository only for states.
     */
    private LocationCallback stateListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> resultList) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                // Rebuilds the list in place (placeholder first, then the loaded states) so the
                // adapter, which holds this same list, sees the new entries.
                stateList.clear();
                stateList.add(new StateItem(getResources().getString(R.string.state),
                        getResources().getString(R.string.state)));
                stateList.addAll(resultList);

                // Gujarat itself is removed from the list of other states
                if (stateList != null && stateList.size() > 1) {
                    for (int i = 0; i < stateList.size(); i++) {
                        if (i != 0) {
                            if (!TextUtils.isEmpty(stateList.get(i).getName_E())) {
                                if (stateList.get(i).getName_E().toLowerCase().contains("gujarat")) {
                                    stateList.remove(i);
                                    break;
                                }
                            }
                        }
                    }
                }

                // Must follow the list changes above so the spinner redraws from the rebuilt list.
                stateAdapter.notifyDataSetChanged();

                // Restores the saved state by matching state IDs after the removal, so the index
                // found is the one the spinner now shows. This runs only when the list holds more
                // than the placeholder.
                if (stateList.size() > 1 && applicantData != null && !TextUtils.isEmpty(applicantData.getStateId())) {
                    for (int i = 0; i < stateList.size(); i++) {
                        if (TextUtils.equals(stateList.get(i).getStateID(), applicantData.getStateId())) {
                            spnOtherState.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onDistrictsLoaded(List<District2> resultList) {

        }

        @Override
        public void onTalukasLoaded(List<District2> resultList, boolean flag) {

        }

        @Override
        public void onVillagesLoaded(List<District2> resultList, boolean flag) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> resultList) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> resultList, String selectedId) {

        }
    };

    /**
     * Call this before the view is created, because bindViews reads the saved data only once; the
     * language and callback are read whenever validateForm and submitForm run.
     */
    public void setData(ResultCallback resultCallback, CertificateForm data, String lang) {
        this.resultListener = resultCallback;
        this.applicantData = data;
        this.selectedLanguage = lang;
    }
}
