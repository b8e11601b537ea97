/*
 * Shows the family members of a ration card in a RecyclerView through a SectionData adapter, and
 * lets the user change each member's relation, flag members for removal with a reason, and submit
 * the result. When its view is created, it starts three server lookups: two relation lists and the
 * removal reasons. Each result is handed to the adapter. It also fetches the member rows and
 * prefills the head member from the RegistrationForm. The members list is shared by reference with
 * the adapter; index 0 always holds a null placeholder, and real members start at index 1. Every
 * 200 reply overwrites the key and request token held in AppPreferences. The destroyed flag stops
 * late callbacks from touching views. setCallbacks has to run before onCreateView, and setFormData
 * and saveMembers need the view to exist already.
 */
package app.rationcard.addition;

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
import app.model.CasteItem2;
import app.model.CitizenDetails2;
import app.model.District2;
import app.model.DuplicateReasonResponse;
import app.model.LookupItem2;
import app.model.MemberUpdateRequest;
import app.model.OtpResponse;
import app.model.RationCardFindResponse;
import app.model.RationCardMember2;
import app.model.RationCardMembers;
import app.model.RelationListResponse;
import app.model.RuIdPerson;
import app.model.StateItem;
import app.model.VoterRecord;

import app.member.SectionData;

import app.form.RegistrationForm;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberAdditionFragment extends Fragment {
    /**
     * Set to false in onCreateView and to true in onDestroyView. Every asynchronous callback in
     * this class checks it first, so a reply that arrives after the view is gone changes no views
     * and shows no dialogs.
     */
    private boolean destroyed = false;
    private MasterDataRepository memberService;
    private AppPreferences prefStore;
    private ApiClient apiProvider;
    /**
     * Holds the submission call built most recently, either by submitApplication or by
     * buildRequest through saveMembers. onDestroyView cancels it only if it was actually enqueued.
     */
    private Call<OtpResponse> applicationCall;
    private Call<DuplicateReasonResponse> removeReasonCall;
    /**
     * Shared by loadAllRelations and loadRelations, which both assign it when they start, so it
     * refers to whichever of the two ran last.
     */
    private Call<RelationListResponse> relationCall;
    private Call<RationCardFindResponse> nameFindCall;

    private SectionData memberAdapter;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private ResultCallback resultCallback;
    /**
     * These three values are set only in setFormData and are passed unchanged to both request
     * builders. Before setFormData runs they are null.
     */
    private String appFormNo;
    private String appFormDate;
    private String appFormCode;

    /**
     * The same list instance is handed to the SectionData adapter in initViews. Clearing or
     * refilling it here, followed by a notify call, changes what the adapter shows. Position 0 is
     * a null placeholder, which buildRequest skips when it builds the per-member parameters.
     */
    private List<CitizenDetails2> members = new ArrayList<>();
    private TextView emptyText;
    private RegistrationForm rationCardForm;
    private String category;
    private ApplicantDetails memberDetail;
    private View rootView;

    /**
     * Accepts lookup results of the LocationCallback type, but only the relation variant does any
     * work: it hides the spinner and passes the items to the adapter as pending changes. The other
     * five callbacks are empty.
     */
    private LocationCallback relationListener = new LocationCallback() {
        @Override
        public void onItemsLoaded(List<LookupItem2> items, String type) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                // The type string must equal "Relation" exactly; TextUtils.equals is null-safe, so
                // a null type is simply ignored.
                if (TextUtils.equals(type, "Relation")) {
                    memberAdapter.setPendingChanges(items);
                }
            }
        }

        @Override
        public void onTalukasLoaded(List<District2> districts, boolean force) {
        }

        @Override
        public void onVillagesLoaded(List<District2> districts, boolean force) {
        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {
        }

        @Override
        public void onDistrictsLoaded(List<District2> districts) {
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {
        }
    };
    /**
     * Given to the adapter in initViews. When the adapter reports a card-number search, this
     * starts a card load through MasterDataRepository, and the result comes back to
     * memberListListener. When offline, it hides the spinner and shows the application's
     * connection dialog instead.
     */
    private SectionData.OnSearchListener adapterListener = new SectionData.OnSearchListener() {
        @Override
        public void onSearch(String cardNo) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                // memberListListener receives the loaded card through onRationCardLoaded, together
                // with the same card number that was searched for.
                memberService.loadRationCardWithFallback(getActivity(), cardNo, memberListListener, true);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    };
    /**
     * Receives the card loaded by a search. Only onRationCardLoaded does any work; the RUID and
     * EPIC callbacks are left empty.
     */
    private ApplicationCallback memberListListener = new ApplicationCallback() {
        @Override
        public void onRuIdsLoaded(List<RuIdPerson> ruIds) {
        }

        @Override
        public void onEpicDataLoaded(VoterRecord voter) {
        }

        @Override
        public void onRationCardLoaded(RationCardMembers repoResponse, String cardNo) {
            if (!destroyed) {
                // The list is replaced only when the reply has at least one member, so an empty
                // member list leaves the rows already shown in place.
                if (repoResponse.getPojoGetRationCardFamilyMembersList().size() > 0) {
                    members.clear();
                    // Puts the null placeholder back at index 0 before the real members, keeping
                    // the layout that the adapter and buildRequest expect. For example, two loaded
                    // members give [null, m1, m2].
                    members.add(null);
                    members.addAll(repoResponse.getPojoGetRationCardFamilyMembersList());
                    memberAdapter.notifyDataSetChanged();
                }
                // Keeps the main member in memberDetail. From then on, its district, taluka, area,
                // form, village and office codes are sent by submitApplication and buildRequest.
                if (repoResponse.getPojoGetRationCardMainMember() != null) {
                    memberDetail = repoResponse.getPojoGetRationCardMainMember();
                    ApplicantDetails mainMember = repoResponse.getPojoGetRationCardMainMember();

                    // Builds the head record from the searched card number and the main member's
                    // name, address, ward, PIN, mobile, email and gas fields. The positions this
                    // class has no value for are filled with empty strings.
                    MemberUpdateRequest head = new MemberUpdateRequest(cardNo, "", mainMember.getFirstNm(), mainMember.getMiddleNm(),
                            mainMember.getLastNm(), mainMember.getAddr1(), mainMember.getAddr2(), mainMember.getAddr3(),
                            mainMember.getAddr4(), mainMember.getWardno(), mainMember.getPIN(), mainMember.getMobileNo(), "",
                            "", "", "", mainMember.getEmail(), mainMember.getGasYN(), mainMember.getLPGGasYN(), mainMember.getLPGGASId(),
                            mainMember.getPNGGasYN(), mainMember.getPNGGASId(), mainMember.getLPGGasConnNo(), mainMember.getPNGGasConnNo());

                    // Enables the adapter's show state before binding the loaded head, so the head
                    // arrives already in the enabled state.
                    memberAdapter.setShowEnabled(true);
                    memberAdapter.bindHead(head);
                }
                // Hidden whether or not any members or a main member were found.
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fetches the relation list from the all-gender relation endpoint and passes it to
     * adapter.setNewRelations. The adapter keeps this list apart from the one loaded by
     * loadRelations.
     */
    private void loadAllRelations() {
        relationCall = apiProvider.getService().callGetRelationByAllGenderWS(prefStore.getMd5DeviceId(), prefStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), prefStore.getUserToken(), "1", "0");
        relationCall.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> response) {
                if (!destroyed) {
                    if (response.code() == 200) {
                        RelationListResponse res = response.body();
                        // Every 200 reply in this class stores its key and request token before
                        // the status is checked, so even an error reply replaces the stored
                        // values.
                        prefStore.setKey(res.getKey());
                        prefStore.setRequestToken(res.getRequestToken());

                        // Status 1 means success. Status 2 opens the session-expired dialog. Any
                        // other status shows the error text, or the message when the error is
                        // empty.
                        if (res.getStatus() == 1) {
                            memberAdapter.setNewRelations(res.getPojoRelationData());
                        } else if (res.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(res.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    // Hidden after every 200 or non-200 outcome. onFailure hides it separately.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RelationListResponse> call, Throwable t) {
                if (!destroyed) {
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            }
        });
    }

    /**
     * Same request and reply handling as loadAllRelations, but it uses the plain relation endpoint
     * and passes the result to adapter.setRelations.
     */
    private void loadRelations() {
        relationCall = apiProvider.getService().get_relationWS(prefStore.getMd5DeviceId(), prefStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), prefStore.getUserToken(), "0");
        relationCall.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> response) {
                if (!destroyed) {
                    if (response.code() == 200) {
                        RelationListResponse res = response.body();
                        // The key and token are stored before the status is checked, just as in
                        // the other handlers.
                        prefStore.setKey(res.getKey());
                        prefStore.setRequestToken(res.getRequestToken());

                        if (res.getStatus() == 1) {
                            memberAdapter.setRelations(res.getPojoRelationData());
                        } else if (res.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(res.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RelationListResponse> call, Throwable t) {
                if (!destroyed) {
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            }
        });
    }

    /**
     * Fetches member records from the add-name find endpoint and rebuilds the members list. Each
     * RationCardMember2 is copied into a CitizenDetails2 row, and the removal flag and relation
     * are worked out from its tag.
     */
    private void findMember() {
        // Shown before the connectivity check, which is why the offline branch below has to hide
        // it again.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            nameFindCall = apiProvider.getService().addNameRationcardFindMember(prefStore.getMd5DeviceId(), prefStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), prefStore.getUserToken(), "0");
            nameFindCall.enqueue(new Callback<RationCardFindResponse>() {
                @Override
                public void onResponse(Call<RationCardFindResponse> call, Response<RationCardFindResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            RationCardFindResponse res = response.body();
                            prefStore.setKey(res.getKey());
                            prefStore.setRequestToken(res.getRequestToken());

                            if (res.getStatus() == 1) {
                                // Only a non-empty result replaces the list; an empty one keeps
                                // the current rows.
                                if (res.getPojoNewRationCFindDatas().size() > 0) {
                                    members.clear();
                                    members.add(null);
                                    // Runs on the whole response list before the copy loop reads
                                    // getFormatedDOB from each item.
                                    AppUtils.formatItemDates(res.getPojoNewRationCFindDatas());
                                    for (int i = 0; i < res.getPojoNewRationCFindDatas().size(); i++) {
                                        RationCardMember2 next = res.getPojoNewRationCFindDatas().get(i);
                                        // Null entries are skipped without leaving a gap, so a
                                        // row's index in members can differ from its index in the
                                        // response.
                                        if (next != null) {
                                            boolean isRemoved = false;
                                            CitizenDetails2 value = new CitizenDetails2();
                                            value.setSrNo(next.getSrNo());
                                            value.setName(next.getName());
                                            value.setAge(next.getAge());
                                            value.setSex(next.getSex());
                                            value.setSEXID(next.getSexId());
                                            value.setFirstNm(next.getFirstNm());
                                            value.setMiddleNm(next.getMiddleNm());
                                            value.setLastNm(next.getLastNm());
                                            value.setDistCd(next.getDistCd());
                                            value.setTlkmCd(next.getTlkmCd());
                                            value.setFormatedDOB(next.getFormatedDOB());
                                            value.setEPICNo(next.getEPICNo());
                                            value.setRuid(next.getRUID());
                                            value.setFirstNmEng(next.getFirstNmEng());
                                            value.setMiddleNmEng(next.getMiddleNmEng());
                                            value.setLastNmEng(next.getLastNmEng());
                                            value.setMaxsrno(next.getMaxsrno());
                                            value.setRationCardNo(next.getRationCardNo());
                                            value.setReason(next.getReason());
                                            value.setReasonDesc(next.getReasonDesc());
                                            value.setTag(next.getTag());
                                            value.setMobileNo(next.getMobileNo());
                                            value.setAadharNo(next.getAadharNo());

                                            // A tag of exactly "1" sets isRemoved. A null tag, an
                                            // empty tag or any other value leaves it false.
                                            if (!TextUtils.isEmpty(value.getTag()))
                                                if (TextUtils.equals(value.getTag(), "1")) {
                                                    isRemoved = true;
                                                }

                                            // The original relation is written first and then
                                            // replaced below when the row is flagged.
                                            value.setRelationId(next.getRelationId());
                                            value.setRelationName(next.getRelation());

                                            // For example, a record tagged "1" gets NewRelId and
                                            // NewRelName as its relation and isRemoved "1". An
                                            // untagged record keeps its original relation and gets
                                            // "0".
                                            if (isRemoved) {
                                                value.setRelationId(next.getNewRelId());
                                                value.setRelationName(next.getNewRelName());
                                                value.setIsRemoved("1");
                                            } else {
                                                value.setIsRemoved("0");
                                            }

                                            members.add(value);
                                        }
                                    }
                                    // Called once after all rows are added, not once per row.
                                    memberAdapter.notifyDataSetChanged();
                                }
                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(res.getError())) {
                                    // An error saying record not found, in any letter case, is
                                    // dropped without a dialog, so a card that has no rows yet
                                    // just shows the placeholder list. Any other error text is
                                    // shown.
                                    if (!TextUtils.equals(res.getError().toLowerCase(), "record not found")) {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Hidden after every 200 or non-200 outcome; onFailure and the offline
                        // branch hide it on their own.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<RationCardFindResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // When offline, no request is made and the connection dialog is shown, but only while
            // the view still exists.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Builds and sends a submission whose head fields come straight from the RegistrationForm
     * instead of the adapter, with an empty member map. The reply handler only records the key and
     * token from a 200 reply. When offline, nothing is sent and nothing is shown.
     */
    private void submitApplication(boolean finalSubmit) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Left empty, so this request carries no members[...] entries.
            LinkedHashMap<String, String> otherParams = new LinkedHashMap<>();

            // Every form field is trimmed, and a missing form or an empty field becomes "", so "
            // 12 " is sent as "12". The memberDetail codes become null instead when absent or
            // empty. finalSubmit goes through AppUtils.toFlag.
            applicationCall = apiProvider.getService().removeNameRationcardApplicationInformation(
                    prefStore.getMd5DeviceId(), prefStore.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), prefStore.getUserToken(),
                    prefStore.getMd5DeviceId(), prefStore.getIpAddress(),
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getRationCardNo()) ? rationCardForm.getRationCardNo().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getRelId()) ? rationCardForm.getRelId().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getFirstName()) ? rationCardForm.getFirstName().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getMiddleName()) ? rationCardForm.getMiddleName().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getLastNameShort()) ? rationCardForm.getLastNameShort().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getAddressLine1()) ? rationCardForm.getAddressLine1().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getAddressLine2()) ? rationCardForm.getAddressLine2().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getAddressLine3()) ? rationCardForm.getAddressLine3().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getAddressLine4()) ? rationCardForm.getAddressLine4().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getWardNo()) ? rationCardForm.getWardNo().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getPinCode()) ? rationCardForm.getPinCode().trim() : "",
                    rationCardForm != null && !TextUtils.isEmpty(rationCardForm.getMobileNoDiv()) ? rationCardForm.getMobileNoDiv().trim() : "",
                    otherParams,
                    appFormNo,
                    appFormDate,
                    appFormCode,
                    "",
                    "",
                    memberDetail != null && !TextUtils.isEmpty(memberDetail.getDistCd()) ? memberDetail.getDistCd() : null,
                    memberDetail != null && !TextUtils.isEmpty(memberDetail.getTlkmCd()) ? memberDetail.getTlkmCd() : null,
                    memberDetail != null && !TextUtils.isEmpty(memberDetail.getAreaID()) ? memberDetail.getAreaID() : null,
                    memberDetail != null && !TextUtils.isEmpty(memberDetail.getFormNo()) ? memberDetail.getFormNo() : null,
                    memberDetail != null && !TextUtils.isEmpty(memberDetail.getAddrVlgmCd()) ? memberDetail.getAddrVlgmCd() : null,
                    memberDetail != null && !TextUtils.isEmpty(memberDetail.getRcOfficeID()) ? memberDetail.getRcOfficeID() : null,
                    "A",
                    AppUtils.toFlag(finalSubmit),
                    "0");
            // No status handling and no call to resultCallback; the reply only updates the stored
            // key and request token.
            applicationCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse res = response.body();
                            prefStore.setKey(res.getKey());
                            prefStore.setRequestToken(res.getRequestToken());
                        }
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Sets up the view, creates the API client, repository and preferences, then builds the
     * adapter from the shared members list and the category. After that it starts the lookups,
     * prefills the head from the form and fetches the member rows. Because prefStore is created
     * here, the network methods below depend on this having run.
     */
    private void initViews() {
        emptyText = rootView.findViewById(R.id.txtNoRecords);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.memberRecyclerView);

        apiProvider = new ApiClient();
        memberService = new MasterDataRepository();
        prefStore = new AppPreferences(getActivity());

        // A vertical LinearLayoutManager built on the application context, giving a single
        // scrolling column of rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // The adapter receives the members list itself, so later changes to members show up after
        // a notify call. category is read here, so setCallbacks must already have set it.
        memberAdapter = new SectionData(getActivity(), members, category);
        // Hands over the search listener and the form. Both are needed before the user can search
        // or edit.
        memberAdapter.setCallbacks(adapterListener, rationCardForm);
        recyclerView.setAdapter(memberAdapter);

        // index 0 is a placeholder row; members start at index 1
        if (members.isEmpty()) {
            // members is a field, so it survives onDestroyView. When the view is created again,
            // the list is not empty and no second placeholder is added.
            members.add(null);
        }
        memberAdapter.notifyItemInserted(members.size());

        // The three lookups run at the same time. Each one hides the shared spinner when it ends.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            loadAllRelations();
            loadRelations();
            loadRemoveReasons();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Runs whether or not the network is available; findMember makes its own connectivity
        // check.
        bindApplicationInfo();
        findMember();
    }

    /**
     * Prefills the adapter's head member from the RegistrationForm: an empty card number becomes
     * "", email comes from getEmailDiv, and every gas and other unused position is blank. Nothing
     * happens when no form was set.
     */
    private void bindApplicationInfo() {
        if (rationCardForm != null) {
            MemberUpdateRequest head = new MemberUpdateRequest(!TextUtils.isEmpty(rationCardForm.getRationCardNo()) ? rationCardForm.getRationCardNo() : "", "",
                    rationCardForm.getFirstName(), rationCardForm.getMiddleName(), rationCardForm.getLastNameShort(),
                    rationCardForm.getAddressLine1(), rationCardForm.getAddressLine2(),
                    rationCardForm.getAddressLine3(), rationCardForm.getAddressLine4(), rationCardForm.getWardNo(), rationCardForm.getPinCode(),
                    rationCardForm.getMobileNo(), "", "", "", "",
                    rationCardForm.getEmailDiv(), "",
                    "", "", "", "", "", "");

            memberAdapter.setHeadMember(head);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initViews, which finds every view through it.
        rootView = inflater.inflate(R.layout.rc_addition_name, container, false);
        // Reset so that callbacks for a newly created view run again after an earlier
        // onDestroyView set the flag.
        destroyed = false;

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling. Retrofit reports a cancelled call through onFailure, and the flag
        // makes those handlers do nothing.
        destroyed = true;

        // isExecuted limits cancellation to calls that were really enqueued. For example, a call
        // built by saveMembers while offline is never enqueued and is skipped here.
        if (removeReasonCall != null && removeReasonCall.isExecuted()) removeReasonCall.cancel();
        if (nameFindCall != null && nameFindCall.isExecuted()) nameFindCall.cancel();
        if (applicationCall != null && applicationCall.isExecuted()) applicationCall.cancel();
        if (relationCall != null && relationCall.isExecuted()) relationCall.cancel();
    }

    // Submits the member changes and reports the outcome to the result callback
    public void saveMembers() {
        // buildRequest returns null when the adapter does not exist yet or its head member cannot
        // be built. In that case this returns without a spinner, a dialog or any resultCallback
        // call.
        applicationCall = buildRequest(false);
        if (applicationCall == null) return;

        // Shown before the connectivity check; the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            applicationCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse res = response.body();
                            prefStore.setKey(res.getKey());
                            prefStore.setRequestToken(res.getRequestToken());

                            // Only status 1 reports true. Session expiry, any other status, a
                            // non-200 code, a transport failure or being offline all report false.
                            // Nothing is reported once the view is destroyed.
                            if (res.getStatus() == 1) {
                                if (resultCallback != null) {
                                    resultCallback.onResult(true);
                                }
                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(res.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                }
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        }

                        // Hidden after every 200 or non-200 outcome.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }
                }
            });
        } else {
            // When offline, the built call is never enqueued, so applicationCall stays unexecuted
            // and onDestroyView leaves it alone.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null) {
                    resultCallback.onResult(false);
                }
            }
        }
    }

    /**
     * Fetches the member-removal reasons and passes them to adapter.setReasons. Status and error
     * handling are the same as for the relation loaders.
     */
    private void loadRemoveReasons() {
        // Shown before the connectivity check; the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            removeReasonCall = apiProvider.getService().getRemoveMemberRationReason(prefStore.getMd5DeviceId(), prefStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), prefStore.getUserToken(), "0");
            removeReasonCall.enqueue(new Callback<DuplicateReasonResponse>() {
                @Override
                public void onResponse(Call<DuplicateReasonResponse> call, Response<DuplicateReasonResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            DuplicateReasonResponse res = response.body();
                            prefStore.setKey(res.getKey());
                            prefStore.setRequestToken(res.getRequestToken());

                            if (res.getStatus() == 1) {
                                memberAdapter.setReasons(res.getPojoDuplicateReasonData());
                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(res.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DuplicateReasonResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Delegates to the adapter's own check. memberAdapter is assigned in initViews, so this needs
     * the view to have been created.
     */
    public boolean hasSelection() {
        return memberAdapter.isValid();
    }

    /**
     * Builds, but does not enqueue, the full submission call from the adapter's head member and
     * the shared members list. It returns null when the adapter or head is missing; the caller
     * must enqueue the call, as saveMembers does.
     */
    public Call<OtpResponse> buildRequest(boolean finalSubmit) {
        if (memberAdapter == null) return null;

        MemberUpdateRequest head = memberAdapter.buildHeadMember();
        if (head == null) return null;

        LinkedHashMap<String, String> otherParams = new LinkedHashMap<>();
        // The loop starts at 1 to skip the placeholder, and keys use i - 1. For example, [null, A,
        // B] gives members[0][sr_no] for A and members[1][sr_no] for B. The LinkedHashMap keeps
        // the fields in member order.
        if (members.size() > 0) {
            for (int i = 1; i < members.size(); i++) {
                otherParams.put("members[" + (i - 1) + "][sr_no]", members.get(i).getSrNo());
                otherParams.put("members[" + (i - 1) + "][is_removed]", members.get(i).getIsRemoved());
                otherParams.put("members[" + (i - 1) + "][NewRelId]", members.get(i).getRelationId());
                otherParams.put("members[" + (i - 1) + "][NewRelName]", members.get(i).getRelationName());
                otherParams.put("members[" + (i - 1) + "][reason]", members.get(i).getReason());
                // The free-text reason is read from the row's mEdtOtherReason field when it is
                // set, and is otherwise empty. The value is trimmed, and empty text is sent as "".
                String reason = members.get(i).mEdtOtherReason != null ? members.get(i).mEdtOtherReason.getText().toString() : "";
                otherParams.put("members[" + (i - 1) + "][reason_name]", !TextUtils.isEmpty(reason) ? reason.trim() : "");
            }
        }

        // Unlike submitApplication, the head fields here come from the adapter's edited head
        // member, and the member map is filled in. The memberDetail codes still fall back to null.
        Call<OtpResponse> call = apiProvider.getService().removeNameRationcardApplicationInformation(
                prefStore.getMd5DeviceId(), prefStore.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), prefStore.getUserToken(),
                prefStore.getMd5DeviceId(), prefStore.getIpAddress(),
                head.getRationCardNo(),
                head.getRelId(),
                head.getFirstNm(),
                head.getMiddleNm(),
                head.getLastNm(),
                head.getAddr1(),
                head.getAddr2(),
                head.getAddr3(),
                head.getAddr4(),
                head.getWardno(),
                head.getPinCode(),
                head.getMobileNo(),
                otherParams,
                appFormNo,
                appFormDate,
                appFormCode,
                "",
                "",
                memberDetail != null && !TextUtils.isEmpty(memberDetail.getDistCd()) ? memberDetail.getDistCd() : null,
                memberDetail != null && !TextUtils.isEmpty(memberDetail.getTlkmCd()) ? memberDetail.getTlkmCd() : null,
                memberDetail != null && !TextUtils.isEmpty(memberDetail.getAreaID()) ? memberDetail.getAreaID() : null,
                memberDetail != null && !TextUtils.isEmpty(memberDetail.getFormNo()) ? memberDetail.getFormNo() : null,
                memberDetail != null && !TextUtils.isEmpty(memberDetail.getAddrVlgmCd()) ? memberDetail.getAddrVlgmCd() : null,
                memberDetail != null && !TextUtils.isEmpty(memberDetail.getRcOfficeID()) ? memberDetail.getRcOfficeID() : null,
                "A",
                AppUtils.toFlag(finalSubmit),
                "0");
        // Returned without being enqueued; saveMembers also stores it in applicationCall.
        return call;
    }

    /**
     * Stores the application form identifiers for later requests and immediately submits from the
     * form with finalSubmit false. Because submitApplication uses prefStore and apiProvider, this
     * must be called after the view has been created.
     */
    public void setFormData(String formNo, String formDate, String formCode) {
        appFormNo = formNo;
        appFormDate = formDate;
        appFormCode = formCode;
        submitApplication(false);
    }

    /**
     * Must be called before onCreateView: initViews passes the form and category to the adapter,
     * and bindApplicationInfo reads the form. resultCallback may be null, and saveMembers checks
     * for that.
     */
    public void setCallbacks(ResultCallback callback, RegistrationForm form, String category) {
        resultCallback = callback;
        rationCardForm = form;
        this.category = category;
    }
}
