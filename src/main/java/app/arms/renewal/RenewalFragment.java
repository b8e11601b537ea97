/*
 * Collects and checks the fields of an arms licence renewal form, then sends them to the server as
 * one request. setData stores a result callback and any saved details, and onCreateView inflates
 * the layout. bindViews then looks up the fields and fills them from those details, so setData
 * must run before the view is created for the prefill to happen. A caller checks validateForm and
 * then calls submitRenewal, which enqueues the request and reports success or failure through the
 * callback. The destroyed flag and onDestroyView keep late network replies away from views that no
 * longer exist.
 */
package app.arms.renewal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import api.ApiClient;
import app.form.LicenceServiceDetails;
import app.callback.ResultCallback;
import app.model.BaseResponse;
import app.model.OtpResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenewalFragment extends Fragment {

    private CustomEditText licenceNo, challanNo, validFromYr, validToYr, renewValidFromYr, renewValidToYr;
    private TextView licenceExpiryDate;
    private EditText affidavitNo;
    private ScrollView scrollView;
    private ProgressBar progressBar;
    private View rootView;
    private AppPreferences session;
    private ApiClient apiClient;
    /**
     * Details passed in through setData and read once in bindViews to prefill the form; may be
     * null, in which case every field keeps its layout default.
     */
    private LicenceServiceDetails renewalData;
    /**
     * Receives true only when the server answers with code 200 and status 1, and false on every
     * other outcome; may be null, so each use is guarded.
     */
    private ResultCallback callback;
    /**
     * Kept so onDestroyView can cancel a request that is still in flight.
     */
    private Call<OtpResponse> renewalCall;
    /**
     * Set false on each onCreateView and true in onDestroyView; every network callback checks it
     * before touching views, dialogs or the callback.
     */
    private boolean destroyed=false;

    /**
     * Tapping the expiry date view opens a picker through AppUtils, given the hosting activity and
     * that same view.
     */
    private void bindDatePicker() {
        licenceExpiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), licenceExpiryDate, false);
            }
        });
    }

    /**
     * Finds the form views inside rootView, so it must run after inflation in onCreateView; it
     * also creates the preference store and API client that submitRenewal relies on.
     */
    private void bindViews() {
        //ScrollView
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);

        //ProgressBar
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        licenceNo = (CustomEditText) rootView.findViewById(R.id.edtLicenceNo);
        licenceExpiryDate = (TextView) rootView.findViewById(R.id.edtLicenceExpDate);
        affidavitNo = (EditText) rootView.findViewById(R.id.edtAffidavitNo);
        challanNo = (CustomEditText) rootView.findViewById(R.id.edtChallan);
        validFromYr = (CustomEditText) rootView.findViewById(R.id.edtLicenceValidYrFrom);
        validToYr = (CustomEditText) rootView.findViewById(R.id.edtLicenceValidYrTo);
        renewValidFromYr = (CustomEditText) rootView.findViewById(R.id.edtRenewValidYrFrom);
        renewValidToYr = (CustomEditText) rootView.findViewById(R.id.edtLicenceRenewYrTo);

        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();

        // Each saved value is copied only when non-empty, so a null or blank value leaves whatever
        // text or hint the layout already shows.
        if (renewalData != null) {
            if (!TextUtils.isEmpty(renewalData.getLicenceNo()))
                licenceNo.setText(renewalData.getLicenceNo());
            if (!TextUtils.isEmpty(renewalData.getLicenceExpDate()))
                licenceExpiryDate.setText(renewalData.getLicenceExpDate());
            if (!TextUtils.isEmpty(renewalData.getAffidavitNo()))
                affidavitNo.setText(renewalData.getAffidavitNo());
            if (!TextUtils.isEmpty(renewalData.getChalanAmount()))
                challanNo.setText(renewalData.getChalanAmount());
            if (!TextUtils.isEmpty(renewalData.getLicenceValidFromYr()))
                validFromYr.setText(renewalData.getLicenceValidFromYr());
            if (!TextUtils.isEmpty(renewalData.getLicenceValidToYr()))
                validToYr.setText(renewalData.getLicenceValidToYr());
            if (!TextUtils.isEmpty(renewalData.getLicenceRenFromYr()))
                renewValidFromYr.setText(renewalData.getLicenceRenFromYr());
            if (!TextUtils.isEmpty(renewalData.getLicenceRenToYr()))
                renewValidToYr.setText(renewalData.getLicenceRenToYr());
        }


    }

    /**
     * True when the parsed year is 1900 or later, so "1899" gives false and "2024" gives true;
     * validateForm only calls it on trimmed text already checked non-empty.
     */
    private boolean isValidYear(String expiryYr) {
        return Integer.parseInt(expiryYr) >= 1900;
    }

    /**
     * Equal years pass: a renewal from 2020 to 2020 gives true, and from 2020 to 2019 gives false.
     */
    private boolean isRenewToAfterFrom() {
        int yearFrom = Integer.parseInt(renewValidFromYr.getText().toString().trim());
        int yearTo = Integer.parseInt(renewValidToYr.getText().toString().trim());

        if (yearTo < yearFrom)
            return false;
        else
            return true;
    }

    /**
     * The renewal may start in the same year the current validity ends: valid to 2020 with renew
     * from 2020 passes, and renew from 2019 fails.
     */
    private boolean isRenewFromAfterValidTo() {
        int yearValidTo = Integer.parseInt(validToYr.getText().toString().trim());
        int yearRenewFrom = Integer.parseInt(renewValidFromYr.getText().toString().trim());

        if (yearRenewFrom < yearValidTo)
            return false;
        else
            return true;
    }

    /**
     * Same rule for the current validity period: from 2018 to 2020 passes, and from 2020 to 2018
     * fails.
     */
    private boolean isValidToAfterFrom() {
        int yearFrom = Integer.parseInt(validFromYr.getText().toString().trim());
        int yearTo = Integer.parseInt(validToYr.getText().toString().trim());

        if (yearTo < yearFrom)
            return false;
        else
            return true;
    }

    /**
     * Sends the raw text of every form field together with session identifiers and tokens; it runs
     * no checks itself, because validateForm holds the form rules.
     */
    public void submitRenewal() {
        // showing progress
        progressBar.setVisibility(View.VISIBLE);
        // Without a network no request is built; the else branch hides the progress bar again,
        // shows a connection dialog and reports false.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Stored in renewalCall so onDestroyView can cancel it; the last two arguments are
            // fixed literals sent with every request.
            renewalCall = apiClient.getService().
                    callRenewalArmsCertificateInfo(session.getMd5DeviceId(), session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                            session.getMd5DeviceId(), session.getIpAddress(), session.getUserToken(),
                            licenceNo.getText().toString(), licenceExpiryDate.getText().toString(),
                            affidavitNo.getText().toString(), challanNo.getText().toString(),
                            validFromYr.getText().toString(), validToYr.getText().toString(),
                            renewValidFromYr.getText().toString(), renewValidToYr.getText().toString(),
                            "A", "0");
            // Retrofit delivers these callbacks on Android's main thread, so views are touched
            // directly, but only after the destroyed check.
            renewalCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    // A transport failure, with no HTTP reply at all, shows the generic failure
                    // message and reports false.
                    if (!destroyed) {
                        // dismiss progress
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());

                        if (callback != null)
                            callback.onResult(false);
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        // If request succeeded
                        if (response.code() == 200) {
                            // Only a 200 code reaches this point, and any other code takes the
                            // else branch with the generic failure dialog; the body is read
                            // through its BaseResponse type for key, token, status, error and
                            // message.
                            BaseResponse certificateResponse = response.body();

                            // Setting key and request token
                            session.setKey(certificateResponse.getKey());
                            // Key and request token are saved from every 200 reply before status
                            // is checked, so a rejected request still refreshes them in the
                            // session.
                            session.setRequestToken(certificateResponse.getRequestToken());

                            // Only status 1 counts as success; any other value shows the server's
                            // error text, or its message when the error is empty, and reports
                            // false.
                            if (certificateResponse.getStatus() == 1) {
                                if (callback != null)
                                    callback.onResult(true);
                            } else {
                                // Displaying error
                                if (!TextUtils.isEmpty(certificateResponse.getError()))
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(certificateResponse.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(certificateResponse.getMessage(), getActivity());

                                if (callback != null)
                                    callback.onResult(false);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());

                            if (callback != null)
                                callback.onResult(false);
                        }
                        // dismiss progress
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!destroyed) {
                // dismiss progress
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext())
                        .showConnectionDialog(getActivity());

                if (callback != null)
                    callback.onResult(false);
            }
        }
    }

    /**
     * Checks fields top to bottom and stops at the first problem, returning true only when all of
     * them pass. The order is licence number, expiry date, challan, then the four years; each year
     * needs text and a value of at least 1900, and together they must keep validFrom ≤ validTo ≤
     * renewFrom ≤ renewTo. For example, 2015, 2020, 2020, 2025 passes, while renewFrom 2019 fails
     * at the renewal-from step. Empty fields report through validateNotEmpty, bad years through
     * setCustomErrorMessage, and ordering or expiry problems through alert dialogs.
     */
    public boolean validateForm() {
        // Every failing branch assigns this, so it is never null when the scroll at the end runs.
        View view = null;
        if (!licenceNo.validateNotEmpty())
            view = licenceNo;
        else if (TextUtils.isEmpty(licenceExpiryDate.getText().toString().trim())) {
            view = licenceExpiryDate;
            ((MyApplication) getActivity().getApplicationContext())
                    .showAlertDialog(getResources().getString(R.string.emptyLicenceExpDate), getActivity());
        } else if (!challanNo.validateNotEmpty())
            view = challanNo;
        else if (!validFromYr.validateNotEmpty())
            view = validFromYr;
        else if (isValidYear(validFromYr.getText().toString().trim())) {
            if (!validToYr.validateNotEmpty())
                view = validToYr;
            else if (isValidYear(validToYr.getText().toString().trim())) {
                if (isValidToAfterFrom()) {
                    if (!renewValidFromYr.validateNotEmpty())
                        view = renewValidFromYr;
                        // Year should be at least 1900
                    else if (isValidYear(renewValidFromYr.getText().toString().trim())) {
                        if (isRenewFromAfterValidTo()) {
                            if (!renewValidToYr.validateNotEmpty())
                                view = renewValidToYr;
                            else if (isValidYear(renewValidToYr.getText().toString().trim())) {
                                if (isRenewToAfterFrom()) {
                                    return true;
                                } else {
                                    view = renewValidToYr;
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showAlertDialog(getResources().getString(R.string.validLicenceRYear), getActivity());
                                }
                            } else {
                                view = renewValidToYr;
                                renewValidToYr.setCustomErrorMessage(getString(R.string.validYear));
                            }
                        } else {
                            view = renewValidFromYr;
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showAlertDialog(getResources().getString(R.string.validLicenceVRYear), getActivity());
                        }
                    } else {
                        view = renewValidFromYr;
                        renewValidFromYr.setCustomErrorMessage(getString(R.string.validYear));
                    }
                } else {
                    view = validToYr;
                    ((MyApplication) getActivity().getApplicationContext())
                            .showAlertDialog(getResources().getString(R.string.validLicenceVYear), getActivity());
                }
            } else {
                view = validToYr;
                validToYr.setCustomErrorMessage(getString(R.string.validYear));
            }

        } else {
            view = validFromYr;
            validFromYr.setCustomErrorMessage(getString(R.string.validYear));
        }

        // Scrolls to vertical offset 0 and to a horizontal offset taken from the failing view's
        // left edge.
        scrollView.scrollTo(view.getLeft(), 0);
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu callbacks.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.renewal, container, false);
        // Reset here because the fragment object can outlive its view and receive a new one; a
        // stale true would drop every later reply.
        destroyed=false;

        bindViews();
        bindDatePicker();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so a callback that still arrives after cancellation, including
        // Retrofit's onFailure for a cancelled call, is ignored.
        destroyed=true;
        // isExecuted is true once enqueue has happened; a call that was never enqueued needs no
        // cancel.
        if (renewalCall != null && renewalCall.isExecuted()) {
            renewalCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must be called before onCreateView for renewalData to prefill the form; the callback only
     * needs to be set before a result arrives.
     */
    public void setData(ResultCallback callback, LicenceServiceDetails renewalData) {
        this.renewalData = renewalData;
        this.callback = callback;
    }
}
