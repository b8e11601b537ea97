/*
 * Collects the household, income, address and period details of an income certificate application
 * and sends them to the server as one call. The host calls configure before the view is created,
 * so that bindViews can fill the relation spinner and prefill the fields from the given details,
 * or from the user profile when there are none. While the user edits, focus changes on the three
 * income fields recompute the total and its words. The host then calls validateForm, and on
 * success calls requestCertificate, which builds the call through buildRequest and reports the
 * outcome through the ResultCallback and the LoadingListener. onDestroyView sets isAlive and
 * cancels a call that is still running, so late responses skip all UI work.
 */
package app.income;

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

import app.callback.ResultCallback;
import app.common.NumberWords;
import app.form.IncomeServiceDetails;
import app.model.BaseResponse;
import app.model.LookupItem2;
import app.model.OtpResponse;
import api.ApiClient;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import ui.spinner.BlockSpinnerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds its inputs in fields set by configure, and reads each value back from its views only when
 * validating or building the request.
 */
public class IncomeFragment extends Fragment {

    private View rootView;
    private ProgressBar progressBarLoader;
    private CheckBox chkCurrentAddress, chkPermanentAdd;
    private CustomEditText edtNativeAdd, edtOccupation, edtWorkAdd
            , edtFemaleMembers, edtMaleMembers, edtFemaleEarning, edtMaleEarning
            , edtAppIncome, edtParIncome, edtOtherIncome, edtRequireCert, edtFatherName;
    private EditText edtTelephoneBill, edtElectricityBill;

    private Spinner spnRelation;
    private RadioButton radioAffidavit, radioPoints15;
    private ScrollView scrollMain;
    private TextView edtFinancialYear, edtFromDate, edtToDate, txtAnnualIncome, txtFamilyIncome;
    /**
     * Starts false and becomes true in onDestroyView; the network callbacks touch views and
     * dialogs only while it is still false.
     */
    private boolean isAlive = false;
    /**
     * Kept so that onDestroyView can cancel the call that is still running.
     */
    private Call<OtpResponse> request;
    private ApiClient requestHelper;
    /**
     * Replaced by configure; the spinner adapter is given whatever list this field holds when
     * bindViews runs, and buildRequest indexes it by the spinner position.
     */
    private List<LookupItem2> relationList = new ArrayList<>();

