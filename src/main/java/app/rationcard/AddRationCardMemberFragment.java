/*
 * Manages the member list of a ration card application as a RecyclerView whose first row (index 0,
 * a null entry) is the blank add-member form and whose later rows are the members fetched from the
 * server. View setup loads the gender lookup, and it fetches the members only if setFormData has
 * already supplied the form. Adapter actions drive the network work: choosing a gender fetches
 * relations, Aadhaar and EPIC checks go through MasterDataRepository, and save, update and delete
 * each refresh the list on success. Every callback first checks the destroyed flag, and
 * onDestroyView cancels pending calls so that late replies never touch views that are gone.
 */
package app.rationcard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.callback.AadharVerifyListener;
import app.callback.ApplicationCallback;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.FamilyMemberDetails;
import app.model.StateItem;
import app.model.OtpResponse;
import app.model.RelationListResponse;
import app.model.RuIdPerson;
import app.model.District2;
import app.model.CasteItem2;
import app.model.LookupItem2;
import app.model.RationCardMembers;
import app.model.RationCardFindResponse;
import app.model.RationCardMember2;
import app.model.VoterRecord;

import app.member.MemberAdapter4;

import app.form.ApplicantForm;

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
 * setCodes and setFormData must be called before the view is created: initViews reads cardInfo
 * only once, and saveMember reads rationCode and shopCode when it builds its request.
 */
public class AddRationCardMemberFragment extends Fragment {

    private View rootView;

    private TextView noRecordsText;
    private RecyclerView memberRecycler;
    private ProgressBar progressBar;
    private ApiClient apiClient;
    /**
     * Each Retrofit call is held in a field so that onDestroyView can cancel it; a newer request
     * of the same kind overwrites the field, so only the latest call of each kind can be
     * cancelled.
     */
    private Call<RationCardFindResponse> findCall;
    private Call<OtpResponse> removeCall, saveCall, updateCall;
    private Call<RelationListResponse> relationCall;

    private MasterDataRepository dataHelper;
    private MemberAdapter4 memberAdapter;
    private AppPreferences userSession;

    private ApplicantForm cardInfo;

    /**
     * Shared by reference with MemberAdapter4, so changes made here show up in the adapter after a
     * notify call; index 0 is always the null add-mode row once initViews or loadMembers has run.
     */
    private List<RationCardMember2> members = new ArrayList<>();

