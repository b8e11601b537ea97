/*
 * Shows a two-tab pager whose first page is a RationCardAdditionFragment (details) and whose
 * second is a ChangeMemberFragment (members), and loads a relation list to feed both pages.
 * onCreateView inflates the layout and calls setupViews, which links tabs and pager and then, when
 * a network is available, starts loadRelations behind a progress bar. A successful response goes
 * through the adapter's onMembersLoaded to both pages. The listener fields pass events between the
 * pages, and setFarmerData must run before the pager builds its pages because getItem hands the
 * stored values to each new child.
 */
package app.farmer.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.google.android.material.tabs.TabLayout;

import api.ApiClient;

import app.form.GasConnectionForm;

import app.callback.LocationCallback;
import app.callback.MembersChangedListener;
import app.callback.ResultCallback;

import app.model.ApplicantDetails;
import app.model.CasteItem2;
import app.model.CitizenDetails2;
import app.model.District2;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.Relation;
import app.model.RelationListResponse;
import app.model.StateItem;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps references to both child pages so that relation data and cross-page events can be routed
 * to them directly.
 */
public class FentaTecFragment extends Fragment {

    public ViewPager pager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private View rootView;
    /**
     * Kept in a field so that onDestroyView can cancel the request while it is still in flight.
     */
    private Call<RelationListResponse> relationCall;
    /**
     * Set true in onDestroyView and reset in onCreateView, so Retrofit callbacks that arrive after
     * the view is gone return before they touch progressBar or getActivity().
     */
    private boolean destroyed = false;
    private ApiClient apiService;
    private AppPreferences sessionManager;
    private DetailPagerAdapter pagerAdapter;
    /**
     * These four values are stored by setFarmerData and only read in getItem, where they configure
     * newly created pages.
     */
    private GasConnectionForm farmerProfile;
    private ResultCallback farmerInfo;

    /**
     * Assigned in both getItem and instantiateItem, so they point at the live pages whether a page
     * was newly created or restored.
     */
    private ChangeMemberFragment membersFragment;
    private RationCardAdditionFragment detailsFragment;

    private String userId;
    private String memberKey;


    /**
     * Sends the hashed device and app ids, a device key, the user token and the literal "0" to
     * get_relationWS, and handles the result asynchronously on the callback below.
     */
    private void loadRelations() {
        relationCall = apiService.getService().get_relationWS(sessionManager.getMd5DeviceId(),
           sessionManager.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), sessionManager.getUserToken(), "0");

