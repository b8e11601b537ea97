/*
 * Looks up a certificate by the number the user types, fetches its details over the network with
 * Retrofit and shows them in a block of text views. onCreateView inflates the layout, then
 * initViews looks up the views and builds the API client and preferences, and then attachListeners
 * wires the button and text field; that order matters because the listeners use the views. A valid
 * tap hides the keyboard and calls requestCertificate, which sends an asynchronous call signed
 * with the key and request token held in AppPreferences and saves the new pair from each HTTP 200
 * reply. The destroyed flag, set in onDestroyView, stops late callbacks from touching views that
 * no longer exist.
 */
package app.applicant;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.model.CertificateDetails2;
import app.model.CertificateVerificationResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateFragment extends Fragment {
    private CustomEditText certificateNoEdit;
    private TextView noRecordsText, certificateIdText,issuedForText,issuedToText,fatherNameText,
            genderText,ageText,casteText,incomeText,addressText,villageText,talukaText,districtText,
            certificateDateText,issueAuthorityText,officeNameText;
    private Button showButton;
    private LinearLayout dataLayout;
    private ProgressBar progressBar;
    private ApiClient certificateService;
    /**
     * Holds the most recently enqueued lookup so that onDestroyView can cancel it; each new
     * request replaces it.
     */
    private Call<CertificateVerificationResponse> certificateCall;
    private View rootView;
    private AppPreferences session;
    /**
     * True from onDestroyView until the next onCreateView; every callback branch that touches
     * views checks it first.
     */
    private boolean destroyed = false;

    /**
     * Must run after initViews, because it dereferences showButton, certificateNoEdit and
     * noRecordsText.
     */
    private void attachListeners() {
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when the field passes its own validation; otherwise the
                // tap does nothing here.
                if (certificateNoEdit.validateNotEmpty()) {
                    // The keyboard can only be hidden through the window token of the focused
                    // view, so the step is skipped when nothing has focus.
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    requestCertificate();
                }
            }
        });

        certificateNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides the "no records" text, so it is not left describing a number the
                // user has since changed.
                noRecordsText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void requestCertificate() {
        // The spinner is shown before the network check, and each path below hides it again unless
        // the view has been destroyed.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the stored key and request token, a device key built from the activity, the
            // user id, the typed number and the literal "0".
            certificateCall = certificateService.getService().getCertificateInformation(session.getKey(),
                    session.getRequestToken(), AppUtils.buildDeviceKey(getActivity()), session.getUserId(), certificateNoEdit.getText().toString(), "0");

            // Retrofit runs the call off the main thread and delivers both callbacks on the
            // Android main thread, so they may update views directly.
            certificateCall.enqueue(new Callback<CertificateVerificationResponse>() {
                @Override
                public void onFailure(Call<CertificateVerificationResponse> call, Throwable t) {
                    // A call cancelled in onDestroyView also ends here, after destroyed is already
                    // true, so this guard skips getActivity and the views.
                    if (!destroyed) {
                        noRecordsText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources()
                                .getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<CertificateVerificationResponse> call, Response<CertificateVerificationResponse> response) {
                    if (!destroyed) {
                        // Only HTTP 200 is parsed; any other code shows the generic failure dialog
                        // and leaves the data block as it was.
                        if (response.code() == 200) {
                            CertificateVerificationResponse obj = response.body();
                            // The key and token are saved before the status is checked, so the
                            // next request uses the new pair even when this reply reports an
                            // error.
                            session.setKey(obj.getKey());
                            session.setRequestToken(obj.getRequestToken());

                            // Status 1 with data shows the details, and status 1 without data
                            // shows "no records". Status 2 opens the session-expired dialog, and
                            // any other status hides the data block and shows the server's text.
                            if (obj.getStatus() == 1) {
                                if (obj.getPojoCertificateVerificationData() != null) {
                                    showDetails(obj.getPojoCertificateVerificationData());
                                } else {
                                    dataLayout.setVisibility(View.GONE);
                                    noRecordsText.setVisibility(View.VISIBLE);
                                }
                            } else if (obj.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(obj.getMessage(), getActivity());
                            } else {
                                // For an unknown status the old details are hidden first, so a
                                // failed lookup never leaves the previous certificate on screen.
                                dataLayout.setVisibility(View.GONE);
                                noRecordsText.setVisibility(View.VISIBLE);
                                // The message is preferred and the error is the fallback: for
                                // example, an empty message with error "X" shows a dialog reading
                                // "X".
                                if (!TextUtils.isEmpty(obj.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(obj.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(obj.getError(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Reached after every branch above, including the session-expired and
                        // non-200 cases.
                        progressBar.setVisibility(View.GONE);
                    }
                }

            });
        } else {
            // This branch runs before any network work starts, so the check uses the flag's
            // current value.
            if (!destroyed) {
                noRecordsText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());

            }
        }
    }

    /**
     * Copies each non-empty field of the reply into its view and leaves the other views blank.
     */
    private void showDetails(CertificateDetails2 details) {
        // Every view is cleared first, so a null or empty field is shown blank rather than with
        // text from the layout or an earlier lookup.
        for (TextView t : new TextView[]{certificateIdText, issuedForText, issuedToText, fatherNameText, genderText, ageText, casteText, incomeText, addressText, villageText, talukaText, districtText, certificateDateText, issueAuthorityText, officeNameText}) {
            // Without this clearing, a field missing from a second lookup would still show the
            // value from the first one.
            t.setText("");
        }
        // Each field below is copied only when it is neither null nor empty, so such a field stays
        // as the blank left by the loop.
        if (!TextUtils.isEmpty(details.getCertificateId())) {
            certificateIdText.setText(details.getCertificateId());
        }

        if (!TextUtils.isEmpty(details.getPurpose())) {
            issuedForText.setText(details.getPurpose());
        }

        if (!TextUtils.isEmpty(details.getApplName())) {
            issuedToText.setText(details.getApplName());
        }

        if (!TextUtils.isEmpty(details.getFatherFullName())) {
            fatherNameText.setText(details.getFatherFullName());
        }

        if (!TextUtils.isEmpty(details.getAddress())) {
            addressText.setText(details.getAddress());
        }

        if (!TextUtils.isEmpty(details.getVillageName())) {
            villageText.setText(details.getVillageName());
        }

        if (!TextUtils.isEmpty(details.getTalukaName())) {
            talukaText.setText(details.getTalukaName());
        }

        if (!TextUtils.isEmpty(details.getDistrictName())) {
            districtText.setText(details.getDistrictName());
        }

        if (!TextUtils.isEmpty(details.getCertificateDate())) {
            certificateDateText.setText(details.getCertificateDate());
        }

        if (!TextUtils.isEmpty(details.getDesignEng())) {
            issueAuthorityText.setText(details.getDesignEng());
        }

        if (!TextUtils.isEmpty(details.getOfficeNameE())) {
            officeNameText.setText(details.getOfficeNameE());
        }

        if (!TextUtils.isEmpty(details.getGender())) {
            genderText.setText(details.getGender());
        }

        if (!TextUtils.isEmpty(details.getAge())) {
            ageText.setText(details.getAge());
        }

        if (!TextUtils.isEmpty(details.getCaste())) {
            casteText.setText(details.getCaste());
        }

        if (!TextUtils.isEmpty(details.getIncome())) {
            incomeText.setText(details.getIncome());
        }

        // The block is shown only after all fields are filled, and any earlier "no records" text
        // is hidden.
        noRecordsText.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs rootView to be inflated already; the cast means the fragment must be hosted by
     * ActivityMain, or a ClassCastException is thrown.
     */
    private void initViews() {
        // A new client and preferences object are built each time the view is created, so they
        // follow the fragment's view rather than its instance.
        certificateService = new ApiClient();
        session=new AppPreferences(getActivity());
        ((ActivityMain) getActivity()).setTitleRes(R.string.certificateVerification);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        certificateNoEdit = (CustomEditText) rootView.findViewById(R.id.edtCertificateNo);
        showButton = (Button) rootView.findViewById(R.id.btnShow);
        noRecordsText = (TextView) rootView.findViewById(R.id.txtNoRecords);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.linearData);
        certificateIdText = (TextView) rootView.findViewById(R.id.txtCertificateId);
        issuedForText = (TextView) rootView.findViewById(R.id.txtCertificateIssuedFor);
        genderText = (TextView) rootView.findViewById(R.id.txtGender);
        ageText = (TextView) rootView.findViewById(R.id.txtAge);
        casteText = (TextView) rootView.findViewById(R.id.txtCasteSubCaste);
        incomeText = (TextView) rootView.findViewById(R.id.txtIncome);
        issuedToText = (TextView) rootView.findViewById(R.id.txtCertificateIssuedTo);
        fatherNameText = (TextView) rootView.findViewById(R.id.txtFatherName);
        addressText = (TextView) rootView.findViewById(R.id.txtAddress);
        villageText = (TextView) rootView.findViewById(R.id.txtVillage);
        talukaText = (TextView) rootView.findViewById(R.id.txtTaluka);
        districtText = (TextView) rootView.findViewById(R.id.txtDistrict);
        certificateDateText = (TextView) rootView.findViewById(R.id.txtCertificateDate);
        issueAuthorityText = (TextView) rootView.findViewById(R.id.txtIssueAuthority);
        officeNameText = (TextView) rootView.findViewById(R.id.txtNameOfOffice);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host activity that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.certificate_verification, container, false);
        // Resets the flag because the same fragment instance can get a new view after an earlier
        // onDestroyView, for example when returning from the back stack.
        destroyed = false;
        initViews();
        attachListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before cancelling, so the onFailure callback triggered by cancel is
        // already guarded.
        destroyed = true;
        // isExecuted becomes true once the call is enqueued; cancelling a call that has already
        // finished has no effect.
        if (null != certificateCall && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }
    }
}
