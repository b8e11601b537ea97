/*
 * Shows a widow certificate form, fills it from a saved record and sends it to the server through
 * Retrofit. The host calls setup before the view is created, because onCreateView runs bindViews
 * and bindViews reads the record to fill the fields. validate checks the name and the death date,
 * and buildRequest turns the checked radio buttons into numeric codes and assembles the call.
 * submit sends that call as a non-draft, stores the returned key and token and reports the outcome
 * to the listener. onDestroyView sets the destroyed flag and cancels the call, so late callbacks
 * leave the views and activity alone.
 */
package app.welrovik;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.model.OtpResponse;

import app.form.FamilyIncomeForm;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.common.NumberWords;

import app.callback.ResultCallback;
import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>WidowFragment class</h1>
 * <p>
 * This Fragment class shows the widow certificate form.
 * </p>
 */
public class WidowFragment extends Fragment {
    /**
     * Created in bindViews. It supplies the user id, app id, IP address and user token for the
     * request, and it receives the key and request token from a 200 response.
     */
    private AppPreferences session;

    private ProgressBar progressBar;
    private ScrollView mainScroll;

    private View rootView;
    private CustomEditText husbandName;
    private TextView deathDate;
    private EditText deathPlace;
    private EditText occupation;
    private EditText totalMember;
    private EditText totalEarMember;
    private EditText yearlyIncome;
    private EditText income;
    private EditText toFamilyIncome;
    private RadioButton naturalRadio, accidentRadio, riotRadio, communalRiotRadio, farmingRadio, rentRadio, interestRadio,
            dividendRadio, pensionRadio, houseRentRadio;
    /**
     * Holds the most recent call so onDestroyView can cancel it. Each networked submit replaces
     * it.
     */
    private Call<OtpResponse> request;

    private ResultCallback listener;
    /**
     * True from onDestroyView until the next onCreateView. The network callbacks check it before
     * touching views or the activity, because a response can arrive after the view is gone.
     */
    private boolean destroyed = false;
    /**
     * Set by setup and read only in bindViews to fill the form. When it is null, every field keeps
     * its layout default.
     */
    private FamilyIncomeForm widowRecord;
    private ApiClient apiProvider;
    /**
     * Only "English" or "Gujarati" switches on a script check in validate. Any other value,
     * including this empty default, skips both checks.
     */
    private String language = "";

