/*
 * Runs a two-tab screen for splitting members off a ration card. It loads the card's members,
 * shows them on a details page and a members page, sends split, unsplit and single-member updates,
 * and builds the application request from the members page's form views. Two lists, detailItems
 * and memberItems, hold a null placeholder at index 0 and members from index 1; the split, unsplit
 * and update paths use one position for both lists. Each HTTP 200 response first stores its key
 * and request token in AppPreferences, then reads status: 1 is success, 2 opens the
 * session-expired dialog, and any other value shows the error or the message. The destroyed flag,
 * set in onDestroyView, makes late callbacks do nothing, and setDetailData has to run before
 * onCreateView because initViews hands its values to the adapters.
 */
package app.fentatec;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.webservice.MyInterface;
import com.google.android.material.tabs.TabLayout;

import app.callback.ApplicationCallback;
import app.callback.ResultCallback;

import app.model.ApplicantDetails;
import app.model.CitizenDetails2;
import app.model.GasAgencyInfo;
import app.model.LookupDescItem;
import app.model.MemberUpdateRequest;
import app.model.OtpResponse;
import app.model.RationCardFindResponse;
import app.model.RationCardMember2;
import app.model.RationCardMembers;
import app.model.RelationListResponse;
import app.model.ResidenceType;
import app.model.RuIdPerson;
import app.model.VlgmItem;
import app.model.VoterRecord;

import app.member.RationMemberAdapter;
import app.member.SplitMemberAdapter;

import app.form.RationCardApplicantForm;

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

/**
 * Callers pass data in through setDetailData and then drive the screen through submitApplication,
 * buildApplicationCall, setLocationCodes, hasSelectedMembers and canSplitMembers. All other work
 * starts from the pager pages' listeners and from Retrofit callbacks.
 */
public class FentaTecFragment extends Fragment
{
    /**
     * Inflated in onCreateView. initViews looks up the pager, the tab layout and the progress bar
     * inside it.
     */
    private View rootView;
    public ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private String farmerCode;
    private String schemeCode;

    /**
     * Backs membersAdapter. Index 0 is a null placeholder, so every loop over this list starts at
     * 1.
     */
    private List<CitizenDetails2> memberItems = new ArrayList<>();
    /**
     * Backs detailsAdapter and uses the same layout as memberItems, so position i names the same
     * member in both lists once a loader has filled them.
     */
    private List<CitizenDetails2> detailItems = new ArrayList<>();

    /**
     * Reset to false in onCreateView and set to true in onDestroyView. Every callback checks it
     * before it touches views, getActivity() or the lists.
     */
    private boolean destroyed = false;
    /**
     * Set from onRationCardLoaded and placed in the first slot of the summary built there.
     */
    private String refId = "";

    private ApiClient apiFactory;
    private MasterDataRepository splitService;
    private ResultCallback resultCallback;
    private AppPreferences sessionHelper;
    /**
     * Each field keeps only the latest call of its kind so that onDestroyView can cancel it. A
     * second request of the same kind replaces the reference to the first.
     */
    private Call<OtpResponse> splitCall, applicationCall, memberCall, separateCall;
    /**
     * Shared by loadAllGenderRelations and loadRelations. initViews starts both in turn, so
     * afterwards only the second call is held for cancelling.
     */
    private Call<RelationListResponse> relationCall;
    private Call<RationCardFindResponse> addMemberCall;
    /**
     * Assigned by DetailPagerAdapter.getItem when the pager creates page 0. It stays null until
     * then.
     */
    private SplitDetailsFragment detailsFragment;
    private SplitMemberAdapter membersAdapter;
    private RationMemberAdapter detailsAdapter;
    /**
     * Assigned by DetailPagerAdapter.getItem for page 1. onApplicantLoaded and setLocationCodes
     * reach the members page through it or through the child fragment manager.
     */
    private RationCardFragment membersFragment;

    /**
     * Filled by setLocationCodes in the order district, taluka, village, going by its parameter
     * names. Both application requests send them as distCode, tlkmCode and villCode, and they are
     * null until setLocationCodes runs.
     */
    private String locationCode1, locationCode2, locationCode3;

    /**
     * Set when a verify lookup starts. onRationCardLoaded then also copies the summary into the
     * members adapter's address. Nothing in this class sets it back to false, so every later card
     * load fills the address too.
     */
    private boolean awaitingUpdate = false;

    /**
     * Main member from the most recent card lookup. Both application builders read their district,
     * taluka, area, form, village and office codes from it, and each code is null when it is
     * absent.
     */
    private ApplicantDetails applicantDetail;
    /**
     * Form passed in through setDetailData. It is given to both adapters, shown as the first
     * summary, and read field by field by sendApplicationInformation.
     */
    private RationCardApplicantForm farmerData;

