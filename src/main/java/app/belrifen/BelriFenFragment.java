/*
 * Collects a household income form: address, occupation, family counts and earners, incomes,
 * bills, relation, certificate choice, financial year and father's name. setData must supply the
 * relations list, saved details, language and the callback and listener before the view is
 * created, because bindViews reads them once to fill the form. The form is filled either from the
 * saved details or from the profile plus defaults. Listeners keep the two address boxes exclusive
 * and recompute the income totals on focus changes. validateForm checks the fields in order;
 * submitBelriFen sends the call from buildRequest and reports through callback and listener,
 * guarded by the destroyed flag.
 */
package app.belrifen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

import app.model.BaseResponse;
import app.model.LookupItem2;
import app.model.OtpResponse;

import app.form.IncomeServiceDetails;

import ui.spinner.BlockSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.common.NumberWords;

import app.callback.ResultCallback;

import api.ApiClient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BelriFenFragment extends Fragment {

    /**
     * Receives setLoading(true) when a submission starts and setLoading(false) when it ends,
     * unless the view was destroyed first; it may be null, and every use checks for that.
     */
    private FentaTecFragment.LoadingListener listener;

    private ApiClient incomeApi;

    private CheckBox currentAddressCheck, permanentAddressCheck;

    private CustomEditText nativeAddressEdit, occupationEdit, workAddressEdit, femaleMembersEdit,
            maleMembersEdit, femaleEarningEdit, maleEarningEdit, appIncomeEdit, parIncomeEdit,
            otherIncomeEdit, requireCertEdit, fatherNameEdit;
    /**
     * These two are plain EditText, so validateForm never checks them; buildRequest sends "0" when
     * they are empty.
     */
    private EditText telephoneBillEdit, electricityBillEdit;

    /**
     * annualIncomeText holds the numeric sum and familyIncomeText its wording; updateTotalIncome
     * writes them or bindViews restores them, and buildRequest reads both back.
     */
    private TextView financialYearText, fromDateText, toDateText, annualIncomeText, familyIncomeText;

    private Spinner relationSpinner;
    private RadioButton affidavitRadio, points15Radio;

    private ProgressBar progressBar;

    private AppPreferences sessionManager;

    private View rootView;
    private ScrollView mainScroll;

    /**
     * Rows for the relation spinner. validateForm treats index 0 as no choice, and buildRequest
     * reads the row at the spinner's selected position, so this list and the adapter's list must
     * stay index-aligned.
     */
    private List<LookupItem2> relations = new ArrayList<>();

    /**
     * Compared with "English" and "Gujarati" to decide which script the father's name must use;
     * validateForm skips the script check for any other value, while bindViews treats any
     * non-English value like Gujarati when prefilling.
     */
    private String language = "";
    /**
     * Earlier answers; when non-null, bindViews restores them instead of applying profile data and
     * zero defaults.
     */
    private IncomeServiceDetails savedIncome;

    /**
     * Kept so onDestroyView can cancel the submission while it is in flight.
     */
    private Call<OtpResponse> pendingCall;
    /**
     * Set in onDestroyView and cleared in onCreateView; the network callbacks check it before
     * touching dialogs, callback or listener.
     */
    private boolean destroyed = false;
    /**
     * Told true only for an HTTP 200 reply whose status is 1; every other outcome, including no
     * network, reports false.
     */
    private ResultCallback callback;

    /**
     * Must run after bindViews, because every listener here is attached to a view that bindViews
     * looks up.
     */
    private void setListeners() {

        currentAddressCheck
                .setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(
                                    CompoundButton compoundButton, boolean isChecked) {
                                // Checking one box unchecks the other from code, which fires the
                                // other listener with isChecked false while this box is checked;
                                // that listener then returns early, so the address just written is
                                // not cleared. Example: the user checks current address, permanent
                                // goes false and returns early, then the current address is
                                // filled.
                                if (isChecked) {
                                    permanentAddressCheck.setChecked(false);
                                } else {
                                    if (permanentAddressCheck.isChecked()) {
                                        return;
                                    }
                                }
                                if (isChecked) {
                                    // With no current address in the profile, the field keeps its
                                    // text while the box stays checked.
                                    if (TextUtils.isEmpty(
                                            ((MyApplication)
                                                            getActivity().getApplicationContext())
                                                    .getProfile()
                                                    .getAddress())) {
                                        return;
                                    }
                                    nativeAddressEdit.setText(
                                            ((MyApplication)
                                                            getActivity().getApplicationContext())
                                                    .getProfile()
                                                    .getAddress());
                                } else {
                                    // Reached only when this box is unchecked and the other box is
                                    // not checked, so the field is cleared.
                                    nativeAddressEdit.setText("");
                                }
                            }
                        });

        permanentAddressCheck
                .setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(
                                    CompoundButton compoundButton, boolean isChecked) {
                                // Same exclusion as the current-address listener, but filling in
                                // the profile's permanent address.
                                if (isChecked) {
                                    currentAddressCheck.setChecked(false);
                                } else {
                                    if (currentAddressCheck.isChecked()) {
                                        return;
                                    }
                                }
                                if (isChecked) {
                                    if (TextUtils.isEmpty(
                                            ((MyApplication)
                                                            getActivity().getApplicationContext())
                                                    .getProfile()
                                                    .getPermanentAddress())) {
                                        return;
                                    }
                                    nativeAddressEdit.setText(
                                            ((MyApplication)
                                                            getActivity().getApplicationContext())
                                                    .getProfile()
                                                    .getPermanentAddress());
                                } else {
                                    nativeAddressEdit.setText("");
                                }
                            }
                        });

        // Fires both when the field gains focus and when it loses it, so the totals refresh
        // whenever the user enters or leaves any of the three income fields.
        appIncomeEdit.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        updateTotalIncome();
                    }
                });
        parIncomeEdit.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        updateTotalIncome();
                    }
                });
        otherIncomeEdit.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        updateTotalIncome();
                    }
                });
    }

    /**
     * Looks up every view, creates the preferences and API client, attaches the relation adapter,
     * then fills the form from savedIncome or from defaults. It reads relations, savedIncome and
     * language only here, so values passed to setData after onCreateView do not reach the form.
     */
    private void bindViews() {

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBarIncome);

        currentAddressCheck = (CheckBox) rootView.findViewById(R.id.chkCurrentAddress);
        permanentAddressCheck = (CheckBox) rootView.findViewById(R.id.chkPermanentAdd);

        nativeAddressEdit = (CustomEditText) rootView.findViewById(R.id.edtNativeAdd);
        occupationEdit = (CustomEditText) rootView.findViewById(R.id.edtOccupation);
        workAddressEdit = (CustomEditText) rootView.findViewById(R.id.edtWorkAdd);
        femaleMembersEdit = (CustomEditText) rootView.findViewById(R.id.edtFemaleMembers);
        maleMembersEdit = (CustomEditText) rootView.findViewById(R.id.edtMaleMembers);
        femaleEarningEdit = (CustomEditText) rootView.findViewById(R.id.edtFemaleEarning);
        maleEarningEdit = (CustomEditText) rootView.findViewById(R.id.edtMaleEarning);

        appIncomeEdit = (CustomEditText) rootView.findViewById(R.id.edtAppIncome);
        parIncomeEdit = (CustomEditText) rootView.findViewById(R.id.edtParIncome);
        otherIncomeEdit = (CustomEditText) rootView.findViewById(R.id.edtOtherIncome);

        telephoneBillEdit = (EditText) rootView.findViewById(R.id.edtTelephoneBill);
        electricityBillEdit = (EditText) rootView.findViewById(R.id.edtElectricityBill);
        requireCertEdit = (CustomEditText) rootView.findViewById(R.id.edtRequireCert);
        financialYearText = (TextView) rootView.findViewById(R.id.edtFinancialYear);
        fromDateText = (TextView) rootView.findViewById(R.id.edtFromDate);
        toDateText = (TextView) rootView.findViewById(R.id.edtToDate);

        fatherNameEdit = (CustomEditText) rootView.findViewById(R.id.edtFatherName);
        annualIncomeText = (TextView) rootView.findViewById(R.id.txtAnnualIncome);
        familyIncomeText = (TextView) rootView.findViewById(R.id.txtFamilyIncome);

        relationSpinner = (Spinner) rootView.findViewById(R.id.spnRelation);

        affidavitRadio = (RadioButton) rootView.findViewById(R.id.radioAffidavit);
        points15Radio = (RadioButton) rootView.findViewById(R.id.radioPoints15);

        mainScroll = (ScrollView) rootView.findViewById(R.id.scrollMain);

        sessionManager = new AppPreferences(getActivity());
        incomeApi = new ApiClient();

        // The adapter is built over the list held right now; a later setData replaces the field
        // but not the list the spinner shows.
        ArrayAdapter adapter = new BlockSpinnerAdapter(getActivity(), relations);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationSpinner.setAdapter(adapter);

        // Each saved value is applied only when non-empty, so an empty one leaves the field as the
        // layout defines it.
        if (savedIncome != null) {
            if (!TextUtils.isEmpty(savedIncome.i())) {
                nativeAddressEdit.setText(savedIncome.i());
            }

            if (!TextUtils.isEmpty(savedIncome.j())) {
                occupationEdit.setText(savedIncome.j());
            }

            if (!TextUtils.isEmpty(savedIncome.p())) {
                workAddressEdit.setText(savedIncome.p());
            }

            if (!TextUtils.isEmpty(savedIncome.s())) {
                fatherNameEdit.setText(savedIncome.s());
            }

            if (!TextUtils.isEmpty(savedIncome.f())) {
                femaleMembersEdit.setText(savedIncome.f());
            }

            if (!TextUtils.isEmpty(savedIncome.h())) {
                maleMembersEdit.setText(savedIncome.h());
            }

            if (!TextUtils.isEmpty(savedIncome.d())) {
                femaleEarningEdit.setText(savedIncome.d());
            }

            if (!TextUtils.isEmpty(savedIncome.e())) {
                maleEarningEdit.setText(savedIncome.e());
            }

            if (!TextUtils.isEmpty(savedIncome.b())) {
                telephoneBillEdit.setText(savedIncome.b());
            }

            if (!TextUtils.isEmpty(savedIncome.a())) {
                electricityBillEdit.setText(savedIncome.a());
            }

            if (!TextUtils.isEmpty(savedIncome.c())) {
                appIncomeEdit.setText(savedIncome.c());
            }

            if (!TextUtils.isEmpty(savedIncome.l())) {
                parIncomeEdit.setText(savedIncome.l());
            }

            if (!TextUtils.isEmpty(savedIncome.k())) {
                otherIncomeEdit.setText(savedIncome.k());
            }

            if (!TextUtils.isEmpty(savedIncome.u())) {
                annualIncomeText.setText(savedIncome.u());
            }

            if (!TextUtils.isEmpty(savedIncome.g())) {
                familyIncomeText.setText(savedIncome.g());
            }

            if (!TextUtils.isEmpty(savedIncome.n())) {
                requireCertEdit.setText(savedIncome.n());
            }

            // A saved m of "1" checks the affidavit option, any other non-empty value checks the
            // 15-points option, and an empty value leaves both unchecked.
            if (!TextUtils.isEmpty(savedIncome.m())) {
                if (TextUtils.equals(savedIncome.m(), "1")) {
                    affidavitRadio.setChecked(true);
                } else {
                    points15Radio.setChecked(true);
                }
            }

            // The year label and both dates are restored only as a set; if any of the three is
            // empty, all three are recomputed from today's date.
            if (TextUtils.isEmpty(savedIncome.t())
                    || TextUtils.isEmpty(savedIncome.q())
                    || TextUtils.isEmpty(savedIncome.r())) {
                setDefaultYears();
            } else {
                financialYearText.setText(savedIncome.t());
                fromDateText.setText(savedIncome.q());
                toDateText.setText(savedIncome.r());
            }

        } else {
            // New form: the profile's father name is used only when its script fits the language.
            // "English" needs a name with no Gujarati characters; any other language, empty
            // included, needs Gujarati text. Otherwise the field stays empty.
            String str = ((MyApplication) getActivity().getApplicationContext()).getProfile().getFatherFullName();
            if (!TextUtils.isEmpty(str)) {
                if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
                    if (AppUtils.hasNoGujaratiChars(str)) {
                        fatherNameEdit.setText(str);
                    }
                } else {
                    if (AppUtils.isGujaratiText(str)) {
                        fatherNameEdit.setText(str);
                    }
                }
            }
            setDefaultYears();
            // Counts, earners and both bills start at "0" rather than blank.
            femaleMembersEdit.setText("0");
            maleMembersEdit.setText("0");
            femaleEarningEdit.setText("0");
            maleEarningEdit.setText("0");
            telephoneBillEdit.setText("0");
            electricityBillEdit.setText("0");
        }
    }

    /**
     * Fills the year label and both date labels from the current date. Worked case: in calendar
     * year Y during January to April (MONTH 0 to 3), cyear is Y-1 and nyear is Y; from May on they
     * are Y and Y+1. Both years go into formatted string resources.
     */
    private void setDefaultYears() {
        int cyear = Calendar.getInstance().get(Calendar.YEAR);

        // Before May the financial year started in the previous calendar year.
        if (Calendar.getInstance().get(Calendar.MONTH) < 4) {
            cyear = cyear - 1;
        }
        int nyear = cyear + 1;

        financialYearText.setText(getString(R.string.fromToYear, cyear, nyear));
        fromDateText.setText(getString(R.string.fromDateStr, String.valueOf(cyear)));
        toDateText.setText(getString(R.string.toDateStr, String.valueOf(nyear)));
    }

    /**
     * Sums applicant, parent and other income and shows the sum and its words. A blank field
     * counts as 0; any other text must parse as an int, because Integer.parseInt throws on
     * anything else. Example: 50000, blank and 12000 give 62000, shown as "62000" with
     * NumberWords.toWords(62000) beside it.
     */
    private void updateTotalIncome() {
        String strFamInc = "";
        String strAppInc = appIncomeEdit.getText().toString();
        String strParInc = parIncomeEdit.getText().toString();
        String strOthInc = otherIncomeEdit.getText().toString();

        if (TextUtils.isEmpty(strAppInc)) {
            strAppInc = "0";
        }
        if (TextUtils.isEmpty(strParInc)) {
            strParInc = "0";
        }
        if (TextUtils.isEmpty(strOthInc)) {
            strOthInc = "0";
        }

        int familyIncomeAmt =
                Integer.parseInt(strAppInc)
                        + Integer.parseInt(strParInc)
                        + Integer.parseInt(strOthInc);

        // The zero branch writes the same pair of labels: "0" and the words for 0.
        if (familyIncomeAmt != 0) {
            strFamInc = NumberWords.toWords(familyIncomeAmt);
            annualIncomeText.setText(String.valueOf(familyIncomeAmt));
            familyIncomeText.setText(strFamInc);
        } else {
            annualIncomeText.setText(String.valueOf(0));
            strFamInc = NumberWords.toWords(0);
            familyIncomeText.setText(strFamInc);
        }
    }

    /**
     * Shows loading, then either sends a final (non-draft) request or, with no network, reports
     * failure at once. Results reach the caller only through callback and listener, and only while
     * the view is alive.
     */
    public void submitBelriFen() {

        if (listener != null) {
            listener.setLoading(true);
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Stored so onDestroyView can cancel it; buildRequest(false) marks this as a final
            // submission, not a draft.
            pendingCall = buildRequest(false);
            pendingCall.enqueue(
                    new Callback<OtpResponse>() {
                        @Override
                        public void onFailure(Call<OtpResponse> call, Throwable t) {
                            // After onDestroyView a failure is dropped without a word, and the
                            // listener's loading state stays as last set.
                            if (!destroyed) {
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                                if (listener != null) {
                                    listener.setLoading(false);
                                }
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(
                                                getResources().getString(R.string.msg_failure),
                                                getActivity());
                            }
                        }

                        @Override
                        public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                            if (!destroyed) {
                                // Only an HTTP 200 reply has its body read; any other code shows
                                // the generic failure message.
                                if (response.code() == 200) {
                                    BaseResponse otpResponse = response.body();
                                    // The key and request token are saved from every 200 body
                                    // before the status is checked, so error statuses also update
                                    // them in preferences.
                                    sessionManager.setKey(otpResponse.getKey());
                                    sessionManager.setRequestToken(otpResponse.getRequestToken());

                                    // Status 1 means success; 2 shows the session-expired dialog;
                                    // any other value shows the server's error text, or its
                                    // message when the error is empty.
                                    if (otpResponse.getStatus() == 1) {
                                        if (callback != null) {
                                            callback.onResult(true);
                                        }
                                    } else if (otpResponse.getStatus() == 2) {
                                        ((MyApplication) getActivity().getApplicationContext())
                                                .showSessionExpiredDialog(
                                                        otpResponse.getError(), getActivity());
                                        if (callback != null) {
                                            callback.onResult(false);
                                        }
                                    } else {
                                        MyApplication appContext =
                                                (MyApplication)
                                                        getActivity().getApplicationContext();
                                        if (!TextUtils.isEmpty(otpResponse.getError())) {
                                            appContext.showMessageDialog(
                                                    otpResponse.getError(), getActivity());
                                        } else {
                                            appContext.showMessageDialog(
                                                    otpResponse.getMessage(), getActivity());
                                        }
                                        if (callback != null) {
                                            callback.onResult(false);
                                        }
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(
                                                    getResources().getString(R.string.msg_failure),
                                                    getActivity());
                                    if (callback != null) {
                                        callback.onResult(false);
                                    }
                                }
                                // Loading ends after every response that arrives while the view is
                                // alive, whichever branch ran.
                                if (listener != null) {
                                    listener.setLoading(false);
                                }
                            }
                        }
                    });
        } else {
            // With no network the request is never built, and the connection dialog takes the
            // place of the server round trip.
            if (!destroyed) {
                if (callback != null) {
                    callback.onResult(false);
                }
                if (listener != null) {
                    listener.setLoading(false);
                }
                ((MyApplication) getActivity().getApplicationContext())
                        .showConnectionDialog(getActivity());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment's view can be created again after onDestroyView, so the flag is cleared for
        // the new view.
        destroyed = false;
        rootView = inflater.inflate(R.layout.income, container, false);
        bindViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // isExecuted is true once enqueue has run, so only a sent call is cancelled; Retrofit then
        // delivers onFailure, which the destroyed flag ignores.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, scrolling with x set to
     * that field's left edge and y set to 0. Only when the whole chain passes does it reach the
     * relation spinner, whose result it returns.
     */
    public boolean validateForm() {
        if (!nativeAddressEdit.validateNotEmpty()) {
            mainScroll.scrollTo(nativeAddressEdit.getLeft(), 0);
            return false;
        } else if (!occupationEdit.validateNotEmpty()) {
            mainScroll.scrollTo(occupationEdit.getLeft(), 0);
            return false;
        } else if (!femaleMembersEdit.validateNotEmpty()) {
            mainScroll.scrollTo(femaleMembersEdit.getLeft(), 0);
            return false;
        } else if (!maleMembersEdit.validateNotEmpty()) {
            mainScroll.scrollTo(maleMembersEdit.getLeft(), 0);
            return false;
        } else if (!femaleEarningEdit.validateNotEmpty()) {
            mainScroll.scrollTo(femaleEarningEdit.getLeft(), 0);
            return false;
        } else if (!maleEarningEdit.validateNotEmpty()) {
            mainScroll.scrollTo(maleEarningEdit.getLeft(), 0);
            return false;
        } else if (!appIncomeEdit.validateNotEmpty()) {
            mainScroll.scrollTo(appIncomeEdit.getLeft(), 0);
            return false;
        } else if (!parIncomeEdit.validateNotEmpty()) {
            mainScroll.scrollTo(parIncomeEdit.getLeft(), 0);
            return false;
        } else if (!otherIncomeEdit.validateNotEmpty()) {
            mainScroll.scrollTo(otherIncomeEdit.getLeft(), 0);
            return false;
        } else if (!requireCertEdit.validateNotEmpty()) {
            mainScroll.scrollTo(requireCertEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(fromDateText.getText().toString().trim())) {
            fromDateText.setError(getResources().getString(R.string.emptyFromDate));
            mainScroll.scrollTo(fromDateText.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(toDateText.getText().toString().trim())) {
            toDateText.setError(getResources().getString(R.string.emptyToDate));
            mainScroll.scrollTo(toDateText.getLeft(), 0);
            return false;
        } else if (!fatherNameEdit.validateNotEmpty()) {
            fatherNameEdit.setCustomErrorMessage(getString(R.string.emptyFatherHusbandFullName));
            mainScroll.scrollTo(fatherNameEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English")) {
            if (!AppUtils.hasNoGujaratiChars(fatherNameEdit.getText().toString())) {
                // Clears the standard EditText error before the custom message is shown.
                fatherNameEdit.setError(null);
                fatherNameEdit.setCustomErrorMessage(getString(R.string.engAlphaOnly));
                mainScroll.scrollTo(fatherNameEdit.getLeft(), 0);
                return false;
            }
        } else if (TextUtils.equals(language, "Gujarati")) {
            if (!AppUtils.isGujaratiText(fatherNameEdit.getText().toString())) {
                fatherNameEdit.setError(null);
                fatherNameEdit.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
                mainScroll.scrollTo(fatherNameEdit.getLeft(), 0);
                return false;
            }
        }

        // Position 0 counts as no relation chosen. The message is drawn on the first child of the
        // spinner's selected view, cast to a TextView inside a LinearLayout. If that view is
        // missing, false is still returned, but no message is shown.
        if (relationSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedView = (LinearLayout) relationSpinner.getSelectedView();
            if (selectedView != null && selectedView.getChildCount() > 0) {
                TextView errorText = (TextView) selectedView.getChildAt(0);
                errorText.setError("");
                errorText.setTextColor(
                        ContextCompat.getColor(getActivity(), R.color.require));
                errorText.setText(getString(R.string.selectRelation));
                mainScroll.scrollTo(relationSpinner.getLeft(), 0);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the submission call from the current form state but does not send it. Empty member,
     * earner and bill fields become "0". Whitespace-only text is not empty before trimming, so it
     * goes out as "". Income, address and certificate fields are sent trimmed even when empty. The
     * relation is val1 of the row at the spinner position. The radio choice maps to "1" for
     * affidavit, "2" for 15 points, or "" for neither. isDraft passes through AppUtils.toFlag.
     */
    public Call<OtpResponse> buildRequest(boolean isDraft) {
        return incomeApi
                .getService()
                .belriFenInformation(
                        sessionManager.getMd5DeviceId(),
                        sessionManager.getMd5AppId(),
                        AppUtils.buildDeviceKey(getActivity()),
                        sessionManager.getMd5DeviceId(),
                        sessionManager.getIpAddress(),
                        TextUtils.isEmpty(femaleMembersEdit.getText().toString())
                                ? "0"
                                : femaleMembersEdit.getText().toString().trim(),
                        TextUtils.isEmpty(maleMembersEdit.getText().toString())
                                ? "0"
                                : maleMembersEdit.getText().toString().trim(),
                        TextUtils.isEmpty(femaleEarningEdit.getText().toString())
                                ? "0"
                                : femaleEarningEdit.getText().toString().trim(),
                        TextUtils.isEmpty(maleEarningEdit.getText().toString())
                                ? "0"
                                : maleEarningEdit.getText().toString().trim(),
                        appIncomeEdit.getText().toString().trim(),
                        parIncomeEdit.getText().toString().trim(),
                        otherIncomeEdit.getText().toString().trim(),
                        annualIncomeText.getText().toString().trim(),
                        TextUtils.isEmpty(telephoneBillEdit.getText().toString())
                                ? "0"
                                : telephoneBillEdit.getText().toString().trim(),
                        TextUtils.isEmpty(electricityBillEdit.getText().toString())
                                ? "0"
                                : electricityBillEdit.getText().toString().trim(),
                        requireCertEdit.getText().toString().trim(),
                        nativeAddressEdit.getText().toString().trim(),
                        occupationEdit.getText().toString().trim(),
                        workAddressEdit.getText().toString().trim(),
                        relations
                                .get(relationSpinner.getSelectedItemPosition())
                                .getVal1(),
                        familyIncomeText.getText().toString().trim(),
                        familyIncomeText.getText().toString().trim(),
                        fromDateText.getText().toString().trim(),
                        toDateText.getText().toString().trim(),
                        affidavitRadio.isChecked()
                                ? "1"
                                : points15Radio.isChecked() ? "2" : "",
                        financialYearText.getText().toString().trim(),
                        fatherNameEdit.getText().toString().trim(),
                        sessionManager.getUserToken(),
                        "A",
                        AppUtils.toFlag(isDraft),
                        "0");
    }

    /**
     * Stores the collaborators and form inputs without touching views; call it before the view is
     * created, since bindViews reads relations, savedIncome and language only then.
     */
    public void setData(
            ResultCallback callback,
            FentaTecFragment.LoadingListener listener,
            List<LookupItem2> info,
            IncomeServiceDetails savedValue,
            String lang) {
        this.listener = listener;
        this.callback = callback;
        this.relations = info;
        this.savedIncome = savedValue;
        this.language = lang;
    }

    /**
     * Does nothing before the view exists and for position 0 or below, so it cannot select the
     * placeholder row; callers use it after onCreateView.
     */
    public void setRelationSelection(int position) {
        if (relationSpinner != null && position > 0) {
            relationSpinner.setSelection(position);
        }
    }
}
