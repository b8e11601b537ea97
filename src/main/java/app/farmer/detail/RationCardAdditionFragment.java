/*
 * Shows a ration card's family members in a list and builds and sends a change-of-details
 * application for them to a remote service through Retrofit. When the view is created it loads
 * residence types and family members and pre-fills the adapter from the supplied
 * GasConnectionForm. Once setRationCardData supplies the codes, it also loads LPG and PNG gas
 * agencies and villages and sends a preliminary application request. The adapter reports ration
 * card searches, gas type changes and member edits back through ActionListener, and the host hears
 * the outcome through ResultCallback and MemberSelectionListener. Each handler that accepts an
 * HTTP 200 response stores the returned key and request token in AppPreferences. The destroyed
 * flag, together with the cancellations in onDestroyView, keeps late callbacks from touching views
 * that are gone.
 */
package app.farmer.detail;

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

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.ApplicantDetails;
import app.model.CasteItem2;
import app.model.CitizenDetails2;
import app.model.District2;
import app.model.GasAgencyResponse;
import app.model.GasAgencyResponse2;
import app.model.LookupItem2;
import app.model.MemberUpdateRequest;
import app.model.OtpResponse;
import app.model.Relation;
import app.model.RationCardFindResponse;
import app.model.RationCardMember2;
import app.model.RationCardMembersResponse;
import app.model.ResidenceTypeResponse;
import app.model.StateItem;

import app.member.MemberDetailsAdapter2;

import app.form.GasConnectionForm;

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

/**
 * The host must call setup before the view is created, because initViews reads memberTypeCode and
 * applicationData when it builds the adapter. setRationCardData must come only after the view
 * exists, because the loaders it starts use progressBar and memberAdapter.
 */
public class RationCardAdditionFragment extends Fragment {
    /**
     * Inflated in onCreateView; initViews finds every child view through it, so initViews must run
     * after inflation.
     */
    private View rootView;
    private TextView emptyText;
    private ProgressBar progressBar;
    private RecyclerView memberRecycler;

    /**
     * Created in initViews. Each request reads the device id, app id, user token and sometimes the
     * IP address from it, and successful responses write the new key and request token back into
     * it.
     */
    private AppPreferences sessionManager;
    private ApiClient apiClient;
    /**
     * Receives true only when submitApplication gets status 1 back. Every other outcome gives
     * false. It is null-checked before each use, so a host may leave it unset.
     */
    private ResultCallback resultCallback;
    /**
     * Created once per view in initViews; nearly every callback pushes its results into this
     * adapter.
     */
    private MemberDetailsAdapter2 memberAdapter;
    /**
     * Supplied through setup and may be null. Every read of its fields in this class is guarded by
     * a null check, so a null form only leaves those fields empty or null.
     */
    private GasConnectionForm applicationData;
    /**
     * Row 0 is always a null placeholder for the adapter's first row. Each reload clears the list,
     * adds the null again and then appends members, so real members start at index 1.
     */
    private List<CitizenDetails2> members = new ArrayList<>();

    /**
     * Reassigned on every loadGasAgency call. After setRationCardData starts the LPG request and
     * then the PNG request, this field refers to the PNG one, and onDestroyView cancels only the
     * call held here.
     */
    private Call<GasAgencyResponse> gasAgencyCall;
    private Call<GasAgencyResponse2> gasAgencyCall1;
    private Call<ResidenceTypeResponse> residenceTypeCall;
    private Call<RationCardFindResponse> findMemberCall;
    /**
     * Shared by submitAddressChange and submitApplication, so it holds whichever request was
     * started last.
     */
    private Call<OtpResponse> applicationInfoCall;
    private MemberSelectionListener selectionListener;

    /**
     * Set by setRationCardData and sent in every application request and gas agency load. While it
     * is empty, onGasTypeChanged does nothing.
     */
    private String selectedCode;
    /**
     * Passed with selectedCode to the village lookup in loadMembers and sent in application
     * requests.
     */
    private String selectedSubCode;
    private String selectedOffice;
    /**
     * The main member returned by the last successful saveFamilyMembers response. Until then it is
     * null, and district, taluka, area, form number, village and office ids are sent as null.
     */
    private ApplicantDetails selectedMember;
    /**
     * Read only when initViews constructs the adapter, so changing it after the view exists has no
     * effect on the current adapter.
     */
    private String memberTypeCode;
    /**
     * Forwarded as the last argument of the village lookup in loadMembers.
     */
    private String memberCategory;
    private MasterDataRepository memberRepository;
    /**
     * Set in onDestroyView and cleared in onCreateView. Async callbacks check it before they touch
     * views, the adapter or the activity.
     */
    private boolean destroyed = false;