        relationCall.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> response) {
                // Skips the whole response once the view is destroyed, because the UI and the
                // activity may no longer exist.
                if (destroyed) return;

                if (response.code() == 200) {
                    RelationListResponse pojoComplaintRegisterData = response.body();
                    // The key and request token from the body are saved for every HTTP 200
                    // response, before the status is checked.
                    sessionManager.setKey(pojoComplaintRegisterData.getKey());
                    sessionManager.setRequestToken(pojoComplaintRegisterData.getRequestToken());
                    // A status of 1 means success, 2 shows the session-expired dialog, and any
                    // other value shows a message dialog.
                    if (pojoComplaintRegisterData.getStatus() == 1) {
                        // Hands the relation list to the adapter, which forwards it to both the
                        // details page and the members page.
                        pagerAdapter.onMembersLoaded(pojoComplaintRegisterData.getPojoRelationData());
                    } else if (pojoComplaintRegisterData.getStatus() == 2) {
                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(pojoComplaintRegisterData.getError(),
                                getActivity());
                    } else {
                        // The error text is shown when it is present, and the server message is
                        // used only when the error is empty.
                        if (!TextUtils.isEmpty(pojoComplaintRegisterData.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoComplaintRegisterData.getError(),
                                    getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoComplaintRegisterData.getMessage(),
                                    getActivity());
                        }
                    }
                } else {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),
                            getActivity());
                }
                // The spinner is hidden on every path that reaches this line, including non-200
                // codes, because each of those paths ends here.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RelationListResponse> call, Throwable t) {
                // Cancelling in onDestroyView makes Retrofit report a failure, and this flag stops
                // that failure from showing a dialog.
                if (destroyed) return;

                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure),
                         getActivity());
            }
        });
    }

    /**
     * Must run after rootView is inflated, since every findViewById here reads from it.
     */
    private void setupViews() {
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        apiService = new ApiClient();
        sessionManager = new AppPreferences(getActivity());

        // Two tabs are added, and the tab count (2) becomes the adapter's page count.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.details)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.membersDetails)));

        pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached while the user switches tabs, so their form state
        // and the fragment references stay valid.
        pager.setOffscreenPageLimit(2);
        // Swipes update the selected tab through this listener, and tab taps update the pager
        // through the listener below, which keeps both in step.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Closes the soft keyboard of whichever view has focus before the page changes, so
                // it does not cover the other tab.
                View view = getActivity().getCurrentFocus();
                if (null != view) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Without a network, the request is never sent and only the connection dialog is shown.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            progressBar.setVisibility(View.VISIBLE);
            loadRelations();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        // The same fragment instance can get a new view after onDestroyView, so the flag is
        // cleared for the new view.
        destroyed = false;

        setupViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancel() so that the onFailure that cancel triggers returns early.
        destroyed = true;

        // cancel the pending request when the view goes away
        if (null != relationCall && relationCall.isExecuted()) {
            relationCall.cancel();
        }
    }

    /**
     * Expects the first child fragment to be the details page; returns null when it is some other
     * fragment, otherwise the request built with the argument true.
     */
    public Call<OtpResponse> getDetailsRequest() {
        List<Fragment> frgmntList = getChildFragmentManager().getFragments();
        Fragment profileFragment = frgmntList.get(0);
        if (!(profileFragment instanceof RationCardAdditionFragment))  return null;

        return ((RationCardAdditionFragment)profileFragment).buildApplicationRequest(true);
    }

    /**
     * Uses the same first-child check as getDetailsRequest and does nothing when the first child
     * is not the details page.
     */
    public void applyFilter(String lineOfBusiness, String customerNumber, String officeCode) {
        List<Fragment> frgmntList = getChildFragmentManager().getFragments();
        Fragment profileFragment = frgmntList.get(0);
        if (!(profileFragment instanceof RationCardAdditionFragment)) return;

        ((RationCardAdditionFragment)profileFragment).setRationCardData(lineOfBusiness, customerNumber, officeCode);
    }

    /**
     * Must be called before the pager asks for its pages, or getItem passes null values to the
     * children.
     */
    public void setFarmerData(ResultCallback farmerInfo, GasConnectionForm farmerProfile, String userId, String memberKey) {
        this.farmerInfo = farmerInfo;
        this.farmerProfile = farmerProfile;
        this.userId = userId;
        this.memberKey = memberKey;
    }

    private LocationCallback relationListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> stateItemList) {

        }

        @Override
        public void onTalukasLoaded(List<District2> districtItems, boolean defaultDist) {

        }

        @Override
        public void onVillagesLoaded(List<District2> districtItems, boolean defaultDist) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> casteItemList) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> districtItems) {

        }

        @Override
        public void onItemsLoaded(List<LookupItem2> lookupItemList, String flag) {
            // Of all the callbacks here, only this one does anything: it hides the spinner.
            progressBar.setVisibility(View.GONE);
            TextUtils.equals(flag, "Relation");
        }
    };

    /**
     * Given to the members page in getItem; when members change, it makes the details page reload
     * its family members, provided that page exists.
     */
    private final MembersChangedListener membersListener = new MembersChangedListener() {
        @Override
        public void onMembersChanged() {
            if (null != detailsFragment) {
                detailsFragment.loadFamilyMembers();
            }
        }
    };

    /**
     * Given to the details page in getItem, so that choices made there reach the members page.
     */
    private RationCardAdditionFragment.MemberSelectionListener detailsListener = new RationCardAdditionFragment.MemberSelectionListener() {
        @Override
        public void onMemberClicked(CitizenDetails2 member) {
            // Copies the clicked member into the members page's form.
            membersFragment.fillForm(member);
        }

        @Override
        public void onFamilyHeadSelected(ApplicantDetails selectedItem) {
            // Passes the chosen applicant to the members page first, then switches to tab index 1
            // so the user sees that page.
            membersFragment.setMemberInfo(selectedItem);

            pager.setCurrentItem(1);
        }
    };

    public class DetailPagerAdapter extends FragmentStatePagerAdapter {
        int pageCount;

        public DetailPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        /**
         * Both page references must be set before this runs, because both are used without a
         * check.
         */
        public void onMembersLoaded(List<Relation> memberList) {
            detailsFragment.updateMemberList(memberList);
            membersFragment.setRelationOptions(memberList);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages do not pass through getItem, so the references are taken here too.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                // The casts rely on position 0 always holding the details page and position 1 the
                // members page, as getItem creates them.
                detailsFragment = (RationCardAdditionFragment) item;
            } else if (position == 1) {
                membersFragment = (ChangeMemberFragment) item;
            }
            return item;
        }

        /**
         * Creates a fresh page and configures it with the stored farmer data and the matching
         * cross-page listener; positions past 1 return null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    detailsFragment = new RationCardAdditionFragment();
                    detailsFragment.setup(farmerInfo, farmerProfile, detailsListener, userId, memberKey);
                    return detailsFragment;
                case 1:
                    membersFragment = new ChangeMemberFragment();
                    membersFragment.setSource(farmerProfile, userId, membersListener);
                    return membersFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // Equals the tab count passed in from setupViews, which is 2.
            return pageCount;
        }
    }
}