    private void setClickListeners() {
        deathDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), deathDate, true);
            }
        });
    }

    /**
     * Must run after rootView is inflated. It also creates apiProvider and session, which
     * buildRequest and submit depend on, so neither can work before onCreateView.
     */
    private void bindViews() {
        husbandName = rootView.findViewById(R.id.edtHusbandName);
        deathDate = rootView.findViewById(R.id.edtDeathDate);
        deathPlace = rootView.findViewById(R.id.edtDeathPlace);
        occupation = rootView.findViewById(R.id.edtOccupation);
        totalMember = rootView.findViewById(R.id.edtTotalMember);
        totalEarMember = rootView.findViewById(R.id.edtTotalEarMember);
        yearlyIncome = rootView.findViewById(R.id.edtYearlyIncomeYR);
        income = rootView.findViewById(R.id.edtIncome);
        toFamilyIncome = rootView.findViewById(R.id.edtToFamilyIncome);
        naturalRadio = rootView.findViewById(R.id.rbNatural);
        accidentRadio = rootView.findViewById(R.id.rbAccident);
        riotRadio = rootView.findViewById(R.id.rbRiot);
        communalRiotRadio = rootView.findViewById(R.id.rbCommunalRiot);
        farmingRadio = rootView.findViewById(R.id.rbFarming);
        rentRadio = rootView.findViewById(R.id.rbRent);
        interestRadio = rootView.findViewById(R.id.rbInterest);
        dividendRadio = rootView.findViewById(R.id.rbDividend);
        pensionRadio = rootView.findViewById(R.id.rbPension);
        houseRentRadio = rootView.findViewById(R.id.rbHouseRent);

        mainScroll = rootView.findViewById(R.id.scrollMain);
        progressBar = rootView.findViewById(R.id.progressBar);

        apiProvider = new ApiClient();
        session = new AppPreferences(getActivity());
        // Only non-empty record values are copied, so fields the record lacks keep their layout
        // defaults.
        if (widowRecord != null) {
            if (!TextUtils.isEmpty(widowRecord.getHusbandFullName())) {
                husbandName.setText(widowRecord.getHusbandFullName());
            }

            if (!TextUtils.isEmpty(widowRecord.getDoD())) {
                String date = widowRecord.getDoD();
                // When reformatDate returns null, the date field stays blank and validate will
                // later report the death date as missing.
                String convertedDate = AppUtils.reformatDate(date);
                if (convertedDate != null) {
                    deathDate.setText(convertedDate);
                }
            }

            if (!TextUtils.isEmpty(widowRecord.getDeathReason())) {
                // These codes are the same as the ones buildRequest assigns, "0" natural through
                // "3" communal riot. An unrecognised code leaves every reason button unchecked, so
                // buildRequest would send an empty reason.
                if (TextUtils.equals(widowRecord.getDeathReason(), "0")) {
                    naturalRadio.setChecked(true);
                } else if (TextUtils.equals(widowRecord.getDeathReason(), "1")) {
                    accidentRadio.setChecked(true);
                } else if (TextUtils.equals(widowRecord.getDeathReason(), "2")) {
                    riotRadio.setChecked(true);
                } else if (TextUtils.equals(widowRecord.getDeathReason(), "3")) {
                    communalRiotRadio.setChecked(true);
                }
            }

            if (!TextUtils.isEmpty(widowRecord.getDeathPlace())) {
                deathPlace.setText(widowRecord.getDeathPlace());
            }

            if (!TextUtils.isEmpty(widowRecord.getOccupation())) {
                occupation.setText(widowRecord.getOccupation());
            }

            if (!TextUtils.isEmpty(widowRecord.getTotalMember())) {
                totalMember.setText(widowRecord.getTotalMember());
            }

            if (!TextUtils.isEmpty(widowRecord.getTotalEarningMember())) {
                totalEarMember.setText(widowRecord.getTotalEarningMember());
            }

            if (!TextUtils.isEmpty(widowRecord.getYearlyIncomeYear())) {
                yearlyIncome.setText(widowRecord.getYearlyIncomeYear());
            }

            if (!TextUtils.isEmpty(widowRecord.getYearlyIncome())) {
                income.setText(widowRecord.getYearlyIncome());
            }

            if (!TextUtils.isEmpty(widowRecord.getTotalFamilyIncome())) {
                toFamilyIncome.setText(widowRecord.getTotalFamilyIncome());
            }

            // The codes run "0" farming through "5" house rent and match buildRequest. Any other
            // value leaves every source button unchecked.
            if (!TextUtils.isEmpty(widowRecord.getIncomeSource())) {
                if (TextUtils.equals(widowRecord.getIncomeSource(), "0")) {
                    farmingRadio.setChecked(true);
                } else if (TextUtils.equals(widowRecord.getIncomeSource(), "1")) {
                    rentRadio.setChecked(true);
                } else if (TextUtils.equals(widowRecord.getIncomeSource(), "2")) {
                    interestRadio.setChecked(true);
                } else if (TextUtils.equals(widowRecord.getIncomeSource(), "3")) {
                    dividendRadio.setChecked(true);
                } else if (TextUtils.equals(widowRecord.getIncomeSource(), "4")) {
                    pensionRadio.setChecked(true);
                } else if (TextUtils.equals(widowRecord.getIncomeSource(), "5")) {
                    houseRentRadio.setChecked(true);
                }
            }
        }
    }

    /**
     * Shows the progress bar and sends the form with the draft flag off. It does not call validate
     * itself. While the view exists, every path ends in listener.onResult with true only for
     * status 1.
     */
    public void submit() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Stored in the field so onDestroyView can cancel it if the view goes away
            // mid-request.
            request = buildRequest(false);
            request.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        // Only HTTP 200 bodies are read. Any other code shows the generic failure
                        // message and reports false.
                        if (response.code() == 200) {
                            OtpResponse certificateResponse = response.body();
                            // The key and token are saved before the status is checked, so they
                            // are updated on status 2 and on error statuses as well.
                            session.setKey(certificateResponse.getKey());
                            session.setRequestToken(certificateResponse.getRequestToken());
                            // Status 1 is success. Status 2 shows the server message. Any other
                            // status shows the message, or the error text when the message is
                            // empty. For example, status 0 with an empty message shows getError().
                            if (certificateResponse.getStatus() == 1) {
                                if (listener != null) {
                                    listener.onResult(true);
                                }
                            } else if (certificateResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(certificateResponse.getMessage(), getActivity());
                                if (listener != null) {
                                    listener.onResult(false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(certificateResponse.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(certificateResponse.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(certificateResponse.getError(), getActivity());
                                }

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

                        // Runs after every branch of a response, so the bar is hidden whether the
                        // submission succeeded or not.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (listener != null) {
                            listener.onResult(false);
                        }
                    }
                }
            });
        } else {
            // With no network no call is built, and request keeps whatever call it held before.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (listener != null) {
                    listener.onResult(false);
                }
            }
        }
    }

    /**
     * Validates the husband's name and the death date.
     * Returns <code>true</code> if valid, <code>false</code> otherwise.
     *
     * @return {@link Boolean}
     */
    boolean validate() {
        // Checks run in order and stop at the first failure. Name problems appear inline on the
        // field, while a missing date shows an alert dialog. scrollTo passes the view's left edge
        // as x and 0 as y, so the scroll returns to the top.
        if (!husbandName.validateNotEmpty()) {
            husbandName.setCustomErrorMessage(getString(R.string.emptyHusbandName));
            mainScroll.scrollTo(husbandName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(husbandName.getText().toString())) {
            husbandName.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            mainScroll.scrollTo(husbandName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(husbandName.getText().toString())) {
            husbandName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            mainScroll.scrollTo(husbandName.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(deathDate.getText().toString().trim())) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyHusbandDeathDate), getActivity());
            mainScroll.scrollTo(deathDate.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Method for creating call that can be executed on the server for the widow certificate.
     *
     * @param isDraft boolean
     *
     * @return Call that can be used further to execute network request.
     */
    public Call<OtpResponse> buildRequest(boolean isDraft) {
        // Each value stays empty when no button in its group is checked, and the empty string is
        // sent as is.
        String reason = "";
        String incomeSource = "";

        if (naturalRadio.isChecked()) {
            reason = "0";
        } else if (accidentRadio.isChecked()) {
            reason = "1";
        } else if (riotRadio.isChecked()) {
            reason = "2";
        } else if (communalRiotRadio.isChecked()) {
            reason = "3";
        }

        if (farmingRadio.isChecked()) {
            incomeSource = "0";
        } else if (rentRadio.isChecked()) {
            incomeSource = "1";
        } else if (interestRadio.isChecked()) {
            incomeSource = "2";
        } else if (dividendRadio.isChecked()) {
            incomeSource = "3";
        } else if (pensionRadio.isChecked()) {
            incomeSource = "4";
        } else if (houseRentRadio.isChecked()) {
            incomeSource = "5";
        }

        // The amount in words is built only when the income text is non-empty and not exactly "0".
        // The checks use the raw text but parsing uses the trimmed text, so " 0" still calls
        // toWords(0). "1500" gives toWords(1500). Non-digits or a value beyond int range throw
        // NumberFormatException, which leaves words empty.
        String words = "";
        if (!TextUtils.isEmpty(income.getText().toString()) && !TextUtils.equals(income.getText().toString(), "0")) {
            try {
                words = NumberWords.toWords(Integer.parseInt(income.getText().toString().trim()));
            } catch (NumberFormatException e) {
                words = "";
            }
        }

        // The argument order must follow welroVikInformationPanchayat. The user id appears
        // twice, and the last three values are fixed apart from the draft flag.
        return apiProvider.getService().welroVikInformationPanchayat(session.getUserId(), session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), session.getUserId(), session.getIpAddress(), session.getUserToken(), husbandName.getText().toString().trim(),
                deathDate.getText().toString().trim(), reason, deathPlace.getText().toString().trim(), occupation.getText().toString().trim(),
                AppUtils.trimOrZero(totalMember.getText().toString()), AppUtils.trimOrZero(totalEarMember.getText().toString()),
                AppUtils.trimOrZero(yearlyIncome.getText().toString()), AppUtils.trimOrZero(income.getText().toString()),
                AppUtils.trimOrZero(toFamilyIncome.getText().toString()), incomeSource, words, "A", AppUtils.toFlag(isDraft), "0");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options-menu callbacks from its host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared here so a view recreated after onDestroyView handles network callbacks again.
        destroyed = false;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.widow, container, false);
        // Binding and filling come before setClickListeners because the listener is set on
        // deathDate, which bindViews assigns.
        bindViews();
        setClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroyed is set before the cancel, so the onFailure that Retrofit delivers for a
        // cancelled call finds the flag set and does nothing.
        destroyed = true;
        // An enqueued call counts as executed, so an in-flight submit is cancelled here. A call
        // that was built but never sent is left alone.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }

    /**
     * Sets the listener notified of the submit result, the record used to prefill the form
     * and the language used for validating the name.
     *
     * @param listener the listener that wants to be notified.
     */
    public void setup(ResultCallback listener, FamilyIncomeForm user, String languageToLoad) {
        // Call this before the view is created so bindViews sees the record. The listener may be
        // null, because every result path checks it first.
        this.listener = listener;
        this.widowRecord = user;
        this.language = languageToLoad;
    }
}
