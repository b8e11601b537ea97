/*
 * Shows the ration card family members as the second page of the name addition pager, and submits
 * the edited form. initViews runs from onCreateView. It builds the RecyclerView adapter over the
 * shared members list, then starts loads that each finish on their own: relation lookup items
 * through MasterDataRepository, residence types through a Retrofit call, and, when card details
 * were passed in, that card's members. Every async result checks the destroyed flag before it
 * touches views, because onDestroyView sets that flag and cancels the Retrofit calls. setArguments
 * must run before the view is created, since initViews reads rationCard and relation. changeTaluka
 * posts the adapter's form data and reports the outcome to the pager through its ResultCallback.
 */
package app.addition;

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
import app.model.ResidenceTypeResponse;
import app.model.RuIdPerson;
import app.model.StateItem;
import app.model.VoterRecord;

import app.member.MemberAdapter2;

import app.form.ResidenceServiceDetails;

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

public class NameAdditionFragment extends Fragment {

    private View        rootView;
    private TextView    noRecordsText;
    private ProgressBar progressBar;
    private RecyclerView        memberRecyclerView;
    /**
     * Loads lookup lists and ration card members; its results come back through residenceListener
     * and memberListener, not as return values.
     */
    private MasterDataRepository memberService;
    private ApiClient           apiHelper;
    /**
     * Supplies the device ids and user token sent with each request. Each HTTP 200 response
     * overwrites the stored key and request token.
     */
    private AppPreferences      sessionManager;
    private MemberAdapter2      memberAdapter;
    /**
     * Set by setArguments. changeTaluka passes it true only on HTTP 200 with status 1, and false
     * on every other outcome it handles.
     */
    private ResultCallback      callback;

    /**
     * Optional prefilled card details. initViews loads that card's members at start only when m()
     * on it returns a non-empty value.
     */
    private ResidenceServiceDetails rationCard;

    /**
     * Both calls are kept in fields so onDestroyView can cancel a request that is still in flight
     * when the view goes away.
     */
    private Call<OtpResponse>           talukaCall;
    private Call<ResidenceTypeResponse> residenceCall;

    /**
     * Passed unchanged to MemberAdapter2's constructor. The pager passes its language string here.
     */
    private String relation;

    /**
     * The same list object is handed to memberAdapter, so any change here must be followed by an
     * adapter notify call. Both places that fill it put null at index 0 first, so row 0 is a
     * placeholder and real members start at index 1.
     */
    private List<CitizenDetails2> members = new ArrayList<>();

    /**
     * True after onDestroyView and false again in onCreateView. Async callbacks test it so that
     * late results don't touch views of a view hierarchy that is gone.
     */
    private boolean destroyed = false;

