/*
 * Shows a member list for a ration card application, loads relationship and reason lookups into
 * it, and submits a guardian record to the server. initViews creates the adapter over the shared
 * members list and starts the relation request and the reason lookup. It also fills the header
 * from the application passed to setConfig. Tapping a card in the adapter loads that card's family
 * and main member, which refill the list and supply location codes. submitGuardian builds the
 * request from the adapter's guardian form plus a FamilyMember and reports the outcome through the
 * ResultCallback and LoadingStateListener given to setConfig.
 */
package app.applicant.ui;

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

import app.model.StateItem;
import app.model.OtpResponse;
import app.model.FamilyMember;
import app.model.BaseResponse;
import app.model.RelationListResponse;
import app.model.RuIdPerson;
import app.model.District2;
import app.model.MemberUpdateRequest;
import app.model.CasteItem2;
import app.model.CitizenDetails2;
import app.model.ApplicantDetails;
import app.model.LookupItem2;
import app.model.RationCardMembers;
import app.model.VoterRecord;

import app.member.MemberAdapter3;

import app.form.RationCardApplication;

import app.util.NetworkUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;

import api.ApiClient;

import app.callback.ResultCallback;
import app.callback.LoadingStateListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RationCardAdditionFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private MemberAdapter3 adapter;

    private TextView emptyView;
    private ProgressBar progressBar;

    private ApiClient memberRepository;
    private MasterDataRepository memberService;
    private AppPreferences prefs;

    /**
     * Both in-flight calls are kept in fields so onDestroyView can cancel them once the view goes
     * away.
     */
    private Call<OtpResponse> guardianCall;
    private Call<RelationListResponse> relationCall;
    private LoadingStateListener loadingListener;
    private ResultCallback callback;
    private RationCardApplication memberFilter;
    private String rationCardType;

    /**
     * Set by setCardInfo and passed unchanged as card fields of the guardian request; they stay
     * null if setCardInfo was never called.
     */
    private String cardNo, srNo, ruId;

    /**
     * Set in onDestroyView and cleared in onCreateView; each callback below that touches views
     * returns early while it is true, so nothing runs against a view or activity that is gone.
     */
    private boolean destroyed = false;
    /**
     * Backs the adapter directly, so it is changed in place and the adapter is then notified; the
     * first slot always holds null ahead of the real members.
     */
    private List<CitizenDetails2> members = new ArrayList<>();
    /**
     * Main member of the last loaded ration card; buildRequest reads its location and office codes
     * from it and sends null for each while it is unset.
     */
    private ApplicantDetails guardianInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_addition_name, container, false);
        // Reset because the same fragment instance can get a new view after onDestroyView set the
        // flag.
        destroyed = false;
        initViews();
        return rootView;
    }

    private void initViews() {
        emptyView = rootView.findViewById(R.id.txtNoRecords);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.memberRecyclerView);

        memberRepository = new ApiClient();
        memberService = new MasterDataRepository();
        prefs = new AppPreferences(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // rationCardType and memberFilter are read here and in setupHeader, so setConfig must run
        // before the view is created for the adapter and header to see them.
        adapter = new MemberAdapter3(getActivity(), members, rationCardType);
        adapter.setListeners(adapterListener, memberFilter);
        recyclerView.setAdapter(adapter);
        members.clear();
        // Placeholder null that takes the first position before any member is loaded.
        members.add(null);
        adapter.notifyItemInserted(members.size());
        // With a connection the relation request and the reason lookup run side by side, and the
        // progress bar is hidden by whichever callback finishes first; without one only the
        // connection dialog is shown.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            fetchRelations();
            memberService.loadSalutes(getActivity(), memberListener, "RationcardGuardianReasonMetric");
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
        setupHeader();
    }

    private void setupHeader() {
        if (memberFilter != null) {
            // An empty or null card number from the application is passed on as an empty string.
            String cardNo = "";
            if (!TextUtils.isEmpty(memberFilter.getRationCardNo()))
                cardNo = memberFilter.getRationCardNo();
            // Only the card number, name, address, ward and pin code come from the application;
            // the remaining fields are passed as empty strings.
            MemberUpdateRequest member = new MemberUpdateRequest(cardNo, "",
                    memberFilter.getFirstNm(),
                    memberFilter.getMiddleNm(),
                    memberFilter.getLastNm(),
                    memberFilter.getAddr1(),
                    memberFilter.getAddr2(),
                    memberFilter.getAddr3(),
                    memberFilter.getAddr4(),
                    memberFilter.getWardNo(),
                    memberFilter.getPinCode(),
                    "", "", "", "", "", "", "", "",
                    "", "", "", "", "");
            adapter.setGuardianData(member);
        }
    }

    // ================= LOAD RELATIONS =================
    private void fetchRelations() {
        // The service gets the stored device and app ids, a device key built from the activity and
        // the stored user token; the last argument is the literal string "0".
        relationCall = memberRepository.getService().get_relationWS(
                prefs.getMd5DeviceId(), prefs.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), prefs.getUserToken(), "0");
        relationCall.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> r) {
                // A reply that arrives after the view was destroyed is dropped without touching
                // the progress bar or dialogs.
                if (destroyed) return;
                if (r.code() == 200) {
                    RelationListResponse b = r.body();
                    // The key and request token from every HTTP 200 reply are saved before the
                    // status is checked, so later requests use the newest pair even when this one
                    // reports an error.
                    prefs.setKey(b.getKey());
                    prefs.setRequestToken(b.getRequestToken());
                    // Status 1 hands the relation list to the adapter, status 2 shows the
                    // session-expired dialog, and any other status shows the error text, or the
                    // message when the error is empty.
                    if (b.getStatus() == 1) {
                        adapter.setRelationships(b.getPojoRelationData());
                    } else if (b.getStatus() == 2) {
                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(b.getError(), getActivity());
                    } else {
                        if (!TextUtils.isEmpty(b.getError()))
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(b.getError(), getActivity());
                        else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(b.getMessage(), getActivity());
                    }
                } else {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
                // Hidden after both 200 and non-200 replies; onFailure hides it on its own path.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RelationListResponse> call, Throwable t) {
                if (destroyed) return;
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
        });
    }

    private int getMemberCount() {
        // Includes the leading null slot, so a card with three family members gives a count of
        // four.
        return members.size();
    }

    public void submitGuardian(FamilyMember guardian) {
        // This path always sends the holder flag as false.
        guardianCall = buildRequest(guardian, false);
        // A null request means the guardian, the adapter or the adapter's guardian details were
        // missing; the method then returns without calling the ResultCallback or changing the
        // loading state.
        if (guardianCall == null) return;
        // Loading is switched on before the connectivity check, which is why the offline branch
        // below switches it off again.
        if (loadingListener != null)
            loadingListener.onLoadingChanged(true);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            guardianCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> r) {
                    if (destroyed) return;
                    if (r.code() == 200) {
                        // The reply is read through BaseResponse, which supplies the key, token,
                        // status, error and message used below.
                        BaseResponse b = r.body();
                        prefs.setKey(b.getKey());
                        prefs.setRequestToken(b.getRequestToken());
                        // Only status 1 reports true; status 2, any other status, a non-200 code,
                        // a transport failure and being offline all report false.
                        if (b.getStatus() == 1) {
                            if (callback != null)
                                callback.onResult(true);
                        } else if (b.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(b.getError(), getActivity());
                            if (callback != null)
                                callback.onResult(false);
                        } else {
                            if (!TextUtils.isEmpty(b.getError()))
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(b.getError(), getActivity());
                            else
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(b.getMessage(), getActivity());
                            if (callback != null)
                                callback.onResult(false);
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (callback != null)
                            callback.onResult(false);
                    }
                    // Loading is turned off after every handled reply, after the result callback
                    // has run.
                    if (loadingListener != null)
                        loadingListener.onLoadingChanged(false);
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (destroyed) return;
                    if (loadingListener != null)
                        loadingListener.onLoadingChanged(false);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    if (callback != null)
                        callback.onResult(false);
                }
            });
        } else {
            // Guarded like the network callbacks so a fragment whose view is gone does not reach
            // its activity.
            if (!destroyed) {
                if (loadingListener != null)
                    loadingListener.onLoadingChanged(false);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (callback != null)
                    callback.onResult(false);
            }
        }
    }

    public boolean hasSelectedMember() {
        // Delegates to the adapter, so it needs onCreateView to have run first.
        return adapter.isGuardianValid();
    }

    public Call<OtpResponse> buildRequest(FamilyMember guardian, boolean rationcardHolder) {
        // Returns null instead of a call when any input is missing, which submitGuardian treats as
        // nothing to send.
        if (guardian == null) return null;
        if (adapter == null) return null;
        MemberUpdateRequest updateRequest = adapter.getGuardianDetails();
        if (updateRequest == null) return null;
        // Each optional string is sent as null when empty, so blank guardian fields and unset
        // location codes reach the service as null; cardNo, srNo and ruId from setCardInfo follow,
        // then fixed strings and the holder flag converted by AppUtils.toFlag.
        return memberRepository.getService().guardianMemberRationcardApplication(
                prefs.getMd5DeviceId(),
                prefs.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                prefs.getUserToken(),
                prefs.getMd5DeviceId(),
                prefs.getIpAddress(),
                updateRequest.getRationCardNo(),
                updateRequest.getRelId(),
                updateRequest.getFirstNm(),
                updateRequest.getMiddleNm(),
                updateRequest.getLastNm(),
                updateRequest.getAddr1(),
                updateRequest.getAddr2(),
                updateRequest.getAddr3(),
                updateRequest.getAddr4(),
                updateRequest.getWardno(),
                updateRequest.getPinCode(),
                guardianInfo != null && !TextUtils.isEmpty(guardianInfo.getDistCd()) ? guardianInfo.getDistCd() : null,
                guardianInfo != null && !TextUtils.isEmpty(guardianInfo.getTlkmCd()) ? guardianInfo.getTlkmCd() : null,
                guardianInfo != null && !TextUtils.isEmpty(guardianInfo.getAreaID()) ? guardianInfo.getAreaID() : null,
                guardianInfo != null && !TextUtils.isEmpty(guardianInfo.getFormNo()) ? guardianInfo.getFormNo() : null,
                guardianInfo != null && !TextUtils.isEmpty(guardianInfo.getAddrVlgmCd()) ? guardianInfo.getAddrVlgmCd() : null,
                guardianInfo != null && !TextUtils.isEmpty(guardianInfo.getRcOfficeID()) ? guardianInfo.getRcOfficeID() : null,
                updateRequest.getReason(),
                !TextUtils.isEmpty(guardian.getGuardian_member_RUID()) ? guardian.getGuardian_member_RUID() : null,
                !TextUtils.isEmpty(guardian.getGuardian_member_srno()) ? guardian.getGuardian_member_srno() : null,
                !TextUtils.isEmpty(guardian.getGuardian_member_Name()) ? guardian.getGuardian_member_Name() : null,
                !TextUtils.isEmpty(guardian.getAadhaarNo()) ? guardian.getAadhaarNo() : null,
                !TextUtils.isEmpty(guardian.getId_proof_epic_no()) ? guardian.getId_proof_epic_no() : null,
                !TextUtils.isEmpty(guardian.getMobileNo()) ? guardian.getMobileNo() : null,
                !TextUtils.isEmpty(guardian.getAge()) ? guardian.getAge() : null,
                cardNo, srNo, ruId,
                "", "", "A",
                AppUtils.toFlag(rationcardHolder),
                "0"
        );
    }

    /**
     * Only onItemsLoaded acts; the other lookup results are ignored by this fragment.
     */
    private LocationCallback memberListener = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> list, boolean arg) {
        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean arg) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> list) {
        } 

        @Override
        public void onStatesLoaded(List<StateItem> list) {
        }

        @Override
        public void onDistrictsLoaded(List<District2> list) {
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> list, String type) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                // Matches the type string requested in initViews, so only that lookup's items
                // reach setBiometricReasons.
                if (TextUtils.equals(type, "RationcardGuardianReasonMetric")) {
                    adapter.setBiometricReasons(list);
                }
            }
        }
    };

    private ApplicationCallback guardianListener = new ApplicationCallback() {
        @Override
        public void onRuIdsLoaded(List<RuIdPerson> list) {

        }

        @Override
        public void onEpicDataLoaded(VoterRecord v) {
        }

        @Override
        public void onRationCardLoaded(RationCardMembers p, String token) {
            if (!destroyed) {
                // The list is replaced only when the card has members; an empty result keeps the
                // previous rows but still updates the count and main member.
                if (p.getPojoGetRationCardFamilyMembersList().size() > 0) {
                    members.clear();
                    members.add(null);
                    members.addAll(p.getPojoGetRationCardFamilyMembersList());
                    adapter.notifyDataSetChanged();
                }
                ((MyApplication) getActivity().getApplicationContext()).setState(getMemberCount());
                if (p.getPojoGetRationCardMainMember() != null) {
                    // Stored so that buildRequest can add this member's location and office codes.
                    guardianInfo = p.getPojoGetRationCardMainMember();
                    ApplicantDetails member = p.getPojoGetRationCardMainMember();
                    // The token delivered with the result becomes the card number of the guardian
                    // details; the trailing fields are empty strings.
                    MemberUpdateRequest updateRequest = new MemberUpdateRequest(token, "",
                            member.getFirstNm(),
                            member.getMiddleNm(),
                            member.getLastNm(),
                            member.getAddr1(),
                            member.getAddr2(),
                            member.getAddr3(),
                            member.getAddr4(),
                            member.getWardno(),
                            member.getPIN(),
                            "", "", "", "", "", "", "", "", "",
                            "", "", "", ""
                    );
                    // Enables the adapter before filling it with the main member's name and
                    // address.
                    adapter.setShowEnabled(true);
                    adapter.fillGuardianDetails(updateRequest);
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    private MemberAdapter3.OnRationCardClickListener adapterListener = new MemberAdapter3.OnRationCardClickListener() {
        @Override
        public void onRationCardClick(String cardNo) {
            ((MyApplication) getActivity().getApplicationContext()).setToken(cardNo);
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                // The result arrives in guardianListener.onRationCardLoaded, which refills the
                // list and hides the progress bar.
                memberService.loadRationCardWithFallback(getActivity(), cardNo, guardianListener, true);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancels so any callback that still fires sees the flag and returns early.
        destroyed = true;
        // Only calls that were enqueued are cancelled; a request built but never sent is left
        // alone.
        if (guardianCall != null && guardianCall.isExecuted())
            guardianCall.cancel();
        if (relationCall != null && relationCall.isExecuted())
            relationCall.cancel();
    }

    /**
     * Must be called before submitGuardian, since these values are read when the request is built.
     */
    public void setCardInfo(String cardNo, String srNo, String ruId) {
        this.cardNo = cardNo;
        this.srNo = srNo;
        this.ruId = ruId;
    }

    /**
     * Must run before onCreateView, because initViews and setupHeader read the application and
     * card type; the callback and listener are read when a submit finishes.
     */
    public void setConfig(ResultCallback callback, RationCardApplication bean, String rcType, LoadingStateListener listener) {
        this.callback = callback;
        this.memberFilter = bean;
        this.rationCardType = rcType;
        this.loadingListener = listener;
    }
}
