/*
 * Shows the members of a ration card in a list, loads the relation lookup when its view is
 * created, and builds and sends the request that adds a new name to that card. When the adapter
 * asks for a card, the retry listener loads it through MasterDataRepository. memberCallback then
 * refills the list, reports the next serial number to the host's SelectionListener, and fills the
 * adapter's head record from the card's main member. createAddRequest joins that head record, the
 * names given through setNames and the location codes of the main member into one web service
 * call. submitMembers sends that call and reports the outcome through resultCallback. setup must
 * run before the view is created, because initViews hands cardNumber and listConfig to the
 * adapter.
 */
package app.rationcard2;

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
import com.solletor.gujarat.webservice.MyInterface;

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
import app.model.RelationListResponse;
import app.model.RuIdPerson;
import app.model.StateItem;
import app.model.VoterRecord;

import app.member.MemberAdapter;

import app.form.RationCardForm;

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

public class AddNameFragment extends Fragment {


    private View rootView;
    private MemberAdapter adapter;
    private TextView noRecordsText;
    private RecyclerView membersList;
    private ProgressBar progressBar;
    /**
     * Passed to the adapter when it is built; code here changes this list in place and then
     * notifies the adapter, instead of handing it a new list.
     */
    private List<CitizenDetails2> members = new ArrayList<>();
    private AppPreferences session;

    private ResultCallback resultCallback;
    private AddNameHostFragment.SelectionListener selectionListener;

    /**
     * Kept in fields only so that onDestroyView can cancel them if they are still running.
     */
    private Call<OtpResponse> addNameCall;
    private Call<RelationListResponse> relationCall;
    private MasterDataRepository memberLoader;
    private ApiClient repository;

    /**
     * Set in onDestroyView and cleared in onCreateView; every asynchronous callback checks it
     * before touching views or dialogs, because a reply can arrive after the view is gone.
     */
    private boolean destroyed = false;

    private RationCardForm listConfig;
    /**
     * firstName, middleName and lastName come from setNames; cardNumber comes from setup.
     */
    private String firstName, middleName, lastName, cardNumber;

    /**
     * Main member of the last card that loaded. createAddRequest reads district, taluka, area,
     * form, village and office codes from it, so those codes stay null until a card load returns a
     * main member.
     */
    private ApplicantDetails selectedPerson;