    /**
     * Turns adapter events into network work or host notifications. Every branch depends on views
     * and fields set up in initViews.
     */
    private MemberDetailsAdapter2.ActionListener adapterListener = new MemberDetailsAdapter2.ActionListener() {
        @Override
        public void onRationCardSearch(String rationCardNo) {
            // Shows the progress bar before saveFamilyMembers runs, because that method does not
            // check the network or show progress itself; its callbacks hide the bar again.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                saveFamilyMembers(rationCardNo);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }

        @Override
        public void onGasTypeChanged(String gasType) {
            // Gas agencies are looked up by ration card code, so a gas type change before
            // setRationCardData has supplied one is ignored.
            if (!TextUtils.isEmpty(selectedCode)) {
                loadGasAgency(gasType);
            }
        }

        @Override
        public void onMemberEdit(CitizenDetails2 citizen) {
            // Forwards the tapped member to the host, if one was registered through setup.
            if (selectionListener != null) selectionListener.onMemberClicked(citizen);
        }
    };

    /**
     * Only the villages callback does anything. The other callbacks are required by
     * LocationCallback but ignored, since loadMembers only asks for villages.
     */
    private LocationCallback memberLoadListener = new LocationCallback() {
        @Override public void onStatesLoaded(List<StateItem> states) {}
        @Override public void onDistrictsLoaded(List<District2> districts) {}
        @Override public void onTalukasLoaded(List<District2> talukas, boolean hierarchical) {}

        @Override public void onVillagesLoaded(List<District2> villages,boolean hierarchical) {
            // The repository result can arrive after the view is gone; the flag stops it from
            // touching progressBar or the adapter then.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                memberAdapter.setVillages(villages);
            }
        }

        @Override public void onCastesLoaded(List<CasteItem2> castes) {}
        @Override public void onItemsLoaded(List<LookupItem2> lookups,String category) {}
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options menu callbacks; no menu methods are overridden here.
        setHasOptionsMenu(true);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_addition_name, container, false);
        // Reset so that a view recreated after onDestroyView accepts callbacks again.
        destroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Marks the fragment destroyed first, so any callback still queued on the main thread
        // returns without touching views.
        super.onDestroyView();
        destroyed = true;
        // isExecuted is true once enqueue was called, and a call never built stays null and is
        // skipped. The request from saveFamilyMembers is not stored in a field, so only the
        // destroyed flag guards its callbacks.
        if (gasAgencyCall != null && gasAgencyCall.isExecuted()) gasAgencyCall.cancel();
        if (gasAgencyCall1 != null && gasAgencyCall1.isExecuted()) gasAgencyCall1.cancel();
        if (residenceTypeCall != null && residenceTypeCall.isExecuted()) residenceTypeCall.cancel();
        if (findMemberCall != null && findMemberCall.isExecuted()) findMemberCall.cancel();
        if (applicationInfoCall != null && applicationInfoCall.isExecuted()) applicationInfoCall.cancel();
    }

    /**
     * Order matters here: find the views, create the helpers, build the adapter, add the
     * placeholder row, then start loading residence types, fill the address and load family
     * members. Each later step needs the adapter.
     */
    private void initViews() {
        emptyText = rootView.findViewById(R.id.txtNoRecords);
        progressBar = rootView.findViewById(R.id.progressBar);
        memberRecycler = rootView.findViewById(R.id.memberRecyclerView);

        apiClient = new ApiClient();
        memberRepository = new MasterDataRepository();
        sessionManager = new AppPreferences(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        memberRecycler.setLayoutManager(layoutManager);
        // memberTypeCode and applicationData are read at this point, which is why setup has to run
        // first.
        memberAdapter = new MemberDetailsAdapter2(getActivity(), members, memberTypeCode);
        memberAdapter.setListeners(adapterListener, applicationData);
        memberRecycler.setAdapter(memberAdapter);

        // Placeholder entry for the adapter's first row
        members.clear();
        // Adds the null header row before any data arrives, so the adapter has its first row even
        // when no members load.
        members.add(null);
        memberAdapter.notifyDataSetChanged();

        // Offline, a connection dialog is shown instead. fillAddressFromApplication and
        // loadFamilyMembers still run, and loadFamilyMembers shows its own dialog.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            loadResidenceType();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Runs only after the adapter exists, because it hands the pre-filled details to
        // memberAdapter.
        fillAddressFromApplication();
        // loadResidenceType and this method share one progress bar, and each hides it when it
        // finishes. The bar can therefore disappear while the other request is still pending.
        loadFamilyMembers();
    }

    /**
     * Copies name, address, contact, bank and gas fields from the host's form into a
     * MemberUpdateRequest, so the adapter starts out showing them. Nothing happens when no form
     * was supplied.
     */
    private void fillAddressFromApplication() {
        if (applicationData != null) {
            String rationCardNo = "";
            // A null or empty ration card number becomes "" here. The other form values are passed
            // through unchanged, including null.
            if (!TextUtils.isEmpty(applicationData.getRationCardNo())) rationCardNo = applicationData.getRationCardNo();

            // The argument order must match the MemberUpdateRequest constructor; the literal ""
            // values fill positions this form does not provide.
            MemberUpdateRequest memberDetails = new MemberUpdateRequest(
                    rationCardNo,
                    "",
                    applicationData.getFirstNm(),
                    applicationData.getMiddleNm(),
                    applicationData.getLastNm(),
                    applicationData.getAddressLine1(),
                    applicationData.getAddressLine2(),
                    applicationData.getAddressLine3(),
                    applicationData.getAddressLine4(),
                    applicationData.getWardNo(),
                    applicationData.getPinCode(),
                    applicationData.getMobileNo(),
                    "",
                    "", "", "",
                    applicationData.getEmailDiv(),
                    applicationData.getHasGasConnection(),
                    applicationData.getLpgYn(),
                    applicationData.getLpgId(),
                    applicationData.getPngYn(),
                    applicationData.getPngId(),
                    applicationData.getLpgConnNo(),
                    applicationData.getPngConnNo()
            );
            // Bank details and the gas connection village code are not constructor parameters, so
            // they are set afterwards.
            memberDetails.setBankName(applicationData.getBankName());
            memberDetails.setBankAccountNo(applicationData.getBankAccountNo());
            memberDetails.setBankIFSCCode(applicationData.getBankIFSCCode());
            memberDetails.setGasConnectionVillcd(applicationData.getGasConnectionVillcd());

            memberAdapter.setMemberDetails(memberDetails);
        }
    }

    /**
     * Stores host collaborators and settings. Apart from the adapter-bound values noted above,
     * later calls simply replace what later operations read.
     */
    public void setup(ResultCallback callback, GasConnectionForm formData,
                      MemberSelectionListener listener, String typeCode, String category) {
        resultCallback = callback;
        applicationData = formData;
        selectionListener = listener;
        memberTypeCode = typeCode;
        memberCategory = category;
    }

    /**
     * Passes relation choices straight to the adapter, so it needs the view to exist already.
     */
    public void updateMemberList(List<Relation> relationList) {
        memberAdapter.setRelationships(relationList);
    }

    /**
     * Stores the selected codes, then starts four requests in parallel: LPG agencies, PNG
     * agencies, villages, and a preliminary application. Offline it only stores the codes and
     * shows no dialog.
     */
    public void setRationCardData(String rationCardNo, String villageCode, String officeNo) {
        selectedCode = rationCardNo;
        selectedSubCode = villageCode;
        selectedOffice = officeNo;

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The type string is also the key the adapter receives with the result, so "LPG" and
            // "PNG" lists are kept apart.
            loadGasAgency("LPG");
            loadGasAgency("PNG");
            loadMembers();
            // Passing false turns into the genAddressHold flag through AppUtils.toFlag.
            submitAddressChange(false);
        }
    }

    /**
     * Sends the same service call as buildApplicationRequest, but the values come from the host's
     * form instead of the adapter. Each text value is trimmed, and an empty or missing one is sent
     * as null; for example "  12 " becomes "12" and "" becomes null.
     */
    private void submitAddressChange(boolean allAddresses) {
        MyInterface serviceObject = apiClient.getService();
        String deviceId = sessionManager.getMd5DeviceId();
        String appId = sessionManager.getMd5AppId();
        String deviceKey = AppUtils.buildDeviceKey(getActivity());
        String token = sessionManager.getUserToken();
        String tokenDeviceId = sessionManager.getMd5DeviceId();
        String ipAddress = sessionManager.getIpAddress();

        // The same guard repeats for every form field below: a null form or an empty value gives
        // null, so the service never gets an empty string for these fields.
        String rationCardNo = applicationData != null && !TextUtils.isEmpty(applicationData.getRationCardNo())
                ? applicationData.getRationCardNo().trim() : null;

        String relId = applicationData != null && !TextUtils.isEmpty(applicationData.getRelId())
                ? applicationData.getRelId().trim() : null;

        String firstNm = applicationData != null && !TextUtils.isEmpty(applicationData.getFirstNm())
                ? applicationData.getFirstNm().trim() : null;

        String middleNm = applicationData != null && !TextUtils.isEmpty(applicationData.getMiddleNm())
                ? applicationData.getMiddleNm().trim() : null;

        String lastNm = applicationData != null && !TextUtils.isEmpty(applicationData.getLastNm())
                ? applicationData.getLastNm().trim() : null;

        String chkAddrUpdate = applicationData != null && !TextUtils.isEmpty(applicationData.getChkAddrUpdate())
                ? applicationData.getChkAddrUpdate().trim() : null;

        String addr1 = applicationData != null && !TextUtils.isEmpty(applicationData.getAddressLine1())
                ? applicationData.getAddressLine1().trim() : null;

        String addr2 = applicationData != null && !TextUtils.isEmpty(applicationData.getAddressLine2())
                ? applicationData.getAddressLine2().trim() : null;

        String addr3 = applicationData != null && !TextUtils.isEmpty(applicationData.getAddressLine3())
                ? applicationData.getAddressLine3().trim() : null;

        String addr4 = applicationData != null && !TextUtils.isEmpty(applicationData.getAddressLine4())
                ? applicationData.getAddressLine4().trim() : null;

        String wardNo = applicationData != null && !TextUtils.isEmpty(applicationData.getWardNo())
                ? applicationData.getWardNo().trim() : null;

        String pinCode = applicationData != null && !TextUtils.isEmpty(applicationData.getPinCode())
                ? applicationData.getPinCode().trim() : null;

        String mobileNo = applicationData != null && !TextUtils.isEmpty(applicationData.getMobileNo())
                ? applicationData.getMobileNo().trim() : null;

        // Unlike the other fields, email and both agency addresses are sent as "" rather than null
        // here, whatever the form holds.
        String email = "";

        String residenceType = applicationData != null && !TextUtils.isEmpty(applicationData.getResidenceType())
                ? applicationData.getResidenceType().trim() : null;

        String chkOthDetUpdate = applicationData != null && !TextUtils.isEmpty(applicationData.getChkOthDetUpdate())
                ? applicationData.getChkOthDetUpdate().trim() : null;

        String bankNm = applicationData != null && !TextUtils.isEmpty(applicationData.getBankName())
                ? applicationData.getBankName().trim() : null;

        String bankIfsc = applicationData != null && !TextUtils.isEmpty(applicationData.getBankIFSCCode())
                ? applicationData.getBankIFSCCode().trim() : null;

        String bankAcc = applicationData != null && !TextUtils.isEmpty(applicationData.getBankAccountNo())
                ? applicationData.getBankAccountNo().trim() : null;

        String bankAccHold = applicationData != null && !TextUtils.isEmpty(applicationData.getBankAccontDetail())
                ? applicationData.getBankAccontDetail().trim() : null;

        String chkGasUpdate = applicationData != null && !TextUtils.isEmpty(applicationData.getChkGasUpdate())
                ? applicationData.getChkGasUpdate().trim() : null;

        String gasYn = applicationData != null && !TextUtils.isEmpty(applicationData.getHasGasConnection())
                ? applicationData.getHasGasConnection().trim() : null;

        String lpgGasYn = applicationData != null && !TextUtils.isEmpty(applicationData.getLpgYn())
                ? applicationData.getLpgYn().trim() : null;

        String lpgGasId = applicationData != null && !TextUtils.isEmpty(applicationData.getLpgId())
                ? applicationData.getLpgId().trim() : null;

        String lpgGasAgNm = applicationData != null && !TextUtils.isEmpty(applicationData.getLpgAgencyName())
                ? applicationData.getLpgAgencyName().trim() : null;

        String lpgGasConnNo = applicationData != null && !TextUtils.isEmpty(applicationData.getLpgConnNo())
                ? applicationData.getLpgConnNo().trim() : null;

        String lpgGasAgAddr = "";

        String pngGasYn = applicationData != null && !TextUtils.isEmpty(applicationData.getPngYn())
                ? applicationData.getPngYn().trim() : null;

        String pngGasId = applicationData != null && !TextUtils.isEmpty(applicationData.getPngId())
                ? applicationData.getPngId().trim() : null;

        String pngGasAgNm = applicationData != null && !TextUtils.isEmpty(applicationData.getPngAgencyName())
                ? applicationData.getPngAgencyName().trim() : null;

        String pngGasConnNo = applicationData != null && !TextUtils.isEmpty(applicationData.getPngConnNo())
                ? applicationData.getPngConnNo().trim() : null;

        String pngGasAgAddr = "";

        String gasConnectionVillcd = applicationData != null && !TextUtils.isEmpty(applicationData.getGasConnectionVillcd())
                ? applicationData.getGasConnectionVillcd().trim() : null;

        // The same "A" constant is sent by buildApplicationRequest and as the status argument of
        // saveFamilyMembers.
        String running = "A";

        // The boolean becomes the string flag AppUtils.toFlag returns. size "0" matches the value
        // that every other request in this class sends.
        String genAddressHold = AppUtils.toFlag(allAddresses);
        String size = "0";

        String othrUnderTxtVoYn = "";
        String othrUnderTxtVoId = "";

        // These six ids come from the main member loaded by saveFamilyMembers, not from the form.
        String distCd = selectedMember != null && !TextUtils.isEmpty(selectedMember.getDistCd())
                ? selectedMember.getDistCd() : null;

        String tlkmCd = selectedMember != null && !TextUtils.isEmpty(selectedMember.getTlkmCd())
                ? selectedMember.getTlkmCd() : null;

        String areaId = selectedMember != null && !TextUtils.isEmpty(selectedMember.getAreaID())
                ? selectedMember.getAreaID() : null;

        String formNo = selectedMember != null && !TextUtils.isEmpty(selectedMember.getFormNo())
                ? selectedMember.getFormNo() : null;

        String addrVlgmCd = selectedMember != null && !TextUtils.isEmpty(selectedMember.getAddrVlgmCd())
                ? selectedMember.getAddrVlgmCd() : null;

        String rcOfficeID = selectedMember != null && !TextUtils.isEmpty(selectedMember.getRcOfficeID())
                ? selectedMember.getRcOfficeID() : null;

        // The long argument list is positional and must match the service method exactly.
        // buildApplicationRequest passes the same order, so a change to the signature needs both
        // call sites updated.
        applicationInfoCall = serviceObject.changeAddressRCApplicationInformation(deviceId, appId, deviceKey, token,
                tokenDeviceId, ipAddress, rationCardNo, relId, firstNm, middleNm, lastNm, chkAddrUpdate, addr1, addr2,
                addr3, addr4, wardNo, pinCode, mobileNo, email, residenceType, chkOthDetUpdate, bankNm, bankIfsc,
                bankAcc, bankAccHold, chkGasUpdate, gasYn, lpgGasYn, lpgGasId, lpgGasAgNm, lpgGasConnNo, lpgGasAgAddr,
                pngGasYn, pngGasId, pngGasAgNm, pngGasConnNo, pngGasAgAddr, gasConnectionVillcd, selectedCode,
                selectedSubCode, selectedOffice, othrUnderTxtVoYn, othrUnderTxtVoId, distCd, tlkmCd, areaId, formNo,
                addrVlgmCd, rcOfficeID, running, genAddressHold, size);

        // Only the session values are taken from this response. A failure shows nothing and the
        // status is never checked, so nothing is reported to the user or to resultCallback.
        applicationInfoCall.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
            }

            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                // Besides the destroyed check, only HTTP 200 counts; any other code leaves the
                // stored key and token unchanged.
                if (!destroyed && response.code() == 200) {
                    OtpResponse result = response.body();
                    sessionManager.setKey(result.getKey());
                    sessionManager.setRequestToken(result.getRequestToken());
                }
            }
        });
    }

    /**
     * Builds the request from the adapter's current details and enqueues it, then reports the
     * result through resultCallback and dialogs.
     */
    public void submitApplication() {
        applicationInfoCall = buildApplicationRequest(false);
        // When the adapter has no change details, nothing is shown and resultCallback is not
        // called, so the host gets no result at all.
        if (applicationInfoCall == null) return;

        progressBar.setVisibility(View.VISIBLE);

        // The connection is checked only after the request is built. Offline, the unsent call
        // stays in applicationInfoCall, a connection dialog appears and the host gets false.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            applicationInfoCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    // A transport failure gives the generic failure message and false.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null) resultCallback.onResult(false);
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        // With HTTP 200, status 1 gives true, status 2 shows the session-expired
                        // dialog, and any other status shows the error text, or the message when
                        // the error is empty. For example, status 3 with error "Invalid data"
                        // shows that text and reports false.
                        if (response.code() == 200) {
                            OtpResponse result = response.body();
                            sessionManager.setKey(result.getKey());
                            sessionManager.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                if (resultCallback != null) resultCallback.onResult(true);
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                                if (resultCallback != null) resultCallback.onResult(false);
                            } else {
                                if (!TextUtils.isEmpty(result.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                if (resultCallback != null) resultCallback.onResult(false);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                            if (resultCallback != null) resultCallback.onResult(false);
                        }
                        // Reached on every HTTP response handled while the view exists, so the bar
                        // never stays visible after a reply.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultCallback != null) resultCallback.onResult(false);
            }
        }
    }

    /**
     * Delegates to the adapter; it needs a created view, since memberAdapter is only set in
     * initViews.
     */
    public boolean hasSelectedMembers() {
        return memberAdapter.hasValidChangeDetails();
    }

    /**
     * Returns a built but unstarted call. The caller must enqueue or execute it, and the call is
     * not stored here. includeAll only changes the genAddressHold flag.
     */
    public Call<OtpResponse> buildApplicationRequest(boolean includeAll) {
        // Before the view has been created there is no adapter, and null is returned instead of a
        // call.
        if (memberAdapter == null) return null;

        // The adapter decides whether there is anything to send; null here also ends with null.
        MemberUpdateRequest memberDetails = memberAdapter.getChangeDetails();
        if (memberDetails == null) return null;

        MyInterface serviceObject = apiClient.getService();
        String deviceId = sessionManager.getMd5DeviceId();
        String appId = sessionManager.getMd5AppId();
        String deviceKey = AppUtils.buildDeviceKey(getActivity());
        String token = sessionManager.getUserToken();
        String tokenDeviceId = sessionManager.getMd5DeviceId();
        String ipAddress = sessionManager.getIpAddress();

        // These values are taken from the adapter as they are, without trimming, so whatever the
        // user typed is sent unchanged.
        String rationCardNo = memberDetails.getRationCardNo();
        String relId = memberDetails.getRelId();
        String firstNm = memberDetails.getFirstNm();
        String middleNm = memberDetails.getMiddleNm();
        String lastNm = memberDetails.getLastNm();
        String chkAddrUpdate = memberDetails.getChkAddrUpdate();
        String addr1 = memberDetails.getAddr1();
        String addr2 = memberDetails.getAddr2();
        String addr3 = memberDetails.getAddr3();
        String addr4 = memberDetails.getAddr4();
        String wardNo = memberDetails.getWardno();
        String pinCode = memberDetails.getPinCode();
        // Only mobile number and bank account turn an empty string into null; every other adapter
        // field is passed as returned.
        String mobileNo = !TextUtils.isEmpty(memberDetails.getMobileNo()) ? memberDetails.getMobileNo() : null;
        String email = memberDetails.getEmail();
        String residenceType = memberDetails.getResidenceType();
        String chkOthDetUpdate = memberDetails.getChkOthDetUpdate();
        String bankNm = memberDetails.getBankName();
        String bankIfsc = memberDetails.getBankIFSCCode();
        String bankAcc = !TextUtils.isEmpty(memberDetails.getBankAccountNo()) ? memberDetails.getBankAccountNo() : null;
        String bankAccHold = memberDetails.getBankAccontDetail();
        String chkGasUpdate = memberDetails.getChkGasUpdate();
        String gasYn = memberDetails.getGasYn();
        String lpgGasYn = memberDetails.getLpgGasYn();
        String lpgGasId = memberDetails.getLpgGasId();
        String lpgGasAgNm = memberDetails.getLpgGasAgNm();
        String lpgGasConnNo = memberDetails.getLpgGasConnNo();
        String lpgGasAgAddr = memberDetails.getLpgGasAgAddr();
        String pngGasYn = memberDetails.getPngGasYn();
        String pngGasId = memberDetails.getPngGasId();
        String pngGasAgNm = memberDetails.getPngGasAgNm();
        String pngGasConnNo = memberDetails.getPngGasConnNo();
        String pngGasAgAddr = memberDetails.getPngGasAgAddr();
        String gasConnectionVillcd = memberDetails.getGasConnectionVillcd();

        // Both values are always sent empty, in both request builders.
        String othrUnderTxtVoYn = "";
        String othrUnderTxtVoId = "";

        // The same selectedMember fallback as in submitAddressChange: each id is null until a
        // family search has found a main member.
        String distCd = selectedMember != null && !TextUtils.isEmpty(selectedMember.getDistCd())
                ? selectedMember.getDistCd() : null;

        String tlkmCd = selectedMember != null && !TextUtils.isEmpty(selectedMember.getTlkmCd())
                ? selectedMember.getTlkmCd() : null;

        String areaId = selectedMember != null && !TextUtils.isEmpty(selectedMember.getAreaID())
                ? selectedMember.getAreaID() : null;

        String formNo = selectedMember != null && !TextUtils.isEmpty(selectedMember.getFormNo())
                ? selectedMember.getFormNo() : null;

        String addrVlgmCd = selectedMember != null && !TextUtils.isEmpty(selectedMember.getAddrVlgmCd())
                ? selectedMember.getAddrVlgmCd() : null;

        String rcOfficeID = selectedMember != null && !TextUtils.isEmpty(selectedMember.getRcOfficeID())
                ? selectedMember.getRcOfficeID() : null;

        String running = "A";

        String genAddressHold = AppUtils.toFlag(includeAll);
        String size = "0";

        return serviceObject.changeAddressRCApplicationInformation(deviceId, appId, deviceKey, token,
                tokenDeviceId, ipAddress, rationCardNo, relId, firstNm, middleNm, lastNm, chkAddrUpdate, addr1, addr2,
                addr3, addr4, wardNo, pinCode, mobileNo, email, residenceType, chkOthDetUpdate, bankNm, bankIfsc,
                bankAcc, bankAccHold, chkGasUpdate, gasYn, lpgGasYn, lpgGasId, lpgGasAgNm, lpgGasConnNo, lpgGasAgAddr,
                pngGasYn, pngGasId, pngGasAgNm, pngGasConnNo, pngGasAgAddr, gasConnectionVillcd, selectedCode,
                selectedSubCode, selectedOffice, othrUnderTxtVoYn, othrUnderTxtVoId, distCd, tlkmCd, areaId, formNo,
                addrVlgmCd, rcOfficeID, running, genAddressHold, size);
    }

    /**
     * Loads the residence type choices and hands them to the adapter when the status is 1. Called
     * from initViews when the device is online.
     */
    private void loadResidenceType() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MyInterface serviceObject = apiClient.getService();
            String deviceId = sessionManager.getMd5DeviceId();
            String appId = sessionManager.getMd5AppId();
            String deviceKey = AppUtils.buildDeviceKey(getActivity());
            String token = sessionManager.getUserToken();
            // A fixed value this request always sends; nothing else in the fragment reads it.
            String faceId = "4";
            String size = "0";

            // Assigned to a field so that onDestroyView can cancel it.
            residenceTypeCall = serviceObject.newRationCardGetResidenceType(deviceId, appId, deviceKey, token, faceId, size);
            residenceTypeCall.enqueue(new Callback<ResidenceTypeResponse>() {
                @Override
                public void onFailure(Call<ResidenceTypeResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ResidenceTypeResponse> call, Response<ResidenceTypeResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ResidenceTypeResponse result = response.body();
                            sessionManager.setKey(result.getKey());
                            sessionManager.setRequestToken(result.getRequestToken());
                            // Same three-way status handling as submitApplication, but there is no
                            // host callback: status 1 fills the adapter and the other statuses
                            // only show dialogs.
                            if (result.getStatus() == 1) {
                                memberAdapter.setResidenceTypes(result.getPojoNewRationCardResidenceTypeData());
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hides the progress bar whatever the status or HTTP code, as long as the
                        // view still exists.
                        progressBar.setVisibility(View.GONE);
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
     * Fetches gas agencies for selectedCode and the given type. It is called from
     * setRationCardData and from the adapter's gas type changes.
     */
    private void loadGasAgency(String gasType) {
        boolean isPngType = TextUtils.equals(gasType, "PNG");
        // The bar is shown before the network check, and the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MyInterface serviceObject = apiClient.getService();
            // selectedCode and gasType are read now, when the call is built; a later
            // setRationCardData does not affect a request already in flight.
            gasAgencyCall = serviceObject.newRationCardGetGasAgency(
                    sessionManager.getMd5DeviceId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    selectedCode,
                    gasType,
                    "0");
            gasAgencyCall.enqueue(new Callback<GasAgencyResponse>() {
                @Override
                public void onFailure(Call<GasAgencyResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<GasAgencyResponse> call, Response<GasAgencyResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            GasAgencyResponse result = response.body();
                            sessionManager.setKey(result.getKey());
                            sessionManager.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                // The gasType captured by this callback travels with the data, so
                                // even when LPG and PNG replies arrive out of order, each list
                                // lands under its own type.
                                memberAdapter.setGasAgencies(gasType, result.getPojoNewRationCardGasAgencyData());
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Either of two overlapping agency requests can hide the shared progress
                        // bar while the other is still running.
                        progressBar.setVisibility(View.GONE);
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
     * Asks the repository for villages under selectedCode and selectedSubCode. The result comes
     * back through memberLoadListener.onVillagesLoaded, which also hides the progress bar.
     */
    public void loadMembers() {
        memberRepository.loadVillagesByTalukaDate(getActivity(), selectedCode, selectedSubCode,
                memberLoadListener, true, 0, memberCategory);
    }

    /**
     * Sends the ration card number to the family-members endpoint and uses the reply to rebuild
     * the member list and to set the main member, selectedMember and the adapter's pre-filled
     * details.
     */
    public void saveFamilyMembers(String rationCardNo) {
        MyInterface serviceObject = apiClient.getService();
        // The call is enqueued without being stored, so onDestroyView cannot cancel it.
        serviceObject.changeAddressSaveFamilyMembers(
                sessionManager.getMd5DeviceId(), sessionManager.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()), sessionManager.getUserToken(),
                rationCardNo, "A", "0").enqueue(new Callback<RationCardMembersResponse>() {
            @Override
            public void onFailure(Call<RationCardMembersResponse> call, Throwable t) {
                // Shows the throwable's own message rather than the generic failure text used
                // elsewhere.
                if (!destroyed) {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(t.getMessage(), getActivity());
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Call<RationCardMembersResponse> call, Response<RationCardMembersResponse> response) {
                // Here the key and token are stored before the destroyed check, so a reply that
                // arrives after the view is gone still updates the session values.
                if (response.code() == 200) {
                    RationCardMembersResponse result = response.body();
                    sessionManager.setKey(result.getKey());
                    sessionManager.setRequestToken(result.getRequestToken());
                    // Beyond this point the handler touches the adapter and the activity, so it
                    // stops once the view is gone.
                    if (destroyed) return;
                    if (result.getStatus() == 1) {
                        // The destroyed check is repeated here, although the early return above
                        // has already stopped destroyed fragments.
                        if (result.getPojoGetRationCardMembersData() != null && !destroyed) {
                            if (result.getPojoGetRationCardMembersData().getPojoGetRationCardFamilyMembersList() != null &&
                                    result.getPojoGetRationCardMembersData().getPojoGetRationCardFamilyMembersList().size() > 0) {
                                AppUtils.formatDateList(result.getPojoGetRationCardMembersData().getPojoGetRationCardFamilyMembersList());
                                // For example, three returned members give the list [null, m1, m2,
                                // m3] and four rows. An empty or missing list leaves the current
                                // rows untouched.
                                members.clear();
                                members.add(null);
                                members.addAll(result.getPojoGetRationCardMembersData().getPojoGetRationCardFamilyMembersList());
                                memberAdapter.notifyDataSetChanged();
                            }

                            // The main member is handled on its own: the members list can update
                            // without it, and it can update without the list.
                            if (result.getPojoGetRationCardMembersData().getPojoGetRationCardMainMember() != null) {
                                // Stored for the six id fields that both application builders
                                // send.
                                selectedMember = result.getPojoGetRationCardMembersData().getPojoGetRationCardMainMember();
                                if (selectionListener != null) selectionListener.onFamilyHeadSelected(result.getPojoGetRationCardMembersData().getPojoGetRationCardMainMember());

                                ApplicantDetails applicant = result.getPojoGetRationCardMembersData().getPojoGetRationCardMainMember();
                                // The ration card number comes from the search argument rather
                                // than from the applicant; the other values come from the
                                // applicant and are passed unchanged.
                                MemberUpdateRequest memberDetails = new MemberUpdateRequest(
                                        rationCardNo,
                                        "",
                                        applicant.getFirstNm(),
                                        applicant.getMiddleNm(),
                                        applicant.getLastNm(),
                                        applicant.getAddr1(),
                                        applicant.getAddr2(),
                                        applicant.getAddr3(),
                                        applicant.getAddr4(),
                                        applicant.getWardno(),
                                        applicant.getPIN(),
                                        applicant.getMobileNo(),
                                        "",
                                        "", "", "",
                                        applicant.getEmail(),
                                        applicant.getGasYN(),
                                        applicant.getLPGGasYN(),
                                        applicant.getLPGGASId(),
                                        applicant.getPNGGasYN(),
                                        applicant.getPNGGASId(),
                                        applicant.getLPGGasConnNo(),
                                        applicant.getPNGGasConnNo());
                                // Enabled before the details are set, and only when a main member
                                // was returned.
                                memberAdapter.setShowEnabled(true);
                                memberAdapter.setMemberDetails(memberDetails);
                            }
                        }
                    } else if (result.getStatus() == 2) {
                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                    } else {
                        if (!TextUtils.isEmpty(result.getError()))
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                        else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                    }
                } else if (!destroyed) {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                            getResources().getString(R.string.msg_failure), getActivity());
                }
                // Runs for both HTTP 200 and error codes, but only while the view exists.
                if (!destroyed) progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the members for the current session and copies each one into a CitizenDetails2 for the
     * list. It is called from initViews and is public, so a host can also call it to reload.
     */
    public void loadFamilyMembers() {
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            MyInterface serviceObject = apiClient.getService();
            // The only argument besides session values is "0", so the result does not depend on
            // setRationCardData.
            findMemberCall = serviceObject.addNameRationcardFindMember(
                    sessionManager.getMd5DeviceId(), sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()), sessionManager.getUserToken(), "0");
            findMemberCall.enqueue(new Callback<RationCardFindResponse>() {
                @Override
                public void onFailure(Call<RationCardFindResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<RationCardFindResponse> call, Response<RationCardFindResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            RationCardFindResponse result = response.body();
                            sessionManager.setKey(result.getKey());
                            sessionManager.setRequestToken(result.getRequestToken());
                            if (result.getStatus() == 1) {
                                if (result.getPojoNewRationCFindDatas().size() > 0) {
                                    // The list is rebuilt only when at least one item came back,
                                    // so a reply with no items keeps the rows already shown.
                                    members.clear();
                                    members.add(null);
                                    // Called before the copy loop, so the loop copies whatever
                                    // values this call leaves in the items, FormatedDOB among
                                    // them.
                                    AppUtils.formatItemDates(result.getPojoNewRationCFindDatas());

                                    for (int i = 0; i < result.getPojoNewRationCFindDatas().size(); i++) {
                                        RationCardMember2 item = result.getPojoNewRationCFindDatas().get(i);
                                        // Null items are skipped, so the row count is one more
                                        // than the number of non-null items; two items and one
                                        // null give three rows.
                                        if (item != null) {
                                            CitizenDetails2 citizen = new CitizenDetails2();
                                            citizen.setSrNo(item.getSrNo());
                                            citizen.setName(item.getName());
                                            citizen.setAge(item.getAge());
                                            citizen.setSex(item.getSex());
                                            citizen.setFirstNm(item.getFirstNm());
                                            citizen.setMiddleNm(item.getMiddleNm());
                                            citizen.setLastNm(item.getLastNm());
                                            citizen.setDistCd(item.getDistCd());
                                            citizen.setTlkmCd(item.getTlkmCd());
                                            citizen.setFormatedDOB(item.getFormatedDOB());
                                            citizen.setEPICNo(item.getEPICNo());
                                            citizen.setRuid(item.getRUID());
                                            citizen.setFirstNmEng(item.getFirstNmEng());
                                            citizen.setMiddleNmEng(item.getMiddleNmEng());
                                            citizen.setLastNmEng(item.getLastNmEng());
                                            citizen.setMaxsrno(item.getMaxsrno());
                                            citizen.setRationCardNo(item.getRationCardNo());
                                            citizen.setReason(item.getReason());
                                            citizen.setReasonDesc(item.getReasonDesc());
                                            citizen.setTag(item.getTag());
                                            citizen.setMobileNo(item.getMobileNo());
                                            citizen.setAadharNo(item.getAadharNo());
                                            citizen.setSEXID(item.getSexId());

                                            boolean isRemoved = false;
                                            if (!TextUtils.isEmpty(citizen.getTag())) {
                                                isRemoved = TextUtils.equals(citizen.getTag(), "1");
                                            }

                                            // Relation id and name are copied last, after the
                                            // other fields, onto the same new object.
                                            citizen.setRelationId(item.getRelationId());
                                            citizen.setRelationName(item.getRelation());
                                            members.add(citizen);
                                        }
                                    }

                                    memberAdapter.notifyDataSetChanged();
                                }
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError())) {
                                    // The check ignores case, so "Record Not Found" is also
                                    // hidden. An empty result is treated as normal, not as an
                                    // error.
                                    if (!TextUtils.equals(result.getError().toLowerCase(), "record not found"))
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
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
     * Implemented by the host and passed in through setup.
     */
    public interface MemberSelectionListener {
        /**
         * Called with the main member each time a family search returns one.
         */
        void onFamilyHeadSelected(ApplicantDetails applicant);
        /**
         * Called when the adapter reports that a member row should be edited.
         */
        void onMemberClicked(CitizenDetails2 citizen);
    }
}
