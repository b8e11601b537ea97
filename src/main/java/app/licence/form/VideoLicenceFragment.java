/*
 * Shows and submits a video licence application form, then hands off to payment. setFormData is
 * expected before the view is created so that bindViews can prefill the fields and onItemsLoaded
 * can restore the saved relationship. The Fetch Challan button asks findChalan for a transaction
 * id to put in the challan field. Pay Online validates the form, sends it through videoLicence,
 * then chains to findReceiptDetail, and on a usable amount pushes PaymentOptionsFragment. Each
 * HTTP 200 response of the three calls stores its key and request token in AppPreferences before
 * its status is read. The shared destroyed flag stops every async callback from touching views
 * after onDestroyView.
 */
package app.licence.form;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import api.ApiClient;

import app.model.ChallanNumberResponse;
import app.model.StateItem;
import app.model.FindReceiptResponse;
import app.model.OtpResponse;
import app.model.District2;
import app.model.CasteItem2;
import app.model.LookupItem2;

import app.form.CinemaServiceDetail;

import ui.spinner.BlockSpinnerAdapter;

import app.util.NetworkUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;

import app.applicant.PaymentOptionsFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoLicenceFragment extends Fragment {

    /**
     * Set false in onCreateView and true in onDestroyView. The data listener, each Retrofit
     * callback and each offline branch check it first and return, so nothing reaches views or
     * getActivity once the view is gone.
     */
    boolean destroyed = false;
    private ProgressBar progressBar;
    private EditText edtSeats, edtBuildingInfo, edtChallan;
    /**
     * The four show slots pair up by suffix: the plain From/To fields are show one, Se is show
     * two, Th is show three and Fo is show four, matching the formData getters used to prefill
     * them. They are TextViews filled by a time picker rather than typed.
     */
    private TextView edtFrom, edtFromFo, edtFromSe, edtFromTh, edtTo, edtToFo, edtToSe, edtToTh;
    /**
     * These fields provide validateNotEmpty, which validateForm relies on; the plain EditTexts
     * above are checked by hand instead.
     */
    private CustomEditText edtApplicantAge, edtCinemaPlace, edtVideoWidth, edtCinemaPlaceDesc;
    private Button btnFetchChallanNumber, btnPayOnline;
    private View rootView;
    private Spinner spnRelationship;
    private ScrollView scrollMain;

    private AppPreferences sessionManager;
    private ApiClient apiClient;
    /**
     * The last call of each kind is kept so that onDestroyView can cancel it.
     */
    private Call<OtpResponse> videoLicenceCall;
    private Call<ChallanNumberResponse> challanCall;
    private Call<FindReceiptResponse> receiptCall;

    /**
     * Told true or false when submitVideoLicence finishes; it may be null, so each use is guarded.
     */
    private ResultCallback resultCallback;
    private MasterDataRepository dataLoader;
    private BlockSpinnerAdapter relationshipAdapter;
    /**
     * Index 0 is always the prompt entry, so a spinner position is also a direct index into this
     * list, as submitVideoLicence uses it.
     */
    private List<LookupItem2> relationships = new ArrayList<>();
    /**
     * Source for prefilling; when null the form starts empty and no relationship is preselected.
     */
    private CinemaServiceDetail formData;
    /**
     * Stays "" until setFormData runs. It is the number sent to findChalan and findReceiptDetail
     * and passed to the payment screen, which is separate from the text in edtChallan.
     */
    private String challanNumber = "";

    /**
     * Only onItemsLoaded does any work; the other lookup results are ignored by this form.
     */
    private LocationCallback dataListener = new LocationCallback() {
        @Override
        public void onVillagesLoaded(List<District2> districts, boolean forPob) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> cities) {

        }

        @Override
        public void onTalukasLoaded(List<District2> tehsilList, boolean forPob) {

        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> subCastes) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> classNames, String forClass) {
            if (destroyed) {
                return;
            }
            // Hides the progress bar shown when bindViews started the load, for any forClass
            // value.
            progressBar.setVisibility(View.GONE);
            if (TextUtils.equals(forClass, "Relationship")) {
                // Rebuilding from scratch, with the prompt put back at index 0, keeps a repeated
                // load from duplicating entries.
                relationships.clear();
                relationships.add(new LookupItem2(getResources().getString(R.string.relationship),
                        getResources().getString(R.string.relationship)));
                relationships.addAll(classNames);
                relationshipAdapter.notifyDataSetChanged();
                // Restores the saved choice by matching getVal1 against the stored relation id.
                // For example, with [prompt, an item with val1 "3", an item with val1 "5"] and a
                // relation id of "5", position 2 is selected. With no match the prompt stays
                // selected. A size above 1 means at least one real item arrived.
                if (formData != null && !TextUtils.isEmpty(formData.getRelationId()) && relationships.size() > 1) {
                    for (int i = 0; i < relationships.size(); i++) {
                        if (TextUtils.equals(relationships.get(i).getVal1(), formData.getRelationId())) {
                            spnRelationship.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Besides finding views, this creates the helpers, seeds the spinner, starts the relationship
     * load and prefills from formData. It must run after rootView is inflated and before
     * setClickListeners, whose listeners use these fields.
     */
    private void bindViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        edtSeats = rootView.findViewById(R.id.edtSeats);
        edtBuildingInfo = rootView.findViewById(R.id.edtBuildingInfo);
        edtChallan = rootView.findViewById(R.id.edtChallan);
        edtFromSe = rootView.findViewById(R.id.edtFromSe);
        edtToSe = rootView.findViewById(R.id.edtToSe);
        edtFromTh = rootView.findViewById(R.id.edtFromTh);
        edtToTh = rootView.findViewById(R.id.edtToTh);
        edtFromFo = rootView.findViewById(R.id.edtFromFo);
        edtToFo = rootView.findViewById(R.id.edtToFo);
        edtApplicantAge = rootView.findViewById(R.id.edtApplicantAge);
        edtCinemaPlace = rootView.findViewById(R.id.edtCinemaPlace);
        edtVideoWidth = rootView.findViewById(R.id.edtVideoWidth);
        edtCinemaPlaceDesc = rootView.findViewById(R.id.edtCinemaPlaceDesc);
        edtFrom = rootView.findViewById(R.id.edtFrom);
        spnRelationship = rootView.findViewById(R.id.spnRelationship);
        edtTo = rootView.findViewById(R.id.edtTo);
        scrollMain = rootView.findViewById(R.id.scrollMain);
        btnFetchChallanNumber = rootView.findViewById(R.id.btnFetchChallanNumber);
        btnPayOnline = rootView.findViewById(R.id.btnPayOnline);

        sessionManager = new AppPreferences(getActivity());
        apiClient = new ApiClient();

        dataLoader = new MasterDataRepository();

        // First entry is the prompt shown until a relationship is chosen
        relationships.clear();
        relationships.add(new LookupItem2(getResources().getString(R.string.relationship),
                getResources().getString(R.string.relationship)));
        // The list passed here is the same object that onItemsLoaded later clears and refills
        // before calling notifyDataSetChanged.
        relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationships);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spnRelationship.setAdapter(relationshipAdapter);

        // When offline, the connection dialog is shown and the spinner keeps only the prompt, so
        // validateForm fails at the relationship check.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            dataLoader.loadSonDaughterRelations(getActivity(), dataListener);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Each field is set only for a non-empty value, so blanks keep the layout's own text. The
        // relationship is not set here because the list holds only the prompt until onItemsLoaded.
        if (formData != null) {
            if (!TextUtils.isEmpty(formData.getApplicantAge())) {
                edtApplicantAge.setText(formData.getApplicantAge());
            }
            if (!TextUtils.isEmpty(formData.getSeats())) {
                edtSeats.setText(formData.getSeats());
            }
            if (!TextUtils.isEmpty(formData.getCinemaName())) {
                edtCinemaPlace.setText(formData.getCinemaName());
            }

            if (!TextUtils.isEmpty(formData.getCinemaScreenWidth())) {
                edtVideoWidth.setText(formData.getCinemaScreenWidth());
            }

            if (!TextUtils.isEmpty(formData.getCinemaDescription())) {
                edtCinemaPlaceDesc.setText(formData.getCinemaDescription());
            }

            if (!TextUtils.isEmpty(formData.getBuildingDescription())) {
                edtBuildingInfo.setText(formData.getBuildingDescription());
            }
            // This prefills the visible challan field from formData, while the challanNumber field
            // set by setFormData is what the fetch calls send.
            if (!TextUtils.isEmpty(formData.getChallanNumber())) {
                edtChallan.setText(formData.getChallanNumber());
            }

            if (!TextUtils.isEmpty(formData.getShowOneFrom())) {
                edtFrom.setText(formData.getShowOneFrom());
            }
            if (!TextUtils.isEmpty(formData.getShowOneTo())) {
                edtTo.setText(formData.getShowOneTo());
            }

            if (!TextUtils.isEmpty(formData.getShowTwoFrom())) {
                edtFromSe.setText(formData.getShowTwoFrom());
            }
            if (!TextUtils.isEmpty(formData.getShowTwoTo())) {
                edtToSe.setText(formData.getShowTwoTo());
            }

            if (!TextUtils.isEmpty(formData.getShowThreeFrom())) {
                edtFromTh.setText(formData.getShowThreeFrom());
            }
            if (!TextUtils.isEmpty(formData.getShowThreeTo())) {
                edtToTh.setText(formData.getShowThreeTo());
            }

            if (!TextUtils.isEmpty(formData.getShowFourFrom())) {
                edtFromFo.setText(formData.getShowFourFrom());
            }
            if (!TextUtils.isEmpty(formData.getShowFourTo())) {
                edtToFo.setText(formData.getShowFourTo());
            }
        }
    }

    private void setClickListeners() {
        btnFetchChallanNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the soft keyboard from whichever view has focus before the request;
                // with nothing focused there is nothing to hide.
                View viewFocus = getActivity().getCurrentFocus();
                if (viewFocus != null) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
                }
                fetchChallan();
            }
        });

        btnPayOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission runs only when validation passes. It passes true so that a successful
                // submit chains into the receipt lookup instead of reporting to resultCallback.
                if (validateForm(true)) {
                    View viewFocus = getActivity().getCurrentFocus();
                    if (viewFocus != null) {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
                    }
                    submitVideoLicence(true);
                }
            }
        });

        // Each time field opens the picker with itself as the target, so the chosen time is
        // written back into the field that was tapped.
        edtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), edtTo);
            }
        });
        edtFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), edtFrom);
            }
        });
        edtFromFo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), edtFromFo);
            }
        });
        edtFromSe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), edtFromSe);
            }
        });
        edtFromTh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), edtFromTh);
            }
        });
        edtToFo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), edtToFo);
            }
        });
        edtToSe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), edtToSe);
            }
        });
        edtToTh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showTimePicker(getActivity(), edtToTh);
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which is scrolled to and marked:
     * relationship, age, seats, cinema place, description, width, first show start and end. The
     * other three shows, building info and challan are never checked. The flag affects only the
     * seats check.
     */
    boolean validateForm(boolean isValidtnRequired) {
        // Position 0 is the prompt entry, meaning no relationship has been chosen.
        if (spnRelationship.getSelectedItemPosition() == 0) {
            // The error is shown on the spinner's selected row by treating it as a LinearLayout
            // whose first child is a TextView. That child is marked, recoloured and its prompt
            // text replaced with the select message.
            LinearLayout selectedTextView = (LinearLayout) spnRelationship.getSelectedView();
            if (selectedTextView != null && selectedTextView.getChildCount() > 0) {
                TextView tv = (TextView) selectedTextView.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectRelationship));
                // Every scroll in this method passes the view's left as x and 0 as y, so the form
                // returns to its top rather than to the failing field's own height.
                scrollMain.scrollTo(spnRelationship.getLeft(), 0);
            }
            return false;
        }

        if (!edtApplicantAge.validateNotEmpty()) {
            scrollMain.scrollTo(edtApplicantAge.getLeft(), 0);
            return false;
        }

        if (isValidtnRequired && TextUtils.isEmpty(edtSeats.getText().toString())) {
            scrollMain.scrollTo(edtSeats.getLeft(), 0);
            edtSeats.setError("Please enter Seats.");
            return false;
        }

        if (!edtCinemaPlace.validateNotEmpty()) {
            scrollMain.scrollTo(edtCinemaPlace.getLeft(), 0);
            return false;
        }

        if (!edtCinemaPlaceDesc.validateNotEmpty()) {
            scrollMain.scrollTo(edtCinemaPlaceDesc.getLeft(), 0);
            return false;
        }

        if (!edtVideoWidth.validateNotEmpty()) {
            scrollMain.scrollTo(edtVideoWidth.getLeft(), 0);
            return false;
        }

        // The time fields are TextViews, so they are tested for empty text directly and given
        // their error from string resources.
        if (TextUtils.isEmpty(edtFrom.getText().toString())) {
            edtFrom.setError(getResources().getString(R.string.emptyFromFirstShow));
            scrollMain.scrollTo(edtFrom.getLeft(), 0);
            return false;
        }

        if (TextUtils.isEmpty(edtTo.getText().toString())) {
            edtTo.setError(getResources().getString(R.string.emptyToFirstShow));
            scrollMain.scrollTo(edtTo.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Only stores the values. It must be called before onCreateView for prefilling to happen, and
     * before a fetch for the right challan number to be sent.
     */
    public void setFormData(ResultCallback resultCallback, CinemaServiceDetail formData, String challanNumber) {
        this.resultCallback = resultCallback;
        this.challanNumber = challanNumber;
        this.formData = formData;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Resets destroyed because a fragment whose view was destroyed, for example while on the back
     * stack, can build its view again. That also rebuilds the list, adapter and helpers through
     * bindViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_licence, container, false);
        destroyed = false;
        bindViews();
        setClickListeners();
        return rootView;
    }

    /**
     * Cancels any call that has been enqueued. Retrofit reports a cancelled call through
     * onFailure, which the destroyed flag set just above then turns into an early return.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        if (videoLicenceCall != null && videoLicenceCall.isExecuted())
            videoLicenceCall.cancel();
        if (challanCall != null && challanCall.isExecuted())
            challanCall.cancel();
        if (receiptCall != null && receiptCall.isExecuted())
            receiptCall.cancel();
    }

    /**
     * The progress bar is shown before the network check, so the offline branch has to hide it
     * again.
     */
    private void fetchChallan() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            challanCall = apiClient.getService().findChalan(sessionManager.getUserId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    challanNumber,
                    "27",
                    "0");

            challanCall.enqueue(new Callback<ChallanNumberResponse>() {
                @Override
                public void onFailure(Call<ChallanNumberResponse> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),
                            getActivity());
                }

                @Override
                public void onResponse(Call<ChallanNumberResponse> call, Response<ChallanNumberResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    // Only HTTP 200 bodies are read; any other code gets the generic failure
                    // message.
                    if (response.code() == 200) {
                        ChallanNumberResponse data = response.body();
                        // Key and token are saved before the status is checked, so error and
                        // session-expired replies also refresh them.
                        sessionManager.setKey(data.getKey());
                        sessionManager.setRequestToken(data.getRequestToken());
                        // Status 1 is success, and status 2 opens the session-expired dialog.
                        // Anything else shows the server message, or the error text when the
                        // message is empty.
                        if (data.getStatus() == 1) {
                            // The challan field is overwritten only when the response carries a
                            // non-empty transaction id; otherwise it keeps its text.
                            if (data.getPojoGetChallanNumberData() != null && !TextUtils.isEmpty(data.getPojoGetChallanNumberData().getOtherServiceAmountTransactionID())) {
                                edtChallan.setText(data.getPojoGetChallanNumberData().getOtherServiceAmountTransactionID());
                            }
                        } else if (data.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(data.getMessage(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getMessage(),
                                        getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getError(),
                                        getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),
                                getActivity());
                    }
                    // Reached on both the 200 and the non-200 paths, so the progress bar is hidden
                    // once any answer is handled.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Public so it can be run without the Pay Online button, as with false, where the outcome goes
     * to resultCallback. resultCallback hears true only for status 1 with fetchReceipt false. It
     * hears false on network failure, status 2, other statuses, non-200 and offline. With
     * fetchReceipt true, a success reports nothing and hands off to fetchReceiptDetail. Early
     * returns on destroyed report nothing.
     */
    public void submitVideoLicence(final boolean fetchReceipt) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The user id is sent twice, as the caller and again as a form value. The relationship
            // value is read by spinner position; at position 0 this reads the prompt entry, which
            // only happens when validateForm was skipped.
            videoLicenceCall = apiClient.getService().videoLicence(
                    sessionManager.getUserId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    sessionManager.getUserId(),
                    sessionManager.getIpAddress(),
                    relationships.get(spnRelationship.getSelectedItemPosition()).getVal1(),
                    edtApplicantAge.getText().toString().trim(),
                    edtFrom.getText().toString().trim(),
                    edtTo.getText().toString().trim(),
                    edtFromSe.getText().toString().trim(),
                    edtToSe.getText().toString().trim(),
                    edtFromTh.getText().toString().trim(),
                    edtToTh.getText().toString().trim(),
                    edtFromFo.getText().toString().trim(),
                    edtToFo.getText().toString().trim(),
                    edtSeats.getText().toString().trim(),
                    edtVideoWidth.getText().toString().trim(),
                    edtCinemaPlace.getText().toString().trim(),
                    edtCinemaPlaceDesc.getText().toString().trim(),
                    edtBuildingInfo.getText().toString().trim(),
                    edtChallan.getText().toString().trim(),
                    "A",
                    "0");

            videoLicenceCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),
                            getActivity());
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    // Same response handling as fetchChallan, with resultCallback told the outcome
                    // on each non-success branch.
                    if (response.code() == 200) {
                        OtpResponse data = response.body();
                        sessionManager.setKey(data.getKey());
                        sessionManager.setRequestToken(data.getRequestToken());
                        if (data.getStatus() == 1) {
                            if (fetchReceipt) {
                                // fetchReceiptDetail runs only after the server has accepted the
                                // application.
                                fetchReceiptDetail();
                            } else {
                                if (resultCallback != null) {
                                    resultCallback.onResult(true);
                                }
                            }
                        } else if (data.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(data.getMessage(), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getMessage(),
                                        getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getError(),
                                        getActivity());
                            }

                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),
                                getActivity());
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }
                    // fetchReceiptDetail only enqueues its request, so this line runs right after
                    // it returns.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
        }
    }

    /**
     * Looks up the receipt for the challanNumber field, not for the text in edtChallan. Its
     * callbacks mirror fetchChallan's, except that success opens the payment screen.
     */
    private void fetchReceiptDetail() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            receiptCall = apiClient.getService().findReceiptDetail(sessionManager.getUserId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    challanNumber,
                    "1",
                    "0");

            receiptCall.enqueue(new Callback<FindReceiptResponse>() {
                @Override
                public void onFailure(Call<FindReceiptResponse> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),
                            getActivity());
                }

                @Override
                public void onResponse(Call<FindReceiptResponse> call, Response<FindReceiptResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        FindReceiptResponse data = response.body();
                        sessionManager.setKey(data.getKey());
                        sessionManager.setRequestToken(data.getRequestToken());
                        if (data.getStatus() == 1) {
                            // The payment screen opens only when the receipt data has a non-empty
                            // amount; otherwise a status 1 reply just hides the progress bar.
                            if (data.getPojoFindReceiptData() != null && !TextUtils.isEmpty(data.getPojoFindReceiptData().getOtherServiceAmount())) {
                                PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                                // The challan number, the amount from the receipt and the video
                                // licence title are handed to the payment screen before it is
                                // shown.
                                paymentOptionsFragment.setPaymentArgs(challanNumber, data.getPojoFindReceiptData().getOtherServiceAmount(), getString(R.string.videoLicence), true);
                                // Uses add rather than replace, so this form stays under the
                                // payment screen. Adding the transaction to the back stack lets
                                // Back return to the form.
                                getActivity().getSupportFragmentManager().beginTransaction().
                                        add(R.id.main_fragment, paymentOptionsFragment).
                                        addToBackStack(getResources().getString(R.string.payment))
                                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                                        .commit();
                            }
                        } else if (data.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(data.getMessage(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(data.getMessage())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getMessage(),
                                        getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(data.getError(),
                                        getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),
                                getActivity());
                    }
                    // Hides the progress bar after any handled answer, including a successful
                    // hand-off to payment.
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            if (destroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }
}
