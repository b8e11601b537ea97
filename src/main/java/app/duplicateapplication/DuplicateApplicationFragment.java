/*
 * Shows a ration card's family members in a list and lets a host check the head member for a
 * duplicate application. When the view is created, initViews builds the adapter over the shared
 * items list and starts the relation and duplicate-reason lookups; each response is handed to the
 * adapter. When the user submits a card number in the adapter, the repository loads the card and
 * applicationCallback fills the list, the head details and applicationInfo. The host calls
 * checkDuplicate, which sends the head details with the filter and location codes and reports
 * success or failure through booleanCallback. The destroyed flag is shared by every async callback
 * so nothing touches views after onDestroyView.
 */
package app.duplicateapplication;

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
import app.model.RationCardMembers;
import app.model.RelationListResponse;
import app.model.RuIdPerson;
import app.model.StateItem;
import app.model.VoterRecord;

import app.member.FamilyMemberAdapter2;

import app.form.RationCardApplicationV2;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DuplicateApplicationFragment extends Fragment {

    private View rootView;
    private TextView emptyView;
    private ProgressBar progressBar;
    private FamilyMemberAdapter2 adapter;
    private RecyclerView recyclerView;
    /**
     * Same list instance the adapter renders, so changing it and then notifying the adapter
     * updates the screen. Index 0 always holds a null placeholder row and members follow from
     * index 1.
     */
    private List<CitizenDetails2> items = new ArrayList<>();
    /**
     * Set in onDestroyView and cleared in onCreateView; every network and repository callback
     * checks it before touching views, dialogs or getActivity().
     */
    private boolean destroyed=false;

    private MasterDataRepository memberService;
    private AppPreferences prefs;
    private ApiClient apiClientFactory;
    /**
     * Receives true only when the duplicate check returns status 1; it receives false for any
     * other status, a non-200 reply, a failure or no network. When it is null, results are dropped
     * silently.
     */
    private ResultCallback booleanCallback;

    /**
     * These calls are kept so onDestroyView can cancel any that were enqueued.
     */
    private Call<RelationListResponse> relationCall;
    private Call<DuplicateReasonResponse> reasonCall;
    private Call<OtpResponse> duplicateCall;

    /**
     * filterData and searchText reach the adapter only when initViews constructs it, so later
     * changes are not seen by an existing adapter.
     */
    private RationCardApplicationV2 filterData;
    /**
     * Filter code, name and value are sent as-is in the duplicate request; they are null until
     * setFilter is called.
     */
    private String filterCode;
    private String filterName;
    private String filterValue;
    private String searchText;

    /**
     * Main member of the most recently loaded ration card, and null before any card loads.
     * buildDuplicateCall takes the district, taluka, area, form, village and office codes from it.
     */
    private ApplicantDetails applicationInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_addition_name, container, false);
        // The fragment instance can outlive its view, for example on the back stack, so the flag
        // is reset whenever a new view is built.
        destroyed=false;

        initViews();

        return rootView;
    }

    private void initViews() {
        emptyView = rootView.findViewById(R.id.txtNoRecords);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.memberRecyclerView);

        memberService=new MasterDataRepository();
        prefs=new AppPreferences(getActivity());
        apiClientFactory=new ApiClient();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Built with the current filterData and searchText, which is why setCallback must run
        // before onCreateView to take effect here.
        adapter = new FamilyMemberAdapter2(getActivity(), items, searchText);
        adapter.setListeners(itemClickListener, filterData);
        recyclerView.setAdapter(adapter);

        // Adds the null placeholder row only when the list is empty. A recreated view that keeps
        // earlier members, such as [null, m1, m2], does not get a second placeholder.
        if(items.isEmpty())
            items.add(null);
        adapter.notifyItemInserted(items.size());
        // Full refresh, so the adapter redraws whatever the list now holds.
        adapter.notifyDataSetChanged();

        //Load Master Data lists
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            // Both lookups run at once and each hides the bar when it completes, so the bar
            // disappears as soon as the first of them finishes.
            progressBar.setVisibility(View.VISIBLE);
            fetchRelations();
            fetchDuplicateReason();
        }else{
            // When offline, no lookups are requested and the adapter's relation and reason lists
            // stay unset until the view is rebuilt.
            progressBar.setVisibility(View.GONE);
            ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set before cancelling so that any callback still delivered is ignored.
        destroyed=true;

        // isExecuted is true once a call has been enqueued. The null checks cover calls never
        // created, for example when offline or when checkDuplicate was never used.
        if(reasonCall!=null && reasonCall.isExecuted())
            reasonCall.cancel();

        if(duplicateCall!=null && duplicateCall.isExecuted())
            duplicateCall.cancel();

        if(relationCall!=null && relationCall.isExecuted())
            relationCall.cancel();
    }

    /**
     * Fetch Relation list
     */
    private void fetchRelations(){
        // The request is authenticated with device, app and user values taken from prefs plus a
        // device key built from the activity.
        relationCall = apiClientFactory.getService().get_relationWS(
                prefs.getMd5DeviceId(), prefs.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                prefs.getUserToken(), "0"
        );

        relationCall.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> response) {
                if(!destroyed){
                    if (response.code() == 200) {
                        RelationListResponse relationResult = response.body();
                        // The returned key and request token are stored before the status is
                        // checked, so they are updated even when the status reports an error.
                        prefs.setKey(relationResult.getKey());
                        prefs.setRequestToken(relationResult.getRequestToken());

                        // Status 1 passes the relation list to the adapter, status 2 shows an
                        // alert with the error, and any other status shows a message dialog that
                        // prefers the error text and falls back to the message.
                        if (relationResult.getStatus() == 1) {
                            adapter.setRelations(relationResult.getPojoRelationData());
                        } else if (relationResult.getStatus() == 2) {
                            ((MyApplication)getActivity().getApplicationContext()).showAlertDialog(relationResult.getError(), getActivity());
                        } else {
                            if(!TextUtils.isEmpty(relationResult.getError()))
                                ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(relationResult.getError(), getActivity());
                            else
                                ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(relationResult.getMessage(), getActivity());
                        }
                    } else {
                        ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }

                    // The bar is hidden after every delivered response, whatever its status.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<RelationListResponse> call, Throwable t) {
                if(!destroyed) {
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            }
        });
    }

    /**
     * Fetch Duplicate reason list
     */
    private void fetchDuplicateReason(){
        // Unlike fetchRelations, this method checks the network itself, so it can be called on its
        // own.
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            reasonCall = apiClientFactory.getService().getReasonForDuplicate(
                    prefs.getMd5DeviceId(), prefs.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    prefs.getUserToken(), "0"
            );

            reasonCall.enqueue(new Callback<DuplicateReasonResponse>() {
                @Override
                public void onResponse(Call<DuplicateReasonResponse> call, Response<DuplicateReasonResponse> response) {
                    if(!destroyed){
                        if (response.code() == 200) {
                            DuplicateReasonResponse reasonResult = response.body();
                            // As with relations, the key and token rotate on every 200 reply
                            // before the status decides the outcome.
                            prefs.setKey(reasonResult.getKey());
                            prefs.setRequestToken(reasonResult.getRequestToken());

                            if (reasonResult.getStatus() == 1) {
                                adapter.setReasons(reasonResult.getPojoDuplicateReasonData());
                            } else if (reasonResult.getStatus() == 2) {
                                ((MyApplication)getActivity().getApplicationContext()).showAlertDialog(reasonResult.getError(), getActivity());
                            } else {
                                if(!TextUtils.isEmpty(reasonResult.getError()))
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(reasonResult.getError(), getActivity());
                                else
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(reasonResult.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DuplicateReasonResponse> call, Throwable t) {
                    if(!destroyed){
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }else{
            // This branch runs synchronously, so the flag only matters if the method is called
            // after the view is destroyed.
            if(!destroyed){
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Checks the head member for a duplicate application based on the search criteria
     */
    public void checkDuplicate(){
        // isFinal is false here. A null result means there is no adapter or no head details yet;
        // the method then returns without showing progress and without calling booleanCallback.
        duplicateCall=buildDuplicateCall(false);
        if(duplicateCall==null)
            return;

        progressBar.setVisibility(View.VISIBLE);
        // The call is built before the network check. When offline it is stored but never
        // enqueued, so onDestroyView's isExecuted check skips cancelling it.
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            duplicateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if(!destroyed){
                        if (response.code() == 200) {
                            OtpResponse result = response.body();
                            prefs.setKey(result.getKey());
                            prefs.setRequestToken(result.getRequestToken());

                            // Only status 1 counts as a passed check.
                            if (result.getStatus() == 1) {
                                if(booleanCallback!=null)
                                    booleanCallback.onResult(true);
                            } else if (result.getStatus() == 2) {
                                ((MyApplication)getActivity().getApplicationContext()).showAlertDialog(result.getError(), getActivity());
                                if(booleanCallback!=null)
                                    booleanCallback.onResult(false);
                            } else {
                                // Other statuses show the error text, or the message when the
                                // error is empty, and report false.
                                if(!TextUtils.isEmpty(result.getError()))
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                else
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());

                                if(booleanCallback!=null)
                                    booleanCallback.onResult(false);
                            }
                        } else {
                            ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if(booleanCallback!=null)
                                booleanCallback.onResult(false);
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    // A transport failure hides the bar, shows the generic failure and reports
                    // false.
                    if(!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());

                        if(booleanCallback!=null)
                            booleanCallback.onResult(false);
                    }
                }
            });
        }else{
            // If the view is already destroyed, booleanCallback is not called at all on this path.
            if(!destroyed){
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());

                if(booleanCallback!=null)
                    booleanCallback.onResult(false);
            }
        }
    }

    /**
     * Whether the head member details in the adapter are valid
     * @return boolean
     */
    public boolean hasChecked(){
        // Delegates to the adapter, so it needs onCreateView to have run first, otherwise adapter
        // is null.
        return adapter.isHeadValid();
    }

    /**
     * Builds the duplicate check call for the head member
     * @param isFinal (T/F)
     * @return Duplicate Call, or null when there are no head details
     */
    public Call<OtpResponse> buildDuplicateCall(boolean isFinal) {

        // adapter is null before the view is created.
        if(adapter==null)
            return null;

        MemberUpdateRequest member=adapter.getHeadDetails();
        if(member==null)
            return null;

        // Values are passed by position: the device id from prefs fills two slots, followed by the
        // head member's fields, the filter values and fixed literals. Each location code is sent
        // only when applicationInfo exists and the value is non-empty, otherwise null; a distCd of
        // "" is sent as null. isFinal is converted with AppUtils.toFlag.
        return apiClientFactory.getService().duplicateRationcardApplicationInformation(
                prefs.getMd5DeviceId(), prefs.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                prefs.getUserToken(), prefs.getMd5DeviceId(), prefs.getIpAddress(),
                member.getRationCardNo(), member.getRelId(), member.getFirstNm(),
                member.getMiddleNm(), member.getLastNm(), member.getAddr1(), member.getAddr2(), member.getAddr3(),
                member.getAddr4(), member.getWardno(), member.getPinCode(), member.getMobileNo(), member.getEPICNo(), member.getAadharNo(),
                member.getReason(), member.getOtherReason(), filterCode,
                filterName, filterValue, "", "", applicationInfo!=null &&
                        !TextUtils.isEmpty(applicationInfo.getDistCd())?applicationInfo.getDistCd():null,
                applicationInfo!=null && !TextUtils.isEmpty(applicationInfo.getTlkmCd())?applicationInfo.getTlkmCd():null,
                applicationInfo!=null && !TextUtils.isEmpty(applicationInfo.getAreaID())?applicationInfo.getAreaID():null,
                applicationInfo!=null && !TextUtils.isEmpty(applicationInfo.getFormNo())?applicationInfo.getFormNo():null,
                applicationInfo!=null && !TextUtils.isEmpty(applicationInfo.getAddrVlgmCd())?applicationInfo.getAddrVlgmCd():null,
                applicationInfo!=null && !TextUtils.isEmpty(applicationInfo.getRcOfficeID())?applicationInfo.getRcOfficeID():null, "A",
                AppUtils.toFlag(isFinal), "0");
    }

    /**
     * Fetch Rationcard members list
     */
    private FamilyMemberAdapter2.CardSearchListener itemClickListener = new FamilyMemberAdapter2.CardSearchListener() {
        // The adapter calls this when the user submits a card number.
        @Override
        public void onCardNumberSubmitted(String value) {
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                progressBar.setVisibility(View.VISIBLE);
                // The result arrives through applicationCallback, which is where the progress bar
                // is hidden again.
                memberService.loadRationCardWithFallback(getActivity(), value, applicationCallback, true);
            }else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    };

    /**
     * Callback to show rationcard details on UI
     */
    private ApplicationCallback applicationCallback = new ApplicationCallback() {

        @Override
        public void onRationCardLoaded(RationCardMembers item2, String info) {
            if(!destroyed){
                // The list is replaced only when the card has members, and the placeholder is kept
                // at index 0; three members give a list of size 4. An empty member list leaves the
                // previous rows shown.
                if(item2.getPojoGetRationCardFamilyMembersList().size()>0) {
                    items.clear();
                    items.add(null);
                    items.addAll(item2.getPojoGetRationCardFamilyMembersList());
                    adapter.notifyDataSetChanged();
                }

                if(item2.getPojoGetRationCardMainMember()!=null){
                    // Kept for the location codes that buildDuplicateCall reads later.
                    applicationInfo = item2.getPojoGetRationCardMainMember();

                    ApplicantDetails headItem = item2.getPojoGetRationCardMainMember();
                    // Head details are built from the main member's name, address, ward, PIN,
                    // mobile and gas fields, with info as the first argument and blank strings for
                    // the rest. The adapter stores them, and its getHeadDetails later supplies
                    // buildDuplicateCall.
                    MemberUpdateRequest headCheck=new
                            MemberUpdateRequest(info, "", headItem.getFirstNm(), headItem.getMiddleNm(),
                            headItem.getLastNm(), headItem.getAddr1(), headItem.getAddr2(), headItem.getAddr3(), headItem.getAddr4(),
                            headItem.getWardno(), headItem.getPIN(), headItem.getMobileNo(),
                            "", "", "", "", "", headItem.getGasYN(),
                            headItem.getLPGGasYN(), headItem.getLPGGASId(), headItem.getPNGGasYN(), headItem.getPNGGASId(),
                            headItem.getLPGGasConnNo(), headItem.getPNGGasConnNo());
                    adapter.setHeadDetails(headCheck);
                }

                // The progress bar is hidden even when the card has no members and no main member.
                progressBar.setVisibility(View.GONE);
            }
        }

        // RU ID and EPIC results are not used by this screen.
        @Override
        public void onRuIdsLoaded(List<RuIdPerson> items) {}

        @Override
        public void onEpicDataLoaded(VoterRecord item2) {}
    };

    /**
     * Callback to set Relation list into respective pojo
     */
    private LocationCallback relationCallback=new LocationCallback() {
        @Override
        public void onItemsLoaded(List<LookupItem2> items, String type) {
            // The bar is hidden for every lookup type, but only the "Relation" type updates the
            // adapter, and it does so through setDocuments.
            if(!destroyed){
                progressBar.setVisibility(View.GONE);
                if(TextUtils.equals(type, "Relation")){
                    adapter.setDocuments(items);
                }
            }
        }

        // The other location lookups are ignored here.
        @Override
        public void onStatesLoaded(List<StateItem> items) {}

        @Override
        public void onTalukasLoaded(List<District2> items, boolean selected) {}

        @Override
        public void onVillagesLoaded(List<District2> items, boolean selected) {}

        @Override
        public void onCastesLoaded(List<CasteItem2> items) {}

        @Override
        public void onDistrictsLoaded(List<District2> items) {}
    };

    /**
     * Set result callback
     * @param callback ResultCallback
     * @param filterData RationCardApplicationV2
     * @param searchText String
     */
    public void setCallback(ResultCallback callback, RationCardApplicationV2 filterData, String searchText){
        // callback is read whenever a result arrives, so it can be replaced at any time.
        // filterData and searchText affect only an adapter created after this call.
        this.booleanCallback=callback;
        this.filterData=filterData;
        this.searchText=searchText;
    }

    /**
     * Set filter data
     * @param filterCode String
     * @param filterName String
     * @param filterValue String
     */
    public void setFilter(String filterCode, String filterName, String filterValue){
        // Read only when buildDuplicateCall runs, so these can be set at any point before
        // checkDuplicate.
        this.filterCode=filterCode;
        this.filterName=filterName;
        this.filterValue=filterValue;
    }
}