    /**
     * Set in onDestroyView and cleared in onCreateView; every asynchronous callback checks it
     * before it touches views or the activity.
     */
    private boolean destroyed = false;
    /**
     * rationCode and shopCode come from setCodes and are sent only by saveMember; appId comes from
     * setFormData and is passed to the Aadhaar check.
     */
    private String rationCode, shopCode, areaCode, appId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_add_name_details, container, false);
        // Cleared again here because the fragment instance can get a new view after onDestroyView
        // has set it.
        destroyed = false;
        initViews();
        return rootView;
    }

    private void initViews() {
        noRecordsText = rootView.findViewById(R.id.txtNoRecords);
        memberRecycler = rootView.findViewById(R.id.memberRecyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);

        // A new repository, preferences wrapper and API client are built on each view creation;
        // the preferences object holds the session key and request token that every response below
        // replaces.
        dataHelper = new MasterDataRepository();
        userSession = new AppPreferences(getActivity());
        apiClient = new ApiClient();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        memberRecycler.setLayoutManager(mLayoutManager);
        // The adapter gets the same list object that the network callbacks later clear and refill,
        // so it never needs a new list handed to it.
        memberAdapter = new MemberAdapter4(getActivity(), members);
        memberAdapter.setListener(adapterListener);
        memberRecycler.setAdapter(memberAdapter);

        // Add blank record (in add mode)
        if (members.isEmpty()) members.add(null);
        // Placing the null row keeps the invariant that real members start at index 1, which
        // allMembersAdult relies on.
        memberAdapter.notifyItemInserted(members.size());

        // Only the gender list is requested here, and the progress bar is hidden again by
        // lookupListener; the member list is fetched right after, and only when cardInfo is
        // non-null.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            dataHelper.loadSaluteFlagged(getActivity(), lookupListener, "Gender", "2");
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Load members list
        if(cardInfo != null)loadMembers();
    }

    /**
     * Call-back for the EPIC data fetched from the api; it shows the data in the member details
     */
    private ApplicationCallback saveListener = new ApplicationCallback() {
        @Override
        public void onRuIdsLoaded(List<RuIdPerson> list) {

        }

        @Override
        public void onRationCardLoaded(RationCardMembers RationCardMembers, String rsptMsg) {

        }

        // Of the callbacks, only the EPIC result is acted on; the other two methods are left empty
        // because this screen never asks for that data.
        @Override
        public void onEpicDataLoaded(VoterRecord voterRecord) {
            // Hides the spinner but does not re-show it, since onViewEpic hides it rather than
            // showing it before the request.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                memberAdapter.showMemberDetails(voterRecord);
            }
        }

    };

    /**
     * Call-back for the lookup lists fetched from the api; only the gender list is used here
     */
    private LocationCallback lookupListener = new LocationCallback() {

        @Override
        public void onTalukasLoaded(List<District2> list, boolean b) {

        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean b) {

        }

        @Override
        public void onStatesLoaded(List<StateItem> list) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> list) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> list) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> lookupList, String category) {
            // The same listener could get other categories, so the category check keeps any other
            // list from being pushed in as genders.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                if (TextUtils.equals(category, "Gender")) {
                    memberAdapter.setGenders(lookupList);
                }
            }
        }
    };

    /**
     * Converts the Aadhaar result into a call on this fragment, so the destroyed check in
     * handleAadharResult covers late replies.
     */
    private final AadharVerifyListener aadharListener = (status, errorMsg) -> handleAadharResult(status, errorMsg);

    private void handleAadharResult(boolean status, String errorMsg) {
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            // Edit mode follows the verification result both ways: a failed check passes false and
            // leaves the form not editable, with no message shown unless the check succeeded.
            memberAdapter.setEditMode(status);
            if (status) {
                Toast.makeText(getActivity(),
                        getString(R.string.msg_aadhar_verify_succ),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /*
     * Actions raised by the member adapter.
     */
    private MemberAdapter4.MemberActionListener adapterListener = new MemberAdapter4.MemberActionListener() {
        @Override
        public void onMemberDelete(String srNo, int position) {
            if (!destroyed) {
                // Only the serial number is passed on; position is ignored, since removal is done
                // on the server and the list is then reloaded.
                confirmDelete(srNo);
            }
        }

        @Override
        public void onGenderSelected(String genderId) {
            // Each gender choice starts a fresh relations request, replacing relationCall, so the
            // relation list always matches the latest gender picked.
            loadRelations(genderId);
        }

        @Override
        public void onAadhaarVerify(String aadharNo, String mobileNo) {
            if (!destroyed) {
                // The spinner is shown here and hidden in handleAadharResult once the repository
                // reports through aadharListener.
                progressBar.setVisibility(View.VISIBLE);
                dataHelper.checkUid(getActivity(), aadharNo, mobileNo, appId, "CitizenApp", "RCNewDetailCertificate.java", aadharListener);
            }
        }

        @Override
        public void onViewEpic(String epicNo) {
            if (!destroyed) {
                // Hides instead of shows the spinner before the EPIC lookup; onEpicDataLoaded
                // hides it again when data arrives.
                progressBar.setVisibility(View.GONE);
                dataHelper.loadEpicData(getActivity(), epicNo, saveListener);
            }
        }

        @Override
        public void onSave(Boolean isUpdate, FamilyMemberDetails newMember) {
            // isUpdate is a Boolean that gets unboxed here, so the adapter must pass true or
            // false, not null; true routes to the update endpoint and false to the save endpoint.
            if (isUpdate) updateMember(newMember);
            else saveMember(newMember);
        }
    };

    /**
     * Deletion happens only after the user confirms; a No tap just closes the dialog and sends
     * nothing.
     */
    private void confirmDelete(String srNo) {
        // Alert for getting user confirmation
        AlertDialog.Builder warning = new AlertDialog.Builder(getActivity());
        warning.setTitle("Alert");
        warning.setMessage("Are you sure you want to delete?");
        warning.setIcon(android.R.drawable.ic_dialog_alert);
        // Not cancelable, so a back press or a tap outside cannot close the dialog; one of the two
        // buttons must be chosen.
        warning.setCancelable(false);
        warning.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int i) {
                d.dismiss();
                // The dialog is closed before the remove request starts; removeMember shows the
                // spinner and reloads the list on success.
                removeMember(srNo);
            }
        });
        warning.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int i) {
                d.dismiss();
            }
        });
        warning.create().show();
    }

    /**
     * Get relation data for the selected gender from api
     */
    private void loadRelations(String genderId) {
        // The spinner is shown before the network check; the offline branch hides it again so it
        // is not left visible.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The first four arguments are the same session and device values sent by every
            // request in this class; the device key is built again for each call.
            relationCall = apiClient.getService().callGetRelationByGenderWS(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),
                    genderId,
                    "0");
            relationCall.enqueue(new Callback<RelationListResponse>() {
                @Override
                public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> response) {
                    if (!destroyed) {
                        // A non-200 reply shows the generic failure message; on 200 the body's
                        // status field chooses the branch: 1 means success, 2 means an expired
                        // session, and anything else is a business error.
                        if (response.code() == 200) {
                            RelationListResponse resp = response.body();
                            // The key and request token from each reply are saved before the
                            // status is checked, so even failed replies refresh the values the
                            // next request sends.
                            userSession.setKey(resp.getKey());
                            userSession.setRequestToken(resp.getRequestToken());
                            // On an error the dialog prefers getError and falls back to getMessage
                            // when the error text is empty; the same order is used in every call
                            // below.
                            if (resp.getStatus() == 1) {
                                // Consume data...
                                memberAdapter.setRelations(resp.getPojoRelationData());
                            } else if (resp.getStatus() == 2) {
                                // Session expired
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                            } else {
                                // Business logic error
                                if (!TextUtils.isEmpty(resp.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs for every 200 and non-200 reply alike, so the spinner is hidden
                        // once no matter which branch showed a dialog.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<RelationListResponse> call, Throwable t) {
                    if (!destroyed) {
                        // Network failures and cancelled calls both arrive here; after
                        // onDestroyView the destroyed flag stops any dialog from showing for the
                        // cancelled call.
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });

        } else {
            // In the offline branch no call is made, so relationCall keeps its earlier value.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Get member data from api
     */
    private void loadMembers() {
        // Called from initViews and again after each successful save, update or remove, so the
        // list always comes from the server and not from local edits.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            findCall = apiClient.getService().newRationcardFindMember(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),
                    "A",
                    "0");
            findCall.enqueue(new Callback<RationCardFindResponse>() {
                @Override
                public void onResponse(Call<RationCardFindResponse> call, Response<RationCardFindResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            RationCardFindResponse resp = response.body();
                            userSession.setKey(resp.getKey());
                            userSession.setRequestToken(resp.getRequestToken());
                            // On success the list is rebuilt from scratch: cleared, the null
                            // add-row put back at index 0, then the server's members appended from
                            // index 1.
                            if (resp.getStatus() == 1) {
                                // Consume data...
                                members.clear();
                                // Add blank record (in add mode)
                                members.add(null);
                                // A successful reply must carry a non-null member list, because
                                // size() is called on it directly; an empty list leaves only the
                                // blank row.
                                if (resp.getPojoNewRationCFindDatas().size() > 0) {
                                    members.addAll(resp.getPojoNewRationCFindDatas());
                                }
                                memberAdapter.notifyDataSetChanged();
                                // The serial number is the list size, which counts the blank row,
                                // so it is one more than the member count: three members returned
                                // give size 4 and setSerialNumber(4).
                                memberAdapter.setSerialNumber(members.size());
                            } else if (resp.getStatus() == 2) {
                                // Session expired
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                            } else {
                                // Business logic error
                                if (!TextUtils.isEmpty(resp.getError())) {
                                    // A "record not found" error, compared without regard to case,
                                    // is treated as an empty card rather than an error: no dialog,
                                    // just the blank row with serial number 1, the same as a
                                    // success reply with no members.
                                    if (TextUtils.equals(resp.getError().toLowerCase(), "record not found")) {
                                        members.clear();
                                        // Add blank record (in add mode)
                                        members.add(null);
                                        memberAdapter.notifyDataSetChanged();
                                        // 1 matches what the success branch would give for zero
                                        // members, since the list then holds only the null row.
                                        memberAdapter.setSerialNumber(1);
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // On the error dialogs and the failure branch the earlier list stays as it
                        // was; only success and "record not found" touch it.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<RationCardFindResponse> call, Throwable t) {
                    // No retry is done; the user has to trigger another save or delete, or
                    // recreate the view, to reload.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // When offline, initViews has already put in the blank row, so the form can still be
            // shown with no members.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Save a new member through the api
     */
    private void saveMember(FamilyMemberDetails newMember) {
        // Both parts stay empty unless filled, and the combined EID value is sent only when both
        // are non-empty; otherwise null is sent.
        String newEIDNo = "";
        String newEIDNoDate = "";
        // Slashes are stripped from the EID number: "111/222" becomes "111222".
        if (!TextUtils.isEmpty(newMember.getEidNo())) {
            newEIDNo = newMember.getEidNo().replace("/", "");
        }
        // Slashes, spaces and colons are stripped from the date-time: "33/44 55:66" becomes
        // "33445566", so with the number above the value sent is "11122233445566".
        if (!TextUtils.isEmpty(newMember.getEidDateTime())) {
            newEIDNoDate = newMember.getEidDateTime()
                    .replace("/", "")
                    .replace(" ", "")
                    .replace(":", "");
        }
        progressBar.setVisibility(View.VISIBLE);
        // Save shows the spinner before the network check, and the offline branch hides it again.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The device id is sent twice, once among the header-style values and again with the
            // IP address; an empty Aadhaar number is sent as null, not as an empty string.
            saveCall = apiClient.getService().newRationCardSaveMember(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),

                    userSession.getMd5DeviceId(),
                    userSession.getIpAddress(),

                    newMember.getSrNo(),
                    newMember.getFirstNm(),
                    newMember.getMiddleNm(),
                    newMember.getLastNm(),
                    newMember.getSex(),
                    newMember.getRelation(),
                    newMember.getDob(),

                    newMember.getSexId(),
                    newMember.getRelationId(),
                    newMember.getLastNmEng(),
                    newMember.getMiddleNmEng(),
                    newMember.getFirstNmEng(),
                    newMember.getEPICNo(),
                    (TextUtils.isEmpty(newMember.getAadharNo())) ? null : newMember.getAadharNo(),
                    (TextUtils.isEmpty(newEIDNo) || TextUtils.isEmpty(newEIDNoDate)) ? null : newEIDNo + newEIDNoDate,
                    newMember.getMobileNo(),
                    newMember.getIsAgeAbove65(),
                    newMember.getIsTwoWheeler(),
                    newMember.getIsFourWheeler(),
                    newMember.getIsGovtEmp(),
                    newMember.getIsMonthlyAbove10K(),
                    newMember.getIsIncomeTax(),
                    newMember.getIsBusinessTax(),
                    newMember.getIsLandAbove7_5(),
                    newMember.getIsHandicaped(),
                    newMember.getIsCriticalDiseases(),
                    rationCode,
                    shopCode,
                    "A",
                    "0");
            // The reply handling matches loadRelations, except that success resets the form and
            // reloads the list instead of using data from the body.
            saveCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse resp = response.body();
                            userSession.setKey(resp.getKey());
                            userSession.setRequestToken(resp.getRequestToken());
                            // On success the form is cleared before the reload, so the blank row
                            // is empty again when the fresh list arrives.
                            if (resp.getStatus() == 1) {
                                // Form saved successfully
                                memberAdapter.resetForm();
                                // The server's own message is shown in the toast, so its wording
                                // comes from the reply, not from string resources.
                                Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_LONG).show();

                                // Refresh the members
                                loadMembers();
                            } else if (resp.getStatus() == 2) {
                                // Session expired
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                            } else {
                                // Business logic error
                                if (!TextUtils.isEmpty(resp.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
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
     * Update an existing member through the api
     */
    private void updateMember(FamilyMemberDetails newMember) {
        // Same EID handling as saveMember: both parts are cleaned the same way and sent joined
        // only when both are non-empty.
        String newEIDNo = "";
        String newEIDNoDate = "";
        if (!TextUtils.isEmpty(newMember.getEidNo())) {
            newEIDNo = newMember.getEidNo().replace("/", "");
        }
        if (!TextUtils.isEmpty(newMember.getEidDateTime())) {
            newEIDNoDate = newMember.getEidDateTime()
                    .replace("/", "")
                    .replace(" ", "")
                    .replace(":", "");
        }
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Takes the same member fields as the save request but not rationCode or shopCode; the
            // member is named by getSrNo.
            updateCall = apiClient.getService().newRationCardUpdateMember(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),

                    userSession.getMd5DeviceId(),
                    userSession.getIpAddress(),

                    newMember.getSrNo(),
                    newMember.getFirstNm(),
                    newMember.getMiddleNm(),
                    newMember.getLastNm(),
                    newMember.getSex(),
                    newMember.getRelation(),
                    newMember.getDob(),

                    newMember.getSexId(),
                    newMember.getRelationId(),
                    newMember.getLastNmEng(),
                    newMember.getMiddleNmEng(),
                    newMember.getFirstNmEng(),
                    newMember.getEPICNo(),
                    (TextUtils.isEmpty(newMember.getAadharNo())) ? null : newMember.getAadharNo(),
                    (TextUtils.isEmpty(newEIDNo) || TextUtils.isEmpty(newEIDNoDate)) ? null : newEIDNo + newEIDNoDate,
                    newMember.getMobileNo(),
                    newMember.getIsAgeAbove65(),
                    newMember.getIsTwoWheeler(),
                    newMember.getIsFourWheeler(),
                    newMember.getIsGovtEmp(),
                    newMember.getIsMonthlyAbove10K(),
                    newMember.getIsIncomeTax(),
                    newMember.getIsBusinessTax(),
                    newMember.getIsLandAbove7_5(),
                    newMember.getIsHandicaped(),
                    newMember.getIsCriticalDiseases(),
                    "A",
                    "0");
            // Handled the same way as the save reply; success clears the form and calls
            // loadMembers so the edited row shows the server's data.
            updateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse resp = response.body();
                            userSession.setKey(resp.getKey());
                            userSession.setRequestToken(resp.getRequestToken());
                            // Status 2 shows the session-expired dialog with the error text from
                            // the reply, as in the other handlers.
                            if (resp.getStatus() == 1) {
                                // Form updated successfully
                                memberAdapter.resetForm();
                                Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_LONG).show();

                                // Refresh the members
                                loadMembers();
                            } else if (resp.getStatus() == 2) {
                                // Session expired
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                            } else {
                                // Business logic error
                                if (!TextUtils.isEmpty(resp.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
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
     * Remove a member through the api
     */
    private void removeMember(String srNo) {
        // Spinner handling matches the other requests: shown first, hidden in the offline branch
        // or once a reply comes in.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Only the serial number chosen in confirmDelete names the member; no other member
            // fields are sent.
            removeCall = apiClient.getService().newRationcardRemoveMember(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),

                    userSession.getMd5DeviceId(),
                    userSession.getIpAddress(),

                    srNo,
                    "A",
                    "0");
            removeCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse resp = response.body();
                            userSession.setKey(resp.getKey());
                            userSession.setRequestToken(resp.getRequestToken());
                            // Success also resets the form, which clears the add row even though
                            // the delete came from a member row.
                            if (resp.getStatus() == 1) {
                                // Record removed successfully...
                                memberAdapter.resetForm();
                                Toast.makeText(getActivity(), resp.getMessage(), Toast.LENGTH_LONG).show();

                                // Refresh the members
                                loadMembers();
                            } else if (resp.getStatus() == 2) {
                                // Session expired
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(resp.getError(), getActivity());
                            } else {
                                // Business logic error
                                if (!TextUtils.isEmpty(resp.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(resp.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before the calls are cancelled, so the onFailure that Retrofit delivers
        // for each cancelled call finds destroyed true and shows nothing.
        destroyed = true;

        // isExecuted is true once a call has been enqueued, so only calls that were actually
        // started are cancelled; calling cancel on an already finished call is harmless.
        if (removeCall != null && removeCall.isExecuted()) removeCall.cancel();
        if (findCall != null && findCall.isExecuted()) findCall.cancel();
        if (saveCall != null && saveCall.isExecuted()) saveCall.cancel();
        if (updateCall != null && updateCall.isExecuted()) updateCall.cancel();
        if (relationCall != null && relationCall.isExecuted()) relationCall.cancel();
    }

    /**
     * Stores the codes as given; only rationCode and shopCode are read later, when saveMember
     * builds its request.
     */
    public void setCodes(String rationCode, String shopCode, String areaCode) {
        this.rationCode = rationCode;
        this.shopCode = shopCode;
        this.areaCode = areaCode;
    }

    /**
     * Must come before the view is created for the member list to load, since initViews checks
     * cardInfo; the listener argument is not kept.
     */
    public void setFormData(ResultCallback listener, ApplicantForm elegibleCard, String appId) {
        this.cardInfo = elegibleCard;
        this.appId = appId;
    }

    /**
     * Returns true only when at least one member exists and every member from index 1 onward has a
     * date of birth at least 18 years back.
     */
    public boolean allMembersAdult() {
        boolean isAdult = false;
        // Index 0 is the blank add-mode row
        if(members.size() > 1) {
            // Starting at 1 skips the null add-mode row, which would throw on getDOB.
            for (int i = 1; i < members.size(); i++){
                // A member with no date of birth ends the check at once and gives false.
                if(TextUtils.isEmpty(members.get(i).getDOB())) {
                    isAdult = false;
                    break;
                }
                // getYearsSince must return a string of digits or an empty string; any other text
                // would make Integer.parseInt throw NumberFormatException.
                String age = AppUtils.getYearsSince(members.get(i).getDOB());
                // Ages 30 and 17 give false at the second member; ages 30 and 18 give true, since
                // exactly 18 counts as adult.
                if(TextUtils.isEmpty(age) || Integer.parseInt(age) < 18){
                    isAdult = false;
                    break;
                }else{
                    // Set on every adult member, so the result reflects the last member checked
                    // unless an earlier one broke out with false.
                    isAdult = true;
                }
            }
        }
       // The value is read from the current list, so it reflects only the members loaded by the
       // most recent successful loadMembers.
       return isAdult;
    }

    /**
     * Always reports ready; no form state is checked.
     */
    public boolean isReady() {
        return true;
    }
}
