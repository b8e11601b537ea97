/*
 * Screen for cancelling a ration card application: it shows the card's member list with a form for
 * the applicant, loads lookup lists and card details, and submits the cancellation. The host calls
 * setCallbackAndData and setCancelReasons, and later cancelApplication, which sends the form and
 * members and reports the outcome through ResultCallback. initViews starts the relation and reason
 * lookups and, when a card number is known, the card load. Those results arrive in lookupCallback
 * and memberDetailCallback, which fill the adapter. Row 0 of members is always a null placeholder
 * for the applicant form, so real members start at index 1. Every async callback first checks
 * viewDestroyed so it does nothing once the view is gone.
 */
package app.ration.cancel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.callback.ApplicationCallback;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.ApplicantDetails;
import app.model.BaseResponse;
import app.model.CasteItem2;
import app.model.CitizenDetails2;
import app.model.District2;
import app.model.LookupItem2;
import app.model.MemberUpdateRequest;
import app.model.OtpResponse;
import app.model.RationCardMembers;
import app.model.RuIdPerson;
import app.model.StateItem;
import app.model.VoterRecord;

import app.member.MemberFormAdapter;

import app.form.RationCardForm2;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RationcardCancelFragment extends Fragment {

    private RecyclerView memberList;
    private MemberFormAdapter adapter;
    private View rootView;
    private ProgressBar progressBar;
    private MasterDataRepository dataRepository;
    private AppPreferences userSession;
    /**
     * Kept so onDestroyView can cancel an in-flight cancellation request.
     */
    private Call<OtpResponse> pendingCall;
    private TextView emptyView;
    private ResultCallback callback;
    private String rationcardNumber;
    /**
     * The same list instance is handed to the adapter, so changing it in place and notifying the
     * adapter updates the screen.
     */
    private List<CitizenDetails2> members = new ArrayList<CitizenDetails2>();
    private RationCardForm2 rationcard;
    private String reasonCode, reasonText, remarks;
    /**
     * Set in onDestroyView and cleared in onCreateView; callbacks check it before touching views
     * or the activity.
     */
    private boolean viewDestroyed = false;
    private ApiClient apiProvider;

    /**
     * Runs from onCreateView, so setCallbackAndData must already have set rationcard and
     * rationcardNumber, because the adapter is built from them here.
     */
    private void initViews() {
        this.emptyView = rootView.findViewById(R.id.txtNoRecords);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.memberList = rootView.findViewById(R.id.memberRecyclerView);
        this.dataRepository = new MasterDataRepository();
        this.userSession = new AppPreferences(getActivity());
        this.apiProvider = new ApiClient();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        this.memberList.setLayoutManager(layoutManager);
        this.adapter = new MemberFormAdapter(getActivity(), this.members, this.rationcardNumber);
        this.adapter.setListeners(this.itemClickListener, this.rationcard);
        this.memberList.setAdapter(adapter);
        //person details in 1st row
        if (this.members.isEmpty()) {
            // The null entry is the placeholder for the person-details form in the first row.
            this.members.add(null);
        }
        this.adapter.notifyItemInserted(members.size());
        this.adapter.notifyDataSetChanged();
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            this.progressBar.setVisibility(View.VISIBLE);
            // Both lookups report back through lookupCallback, which tells them apart by the type
            // string.
            dataRepository.loadSalutes(getActivity(), lookupCallback, "Relation");
            dataRepository.loadSalutes(getActivity(), lookupCallback, "RationcardOtherStateReason");
        } else {
            this.progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
        // The saved card's members and main applicant are fetched only when the form carries a
        // non-empty card number.
        if (rationcard != null && !TextUtils.isEmpty(rationcard.getRationCardNo())) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                this.progressBar.setVisibility(View.VISIBLE);
                dataRepository.loadRationCard(getActivity(), rationcard.getRationCardNo(), memberDetailCallback);
            } else {
                this.progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Submits the form data from adapter.getRecord with the chosen reasons and the member list.
     * The result goes to callback as true only when a 200 response has status 1.
     */
    public void cancelApplication() {
        if (this.adapter == null)
            return;
        MemberUpdateRequest data = this.adapter.getRecord();
        this.progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            Map<String, String> params = new LinkedHashMap<>();
            // Index 0 is the null placeholder and is skipped, so with members [null, A, B] this
            // produces members[0][...] for A and members[1][...] for B.
            if (members.size() > 0) {
                for (int i = 1; i < this.members.size(); i++) {
                    params.put("members[" + (i - 1) + "][sr_no]", this.members.get(i).getSrNo());
                    params.put("members[" + (i - 1) + "][first_nm_eng]", this.members.get(i).getFirstNameEng());
                    params.put("members[" + (i - 1) + "][middle_nm_eng]", this.members.get(i).getMiddleNameEng());
                    params.put("members[" + (i - 1) + "][last_nm_eng]", this.members.get(i).getLastNameEng());
                }
            }
            // Session values from AppPreferences identify the device and user; the reason fields
            // come from setCancelReasons.
            pendingCall = apiProvider.getService().cancelRationcardApplicationInformation(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    this.userSession.getUserToken(),
                    this.userSession.getMd5DeviceId(),
                    this.userSession.getIpAddress(),
                    data.getRationCardNo(), data.getRelId(),
                    data.getFirstNm(), data.getMiddleNm(),
                    data.getLastNm(), data.getAddr1(),
                    data.getAddr2(), data.getAddr3(),
                    data.getAddr4(), data.getWardno(),
                    data.getPinCode(), data.getMobileNo(),
                    data.getEPICNo(), data.getAadharNo(),
                    data.getFPSUID(), data.getFPSName(),
                    data.getAreaId(), data.getAreaName(),
                    data.getReason(), data.getOtherReason(), params,
                    reasonCode, reasonText, remarks, "", "", "A", "0");
            pendingCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!viewDestroyed) {
                        // Only HTTP 200 is parsed; any other code shows the generic failure
                        // message.
                        if (response.code() == 200) {
                            BaseResponse successResponse = response.body();
                            /*Consume new token and key*/
                            userSession.setKey(successResponse.getKey());
                            userSession.setRequestToken(successResponse.getRequestToken());
                            if (successResponse.getStatus() == 1) {
                                if (callback != null) {
                                    callback.onResult(true);
                                }
                            } else if (successResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(successResponse.getError(), getActivity());
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            } else {
                                // For any other status, the server's error text is shown if
                                // present, otherwise its message.
                                if (!TextUtils.isEmpty(successResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(successResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(successResponse.getMessage(), getActivity());
                                }
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                        // The spinner is hidden after every parsed or unparsed response, but only
                        // while the view exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!viewDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }
            });
        } else {
            // With no network the spinner never stays on and the host still gets a false result.
            if (!viewDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }
    }

    public boolean hasItems() {
        // Depends on the adapter created in initViews, so it is meant for use only after the view
        // exists.
        return this.adapter.canSubmit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.rc_addition_name, container, false);
        // Reset here because a fragment whose view is recreated reuses the same instance.
        viewDestroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        // Cancelling stops a stale response from arriving after the view has gone.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    /**
     * Stored until cancelApplication sends them as the reason code, reason text and remarks.
     */
    public void setCancelReasons(String reason, String desc, String remarks) {
        this.reasonCode = reason;
        this.reasonText = desc;
        this.remarks = remarks;
    }

    public void setCallbackAndData(ResultCallback callback, RationCardForm2 rationcard, String formNumber) {
        this.callback = callback;
        this.rationcard = rationcard;
        this.rationcardNumber = formNumber;
    }

    /**
     * Only onItemsLoaded does anything; the location callbacks are left empty because this screen
     * requests no location lists.
     */
    private LocationCallback lookupCallback = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> relatedDistricts, boolean loadCities) {

        }

        @Override
        public void onVillagesLoaded(List<District2> districts, boolean loadCities) {

        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> filteredDistricts) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> lookupList, String type) {
            if (!viewDestroyed) {
                // The spinner is hidden as each list arrives, whichever of the two comes first.
                progressBar.setVisibility(View.GONE);
                if (TextUtils.equals(type, "Relation")) {
                    adapter.setRelationships(lookupList);
                } else if (TextUtils.equals(type, "RationcardOtherStateReason")) {
                    adapter.setReasons(lookupList);
                }
            }
        }
    };

    /**
     * Handles the card load started from initViews and from the adapter's submit; only
     * onRationCardLoaded acts.
     */
    private ApplicationCallback memberDetailCallback = new ApplicationCallback() {
        @Override
        public void onEpicDataLoaded(VoterRecord data) {
        }

        @Override
        public void onRationCardLoaded(RationCardMembers data, String rationCardNumber) {
            if (!viewDestroyed) {
                // The list is replaced only when the card has members, so an empty result keeps
                // the rows already shown.
                if (data.getPojoGetRationCardFamilyMembersList().size() > 0) {
                    members.clear();
                    // adding ration card details
                    members.add(null);
                    // adding card members
                    members.addAll(data.getPojoGetRationCardFamilyMembersList());
                    adapter.notifyDataSetChanged();
                }
                // pre filling applicants data
                if (data.getPojoGetRationCardMainMember() != null) {
                    ApplicantDetails main = data.getPojoGetRationCardMainMember();
                    // The card number, name, address, contact and shop/area fields come from the
                    // main member, and every other field is passed as an empty string.
                    MemberUpdateRequest mainDetails = new MemberUpdateRequest(
                            rationCardNumber,
                            "",
                            "",
                            main.getFirstNm(),
                            main.getMiddleNm(),
                            main.getLastNm(),
                            "",
                            main.getAddr1(),
                            main.getAddr2(),
                            main.getAddr3(),
                            main.getAddr4(),
                            main.getWardno(),
                            main.getPIN(),
                            main.getMobileNo(),
                            "", "", "", "",
                            "", "", "", "",
                            "", "", "", "",
                            "", "", "", "",
                            "", "", "", "",
                            "", "", "", "",
                            main.getFPSUID(),
                            main.getFPSName(),
                            main.getAreaID(),
                            main.getAreaName()
                    );
                    // Pre-fills the applicant form so the user does not retype the main member's
                    // details.
                    adapter.fillForm(mainDetails);
                }
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRuIdsLoaded(List<RuIdPerson> data) {

        }
    };

    /**
     * Called when the user enters a card number in the form; it fetches that card with the same
     * handling as the initial load.
     */
    private MemberFormAdapter.SubmitListener itemClickListener = new MemberFormAdapter.SubmitListener() {
        @Override
        public void onSubmit(String number) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                dataRepository.loadRationCard(getActivity(), number, memberDetailCallback);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    };
}