    private LocationCallback relationCallback = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> result) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> result) {

        }

        @Override
        public void onTalukasLoaded(List<District2> result, boolean showRegionCodes) {

        }

        @Override
        public void onVillagesLoaded(List<District2> result, boolean showRegionCodes) {

        }
        @Override
        public void onCastesLoaded(List<CasteItem2> result) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> result, String type) {
            if (!destroyed){
                progressBar.setVisibility(View.GONE);
                // Only the "Relation" lookup is handled; items of any other type only hide the
                // progress bar.
                if (TextUtils.equals(type, "Relation"))
                    adapter.setUnusedRelations(result);
            }
        }
    };

    private ApplicationCallback memberCallback = new ApplicationCallback() {

        @Override
        public void onRuIdsLoaded(List<RuIdPerson> applicant) {

        }

        @Override
        public void onEpicDataLoaded(VoterRecord voterRecord) {

        }

        @Override
        public void onRationCardLoaded(RationCardMembers result, String rcNo) {
            if (!destroyed){
                // The list is replaced only when the card has members. With an empty member list
                // the old rows stay, but the listener and the head record are still updated.
                if (result.getPojoGetRationCardFamilyMembersList().size() > 0){
                    AppUtils.formatDateList(result.getPojoGetRationCardFamilyMembersList());
                    members.clear();
                    // Keeps the same single leading null entry that initViews inserts, with the
                    // loaded members after it.
                    members.add(null);
                    members.addAll(result.getPojoGetRationCardFamilyMembersList());
                    adapter.notifyDataSetChanged();
                }
                if (selectionListener !=null){
                    // Called after the list is replaced, so the number counts the members just
                    // loaded. For example, if the last member has srNo "4", index 5 goes to the
                    // host.
                    selectionListener.onMemberSelected(getNextIndex(), rcNo);
                }
                if (result.getPojoGetRationCardMainMember() != null){
                    selectedPerson = result.getPojoGetRationCardMainMember();
                    ApplicantDetails person = result.getPojoGetRationCardMainMember();
                    // The head request copies the main member's name, address, contact and gas
                    // fields. The second argument and the four after the mobile number are sent as
                    // empty strings.
                    MemberUpdateRequest data = new MemberUpdateRequest(
                            rcNo, "",
                            person.getFirstNm(), person.getMiddleNm(), person.getLastNm(),
                            person.getAddr1(), person.getAddr2(), person.getAddr3(), person.getAddr4(),
                            person.getWardno(), person.getPIN(), person.getMobileNo(),
                            "", "", "", "", person.getEmail(),
                            person.getGasYN(), person.getLPGGasYN(), person.getLPGGASId(),
                            person.getPNGGasYN(), person.getPNGGASId(), person.getLPGGasConnNo(), person.getPNGGasConnNo()
                    );
                    adapter.fillHead(data);
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    private MemberAdapter.RationCardListener retryListener = new MemberAdapter.RationCardListener() {
        @Override
        public void onShowRequested(String rcNo) {
            // Loads the card only when a network is available; otherwise the connection dialog is
            // shown and the list is left unchanged.
            if (NetworkUtils.isNetworkAvailable(getActivity())){
                progressBar.setVisibility(View.VISIBLE);
                memberLoader.loadRationCardWithFallback(getActivity(), rcNo, memberCallback, true);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    };

    // Serial number for the next member: one past the last member's, or list size + 1
    private int getNextIndex(){
        // Starts at 1 for an empty list. With [null, member srNo "3"] the result is 4. With only
        // [null], the last entry is null, so the result is size + 1 = 2.
        int index = 1;
        if (members.size() > 0){
            CitizenDetails2 lastRecord = members.get(members.size() - 1);
            index = lastRecord != null
                    ? AppUtils.parseIntOrZero(lastRecord.getSrNo()) + 1
                    : members.size() + 1;
        }
        return index;
    }

    private void loadRelations(){
        // The last argument is the fixed value "0". The device hashes, the device key and the user
        // token come from the stored session.
        relationCall = repository.getService().get_relationWS(session.getMd5DeviceId(),
                session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "0");
        relationCall.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onFailure(Call<RelationListResponse> call, Throwable t) {
                if (!destroyed){
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication)getActivity().getApplicationContext())
                            .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            }

            @Override
            public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> response) {
                if (!destroyed){
                    if (response.code() == 200){
                        RelationListResponse bean = response.body();
                        // The new key and request token from the reply are saved before the status
                        // is checked, so they are kept even when the status reports an error.
                        session.setKey(bean.getKey());
                        session.setRequestToken(bean.getRequestToken());
                        // Status 1 hands the relations to the adapter and status 2 opens the
                        // session-expired dialog. Any other status shows the error text, or the
                        // message text when the error is empty.
                        if (bean.getStatus() == 1){
                            adapter.setRelations(bean.getPojoRelationData());
                        } else if (bean.getStatus() == 2){
                            ((MyApplication)getActivity().getApplicationContext())
                                    .showSessionExpiredDialog(bean.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(bean.getError())){
                                ((MyApplication)getActivity().getApplicationContext())
                                        .showMessageDialog(bean.getError(), getActivity());
                            } else {
                                ((MyApplication)getActivity().getApplicationContext())
                                        .showMessageDialog(bean.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication)getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    // Reached after both the 200 and the non-200 branches, so the progress bar is
                    // hidden whatever the reply.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews(){
        noRecordsText = (TextView) rootView.findViewById(R.id.txtNoRecords);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        membersList = (RecyclerView) rootView.findViewById(R.id.memberRecyclerView);

        // New helper objects are made for each view, so nothing is shared between view instances.
        memberLoader = new MasterDataRepository();
        session = new AppPreferences(getActivity());
        repository = new ApiClient();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        membersList.setLayoutManager(layoutManager);

        // cardNumber and listConfig are read here, so setup must have been called before
        // onCreateView.
        adapter = new MemberAdapter(getActivity(), members, cardNumber);
        adapter.setListeners(retryListener, listConfig);
        membersList.setAdapter(adapter);

        // The list field outlives the view. When the view is recreated it already holds entries,
        // so the placeholder null is added only on the first creation.
        if (members.isEmpty()) {
            members.add(null);
            adapter.notifyItemInserted(members.size());
        }

        if (NetworkUtils.isNetworkAvailable(getActivity())){
            progressBar.setVisibility(View.VISIBLE);
            loadRelations();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_addition_name, container, false);
        // The fragment object can get a new view after onDestroyView, so the flag is cleared here
        // so that callbacks work again.
        destroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only calls that were enqueued are cancelled; a call that was built but never sent needs
        // no cancel.
        if (relationCall != null && relationCall.isExecuted())
            relationCall.cancel();
        if (addNameCall != null && addNameCall.isExecuted())
            addNameCall.cancel();
    }

    /**
     * Builds the call without sending it. It returns null before the view exists or when the
     * adapter has no head record, so callers must check for null. withSubRows becomes approvalFlag
     * through AppUtils.toFlag: submitMembers passes false and the host fragment passes true.
     */
    public Call<OtpResponse> createAddRequest(boolean withSubRows){
        if (adapter == null)
            return null;
        MemberUpdateRequest record = adapter.getHeadRecord();
        if (record == null)
            return null;
        MyInterface service = repository.getService();

        String deviceId = session.getMd5DeviceId();
        String appId = session.getMd5AppId();
        String deviceKey = AppUtils.buildDeviceKey(getActivity());
        String userToken = session.getUserToken();
        String deviceIdHash = session.getMd5DeviceId();
        String ipAddress = session.getIpAddress();
        String rcNo = record.getRationCardNo();
        String headRelation = record.getRelId();
        String headFirstName = record.getFirstNm();
        String headMiddleName = record.getMiddleNm();
        String headLastName = record.getLastNm();

        String headAdd1 = record.getAddr1();
        String headAdd2 = record.getAddr2();
        String headAdd3 = record.getAddr3();
        String headAdd4 = record.getAddr4();
        String headWardNo = record.getWardno();
        String headPinCode = record.getPinCode();
        // An empty mobile number is sent as null instead of an empty string.
        String headMobNo = !TextUtils.isEmpty(record.getMobileNo()) ? record.getMobileNo() : null;
        String headEmail = record.getEmail();

        String givenFirst = firstName;
        String givenMiddle = middleName;
        String givenLast = lastName;
        // Each location code falls back to null both when no main member has loaded and when the
        // member's field is empty.
        String districtCode = selectedPerson == null || TextUtils.isEmpty(selectedPerson.getDistCd())
                ? null : selectedPerson.getDistCd();
        String talukaCode = selectedPerson == null || TextUtils.isEmpty(selectedPerson.getTlkmCd())
                ? null : selectedPerson.getTlkmCd();
        String areaId = selectedPerson == null || TextUtils.isEmpty(selectedPerson.getAreaID())
                ? null : selectedPerson.getAreaID();
        String formNo = selectedPerson == null || TextUtils.isEmpty(selectedPerson.getFormNo())
                ? null : selectedPerson.getFormNo();
        String prefVillageCode = selectedPerson == null || TextUtils.isEmpty(selectedPerson.getAddrVlgmCd())
                ? null : selectedPerson.getAddrVlgmCd();
        String prefOfficeId = selectedPerson == null || TextUtils.isEmpty(selectedPerson.getRcOfficeID())
                ? null : selectedPerson.getRcOfficeID();
        // These three values are fixed: status "A", the flag built from withSubRows, and member
        // serial "0".
        String approvalStatus = "A";
        String approvalFlag = AppUtils.toFlag(withSubRows);
        String memberSrNo = "0";

        return service.addNameRationcardApplicationInformation(
                deviceId, appId, deviceKey, userToken, deviceIdHash, ipAddress,
                rcNo, headRelation, headFirstName, headMiddleName, headLastName, headAdd1, headAdd2, headAdd3, headAdd4,
                headWardNo, headPinCode, headMobNo, headEmail,
                givenFirst, givenMiddle, givenLast,"", "",
                districtCode, talukaCode, areaId, formNo, prefVillageCode, prefOfficeId,
                approvalStatus, approvalFlag, memberSrNo);
    }

    public void submitMembers(){
        // When no request can be built, the method returns without showing progress or calling
        // resultCallback.
        addNameCall = createAddRequest(false);
        if (addNameCall == null)
            return;

        // The bar is shown before the network check; the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            addNameCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed){
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication)getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        // Each outcome path calls resultCallback once: true only for status 1 on a
                        // 200 reply, false for every other case.
                        if (resultCallback!= null)
                            resultCallback.onResult(false);
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed){
                        if (response.code() == 200){
                            BaseResponse bean = response.body();
                            // As with the relation call, the key and request token are saved
                            // before the status is checked.
                            session.setKey(bean.getKey());
                            session.setRequestToken(bean.getRequestToken());
                            if (bean.getStatus() == 1){
                                if (resultCallback!= null)
                                    resultCallback.onResult(true);
                            } else if (bean.getStatus() == 2){
                                ((MyApplication)getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(bean.getError(), getActivity());
                                if (resultCallback!= null)
                                    resultCallback.onResult(false);
                            } else {
                                if (!TextUtils.isEmpty(bean.getError())){
                                    ((MyApplication)getActivity().getApplicationContext())
                                            .showMessageDialog(bean.getError(), getActivity());
                                } else {
                                    ((MyApplication)getActivity().getApplicationContext())
                                            .showMessageDialog(bean.getMessage(), getActivity());
                                }
                                if (resultCallback!= null)
                                    resultCallback.onResult(false);
                            }
                        } else {
                            ((MyApplication)getActivity().getApplicationContext())
                                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (resultCallback!= null)
                                resultCallback.onResult(false);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // With no network the built call is never enqueued, and only the connection dialog and
            // a false result follow.
            if (!destroyed){
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null)
                    resultCallback.onResult(false);
            }
        }
    }

    /**
     * Needs the view to exist, because the adapter is assigned only in initViews.
     */
    public boolean isHeadValid(){
        return adapter.isHeadValid();
    }

    /**
     * Only stored here; the names are read when createAddRequest builds the call, so this must be
     * called first.
     */
    public void setNames(String firstName, String middleName, String lastName){
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
    }

    /**
     * Must be called before the view is created; the host fragment calls it right after building
     * this fragment in its pager adapter.
     */
    public void setup(ResultCallback resultCallback, AddNameHostFragment.SelectionListener selectionListener,
                      RationCardForm listConfig, String applicationNumber){
        this.resultCallback = resultCallback;
        this.listConfig = listConfig;
        this.selectionListener = selectionListener;
        this.cardNumber = applicationNumber;
    }
}
