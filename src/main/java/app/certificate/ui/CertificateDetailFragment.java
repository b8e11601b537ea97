/*
 * Collects which proof an applicant offers (school leaving certificate, birth certificate or
 * another proof) and sends it, with the session credentials, to the character-certificate service.
 * When the view is created, populateViews finds the widgets and pre-fills them from the
 * CertificateServiceDetail given earlier through setCallbackAndInfo. bindRadioListeners then makes
 * each radio show only its own input group. validate is separate from submitCertificate, so a
 * caller that wants the checks must call it first, and the outcome comes back through
 * ResultCallback. The destroyed flag, set in onDestroyView, stops late network callbacks from
 * touching views or the activity.
 */
package app.certificate.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.ResultCallback;

import app.model.BaseResponse;
import app.model.OtpResponse;

import app.form.CertificateServiceDetail;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CertificateDetailFragment extends Fragment {
    private View rootView;
    private CustomEditText schoolName,otherProofField,corporationName;
    private EditText schoolLcNo,schoolGrNo,birthCertificateNo;
    private LinearLayout leavingCertLayout,birthCertLayout,otherProofLayout;
    private RadioButton leavingCertRadio,birthCertRadio,otherProofRadio;
    private TextView detailText;
    private ProgressBar progressBar;
    private ResultCallback listener;
    /**
     * False from onCreateView until onDestroyView; every response, failure and offline path checks
     * it before touching views, the activity or the listener.
     */
    private boolean destroyed = false;
    private ScrollView scrollView;
    /**
     * Keeps the last enqueued call so onDestroyView can cancel it.
     */
    private Call<OtpResponse> request;
    /**
     * Read only in populateViews, so it must be set before the view is created to have any effect
     * on the form.
     */
    private CertificateServiceDetail certificateInfo;
    private ApiClient api;
    private AppPreferences session;
    /**
     * Sent as given in buildRequest; both stay null if setApplicantIds is never called.
     */
    private String applicantId,applicantType;


    /**
     * Each listener acts only when its radio becomes checked, so the unchecked event from the
     * previously selected radio does not hide the group that was just shown.
     */
    private void bindRadioListeners(){
        leavingCertRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    detailText.setText(getResources().getString(R.string.leavingCerDetail));
                    leavingCertLayout.setVisibility(View.VISIBLE);
                    birthCertLayout.setVisibility(View.GONE);
                    otherProofLayout.setVisibility(View.GONE);
                }
            }
        });
        birthCertRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    detailText.setText(getResources().getString(R.string.birthCertificateDetail));
                    leavingCertLayout.setVisibility(View.GONE);
                    birthCertLayout.setVisibility(View.VISIBLE);
                    otherProofLayout.setVisibility(View.GONE);
                }
            }
        });
        otherProofRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    detailText.setText(getResources().getString(R.string.otherProofDetail));
                    leavingCertLayout.setVisibility(View.GONE);
                    birthCertLayout.setVisibility(View.GONE);
                    otherProofLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The preferences and API client are created here, so buildRequest and submitCertificate only
     * work after onCreateView has run.
     */
    private void populateViews(){
        session = new AppPreferences(getActivity());
        api = new ApiClient();
        progressBar = rootView.findViewById(R.id.progressBar);
        schoolName = rootView.findViewById(R.id.edtSchoolName);
        schoolLcNo = rootView.findViewById(R.id.edtSchoolLcNo);
        schoolGrNo = rootView.findViewById(R.id.edtSchoolGrNo);
        corporationName = rootView.findViewById(R.id.edtCorporationName);
        birthCertificateNo = rootView.findViewById(R.id.edtBirthCertificateNo);
        otherProofField = rootView.findViewById(R.id.edtOtherProof);
        leavingCertLayout = rootView.findViewById(R.id.linearLeavingCertificate);
        birthCertLayout = rootView.findViewById(R.id.linearBirthCertificate);
        otherProofLayout = rootView.findViewById(R.id.linearOtherProof);
        leavingCertRadio = rootView.findViewById(R.id.rbLeavingCertificate);
        birthCertRadio = rootView.findViewById(R.id.rbBirthCertificate);
        otherProofRadio = rootView.findViewById(R.id.rbOtherProof);
        detailText = rootView.findViewById(R.id.txtSelectedText);
        scrollView = rootView.findViewById(R.id.scrollMain);
        // Saved proof codes "0", "1" and "2" map to the leaving, birth and other radios, after
        // trimming, so " 1" selects the birth certificate. Any other value leaves every radio
        // unchecked and the layouts at their inflated visibility. Visibility is set by hand here
        // because bindRadioListeners runs after this method, so setChecked triggers no listener
        // yet.
        if(certificateInfo!=null){
            if(!TextUtils.isEmpty(certificateInfo.getProof())){
                if(TextUtils.equals(certificateInfo.getProof().trim(),"0")){
                    leavingCertRadio.setChecked(true);
                    detailText.setText(getResources().getString(R.string.leavingCerDetail));
                    leavingCertLayout.setVisibility(View.VISIBLE);
                    birthCertLayout.setVisibility(View.GONE);
                    otherProofLayout.setVisibility(View.GONE);
                }
                else if(TextUtils.equals(certificateInfo.getProof().trim(),"1")){
                    birthCertRadio.setChecked(true);
                    detailText.setText(getResources().getString(R.string.birthCertificateDetail));
                    leavingCertLayout.setVisibility(View.GONE);
                    birthCertLayout.setVisibility(View.VISIBLE);
                    otherProofLayout.setVisibility(View.GONE);
                }
                else if(TextUtils.equals(certificateInfo.getProof().trim(),"2")){
                    otherProofRadio.setChecked(true);
                    detailText.setText(getResources().getString(R.string.otherProofDetail));
                    leavingCertLayout.setVisibility(View.GONE);
                    birthCertLayout.setVisibility(View.GONE);
                    otherProofLayout.setVisibility(View.VISIBLE);
                }
            }
            // This must follow the proof block because it reads the radio state. The one saved
            // name goes into whichever name field belongs to the selected proof.
            if(!TextUtils.isEmpty(certificateInfo.getLocName())){
                if(leavingCertRadio.isChecked())
                    schoolName.setText(certificateInfo.getLocName());
                else if(birthCertRadio.isChecked())
                    corporationName.setText(certificateInfo.getLocName());
                else if(otherProofRadio.isChecked())
                    otherProofField.setText(certificateInfo.getLocName());
            }
            // Only the leaving and birth certificate groups have a number field, so with other
            // proof selected the saved number is dropped.
            if(!TextUtils.isEmpty(certificateInfo.getLocNo())){
                if(leavingCertRadio.isChecked())
                    schoolLcNo.setText(certificateInfo.getLocNo());
                else if(birthCertRadio.isChecked())
                    birthCertificateNo.setText(certificateInfo.getLocNo());
            }
            // The GR number is always put into the school field, whatever proof is selected.
            if(!TextUtils.isEmpty(certificateInfo.getGRno()))
                schoolGrNo.setText(certificateInfo.getGRno());
        }
    }

    /**
     * Shows the progress bar, then either enqueues the request or, when offline, reports failure
     * and shows the connection dialog. listener.onResult(true) is reached only on HTTP 200 with
     * status 1. Every other outcome reports false.
     */
    public void submitCertificate(){
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            request = buildRequest(false);
            request.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if(!destroyed){
                        // Any non-200 code goes to the generic failure dialog. A 200 body is then
                        // split by status: 1 is success, 2 shows the session-expired dialog, and
                        // anything else shows a message dialog.
                        if(response.code()==200){
                            BaseResponse res = response.body();
                            // Key and request token are stored from every 200 body before the
                            // status is checked, so they are refreshed even when the status means
                            // failure.
                            session.setKey(res.getKey());
                            session.setRequestToken(res.getRequestToken());
                            if(res.getStatus()==1){
                                if(null!=listener)
                                    listener.onResult(true);
                            }
                            else if(res.getStatus()==2)
                            {
                                MyApplication application = (MyApplication) getActivity().getApplicationContext();
                                application.showSessionExpiredDialog(res.getError(),getActivity());
                                if(null!=listener)
                                    listener.onResult(false);
                            }
                            else{
                                String message;
                                MyApplication application = (MyApplication) getActivity().getApplicationContext();
                                // The error text wins over the message. For example, an error of
                                // "" with a message of "Saved" shows "Saved".
                                if(!TextUtils.isEmpty(res.getError()))
                                    message = res.getError();
                                else
                                    message = res.getMessage();
                                application.showMessageDialog(message, getActivity());
                                if(null!=listener)
                                    listener.onResult(false);
                            }
                        }
                        else{
                            MyApplication application = (MyApplication) getActivity().getApplicationContext();
                            application.showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if(null!=listener)
                                listener.onResult(false);
                        }
                        // The progress bar is hidden here only for live views; after onDestroyView
                        // nothing is touched.
                        progressBar.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if(!destroyed){
                        if(null!=listener)
                            listener.onResult(false);
                        progressBar.setVisibility(View.GONE);
                        MyApplication application = (MyApplication) getActivity().getApplicationContext();
                        application.showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }
        else if(!destroyed){
            if(null!=listener)
                listener.onResult(false);
            progressBar.setVisibility(View.GONE);
            MyApplication application = (MyApplication) getActivity().getApplicationContext();
            application.showConnectionDialog(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //menu/options
        this.setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The flag is reset because the same fragment instance can build a new view after an
        // earlier onDestroyView.
        destroyed = false;
        rootView = inflater.inflate(R.layout.character_detail, container, false);
        populateViews();
        // Listeners are bound after pre-filling so the programmatic setChecked calls in
        // populateViews don't run them.
        bindRadioListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Cancelling stops further network work. Callbacks that still arrive are ignored through
        // the destroyed flag.
        if(null!=request && request.isExecuted())
            request.cancel();
    }

    /**
     * Only the name field of the selected proof is checked; number fields are never required. With
     * no radio checked, it returns true. It stops at the first empty field after scrolling.
     */
    boolean validate(){
        if(leavingCertRadio.isChecked() && !schoolName.validateNotEmpty()){
            scrollView.scrollTo(schoolName.getLeft(),0);
            return false;
        }
        if(birthCertRadio.isChecked() && !corporationName.validateNotEmpty()){
            scrollView.scrollTo(corporationName.getLeft(),0);
            return false;
        }
        if(otherProofRadio.isChecked() && !otherProofField.validateNotEmpty()){
            scrollView.scrollTo(otherProofField.getLeft(),0);
            return false;
        }
        return true;
    }

    /**
     * The type uses the same codes as the pre-fill, "0" to "2", or "" when no radio is checked.
     * All six text fields are sent whatever the proof, each trimmed or sent as "". For example, a
     * school name of "  ABC " is sent as "ABC". isSave becomes a flag through AppUtils.toFlag, and
     * submitCertificate always passes false.
     */
    public Call<OtpResponse> buildRequest(boolean isSave){
        String type = "";
        if(leavingCertRadio.isChecked())
            type = "0";
        else if(birthCertRadio.isChecked())
            type = "1";
        else if(otherProofRadio.isChecked())
            type = "2";
        return api.getService().characterCertificateInformation(session.getUserId(),
                session.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                session.getUserId(),
                session.getIpAddress(),
                session.getUserToken(),
                applicantId,
                applicantType,
                type,
                !TextUtils.isEmpty(schoolName.getText().toString())?schoolName.getText().toString().trim() : "",
                !TextUtils.isEmpty(schoolLcNo.getText().toString())?schoolLcNo.getText().toString().trim() : "",
                !TextUtils.isEmpty(schoolGrNo.getText().toString())?schoolGrNo.getText().toString().trim() : "",
                !TextUtils.isEmpty(corporationName.getText().toString())?corporationName.getText().toString().trim() : "",
                !TextUtils.isEmpty(birthCertificateNo.getText().toString())?birthCertificateNo.getText().toString().trim() : "",
                !TextUtils.isEmpty(otherProofField.getText().toString())?otherProofField.getText().toString().trim() : "",
                "A",
                AppUtils.toFlag(isSave),
                "0"
        );
    }

    /**
     * Stores the IDs that buildRequest sends.
     */
    public void setApplicantIds(String applicantId,String applicantType){
        this.applicantId=applicantId;
        this.applicantType=applicantType;
    }

    /**
     * Stores the result listener and the saved detail. The detail only pre-fills the form if this
     * is called before onCreateView.
     */
    public void setCallbackAndInfo(ResultCallback listener, CertificateServiceDetail characterInfo, String language) {
        this.listener = listener;
        this.certificateInfo = characterInfo;
    }

}