    private ResultCallback listener;
    private RelationDetailFragment.LoadingListener loadingListener;
    /**
     * Details from configure, or null, which selects between prefilling from them and prefilling
     * from the profile.
     */
    private IncomeServiceDetails data;
    private AppPreferences sessionHelper;
    /**
     * Compared with the exact values "English" and "Gujarati" to choose which script the father's
     * name must use; any other value skips the script check in validateForm.
     */
    private String language = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the host's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are bound and prefilled before the listeners are attached, so the prefill does not
        // trigger the listeners.
        rootView = inflater.inflate(R.layout.income, container, false);
        bindViews();
        setListeners();
        return rootView;
    }

    /**
     * Finds every view, creates the preferences and API helpers, sets the relation adapter, then
     * prefills the fields from data or from defaults.
     */
    private void bindViews() {

        progressBarLoader = (ProgressBar) rootView.findViewById(R.id.progressBarIncome);
        chkCurrentAddress = (CheckBox) rootView.findViewById(R.id.chkCurrentAddress);
        chkPermanentAdd = (CheckBox) rootView.findViewById(R.id.chkPermanentAdd);
        edtNativeAdd = (CustomEditText) rootView.findViewById(R.id.edtNativeAdd);
        edtOccupation = (CustomEditText) rootView.findViewById(R.id.edtOccupation);

        edtWorkAdd = (CustomEditText) rootView.findViewById(R.id.edtWorkAdd);
        edtFemaleMembers = (CustomEditText) rootView.findViewById(R.id.edtFemaleMembers);
        edtMaleMembers = (CustomEditText) rootView.findViewById(R.id.edtMaleMembers);
        edtFemaleEarning = (CustomEditText) rootView.findViewById(R.id.edtFemaleEarning);
        edtMaleEarning = (CustomEditText) rootView.findViewById(R.id.edtMaleEarning);
        edtAppIncome = (CustomEditText) rootView.findViewById(R.id.edtAppIncome);
        edtParIncome = (CustomEditText) rootView.findViewById(R.id.edtParIncome);
        edtOtherIncome = (CustomEditText) rootView.findViewById(R.id.edtOtherIncome);
        edtTelephoneBill = (EditText) rootView.findViewById(R.id.edtTelephoneBill);
        edtElectricityBill = (EditText) rootView.findViewById(R.id.edtElectricityBill);
        edtRequireCert = (CustomEditText) rootView.findViewById(R.id.edtRequireCert);
        edtFinancialYear = (TextView) rootView.findViewById(R.id.edtFinancialYear);
        edtFromDate = (TextView) rootView.findViewById(R.id.edtFromDate);
        edtToDate = (TextView) rootView.findViewById(R.id.edtToDate);
        edtFatherName = (CustomEditText) rootView.findViewById(R.id.edtFatherName);
        txtAnnualIncome = (TextView) rootView.findViewById(R.id.txtAnnualIncome);
        txtFamilyIncome = (TextView) rootView.findViewById(R.id.txtFamilyIncome);
        spnRelation = (Spinner) rootView.findViewById(R.id.spnRelation);
        radioAffidavit = (RadioButton) rootView.findViewById(R.id.radioAffidavit);
        radioPoints15 = (RadioButton) rootView.findViewById(R.id.radioPoints15);

        scrollMain = (ScrollView) rootView.findViewById(R.id.scrollMain);
        sessionHelper = new AppPreferences(getActivity());
        requestHelper = new ApiClient();
        ArrayAdapter<LookupItem2> adapter = new BlockSpinnerAdapter(getActivity()
                , relationList);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnRelation.setAdapter(adapter);
        // Each value from data is copied only when non-empty, so a blank value leaves the field as
        // the layout defines it instead of clearing it.
        if (data != null) {
            if (!TextUtils.isEmpty(data.i())) {
                edtNativeAdd.setText(data.i());
            }
            if (!TextUtils.isEmpty(data.j())) {
                edtOccupation.setText(data.j());
            }
            if (!TextUtils.isEmpty(data.p())) {
                edtWorkAdd.setText(data.p());
            }
            if (!TextUtils.isEmpty(data.s())) {
                edtFatherName.setText(data.s());
            }
            if (!TextUtils.isEmpty(data.f())) {
                edtFemaleMembers.setText(data.f());
            }
            if (!TextUtils.isEmpty(data.h())) {
                edtMaleMembers.setText(data.h());
            }
            if (!TextUtils.isEmpty(data.d())) {
                edtFemaleEarning.setText(data.d());
            }
            if (!TextUtils.isEmpty(data.e())) {
                edtMaleEarning.setText(data.e());
            }
            if (!TextUtils.isEmpty(data.b())) {
                edtTelephoneBill.setText(data.b());
            }
            if (!TextUtils.isEmpty(data.a())) {
                edtElectricityBill.setText(data.a());
            }
            if (!TextUtils.isEmpty(data.c())) {
                edtAppIncome.setText(data.c());
            }
            if (!TextUtils.isEmpty(data.l())) {
                edtParIncome.setText(data.l());
            }
            if (!TextUtils.isEmpty(data.k())) {
                edtOtherIncome.setText(data.k());
            }
            if (!TextUtils.isEmpty(data.u())) {
                txtAnnualIncome.setText(data.u());
            }
            if (!TextUtils.isEmpty(data.g())) {
                txtFamilyIncome.setText(data.g());
            }
            if (!TextUtils.isEmpty(data.n())) {
                edtRequireCert.setText(data.n());
            }
            // A value of "1" checks the affidavit option; any other non-empty value checks the
            // 15-points option, and an empty value leaves both unchecked.
            if (!TextUtils.isEmpty(data.m())) {
                (TextUtils.equals(data.m(), "1") ? radioAffidavit : radioPoints15).setChecked(true);
            }
            // The stored period is used only when all three parts are present; if any one is
            // missing, all three are recomputed together so they stay consistent.
            if (TextUtils.isEmpty(data.t())
                    || TextUtils.isEmpty(data.q())
                    || TextUtils.isEmpty(data.r())) {
                setDefaultDates();
            } else {
                edtFinancialYear.setText(data.t());
                edtFromDate.setText(data.q());
                edtToDate.setText(data.r());
            }
        } else {
            // With no earlier details, the profile's full name is offered as the father's name,
            // and the member, earning and bill fields start at "0".
            String profileFname = ((MyApplication) getActivity().getApplicationContext()).getProfile().getFullName();
            // English forms take the name only without Gujarati characters, all others only in Gujarati script
            if (!TextUtils.isEmpty(profileFname) && (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")
                    ? AppUtils.hasNoGujaratiChars(profileFname) : AppUtils.isGujaratiText(profileFname))) {
                edtFatherName.setText(profileFname);
            }
            setDefaultDates();
            edtFemaleMembers.setText("0");
            edtMaleMembers.setText("0");
            edtFemaleEarning.setText("0");
            edtMaleEarning.setText("0");
            edtTelephoneBill.setText("0");
            edtElectricityBill.setText("0");
        }
    }

    /**
     * Sets up the two address checkboxes, which act as a pair where at most one is checked, and
     * recomputes the total whenever an income field gains or loses focus.
     */
    private void setListeners() {

        chkCurrentAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unchecking the other box here runs its listener with false; that listener sees
                // this box already checked, so it does not clear the address that is filled in
                // next.
                if (isChecked) {
                    chkPermanentAdd.setChecked(false);
                    // If the profile has no current address, the field keeps whatever text it had.
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().
                            getAddress()))
                        edtNativeAdd.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().
                                getAddress());
                    else
                        return;
                } else if (!chkPermanentAdd.isChecked())
                    edtNativeAdd.setText("");
            }
        });

        chkPermanentAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    chkCurrentAddress.setChecked(false);
                    // Same rule as the current-address box, using the profile's permanent address.
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().
                            getPermanentAddress()))
                        edtNativeAdd.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().
                                getPermanentAddress());
                    else
                        return;
                } else if (!chkCurrentAddress.isChecked())
                    edtNativeAdd.setText("");
            }
        });

        // Focus listeners run on both gaining and losing focus, so the total is refreshed on
        // entering and on leaving each field.
        edtAppIncome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                updateTotalIncome();
            }
        });

        edtParIncome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                updateTotalIncome();
            }
        });

        edtOtherIncome.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                updateTotalIncome();
            }
        });
    }

    /**
     * Works out the financial year that covers today and writes its label and its start and end
     * dates into the three period views.
     */
    private void setDefaultDates() {
        int fromYear = Calendar.getInstance().get(Calendar.YEAR);
        int calmonth = Calendar.getInstance().get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so January through April (0 to 3) count toward the year
        // before: in March 2024 the period starts in 2023 and ends in 2024, while in May 2024 it
        // runs from 2024 to 2025.
        if (calmonth < 4) {
            fromYear--;
        }

        int toYear = fromYear + 1;
        edtFinancialYear.setText(getString(R.string.fromToYear, fromYear, toYear));
        edtFromDate.setText(getString(R.string.fromDateStr, String.valueOf(fromYear)));
        edtToDate.setText(getString(R.string.toDateStr, String.valueOf(toYear)));
    }

    /**
     * Adds the three income fields, counting an empty field as 0, and shows the sum both as digits
     * and in words.
     */
    private void updateTotalIncome() {

        String applicantIncome = edtAppIncome.getText().toString();
        String parentIncome = edtParIncome.getText().toString();
        String otherIncome = edtOtherIncome.getText().toString();

        applicantIncome = (TextUtils.isEmpty(applicantIncome)) ? "0" : applicantIncome;
        parentIncome = (TextUtils.isEmpty(parentIncome)) ? "0" : parentIncome;
        otherIncome = (TextUtils.isEmpty(otherIncome)) ? "0" : otherIncome;

        int total;
        // Input that is not a whole number, or a single value beyond the int range, clears both
        // the digits and the words instead of showing a partial sum.
        try {
            total = Integer.parseInt(applicantIncome) + Integer.parseInt(parentIncome) + Integer.parseInt(otherIncome);
        } catch (NumberFormatException e) {
            txtAnnualIncome.setText("");
            txtFamilyIncome.setText("");
            return;
        }
        // Example: 12000, empty and 3000 give 15000, which is shown as digits and passed to
        // NumberWords.toWords; all empty gives 0 and the words for 0.
        if (total != 0) {
            txtAnnualIncome.setText(String.valueOf(total));
            String word = NumberWords.toWords(total);
            txtFamilyIncome.setText(word);
        } else {
            txtAnnualIncome.setText(String.valueOf(0));
            txtFamilyIncome.setText(NumberWords.toWords(0));
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field and
     * scrolling toward it; it returns true only when every check passes.
     */
    public boolean validateForm() {

        if (!edtNativeAdd.validateNotEmpty()) {
            scrollMain.scrollTo(edtNativeAdd.getLeft(), 0);
            return false;
        } else if (!edtOccupation.validateNotEmpty()) {
            scrollMain.scrollTo(edtOccupation.getLeft(), 0);
            return false;
        } else if (!edtFemaleMembers.validateNotEmpty()) {
            scrollMain.scrollTo(edtFemaleMembers.getLeft(), 0);
            return false;
        } else if (!edtMaleMembers.validateNotEmpty()) {
            scrollMain.scrollTo(edtMaleMembers.getLeft(), 0);
            return false;
        } else if (!edtFemaleEarning.validateNotEmpty()) {
            scrollMain.scrollTo(edtFemaleEarning.getLeft(), 0);
            return false;
        } else if (!edtMaleEarning.validateNotEmpty()) {
            scrollMain.scrollTo(edtMaleEarning.getLeft(), 0);
            return false;
        } else if (!edtAppIncome.validateNotEmpty()) {
            scrollMain.scrollTo(edtAppIncome.getLeft(), 0);
            return false;
        } else if (!edtParIncome.validateNotEmpty()) {
            scrollMain.scrollTo(edtParIncome.getLeft(), 0);
            return false;
        } else if (!edtOtherIncome.validateNotEmpty()) {
            scrollMain.scrollTo(edtOtherIncome.getLeft(), 0);
            return false;
        } else if (!edtRequireCert.validateNotEmpty()) {
            scrollMain.scrollTo(edtRequireCert.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(edtFromDate.getText().toString().trim())) {
            edtFromDate.setError(getResources().getString(R.string.emptyFromDate));
            scrollMain.scrollTo(edtFromDate.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(edtToDate.getText().toString().trim())) {
            edtToDate.setError(getResources().getString(R.string.emptyToDate));
            scrollMain.scrollTo(edtToDate.getLeft(), 0);
            return false;
        } else if (!edtFatherName.validateNotEmpty()) {
            edtFatherName.setCustomErrorMessage(getString(R.string.emptyFatherHusbandFullName));
            scrollMain.scrollTo(edtFatherName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(edtFatherName.getText().toString())) {
            edtFatherName.setError(null);
            edtFatherName.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(edtFatherName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(edtFatherName.getText().toString())) {
            edtFatherName.setError(null);
            edtFatherName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(edtFatherName.getLeft(), 0);
            return false;
        } else if (spnRelation.getSelectedItemPosition() == 0) {
            LinearLayout selectedView = (LinearLayout) spnRelation.getSelectedView();
            if (selectedView != null && selectedView.getChildCount() > 0) {
                TextView errorText = (TextView) selectedView.getChildAt(0);
                errorText.setError("");
                errorText.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                errorText.setText(getString(R.string.selectRelation));
                scrollMain.scrollTo(spnRelation.getLeft(), 0);
            }
            return false;
        }
        return true;
    }

    /**
     * Shows loading first, then either sends the built request or, with no network, reports
     * failure and shows the connection dialog. Each path that runs while the view is alive reports
     * a result to the listener and turns loading off.
     */
    public void requestCertificate() {
        if (loadingListener != null) loadingListener.setLoading(true);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            request = buildRequest(false);
            request.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!isAlive) {
                        if (response.code() == 200) {
                            // The body is stored as its BaseResponse supertype. The key and
                            // request token are saved before the status is checked, so they are
                            // updated on failing statuses too.
                            BaseResponse res = response.body();
                            sessionHelper.setKey(res.getKey());
                            sessionHelper.setRequestToken(res.getRequestToken());
                            // Status 1 means success, 2 shows the session-expired dialog, and any
                            // other value shows the server's error text, or its message when the
                            // error is empty.
                            if (res.getStatus() == 1) {
                                if (listener != null) {
                                    listener.onResult(true);
                                }
                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                                if (listener != null) {
                                    listener.onResult(false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(res.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                if (listener != null) {
                                    listener.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (listener != null) {
                                listener.onResult(false);
                            }
                        }
                        if (loadingListener != null) loadingListener.setLoading(false);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable error) {
                    if (!isAlive) {
                        if (listener != null) {
                            listener.onResult(false);
                        }
                        if (loadingListener != null) loadingListener.setLoading(false);
                        ((MyApplication) getActivity().getApplicationContext()).
                                showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!isAlive) {
                if (listener != null) {
                    listener.onResult(false);
                }
                if (loadingListener != null) loadingListener.setLoading(false);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling so that any callback still on its way sees the view as gone and
        // skips UI work.
        isAlive = true;
        // An enqueued call counts as executed, so this cancels a request that is still running.
        if (request != null && request.isExecuted())
            request.cancel();
    }

    /**
     * Assembles the service call from the session values and the current field text. Blank member,
     * earning and bill fields are sent as "0", the income fields as typed, and the relation as the
     * val1 of the relationList entry at the selected position, so the list must have an entry at
     * that index. The option code is "1" for affidavit, "2" for 15 points, or "" when neither is
     * checked. isOffline only sets the flag produced by AppUtils.toFlag.
     */
    public Call<OtpResponse> buildRequest(boolean isOffline) {
        return requestHelper.getService().belriFenPanchayatInformation(sessionHelper.getMd5DeviceId(),
                sessionHelper.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), sessionHelper.getMd5DeviceId(),
                sessionHelper.getIpAddress(), (TextUtils.isEmpty(edtFemaleMembers.getText().toString()) ? "0" : edtFemaleMembers.getText().toString().trim()), (TextUtils.isEmpty(edtMaleMembers.getText().toString()) ? "0" : edtMaleMembers.getText().toString().trim())
                , (TextUtils.isEmpty(edtFemaleEarning.getText().toString()) ? "0" : edtFemaleEarning.getText().toString().trim()), (TextUtils.isEmpty(edtMaleEarning.getText().toString()) ? "0" : edtMaleEarning.getText().toString().trim())
                , edtAppIncome.getText().toString().trim(), edtParIncome.getText().toString().trim()
                , edtOtherIncome.getText().toString().trim(), txtAnnualIncome.getText().toString().trim()
                , (TextUtils.isEmpty(edtTelephoneBill.getText().toString()) ? "0" : edtTelephoneBill.getText().toString().trim()), (TextUtils.isEmpty(edtElectricityBill.getText().toString()) ? "0" : edtElectricityBill.getText().toString().trim())
                , edtRequireCert.getText().toString().trim(), edtNativeAdd.getText().toString().trim()
                , edtOccupation.getText().toString().trim(), edtWorkAdd.getText().toString().trim()
                , relationList.get(spnRelation.getSelectedItemPosition()).getVal1(), txtFamilyIncome.getText().toString().trim(), txtFamilyIncome.getText().toString().trim(),
                edtFromDate.getText().toString().trim(), edtToDate.getText().toString().trim(),
                radioAffidavit.isChecked() ? "1" : (radioPoints15.isChecked() ? "2" : ""), edtFinancialYear.getText().toString().trim(), edtFatherName.getText().toString().trim(),
                sessionHelper.getUserToken(), "A", AppUtils.toFlag(isOffline), "0");
    }

    /**
     * Must be called before onCreateView: bindViews reads data and language and gives relationList
     * to the spinner adapter, so later calls do not change what is already shown.
     */
    public void configure(ResultCallback cb, RelationDetailFragment.LoadingListener loadingListener, List<LookupItem2> relations, IncomeServiceDetails data, String language) {
        listener = cb;
        this.loadingListener = loadingListener;
        this.relationList = relations;
        this.data = data;
        this.language = language;
    }

    /**
     * Ignored before the view exists and for position 0, the entry validateForm treats as no
     * relation chosen.
     */
    public void selectRelation(int position) {
        if (spnRelation != null && position > 0) {
            spnRelation.setSelection(position);
        }
    }
}