    /**
     * Handed to SplitDetailsFragment by the pager adapter, so the details page reports verify,
     * split and applicant-loaded events here.
     */
    private DetailActionListener actionListener = new DetailActionListener() {
        @Override
        public void onVerifyRequested(String rationCardNo) {
            // When online, shows the progress bar, marks awaitingUpdate and asks
            // MasterDataRepository to look up the card, with resultListener as the receiver. The
            // result arrives in onRationCardLoaded. When offline, hides the bar and shows the
            // connection dialog.
            if (NetworkUtils.isNetworkAvailable(getActivity()))
            {
                progressBar.setVisibility(View.VISIBLE);
                awaitingUpdate = true;
                splitService.loadRationCardWithFallback(getActivity(), rationCardNo, resultListener, true);
            }
            else
            {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }

        @Override
        public void onSplitRequested(String rationCardNo) {
            // Goes on only when the details adapter reports split members; otherwise an alert with
            // R.string.selectSplit appears. An empty card number does nothing and shows no
            // message.
            if (detailsAdapter.hasSplitMembers())
            {
                if (!TextUtils.isEmpty(rationCardNo))
                {
                    submitSplitMembers(rationCardNo);
                }
            }
            else
            {
                ((MyApplication)getActivity().getApplicationContext()).showAlertDialog(getString(R.string.selectSplit), getActivity());
            }
        }

        @Override
        public void onApplicantLoaded(ApplicantDetails applicantDetails) {
            membersFragment.loadVillageData(applicantDetails);
        }
    };

    /**
     * Receives the repository lookup started in onVerifyRequested. Only onRationCardLoaded does
     * any work; the RUID and EPIC callbacks are empty.
     */
    private ApplicationCallback resultListener = new ApplicationCallback() {
        @Override
        public void onRuIdsLoaded(List<RuIdPerson> ruidItems) {
        }

        @Override
        public void onEpicDataLoaded(VoterRecord record) {
        }

        @Override
        public void onRationCardLoaded(final RationCardMembers response, String refId) {
            // Skips everything after onDestroyView, including the progress-bar reset at the end.
            if(!destroyed)
            {
                int i;
                // Stored before the summary is built so the summary below carries this lookup's
                // reference.
                FentaTecFragment.this.refId = refId;

                // Replaced only when the response carries a main member; otherwise the earlier
                // applicantDetail stays and the application builders keep using its codes.
                if(response.getPojoGetRationCardMainMember() != null)
                {
                    applicantDetail = response.getPojoGetRationCardMainMember();
                }

                // A non-empty family list rebuilds both lists. An empty list leaves the rows
                // already shown and only changes the details adapter's progress visibility.
                if(response.getPojoGetRationCardFamilyMembersList().size() > 0)
                {
                    detailItems.clear();
                    // Restores the null placeholder at index 0 before the members, keeping the
                    // position layout the other methods rely on.
                    detailItems.add(null);
                    detailItems.addAll(response.getPojoGetRationCardFamilyMembersList());

                    // Starts at 1 to skip the null placeholder, and clears the split flag of each
                    // freshly loaded member.
                    for(i=1; i<detailItems.size(); i++)
                    {
                        detailItems.get(i).setSplited(false);
                    }

                    detailsAdapter.setProgressVisibility(View.VISIBLE);
                    detailsAdapter.notifyDataSetChanged();
                    detailsFragment.showSplitButton();

                    // Both lists take the same member objects from the response list, so a flag
                    // set through one list is visible through the other.
                    memberItems.clear();
                    memberItems.add(null);
                    memberItems.addAll(response.getPojoGetRationCardFamilyMembersList());

                    for(i=1; i<memberItems.size(); i++)
                    {
                        memberItems.get(i).setSplited(false);
                        // AppUtils.splitDateTimeParts splits the combined EID string. Element 0
                        // goes to EidNo and element 1 to EidDateTime, and each is written only
                        // when it is non-empty, so an empty part keeps any earlier value.
                        if(!TextUtils.isEmpty(memberItems.get(i).getEid()))
                        {
                            String[] eid = AppUtils.splitDateTimeParts(memberItems.get(i).getEid());
                            if(!TextUtils.isEmpty(eid[0]))
                            {
                                memberItems.get(i).setEidNo(eid[0]);
                            }
                            if(!TextUtils.isEmpty(eid[1]))
                            {
                                memberItems.get(i).setEidDateTime(eid[1]);
                            }
                        }
                    }

                    membersAdapter.notifyDataSetChanged();

                }
                else
                {
                    detailsAdapter.setProgressVisibility(View.VISIBLE);
                }

                // With a main member present, first tells the listener, which loads village data
                // on the members page, and then builds a summary for the details page.
                if(response.getPojoGetRationCardMainMember() != null)
                {
                    if(actionListener != null)
                    {
                        actionListener.onApplicantLoaded(response.getPojoGetRationCardMainMember());
                    }

                    ApplicantDetails applicantDetails = response.getPojoGetRationCardMainMember();
                    // The arguments are positional and must follow the MemberUpdateRequest
                    // constructor's order: refId first, then names, address, ward, PIN, mobile,
                    // email and the gas fields. The empty strings fill the slots this lookup does
                    // not supply.
                    MemberUpdateRequest summary = new MemberUpdateRequest(
                            refId,
                            "",
                            applicantDetails.getFirstNm(),
                            applicantDetails.getMiddleNm(),
                            applicantDetails.getLastNm(),
                            applicantDetails.getAddr1(),
                            applicantDetails.getAddr2(),
                            applicantDetails.getAddr3(),
                            applicantDetails.getAddr4(),
                            applicantDetails.getWardno(),
                            applicantDetails.getPIN(),
                            applicantDetails.getMobileNo(),
                            "",
                            "",
                            "",
                            "",
                            applicantDetails.getEmail(),
                            applicantDetails.getGasYN(),
                            applicantDetails.getLPGGasYN(),
                            applicantDetails.getLPGGASId(),
                            applicantDetails.getPNGGasYN(),
                            applicantDetails.getPNGGASId(),
                            applicantDetails.getLPGGasConnNo(),
                            applicantDetails.getPNGGasConnNo()
                    );
                    // Editing is turned on before the data is bound, so the bound summary appears
                    // in editable form.
                    detailsAdapter.setEditable(true);
                    detailsAdapter.bindDetails(summary);

                    // Only loads started from onVerifyRequested copy the summary into the members
                    // adapter's address fields.
                    if(awaitingUpdate)
                    {
                        membersAdapter.fillAddress(summary);
                    }
                }
                // Hidden on every load that arrives while the view exists, even when the response
                // carried no members and no main member.
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Supplies the two pager pages. pageCount comes from the tab count, which is 2 when initViews
     * creates it.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter
    {
        int pageCount;
        public DetailPagerAdapter(FragmentManager fm, int tabCount)
        {
            super(fm);
            this.pageCount = tabCount;
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Each call builds a new fragment and overwrites the matching field, so the field
            // points to the most recent instance. Any position other than 0 or 1 returns null, so
            // pageCount must not exceed 2.
            switch (position)
            {
                case 0:
                    detailsFragment = new SplitDetailsFragment();
                    // The page receives the same detailsAdapter this class fills, so list changes
                    // followed by notifyDataSetChanged show up on it.
                    detailsFragment.setData(detailsAdapter, actionListener);
                    return detailsFragment;
                case 1:
                    membersFragment = new RationCardFragment();
                    // schemeCode comes from setDetailData, so it must be set before the pager
                    // creates this page.
                    membersFragment.setAdapterAndListener(membersAdapter, dataSource, schemeCode);
                    return membersFragment;
            }
            return null;
        }
    }

    /**
     * Handed to RationCardFragment. It lets the members page read the details summary, push lookup
     * lists into membersAdapter, and call back into removeMember and submitMember.
     */
    private FarmerDataSource dataSource = new FarmerDataSource() {
        @Override
        public MemberUpdateRequest getSummaryInfo() {
            // Returns the details adapter's current values; buildApplicationCall reads the
            // applicant and address fields from this object.
            return detailsAdapter.getDetails();
        }

        @Override
        public void showMemberSummaries(List<ResidenceType> items) {
            // Residence types feed the residence spinner. buildApplicationCall indexes them by
            // that spinner's selected position.
            membersAdapter.setResidenceTypes(items);
        }

        @Override
        public void removeMember(String srNo, int position) {
            FentaTecFragment.this.removeMember(srNo, position);
        }

        @Override
        public void showSplitItems(List<LookupDescItem> items) {
            // Reasons are indexed by the reason spinner's position in buildApplicationCall, so
            // list order must match the spinner.
            membersAdapter.setReasons(items);
        }

        @Override
        public void showRelationItems(List<VlgmItem> items) {
            // Villages are indexed by the village spinner's position in buildApplicationCall.
            membersAdapter.setVillages(items);
        }

        @Override
        public void showAddressItems(String mVillageCd, List<GasAgencyInfo> items) {
            membersAdapter.setGasAgencies(mVillageCd, items);
        }

        @Override
        public void submitMember(int position) {
            FentaTecFragment.this.submitMember(position);
        }
    };

    /**
     * Loads the relation list for the members adapter. The two trailing constants are passed as
     * they stand, and the device hash, app hash, device key and user token come first, as in every
     * request here.
     */
    private void loadAllGenderRelations() {
        relationCall = apiFactory.getService().callGetRelationByAllGenderWS(sessionHelper.getMd5DeviceId(),
                                                                        sessionHelper.getMd5AppId(),
                                                                        AppUtils.buildDeviceKey(getActivity()),
                                                                        sessionHelper.getUserToken(),
                                                                        "1",
                                                                        "0");

        relationCall.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onResponse(@NonNull Call<RelationListResponse> call, @NonNull Response<RelationListResponse> response) {
                if (!destroyed) {
                    // Only an HTTP 200 body is read. Any other code shows the generic failure
                    // message and keeps the stored key and token.
                    if (response.code() == 200) {
                        RelationListResponse relationResponse = response.body();

                        // The key and request token from every 200 response replace the stored
                        // pair before the status is read.
                        sessionHelper.setKey(relationResponse.getKey());
                        sessionHelper.setRequestToken(relationResponse.getRequestToken());
                        // Status 1 hands the relation list to membersAdapter; 2 opens the
                        // session-expired dialog with the server error text.
                        if (relationResponse.getStatus() == 1) {
                            membersAdapter.setRelations(relationResponse.getPojoRelationData());
                        } else if (relationResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(relationResponse.getError(), getActivity());
                        } else {
                            // The error text wins over the message; the message is shown only when
                            // the error is null or empty.
                            if (!TextUtils.isEmpty(relationResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(relationResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(relationResponse.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }

                    // Hidden after any result. initViews runs both relation loads at once, so
                    // whichever finishes first hides the bar while the other may still be running.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RelationListResponse> call, @NonNull Throwable t) {
                // A failure, including a cancel from onDestroyView, arrives after destroyed is set
                // and shows nothing in that case.
                if (!destroyed) {
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            }
        });
    }

    /**
     * Same request pattern as loadAllGenderRelations but on a different endpoint with one trailing
     * constant. Its relation list goes to detailsAdapter instead.
     */
    private void loadRelations() {
        relationCall = apiFactory.getService().get_relationWS(sessionHelper.getMd5DeviceId(),
                sessionHelper.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                sessionHelper.getUserToken(),
                "0");

        relationCall.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onResponse(@NonNull Call<RelationListResponse> call, @NonNull Response<RelationListResponse> response)
            {
                if (!destroyed) {
                    if (response.code() == 200) {
                        RelationListResponse relationResponse = response.body();

                        // The key and token are stored before the status is read, so even an error
                        // reply updates the pair.
                        sessionHelper.setKey(relationResponse.getKey());
                        sessionHelper.setRequestToken(relationResponse.getRequestToken());
                        if (relationResponse.getStatus() == 1) {
                            // Status 1 fills the details adapter's relation choices.
                            detailsAdapter.setRelations(relationResponse.getPojoRelationData());
                        } else if (relationResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(relationResponse.getError(), getActivity());
                        } else {
                            if (!TextUtils.isEmpty(relationResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(relationResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(relationResponse.getMessage(), getActivity());
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }

                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RelationListResponse> call, @NonNull Throwable t) {
                if (!destroyed) {
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            }
        });
    }

    /**
     * Sends an update for the member at position, reading the member from memberItems and its card
     * number from detailItems. position must lie between 1 and size minus 1, because index 0 holds
     * the null placeholder.
     */
    private void submitMember(final int position) {
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
            String newRelId, newRelName;
            String dob, eidNo, eidDateTime;

            // Slashes are removed from the EID number. For example "12/34" becomes "1234", and a
            // missing number becomes an empty string.
            if(!TextUtils.isEmpty(memberItems.get(position).getEidNo()))
            {
                eidNo = memberItems.get(position).getEidNo().replace("/","");
            }
            else
            {
                eidNo = "";
            }

            if(!TextUtils.isEmpty(memberItems.get(position).getEidDateTime()))
            {
                // Slashes, spaces and colons are removed from the date-time. For example "ab/cd
                // ef:gh" becomes "abcdefgh".
                eidDateTime = memberItems.get(position).getEidDateTime().replace("/", "").replace(" ", "").replace(":","");
            }
            else
            {
                eidDateTime = "";
            }

            // Falls back to the details adapter's card number, but the row's own non-empty card
            // number wins.
            String rationCardNo = detailsAdapter.getCardNumber();

            if(!TextUtils.isEmpty(detailItems.get(position).getRationCardNo()))
            {
                rationCardNo = detailItems.get(position).getRationCardNo();
            }

            // Prefers the formatted birth date, then the raw one, then an empty string, which the
            // request then sends as null.
            if(!TextUtils.isEmpty(memberItems.get(position).getFormatedDOB()))
            {
                dob = memberItems.get(position).getFormatedDOB();
            }
            else if(!TextUtils.isEmpty(memberItems.get(position).getDob()))
            {
                dob = memberItems.get(position).getDob();
            }
            else
            {
                dob = "";
            }

            // Without a newly chosen relation the current relation id and name are sent as the new
            // ones, so the request always carries both pairs.
            if(!TextUtils.isEmpty(memberItems.get(position).getNewRelation()))
            {
                newRelId = memberItems.get(position).getNewRelation();
            }
            else
            {
                newRelId = memberItems.get(position).getRelationId();
            }

            if(!TextUtils.isEmpty(memberItems.get(position).getNewRelationName()))
            {
                newRelName = memberItems.get(position).getNewRelationName();
            }
            else
            {
                newRelName = memberItems.get(position).getRelationName();
            }

            // Shown only after the local values are worked out, just before the call is built.
            progressBar.setVisibility(View.VISIBLE);
            // The device hash appears in both the first and the fifth argument, and
            // AppPreferences' IP address in the sixth. Optional values that are empty are sent as
            // null. The EID joins number and date-time, for example "1234" plus "abcdefgh", only
            // when both parts are non-empty.
            separateCall = apiFactory.getService().separateRCUpdateMember(sessionHelper.getMd5DeviceId(),
                                                         sessionHelper.getMd5AppId(),
                                                         AppUtils.buildDeviceKey(getActivity()),
                                                         sessionHelper.getUserToken(),
                                                         sessionHelper.getMd5DeviceId(),
                                                         sessionHelper.getIpAddress(),
                                                         rationCardNo,
                                                         memberItems.get(position).getSrNo(),
                                                         memberItems.get(position).getFirstNm(),
                                                         memberItems.get(position).getMiddleNm(),
                                                         memberItems.get(position).getLastNm(),
                                                         memberItems.get(position).getAge(),
                                                         memberItems.get(position).getSEXID(),
                                                         memberItems.get(position).getSex(),
                                                         memberItems.get(position).getRelationId(),
                                                         memberItems.get(position).getRelationName(),
                                                         newRelId,
                                                         newRelName,
                                                         !TextUtils.isEmpty(memberItems.get(position).getEPICNo()) ? memberItems.get(position).getEPICNo(): null,
                                                         !TextUtils.isEmpty(dob) ? dob: null,
                                                         !TextUtils.isEmpty(memberItems.get(position).getMobileNo()) ? memberItems.get(position).getMobileNo(): null,
                                                         !TextUtils.isEmpty(memberItems.get(position).getAadharNo()) ? memberItems.get(position).getAadharNo(): null,
                                                         (!TextUtils.isEmpty(eidNo) && !TextUtils.isEmpty(eidDateTime)) ? (eidNo+eidDateTime): null,
                                                         memberItems.get(position).getDistCd(),
                                                         memberItems.get(position).getTlkmCd(),
                                                         "0");

            separateCall.enqueue(new Callback<OtpResponse>()
            {
                @Override
                public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response)
                {
                    if(!destroyed)
                    {
                        if(response.code() == 200)
                        {
                            OtpResponse otpResponse = response.body();

                            sessionHelper.setKey(otpResponse.getKey());
                            sessionHelper.setRequestToken(otpResponse.getRequestToken());
                            // Success shows a short toast with the server message and changes
                            // neither list.
                            if(otpResponse.getStatus() == 1)
                            {
                                Toast.makeText(getActivity(), otpResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            else if(otpResponse.getStatus() == 2)
                            {
                                ((MyApplication)getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            }
                            else
                            {
                                // The error text is preferred; the message is shown when the error
                                // is empty.
                                if(!TextUtils.isEmpty(otpResponse.getError()))
                                {
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                }
                                else
                                {
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                }
                            }
                        }
                        else
                        {
                            ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t)
                {
                    if(!destroyed)
                    {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }
        else
        {
            // Offline: hides the bar and shows the connection dialog, unless the view is already
            // gone.
            if(!destroyed)
            {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Called from onCreateView right after initViews. It rebuilds both lists from the find-member
     * endpoint, copying each RationCardMember2 into a CitizenDetails2, and sets the details
     * adapter's card number.
     */
    private void loadFindMembers()
    {
        // Shown before the network check; the offline branch hides it again.
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
            addMemberCall = apiFactory.getService().addNameRationcardFindMember(sessionHelper.getMd5DeviceId(),
                    sessionHelper.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionHelper.getUserToken(),
                    "0");

            addMemberCall.enqueue(new Callback<RationCardFindResponse>()
            {
                @Override
                public void onResponse(@NonNull Call<RationCardFindResponse> call, @NonNull Response<RationCardFindResponse> response)
                {
                    if(!destroyed)
                    {
                        if(response.code() == 200)
                        {
                            RationCardFindResponse cardFindResponse = response.body();

                            sessionHelper.setKey(cardFindResponse.getKey());
                            sessionHelper.setRequestToken(cardFindResponse.getRequestToken());
                            // Status 1 with an empty member list changes nothing and shows no
                            // message; only the bar is hidden.
                            if(cardFindResponse.getStatus() == 1)
                            {
                                if(cardFindResponse.getPojoNewRationCFindDatas().size() > 0)
                                {
                                    // Holds the first non-empty card number found among the
                                    // members, or stays null when none has one.
                                    String rationCardNo = null;

                                    // Cleared and given the null placeholder again, so index 0
                                    // keeps its reserved slot.
                                    detailItems.clear();
                                    detailItems.add(null);

                                    // Birth dates are formatted before the copy, so both lists receive the
                                    // formatted value.
                                    AppUtils.formatItemDates(cardFindResponse.getPojoNewRationCFindDatas());

                                    memberItems.clear();
                                    memberItems.add(null);

                                    // Null entries in the response are skipped. Both lists grow
                                    // together, so positions still match even when some entries
                                    // are dropped.
                                    for(int i=0; i<cardFindResponse.getPojoNewRationCFindDatas().size(); i++)
                                    {
                                        RationCardMember2 rationCardMember2 = cardFindResponse.getPojoNewRationCFindDatas().get(i);
                                        if(rationCardMember2 != null)
                                        {
                                            // One object goes into both lists, so split, remove
                                            // and flag updates made through either list reach the
                                            // same member.
                                            CitizenDetails2 memberDetails2 = new CitizenDetails2();

                                            memberDetails2.setSrNo(rationCardMember2.getSrNo());
                                            memberDetails2.setName(rationCardMember2.getName());
                                            memberDetails2.setAge(rationCardMember2.getAge());
                                            memberDetails2.setSex(rationCardMember2.getSex());
                                            memberDetails2.setSEXID(rationCardMember2.getSexId());
                                            memberDetails2.setFirstNm(rationCardMember2.getFirstNm());
                                            memberDetails2.setMiddleNm(rationCardMember2.getMiddleNm());
                                            memberDetails2.setLastNm(rationCardMember2.getLastNm());
                                            memberDetails2.setDistCd(rationCardMember2.getDistCd());
                                            memberDetails2.setTlkmCd(rationCardMember2.getTlkmCd());
                                            memberDetails2.setFormatedDOB(rationCardMember2.getFormatedDOB());
                                            memberDetails2.setEPICNo(rationCardMember2.getEPICNo());
                                            memberDetails2.setRuid(rationCardMember2.getRUID());
                                            memberDetails2.setFirstNmEng(rationCardMember2.getFirstNmEng());
                                            memberDetails2.setMiddleNmEng(rationCardMember2.getMiddleNmEng());
                                            memberDetails2.setLastNmEng(rationCardMember2.getLastNmEng());
                                            memberDetails2.setMaxsrno(rationCardMember2.getMaxsrno());
                                            memberDetails2.setRationCardNo(rationCardMember2.getRationCardNo());
                                            memberDetails2.setReasonDesc(rationCardMember2.getReasonDesc());
                                            memberDetails2.setTag(rationCardMember2.getTag());
                                            memberDetails2.setMobileNo(rationCardMember2.getMobileNo());
                                            memberDetails2.setAadharNo(rationCardMember2.getAadharNo());

                                            // Only the first non-empty card number is kept; later
                                            // members' numbers do not replace it.
                                            if(TextUtils.isEmpty(rationCardNo))
                                            {
                                                rationCardNo = rationCardMember2.getRationCardNo();
                                            }
                                            // The combined EID string is split as in
                                            // onRationCardLoaded: element 0 goes to the number and
                                            // element 1 to the date-time, each only when
                                            // non-empty.
                                            if(!TextUtils.isEmpty(rationCardMember2.getEidData()))
                                            {
                                                String[] eid = AppUtils.splitDateTimeParts(rationCardMember2.getEidData());
                                                if(!TextUtils.isEmpty(eid[0]))
                                                {
                                                    memberDetails2.setEidNo(eid[0]);
                                                }
                                                if(!TextUtils.isEmpty(eid[1]))
                                                {
                                                    memberDetails2.setEidDateTime(eid[1]);
                                                }
                                            }

                                            // Tag "3" marks a member that is already split off
                                            boolean isSplit = false;
                                            if(!TextUtils.isEmpty(memberDetails2.getTag()) && TextUtils.equals(memberDetails2.getTag(), "3"))
                                            {
                                                isSplit = true;
                                            }

                                            // Every member takes its current relation first.
                                            // Members already split, tag "3", then take the new
                                            // relation id and name instead.
                                            memberDetails2.setRelationId(rationCardMember2.getRelationId());
                                            memberDetails2.setRelationName(rationCardMember2.getRelation());
                                            if(isSplit)
                                            {
                                                memberDetails2.setRelationId(rationCardMember2.getNewRelId());
                                                memberDetails2.setRelationName(rationCardMember2.getNewRelName());
                                            }
                                            // Every loaded member starts unmarked.
                                            // submitSplitMembers sends only rows whose IsRemoved
                                            // is "1", so nothing is resent until the page marks
                                            // rows again.
                                            memberDetails2.setIsRemoved("0");
                                            memberDetails2.setSplited(isSplit);

                                            detailItems.add(memberDetails2);
                                            memberItems.add(memberDetails2);
                                        }
                                    }
                                    // Stored on the adapter even when null. removeMember and
                                    // submitMember use it as the fallback card number.
                                    detailsAdapter.setCardNumber(rationCardNo);
                                    detailsAdapter.setProgressVisibility(View.VISIBLE);
                                    detailsAdapter.notifyDataSetChanged();

                                    // Shows the split button on the details page once members
                                    // exist.
                                    detailsFragment.showSplitButton();

                                    membersAdapter.notifyDataSetChanged();
                                }
                            }
                            else if(cardFindResponse.getStatus() == 2)
                            {
                                ((MyApplication)getActivity().getApplicationContext()).showSessionExpiredDialog(cardFindResponse.getError(), getActivity());
                            }
                            else
                            {
                                // An error of "record not found", in any letter case, shows no
                                // dialog. For example "Record Not Found" lowercases to a match and
                                // is silently dropped.
                                if(!TextUtils.isEmpty(cardFindResponse.getError()))
                                {
                                    if(!(TextUtils.equals(cardFindResponse.getError().toLowerCase(), "record not found")))
                                    {
                                        ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(cardFindResponse.getError(), getActivity());
                                    }
                                }
                                else
                                {
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(cardFindResponse.getMessage(), getActivity());
                                }
                            }
                        }
                        else
                        {
                            ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Hidden after every response that arrives while the view exists, whatever
                        // its code or status.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<RationCardFindResponse> call, @NonNull Throwable t)
                {
                    if(!destroyed)
                    {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }
        else
        {
            if(!destroyed)
            {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Sends application data taken from the farmerData form and the location codes, not from the
     * on-screen views. setLocationCodes is its only caller and passes false. There is no progress
     * bar, and the response only updates the stored key and token.
     */
    private void sendApplicationInformation(boolean isDraft) {

        // When offline nothing happens: there is no else branch and no dialog.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {

            MyInterface apiInterface = apiFactory.getService();

            String md5DeviceId = sessionHelper.getMd5DeviceId();
            String md5AppId = sessionHelper.getMd5AppId();
            String deviceId = AppUtils.buildDeviceKey(getActivity());
            String userToken = sessionHelper.getUserToken();
            String userName = sessionHelper.getIpAddress();
            // Each form value is trimmed, and null or empty values become null. A null farmerData
            // makes every one of these values null.
            String RationCardNo = farmerData != null && !TextUtils.isEmpty(farmerData.getRationCardNo()) ? farmerData.getRationCardNo().trim() : null;
            String relId = farmerData != null && !TextUtils.isEmpty(farmerData.getRelId()) ? farmerData.getRelId().trim() : null;
            String firstNm = farmerData != null && !TextUtils.isEmpty(farmerData.getFirstNm()) ? farmerData.getFirstNm().trim() : null;
            String middleNm = farmerData != null && !TextUtils.isEmpty(farmerData.getMiddleNm()) ? farmerData.getMiddleNm().trim() : null;
            String lastNm = farmerData != null && !TextUtils.isEmpty(farmerData.getLastNm()) ? farmerData.getLastNm().trim() : null;
            String addr1 = farmerData != null && !TextUtils.isEmpty(farmerData.getAddr1()) ? farmerData.getAddr1().trim() : null;
            String addr2 = farmerData != null && !TextUtils.isEmpty(farmerData.getAddr2()) ? farmerData.getAddr2().trim() : null;
            String addr3 = farmerData != null && !TextUtils.isEmpty(farmerData.getAddr3()) ? farmerData.getAddr3().trim() : null;
            String addr4 = farmerData != null && !TextUtils.isEmpty(farmerData.getAddr4()) ? farmerData.getAddr4().trim() : null;
            String wardNo = farmerData != null && !TextUtils.isEmpty(farmerData.getWardNo()) ? farmerData.getWardNo().trim() : null;
            String pinCode = farmerData != null && !TextUtils.isEmpty(farmerData.getPinCode()) ? farmerData.getPinCode().trim() : null;
            String addr1Div = farmerData != null && !TextUtils.isEmpty(farmerData.getAddr1Div()) ? farmerData.getAddr1Div().trim() : null;
            String addr2Div = farmerData != null && !TextUtils.isEmpty(farmerData.getAddr2Div()) ? farmerData.getAddr2Div().trim() : null;
            String addr3Div = farmerData != null && !TextUtils.isEmpty(farmerData.getAddr3Div()) ? farmerData.getAddr3Div().trim() : null;
            String addr4Div = farmerData != null && !TextUtils.isEmpty(farmerData.getAddr4Div()) ? farmerData.getAddr4Div().trim() : null;
            String addrVlgmCdDiv = farmerData != null && !TextUtils.isEmpty(farmerData.getAddrVlgmCdDiv()) ? farmerData.getAddrVlgmCdDiv().trim() : null;
            String reason = farmerData != null && !TextUtils.isEmpty(farmerData.getReason()) ? farmerData.getReason().trim() : null;
            String pinCodeDiv = farmerData != null && !TextUtils.isEmpty(farmerData.getPinDiv()) ? farmerData.getPinDiv().trim() : null;
            String mobileNoDiv = farmerData != null && !TextUtils.isEmpty(farmerData.getMobileNoDiv()) ? farmerData.getMobileNoDiv().trim() : null;
            String residenceTypeDiv = farmerData != null && !TextUtils.isEmpty(farmerData.getResidenceTypeDiv()) ? farmerData.getResidenceTypeDiv().trim() : null;
            String emailDiv = farmerData != null && !TextUtils.isEmpty(farmerData.getEmailDiv()) ? farmerData.getEmailDiv().trim() : null;
            String bankNameDiv = farmerData != null && !TextUtils.isEmpty(farmerData.getBankNameDiv()) ? farmerData.getBankNameDiv().trim() : null;
            String bankIfscDiv = farmerData != null && !TextUtils.isEmpty(farmerData.getBankIfscCodeDiv()) ? farmerData.getBankIfscCodeDiv().trim() : null;
            String bankAccountNoDiv = farmerData != null && !TextUtils.isEmpty(farmerData.getBankAccountNoDiv()) ? farmerData.getBankAccountNoDiv().trim() : null;
            String hasGasConnection = farmerData != null && !TextUtils.isEmpty(farmerData.getHasGasConnectionDiv()) ? farmerData.getHasGasConnectionDiv().trim() : null;
            String lpgGasYn = farmerData != null && !TextUtils.isEmpty(farmerData.getLpgGasYn()) ? farmerData.getLpgGasYn().trim() : null;
            String lpgGasId = farmerData != null && !TextUtils.isEmpty(farmerData.getLpgGasId()) ? farmerData.getLpgGasId().trim() : null;
            String lpgGasAgentNm = farmerData != null && !TextUtils.isEmpty(farmerData.getLpgGasAgentNm()) ? farmerData.getLpgGasAgentNm().trim() : null;
            String lpgGasConnNo = farmerData != null && !TextUtils.isEmpty(farmerData.getLpgGasConnNo()) ? farmerData.getLpgGasConnNo().trim() : null;
            String pngGasYn = farmerData != null && !TextUtils.isEmpty(farmerData.getPngGasYn()) ? farmerData.getPngGasYn().trim() : null;
            String pnggasId = farmerData != null && !TextUtils.isEmpty(farmerData.getPngGasId()) ? farmerData.getPngGasId().trim() : null;
            String pngGasAgentNm = farmerData != null && !TextUtils.isEmpty(farmerData.getPngGasAgentNm()) ? farmerData.getPngGasAgentNm().trim() : null;
            String pngGasConnNo = farmerData != null && !TextUtils.isEmpty(farmerData.getPngGasConnNo()) ? farmerData.getPngGasConnNo().trim() : null;
            String gasConnectionVillcd = farmerData != null && !TextUtils.isEmpty(farmerData.getGasConnectionVillcd()) ? farmerData.getGasConnectionVillcd().trim() : null;
            // The location codes come from the fields setLocationCodes has just set.
            String distCode = locationCode1;
            String tlkmCode = locationCode2;
            String villCode = locationCode3;
            // The main-member codes are sent untrimmed and become null when empty or when no card
            // lookup has stored a main member.
            String DTIGEOCD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getDistCd()) ? applicantDetail.getDistCd() : null;
            String TLKMCD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getTlkmCd()) ? applicantDetail.getTlkmCd() : null;
            String AREACD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getAreaID()) ? applicantDetail.getAreaID() : null;
            String FACODE = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getFormNo()) ? applicantDetail.getFormNo() : null;
            String VILLAGECD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getAddrVlgmCd()) ? applicantDetail.getAddrVlgmCd() : null;
            String RCOFFICECD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getRcOfficeID()) ? applicantDetail.getRcOfficeID() : null;

            // Same endpoint and argument order as buildApplicationCall, including the fixed empty
            // strings, "A", the AppUtils.toFlag draft flag and the trailing "0". A change to one
            // argument list must be mirrored in the other.
            applicationCall = apiInterface.separateRCApplicationInformation(md5DeviceId, md5AppId, deviceId, userToken, md5DeviceId, userName,
                    RationCardNo, relId, firstNm, middleNm, lastNm, addr1, addr2, addr3, addr4, wardNo, pinCode,
                    addr1Div, addr2Div, addr3Div, addr4Div, addrVlgmCdDiv, reason, pinCodeDiv, mobileNoDiv,
                    residenceTypeDiv, emailDiv, bankNameDiv, bankIfscDiv, bankAccountNoDiv, "", hasGasConnection,
                    lpgGasYn, lpgGasId, lpgGasAgentNm, lpgGasConnNo, "", pngGasYn, pnggasId, pngGasAgentNm,
                    pngGasConnNo, "", gasConnectionVillcd, distCode, tlkmCode, villCode, "", "", DTIGEOCD, TLKMCD, AREACD,
                    FACODE, VILLAGECD, RCOFFICECD, "A", AppUtils.toFlag(isDraft), "0");
            applicationCall.enqueue(new Callback<OtpResponse>()
            {
                @Override
                public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response)
                {
                    // Reads only HTTP 200 bodies. The status is not checked, so error replies also
                    // replace the stored key and token.
                    if (!destroyed && response.code() == 200)
                    {
                        OtpResponse otpResponse = response.body();

                        sessionHelper.setKey(otpResponse.getKey());
                        sessionHelper.setRequestToken(otpResponse.getRequestToken());
                    }
                }

                // Failures are ignored without any message.
                @Override
                public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t)
                {
                }
            });
        }
    }

    /**
     * Rebuilds a split request listing every member and clears the split mark of the member whose
     * serial number is srNo. For example, with serials 1, 2 and 3 where 2 and 3 are split and srNo
     * is "2", the request sends is_split 0, 0 and 1.
     */
    private void removeMember(final String srNo, final int position) {
        // Shown before the network check; the offline branch hides it.
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
            // Fallback card number. Inside the loop each row's non-empty card number overwrites
            // it, so the last row that has one decides.
            String rationCardNo = detailsAdapter.getCardNumber();

            boolean is_member_remove;

            // LinkedHashMap keeps insertion order, so the form fields go out in member order.
            Map<String, String> requestMap = new LinkedHashMap<>();
            if(detailItems.size() > 0)
            {
                // Row i uses key index i minus 1, so the first member after the placeholder is
                // members[0].
                for(int i=1; i<detailItems.size(); i++)
                {
                    String eid_no;
                    String eid_date_time = "";

                    // Each member's current split state is sent, not only the changed one.
                    is_member_remove = detailItems.get(i).isSplited();

                    if(!TextUtils.isEmpty(detailItems.get(i).getRationCardNo()))
                    {
                        rationCardNo = detailItems.get(i).getRationCardNo();
                    }

                    // The matched member is sent as not split, and its IsRemoved mark is cleared
                    // locally before the request.
                    if(is_member_remove && TextUtils.equals(detailItems.get(i).getSrNo(), srNo))
                    {
                        detailItems.get(i).setIsRemoved("0");
                        is_member_remove = false;
                    }

                    if(!TextUtils.isEmpty(detailItems.get(i).getEidNo()))
                    {
                        eid_no = detailItems.get(i).getEidNo().replace("/","");
                    }
                    else
                    {
                        eid_no = "";
                    }

                    // eid_date_time stays empty when there is no date-time, and then no EID key is
                    // added for that member.
                    if(!TextUtils.isEmpty(detailItems.get(i).getEidDateTime()))
                    {
                        eid_date_time = detailItems.get(i).getEidDateTime().replace("/", "").replace(" ", "").replace(":","");
                    }

                    requestMap.put("members["+(i-1)+"][sr_no]", detailItems.get(i).getSrNo());
                    requestMap.put("members["+(i-1)+"][is_split]", is_member_remove ? "1": "0");
                    requestMap.put("members["+(i-1)+"][NewRelId]", detailItems.get(i).getRelationId());
                    requestMap.put("members["+(i-1)+"][NewRelName]", detailItems.get(i).getRelationName());
                    // The Aadhaar key is added only for members that have a number, so a row may
                    // lack that field.
                    if(!TextUtils.isEmpty(detailItems.get(i).getAadharNo()))
                    {
                        requestMap.put("members["+(i-1)+"][AadharNo]", detailItems.get(i).getAadharNo());
                    }
                    if(!TextUtils.isEmpty(eid_no) && !TextUtils.isEmpty(eid_date_time))
                    {
                        requestMap.put("members["+(i-1)+"][EID]", eid_no+eid_date_time);
                    }
                }
            }


            // The card number comes from the rows or the adapter as worked out above, and the
            // constants "A" and "0" are the same as in submitSplitMembers.
            splitCall = apiFactory.getService().separateRCSplitMember(sessionHelper.getMd5DeviceId(),
                                                             sessionHelper.getMd5AppId(),
                                                             AppUtils.buildDeviceKey(getActivity()),
                                                             sessionHelper.getUserToken(),
                                                             rationCardNo,
                                                             requestMap,
                                                             "A",
                                                             "0");
            splitCall.enqueue(new Callback<OtpResponse>()
            {
                @Override
                public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response)
                {
                    if(!destroyed)
                    {
                        if(response.code() == 200)
                        {
                            OtpResponse otpResponse = response.body();

                            sessionHelper.setKey(otpResponse.getKey());
                            sessionHelper.setRequestToken(otpResponse.getRequestToken());
                            if(otpResponse.getStatus() == 1)
                            {
                                Toast.makeText(getActivity(), otpResponse.getMessage(), Toast.LENGTH_LONG).show();

                                // On success only the matched member is cleared in both lists. A
                                // failure or an error status leaves every local flag as it was.
                                if(detailItems.size() > 0)
                                {
                                    for(int i=1; i<detailItems.size(); i++)
                                    {
                                        if(TextUtils.equals(detailItems.get(i).getSrNo(), srNo))
                                        {
                                            // Clearing IsRemoved too keeps the row out of the next
                                            // submitSplitMembers request.
                                            detailItems.get(i).setIsRemoved("0");
                                            detailItems.get(i).setSplited(false);

                                            memberItems.get(i).setSplited(false);
                                        }
                                    }

                                    // Both adapters are refreshed so both pages show the cleared
                                    // split mark.
                                    detailsAdapter.notifyDataSetChanged();
                                    membersAdapter.notifyDataSetChanged();
                                }
                            }
                            else if(otpResponse.getStatus() == 2)
                            {
                                ((MyApplication)getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            }
                            else
                            {
                                if(!TextUtils.isEmpty(otpResponse.getError()))
                                {
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                }
                                else
                                {
                                    ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                }
                            }
                        }
                        else
                        {
                            ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t)
                {
                    if(!destroyed)
                    {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }
        else
        {
            if(!destroyed)
            {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Order matters here: the views and services come first, then the tabs, then the adapters,
     * because getItem hands the adapters to the pages when the pager adapter is set. The relation
     * loads need sessionHelper and progressBar ready.
     */
    private void initViews()
    {
        viewPager = rootView.findViewById(R.id.pager);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        progressBar = rootView.findViewById(R.id.progressBar);

        // The API client, the lookup repository and the preferences wrapper are created once per
        // view.
        apiFactory = new ApiClient();
        splitService = new MasterDataRepository();
        sessionHelper = new AppPreferences(getActivity());

        // Two tabs, details and member details. Their count sets the pager's page count below.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.details)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.membersDetails)));

        // The placeholder is added only when the list is empty, so rows kept in the field survive
        // a recreated view.
        if(detailItems.isEmpty())
        {
            detailItems.add(null);
        }
        // farmerData and farmerCode must already be set through setDetailData, since the adapter
        // receives them here.
        detailsAdapter = new RationMemberAdapter(getActivity(), detailItems, farmerData, farmerCode);
        detailsAdapter.notifyDataSetChanged();

        // memberItems gets its placeholder only after this adapter is built, unlike detailItems,
        // which gets its placeholder before its adapter.
        membersAdapter = new SplitMemberAdapter(getActivity(), memberItems, farmerData);
        if(memberItems.isEmpty())
        {
            memberItems.add(null);
        }
        membersAdapter.notifyItemInserted(memberItems.size());

        // The tab count is read after both tabs exist, so the pager gets 2 pages and getItem never
        // reaches its null return.
        final DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages created and alive, so detailsFragment and membersFragment
        // stay set for the callbacks that use them.
        viewPager.setOffscreenPageLimit(2);
        // Swipes move the selected tab; the tab listener below moves the pager the other way.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Hides the soft keyboard of the focused view before switching pages. With no
                // focused view, nothing is hidden.
                View view = getActivity().getCurrentFocus();
                if(view != null)
                {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Online: both relation lists load at once, and each call hides the bar when it ends.
        // Offline: the connection dialog is shown and no relation list is loaded.
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
            progressBar.setVisibility(View.VISIBLE);
            this.loadAllGenderRelations();
            this.loadRelations();
        }
        else
        {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Runs whether or not the network is up, because it uses only farmerData.
        updateDetailsSummary();
    }

    /**
     * Shows the farmerData form as the details summary. A null farmerData leaves the adapter
     * unchanged, and a missing card number becomes an empty string.
     */
    private void updateDetailsSummary() {
        if(farmerData != null)
        {
            String cardNumber = "";
            if(!TextUtils.isEmpty(farmerData.getRationCardNo()))
            {
                cardNumber = farmerData.getRationCardNo();
            }
            // Same constructor order as in onRationCardLoaded, but the first slot holds the card
            // number, the email comes from the form's email field, and every gas slot is an empty
            // string.
            MemberUpdateRequest details = new MemberUpdateRequest(
                        cardNumber,
                        "",
                        farmerData.getFirstNm(),
                        farmerData.getMiddleNm(),
                        farmerData.getLastNm(),
                        farmerData.getAddr1(),
                        farmerData.getAddr2(),
                        farmerData.getAddr3(),
                        farmerData.getAddr4(),
                        farmerData.getWardNo(),
                        farmerData.getPinCode(),
                        farmerData.getMobileNo(),
                        "",
                        "",
                        "",
                        "",
                        farmerData.getEmailDiv(),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        ""
                );

            detailsAdapter.setDetails(details);
        }
    }

    /**
     * Sends only the rows marked IsRemoved "1", each with is_split "1". Keys keep each row's
     * position: if rows 2 and 4 are marked, the request holds members[1] and members[3] only.
     */
    private void submitSplitMembers(final String rationCardNo) {

        // Shown before the network check; the offline branch hides it.
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity()))
        {
            Map<String, String> requestMap = new LinkedHashMap<>();
        if(detailItems.size() > 0)
        {
            for(int i=1; i<detailItems.size(); i++)
            {
                // The mark is compared as the exact string "1"; any other value, or no value,
                // skips the row.
                if(!TextUtils.isEmpty(detailItems.get(i).getIsRemoved()) && TextUtils.equals(detailItems.get(i).getIsRemoved(), "1"))
                {
                    String eidNo, eidDateTime;

                    if(!TextUtils.isEmpty(detailItems.get(i).getEidNo()))
                    {
                        eidNo = detailItems.get(i).getEidNo().replace("/","");
                    }
                    else
                    {
                        eidNo = "";
                    }

                    if(!TextUtils.isEmpty(detailItems.get(i).getEidDateTime()))
                    {
                        eidDateTime = detailItems.get(i).getEidDateTime().replace("/", "").replace(" ", "").replace(":","");
                    }
                    else
                    {
                        eidDateTime = "";
                    }

                    requestMap.put("members["+(i-1)+"][sr_no]", detailItems.get(i).getSrNo());
                    requestMap.put("members["+(i-1)+"][is_split]", "1");
                    requestMap.put("members["+(i-1)+"][NewRelId]", detailItems.get(i).getRelationId());
                    requestMap.put("members["+(i-1)+"][NewRelName]", detailItems.get(i).getRelationName());
                    if(!TextUtils.isEmpty(detailItems.get(i).getAadharNo()))
                    {
                        requestMap.put("members["+(i-1)+"][AadharNo]", detailItems.get(i).getAadharNo());
                    }
                    // The EID is sent only when both its number and its date-time are non-empty
                    // after the separators are removed.
                    if(!TextUtils.isEmpty(eidNo) && !TextUtils.isEmpty(eidDateTime))
                    {
                        requestMap.put("members["+(i-1)+"][EID]", eidNo+eidDateTime);
                    }
                }
            }
        }

            // The card number comes from the details page through onSplitRequested, not from the
            // rows.
            splitCall = apiFactory.getService().separateRCSplitMember(sessionHelper.getMd5DeviceId(),
                    sessionHelper.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    sessionHelper.getUserToken(),
                    rationCardNo,
                    requestMap,
                    "A",
                    "0");
            splitCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse otpResponse = response.body();

                            sessionHelper.setKey(otpResponse.getKey());
                            sessionHelper.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                Toast.makeText(getActivity(), otpResponse.getMessage(), Toast.LENGTH_LONG).show();

                                // On success each sent row loses its mark and becomes split in
                                // both lists, so it is not sent again by the next split request.
                                for(int j=1; j<detailItems.size(); j++)
                                {
                                    if(!TextUtils.isEmpty(detailItems.get(j).getIsRemoved()) && TextUtils.equals(detailItems.get(j).getIsRemoved(), "1"))
                                    {
                                        detailItems.get(j).setIsRemoved("0");
                                        detailItems.get(j).setSplited(true);

                                        memberItems.get(j).setSplited(true);
                                    }
                                }

                                // Both pages are refreshed so the new split state shows on each.
                                detailsAdapter.notifyDataSetChanged();
                                membersAdapter.notifyDataSetChanged();
                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t)
                {
                    if(!destroyed)
                    {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication)getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }
        else
        {
            if(!destroyed)
            {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Builds the request from the current views and reports the outcome through resultCallback:
     * true only for status 1, and false for session expiry, other statuses, non-200 codes,
     * failures and no network. When buildApplicationCall returns null, nothing happens and no
     * callback fires.
     */
    public void submitApplication() {
        applicationCall = buildApplicationCall(false);
        if(applicationCall != null)
        {
            progressBar.setVisibility(View.VISIBLE);
            // The network is checked after the call is built, so offline the built call is stored
            // but never enqueued.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                applicationCall.enqueue(new Callback<OtpResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<OtpResponse> call, @NonNull Response<OtpResponse> response) {
                        // After onDestroyView no callback reaches resultCallback at all.
                        if (!destroyed) {
                            if (response.code() == 200) {
                                OtpResponse otpResponse = response.body();

                                sessionHelper.setKey(otpResponse.getKey());
                                sessionHelper.setRequestToken(otpResponse.getRequestToken());
                                // Status 1 shows nothing and only reports true.
                                if (otpResponse.getStatus() == 1) {
                                    if (resultCallback != null)
                                    {
                                        resultCallback.onResult(true);
                                    }
                                } else if (otpResponse.getStatus() == 2) {
                                    ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                                    // The session-expired dialog opens before false is reported.
                                    if (resultCallback != null)
                                    {
                                        resultCallback.onResult(false);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(otpResponse.getError())) {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                    }
                                    if (resultCallback != null)
                                    {
                                        resultCallback.onResult(false);
                                    }
                                }
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                                if (resultCallback != null)
                                {
                                    resultCallback.onResult(false);
                                }
                            }

                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<OtpResponse> call, @NonNull Throwable t) {
                        if (!destroyed)
                        {
                            // A cancelled call ends here after destroyed is set, so it reports
                            // nothing.
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (resultCallback != null)
                            {
                                resultCallback.onResult(false);
                            }
                        }
                    }
                });
            } else {
                if (!destroyed) {
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    if (resultCallback != null)
                    {
                        resultCallback.onResult(false);
                    }
                }
            }
        }
    }

    /**
     * Reads the members page's form views and the details summary to build the application call
     * without enqueueing it. It returns null until the members adapter has a bound detailsHolder
     * or while the details adapter has no summary.
     */
    public Call<OtpResponse> buildApplicationCall(boolean isDraft) {
        if (membersAdapter.detailsHolder == null) {
            return null;
        }

        if (dataSource == null) {
            return null;
        }

        MemberUpdateRequest summaryInfo = dataSource.getSummaryInfo();

        if (summaryInfo == null) {
            return null;
        }

        String lpgGasYn, lpgGasId, lpgGasAgentNm, lpgGasConnNo;
        String pngGasYn, pnggasId, pngGasAgentNm, pngGasConnNo, gasConnectionVillcd;

        // The LPG fields are filled only when the yes radio is checked; otherwise all four are
        // empty strings.
        if(membersAdapter.detailsHolder.yesRadio.isChecked())
        {
            if(membersAdapter.detailsHolder.lpgCheck.isChecked())
            {
                lpgGasYn = "1";
            }
            else
            {
                lpgGasYn = "0";
            }

            // Spinner position 0 counts as no choice. A position p above 0 reads
            // lpgAgencies.get(p), so the agency list must line up with the spinner items,
            // including the item at 0.
            if(membersAdapter.detailsHolder.lpgAgencySpinner.getSelectedItemPosition() > 0)
            {
                lpgGasId = membersAdapter.lpgAgencies.get(membersAdapter.detailsHolder.lpgAgencySpinner.getSelectedItemPosition()).getAgencyId();
                lpgGasAgentNm = membersAdapter.lpgAgencies.get(membersAdapter.detailsHolder.lpgAgencySpinner.getSelectedItemPosition()).getAgencyName();
            }
            else
            {
                lpgGasId = "";
                lpgGasAgentNm = "";
            }

            // The connection number is sent as typed, without trimming.
            if(!TextUtils.isEmpty(membersAdapter.detailsHolder.lpgConnectionNo.getText().toString()))
            {
                lpgGasConnNo = membersAdapter.detailsHolder.lpgConnectionNo.getText().toString();
            }
            else
            {
                lpgGasConnNo = "";
            }
        }
        else
        {
            lpgGasYn = lpgGasId = lpgGasAgentNm = lpgGasConnNo = "";
        }
        // The PNG fields follow the same rule as the LPG fields: filled only when the yes radio is
        // checked.
        if(membersAdapter.detailsHolder.yesRadio.isChecked())
        {
            if(membersAdapter.detailsHolder.pngCheck.isChecked())
            {
                pngGasYn = "1";
            }
            else
            {
                pngGasYn = "0";
            }

            // Position 0 counts as no choice here too, and pngAgencies must line up with the
            // spinner items.
            if(membersAdapter.detailsHolder.pngAgencySpinner.getSelectedItemPosition() > 0)
            {
                pnggasId = membersAdapter.pngAgencies.get(membersAdapter.detailsHolder.pngAgencySpinner.getSelectedItemPosition()).getAgencyId();
                pngGasAgentNm = membersAdapter.pngAgencies.get(membersAdapter.detailsHolder.pngAgencySpinner.getSelectedItemPosition()).getAgencyName();
            }
            else
            {
                pnggasId = "";
                pngGasAgentNm = "";
            }

            if(!TextUtils.isEmpty(membersAdapter.detailsHolder.pngConnectionNo.getText().toString()))
            {
                pngGasConnNo = membersAdapter.detailsHolder.pngConnectionNo.getText().toString();
            }
            else
            {
                pngGasConnNo = "";
            }
        }
        else
        {
            pngGasYn = pnggasId = pngGasAgentNm = pngGasConnNo = "";
        }

        // The gas village is read whatever the yes or no radio says; position 0 gives an empty
        // string.
        if(membersAdapter.detailsHolder.pngAgencyVillageSpinner.getSelectedItemPosition() > 0)
        {
            gasConnectionVillcd = membersAdapter.gasVillages.get(membersAdapter.detailsHolder.pngAgencyVillageSpinner.getSelectedItemPosition()).getId();
        }
        else
        {
            gasConnectionVillcd = "";
        }

        MyInterface apiInterface = apiFactory.getService();

        String md5DeviceId = sessionHelper.getMd5DeviceId();
        String md5AppId = sessionHelper.getMd5AppId();
        String deviceId = AppUtils.buildDeviceKey(getActivity());
        String userToken = sessionHelper.getUserToken();
        String userName = sessionHelper.getIpAddress();
        // The summary values come from the details adapter and are sent untrimmed, while the
        // members page's text fields below are trimmed.
        String rationCardNo = summaryInfo.getRationCardNo();
        String relId = summaryInfo.getRelId();
        String firstNm = summaryInfo.getFirstNm();
        String middleNm = summaryInfo.getMiddleNm();
        String lastNm = summaryInfo.getLastNm();
        String addr1 = summaryInfo.getAddr1();
        String addr2 = summaryInfo.getAddr2();
        String addr3 = summaryInfo.getAddr3();
        String addr4 = summaryInfo.getAddr4();
        String wardNo = summaryInfo.getWardno();
        String pinCode = summaryInfo.getPinCode();
        String addr1Div = membersAdapter.detailsHolder.addressPart1.getText().toString().trim();
        String addr2Div = membersAdapter.detailsHolder.addressPart2.getText().toString().trim();
        String addr3Div = membersAdapter.detailsHolder.addressPart3.getText().toString().trim();
        String addr4Div = membersAdapter.detailsHolder.addressPart4.getText().toString().trim();
        // Position 0 takes the first list entry, and a spinner with no items returns -1, which
        // sends an empty value.
        int residencePos = membersAdapter.detailsHolder.residenceSpinner.getSelectedItemPosition();
        String residenceType = residencePos >= 0 ? membersAdapter.residenceTypes.get(residencePos).getResidenceTypeID() : "";
        int reasonPos = membersAdapter.detailsHolder.reasonSpinner.getSelectedItemPosition();
        // Position 0 is a real choice for the reason list, unlike the agency spinners.
        String reason = reasonPos >= 0 ? membersAdapter.reasons.get(reasonPos).getVal1() : "";
        String pinCodeDiv = membersAdapter.detailsHolder.pinCode.getText().toString().trim();
        String mobileNoDiv = membersAdapter.detailsHolder.mobileNo.getText().toString().trim();
        int villagePos = membersAdapter.detailsHolder.villageSpinner.getSelectedItemPosition();
        // The village code follows the same position rule as the residence and reason spinners.
        String vlgmCd = villagePos >= 0 ? membersAdapter.villages.get(villagePos).getVlgmCd() : "";
        String bankAccountNoDiv = membersAdapter.detailsHolder.accountNumber.getText().toString().trim();
        String bankNameDiv = membersAdapter.detailsHolder.bankName.getText().toString().trim();
        String bankIfscCodeDiv = membersAdapter.detailsHolder.bankIfsc.getText().toString().trim();
        // An empty email is sent as null, while the other empty text fields are sent as empty
        // strings.
        String emailDiv = !TextUtils.isEmpty(membersAdapter.detailsHolder.email.getText().toString()) ? membersAdapter.detailsHolder.email.getText().toString().trim() : null;
        // "Y" for the yes radio, "N" for the no radio, and an empty string when neither is
        // checked.
        String hasGas = "";
        if(membersAdapter.detailsHolder.yesRadio.isChecked())
        {
            hasGas = "Y";
        }
        else if(membersAdapter.detailsHolder.noRadio.isChecked())
        {
            hasGas = "N";
        }
        String distCode = locationCode1;
        String tlkmCode = locationCode2;
        String villCode = locationCode3;
        // The main-member codes come from the last card lookup and are null when absent.
        String DTIGEOCD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getDistCd()) ? applicantDetail.getDistCd() : null;
        String TLKMCD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getTlkmCd()) ? applicantDetail.getTlkmCd() : null;
        String AREACD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getAreaID()) ? applicantDetail.getAreaID() : null;
        String FACODE = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getFormNo()) ? applicantDetail.getFormNo() : null;
        String VILLAGECD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getAddrVlgmCd()) ? applicantDetail.getAddrVlgmCd() : null;
        String RCOFFICECD = applicantDetail != null && !TextUtils.isEmpty(applicantDetail.getRcOfficeID()) ? applicantDetail.getRcOfficeID() : null;

        // The argument order matches sendApplicationInformation exactly. The draft flag goes
        // through AppUtils.toFlag, and "A" and "0" are fixed.
        return apiInterface.separateRCApplicationInformation(md5DeviceId, md5AppId, deviceId, userToken, md5DeviceId, userName,
                rationCardNo, relId, firstNm, middleNm, lastNm, addr1, addr2, addr3, addr4, wardNo, pinCode,
                addr1Div, addr2Div, addr3Div, addr4Div, vlgmCd, reason, pinCodeDiv, mobileNoDiv,
                residenceType, emailDiv, bankNameDiv, bankIfscCodeDiv, bankAccountNoDiv, "", hasGas,
                lpgGasYn, lpgGasId, lpgGasAgentNm, lpgGasConnNo, "", pngGasYn, pnggasId, pngGasAgentNm,
                pngGasConnNo, "", gasConnectionVillcd, distCode, tlkmCode, villCode, "", "", DTIGEOCD, TLKMCD, AREACD,
                FACODE, VILLAGECD, RCOFFICECD, "A", AppUtils.toFlag(isDraft), "0");
    }

    /**
     * Returns whatever the members adapter's self-relation check returns.
     */
    public boolean hasSelectedMembers() {

        return membersAdapter.hasSelfRelation();
    }

    /**
     * Both checks must pass. The && skips the relation check when the details form is invalid.
     */
    public boolean canSplitMembers() {
        return detailsAdapter.isFormValid() && membersAdapter.validateRelation();
    }

    /**
     * Stores the three codes, passes them to the child fragment at index 1 when that child is a
     * RationCardFragment, and then sends the form-based application data.
     */
    public void setLocationCodes(String distCode, String tlkmCode, String villCode) {
        locationCode1 = distCode;
        locationCode2 = tlkmCode;
        locationCode3 = villCode;

        // Any other child type at index 1 is skipped, and the codes are still stored and sent.
        Fragment fragment = getChildFragmentManager().getFragments().get(1);
        if(fragment instanceof RationCardFragment)
        {
            ((RationCardFragment) fragment).applyFilters(distCode, tlkmCode, villCode);
        }

        // Each call sends the application data again, always with the draft flag false.
        sendApplicationInformation(false);
    }


    /**
     * Must run before onCreateView, since initViews hands farmerData and farmerCode to the
     * adapters and the pager passes schemeCode to the members page. The callback receives the
     * outcome of submitApplication.
     */
    public void setDetailData(ResultCallback callback,
                              RationCardApplicantForm farmerData,
                              String farmerCode,
                              String schemeCode) {
        resultCallback = callback;
        this.farmerData = farmerData;
        this.farmerCode = farmerCode;
        this.schemeCode = schemeCode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        // Reset on every new view so callbacks for the new view's requests run.
        destroyed = false;

        initViews();

        // Runs after initViews because it needs the progress bar, the adapters and AppPreferences.
        loadFindMembers();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancels, so a cancelled call's onFailure sees it and stays silent.
        destroyed = true;

        // isExecuted is true once a call is enqueued; a call that was built but never enqueued,
        // such as an offline submitApplication call, is skipped.
        if(splitCall != null && splitCall.isExecuted())
        {
            splitCall.cancel();
        }
        if(applicationCall != null && applicationCall.isExecuted())
        {
            applicationCall.cancel();
        }
        if(memberCall != null && memberCall.isExecuted())
        {
            memberCall.cancel();
        }
        if(separateCall != null && separateCall.isExecuted())
        {
            separateCall.cancel();
        }
        if(addMemberCall != null && addMemberCall.isExecuted())
        {
            addMemberCall.cancel();
        }
        if(relationCall != null && relationCall.isExecuted())
        {
            relationCall.cancel();
        }
    }

    /**
     * Implemented by actionListener and given to SplitDetailsFragment. The page calls it for
     * verify, split and applicant-loaded events.
     */
    public interface DetailActionListener {
        void onVerifyRequested(String rationCardNo);
        void onSplitRequested(String rationCardNo);
        void onApplicantLoaded(ApplicantDetails applicantDetails);
    }

    /**
     * Implemented by dataSource and given to RationCardFragment. It links the members page to the
     * details summary, the members adapter's lookup lists and this fragment's remove and submit
     * requests.
     */
    public interface FarmerDataSource {
        MemberUpdateRequest getSummaryInfo();
        void showMemberSummaries(List<ResidenceType> items);
        void removeMember(String memberSrNo, int position);
        void showSplitItems(List<LookupDescItem> items);
        void showRelationItems(List<VlgmItem> items);
        void showAddressItems(String vtcd, List<GasAgencyInfo> items);
        void submitMember(int position);
    }
}