    /**
     * Of these callbacks, only onItemsLoaded does anything on this page; the location lists are
     * ignored.
     */
    private LocationCallback residenceListener = new LocationCallback() {

        @Override
        public void onTalukasLoaded(List<District2> taluka, boolean isNazul) {

        }

        @Override
        public void onVillagesLoaded(List<District2> taluka, boolean isNazul) {

        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> districts) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> residences) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> address, String from) {

            // Any lookup result hides the spinner. Relation items and residence types load in
            // parallel, so the spinner can vanish while the other request is still running.
            if (!destroyed) {

                progressBar.setVisibility(View.GONE);

                // Only the list tagged "Relation" goes to the adapter; that is the tag initViews
                // passes to loadSalutes.
                if (TextUtils.equals(from, "Relation")) {

                    memberAdapter.setRelations(address);

                }
            }
        }
    };

    /**
     * Receives card lookups started either by initViews for a prefilled card or by adapterListener
     * when the user picks a card number.
     */
    private ApplicationCallback memberListener = new ApplicationCallback() {

        @Override
        public void onRuIdsLoaded(List<RuIdPerson> persons) {

        }

        @Override
        public void onEpicDataLoaded(VoterRecord response) {

        }

        @Override
        public void onRationCardLoaded(final RationCardMembers response, String idNum) {

            if (!destroyed) {

                // A card with zero family members leaves the current rows untouched, so rows from
                // an earlier lookup stay on screen.
                if (response.getPojoGetRationCardFamilyMembersList().size() > 0) {

                    // The list is rebuilt as [null, m1, m2, ...]; the leading null keeps the same
                    // placeholder row at position 0 that initViews inserts.
                    members.clear();

                    members.add(null);

                    members.addAll(response.getPojoGetRationCardFamilyMembersList());

                    memberAdapter.notifyDataSetChanged();

                }

                // The head of the card prefills the adapter's form. idNum becomes the card number.
                // Name, address lines, ward, PIN, mobile, FPS and area fields are copied, and
                // every other positional argument is an empty string.
                if (response.getPojoGetRationCardMainMember() != null) {

                    ApplicantDetails applicant = response.getPojoGetRationCardMainMember();

                    MemberUpdateRequest member = new MemberUpdateRequest(idNum, "", "", applicant.getFirstNm(),
                            applicant.getMiddleNm(), applicant.getLastNm(), "", applicant.getAddr1(),
                            applicant.getAddr2(), applicant.getAddr3(), applicant.getAddr4(),
                            applicant.getWardno(), applicant.getPIN(),
                            applicant.getMobileNo(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                            "", "", "", applicant.getFPSUID(), applicant.getFPSName(),
                            applicant.getAreaID(), applicant.getAreaName());

                    memberAdapter.setFormData(member);

                }

                // Runs whether or not members or a main member were present, so the spinner never
                // stays on after a lookup result.
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Called by the adapter when a card number is chosen. It reloads members for that card, and
     * the result arrives in memberListener.
     */
    private MemberAdapter2.OnCardNoClickListener adapterListener = new MemberAdapter2.OnCardNoClickListener() {

        @Override
        public void onCardNoSelected(String cardNo) {

            // Offline, no request is made; the spinner is hidden and the connection dialog is
            // shown instead.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                memberService.loadRationCard(getActivity(), cardNo, memberListener);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    };

    /**
     * Requests residence types with the stored credentials and two fixed trailing arguments.
     * Status 1 hands the list to the adapter and status 2 opens the session expired dialog. Any
     * other status shows the server message, or the error text when the message is empty.
     */
    private void fetchResidenceType() {
        // The spinner is shown before the network check, so the offline branch below must hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            residenceCall = apiHelper.getService().newRationCardGetResidenceType(
                    sessionManager.getMd5DeviceId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    "4",
                    "0");

            residenceCall.enqueue(new Callback<ResidenceTypeResponse>() {

                @Override
                public void onFailure(Call<ResidenceTypeResponse> call, Throwable t) {

                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<ResidenceTypeResponse> call, Response<ResidenceTypeResponse> response) {

                    if (!destroyed) {

                        if (response.code() == 200) {

                            ResidenceTypeResponse jsonModel = response.body();

                            // The key and token are stored before the status is checked, so even
                            // an expired or failed result rotates the values used by later calls.
                            sessionManager.setKey(jsonModel.getKey());
                            sessionManager.setRequestToken(jsonModel.getRequestToken());

                            if (jsonModel.getStatus() == 1) {

                                memberAdapter.setResidenceTypes(jsonModel.getPojoNewRationCardResidenceTypeData());

                            } else if (jsonModel.getStatus() == 2) {

                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(jsonModel.getMessage(), getActivity());

                            } else {

                                if (!TextUtils.isEmpty(jsonModel.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(jsonModel.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(jsonModel.getError(), getActivity());
                                }
                            }
                        } else {

                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Runs after every HTTP code, including non-200 responses that only show
                        // the failure message.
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
     * Views and helpers must be bound before the loads start, because every load callback uses
     * progressBar, memberAdapter or sessionManager.
     */
    private void initViews() {
        noRecordsText = (TextView) rootView.findViewById(R.id.txtNoRecords);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        memberRecyclerView = (RecyclerView) rootView.findViewById(R.id.memberRecyclerView);
        memberService = new MasterDataRepository();
        apiHelper = new ApiClient();
        sessionManager = new AppPreferences(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        memberRecyclerView.setLayoutManager(layoutManager);

        // The adapter keeps a reference to members, so later changes to the list appear once the
        // adapter is notified.
        memberAdapter = new MemberAdapter2(getActivity(), members, relation);
        memberAdapter.setListeners(adapterListener, rationCard);
        memberRecyclerView.setAdapter(memberAdapter);

        // First row is a null placeholder
        if (members.isEmpty()) {
            // Runs only when the list is empty. If the same fragment instance gets a new view,
            // members keeps its rows and no second placeholder is added.
            members.add(null);
            memberAdapter.notifyItemInserted(members.size());
        }

        // Relation items and residence types are requested together when online. Each request
        // hides the spinner on its own when it finishes.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            memberService.loadSalutes(getActivity(), residenceListener, "Relation");
            fetchResidenceType();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Without prefilled card details, members are loaded only later, when the user selects a
        // card number in the adapter.
        if (rationCard != null && !TextUtils.isEmpty(rationCard.m())) {

            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                memberService.loadRationCard(getActivity(), rationCard.m(), memberListener);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Sends the adapter's current form values with device ids, token and IP address, plus two
     * fixed trailing arguments. The pager calls this only after hasMembers returns true. Its
     * callback result decides whether the pager advances: true moves on, and false leaves the page
     * as it is.
     */
    public void changeTaluka() {

        MemberUpdateRequest member = memberAdapter.getFormData();

        if (memberAdapter == null)
            return;

        progressBar.setVisibility(View.VISIBLE);

        // As in fetchResidenceType, the spinner was shown before this check, so each branch below
        // must hide it.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            talukaCall = apiHelper.getService().changeTalukaRCApplicationInfo(
                    sessionManager.getMd5DeviceId(),
                    sessionManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionManager.getUserToken(),
                    sessionManager.getMd5DeviceId(),
                    sessionManager.getIpAddress(),
                    member.getRationCardNo(),
                    member.getRelId(),
                    member.getFirstNm(),
                    member.getMiddleNm(),
                    member.getLastNm(),
                    member.getAddr1(), member.getAddr2(), member.getAddr3(), member.getAddr4(), member.getWardno(),
                    member.getPinCode(),
                    member.getMobileNo(),
                    member.getEPICNo(),
                    member.getAadharNo(),
                    member.getResidenceType(),
                    member.getGasYn(),
                    member.getEmail(),
                    "A",
                    "0");

            talukaCall.enqueue(new Callback<OtpResponse>() {

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {

                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());

                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {

                    if (!destroyed) {

                        if (response.code() == 200) {

                            // Read through its BaseResponse type; only key, token, status, message
                            // and error are used from it.
                            BaseResponse jsonModel = response.body();

                            sessionManager.setKey(jsonModel.getKey());
                            sessionManager.setRequestToken(jsonModel.getRequestToken());

                            // Status 1 is the only success. Status 2 shows the session dialog, and
                            // any other status shows the message, or the error when the message is
                            // empty; both report false.
                            if (jsonModel.getStatus() == 1) {

                                if (callback != null) {
                                    callback.onResult(true);
                                }

                            } else if (jsonModel.getStatus() == 2) {

                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(jsonModel.getMessage(), getActivity());

                                if (callback != null) {
                                    callback.onResult(false);
                                }

                            } else {

                                if (!TextUtils.isEmpty(jsonModel.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(jsonModel.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(jsonModel.getError(), getActivity());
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

                        // Hidden after every HTTP outcome, once the callback has been told the
                        // result.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline, the callback still gets false. In the pager that re-enables Next without
            // moving the page.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());

                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }
    }

    /**
     * Delegates to the adapter's form check; the pager uses it as this page's validation before
     * calling changeTaluka.
     */
    public boolean hasMembers() {
        return memberAdapter.isFormValid();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Reset so that a new view accepts async results again after an earlier onDestroyView.
        destroyed = false;

        rootView = inflater.inflate(R.layout.rc_addition_name, container, false);

        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set before cancelling, because Retrofit delivers onFailure for a cancelled call and that
        // callback must see the flag.
        destroyed = true;

        // isExecuted turns true once enqueue has run; a call that was never enqueued needs no
        // cancel.
        if (talukaCall != null && talukaCall.isExecuted()) {
            talukaCall.cancel();
        }

        if (residenceCall != null && residenceCall.isExecuted()) {
            residenceCall.cancel();
        }
    }

    /**
     * Stores plain fields instead of a Bundle. It must be called before onCreateView, since
     * initViews reads rationCard and relation.
     */
    public void setArguments(ResultCallback cb, ResidenceServiceDetails rationCard, String relation) {
        this.callback = cb;
        this.rationCard = rationCard;
        this.relation = relation;
    }

}
