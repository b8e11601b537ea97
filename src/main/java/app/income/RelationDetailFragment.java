/*
 * Hosts page 1 of the wizard: a two-tab pager holding an income tab (IncomeFragment) and a family
 * tab (FamilyDetailsFragment), kept in step with a TabLayout. Building the view starts two loads
 * that fill the relation lists given to those tabs. members comes from the getRelationIncome web
 * call, and familyMembers comes from MasterDataRepository under the "Relation" tag. Each list
 * starts with a placeholder entry. setDetails supplies the listener, the saved details and the
 * tag, and BelriFenFragment reaches the income tab's request through getRelationCall.
 */
package app.income;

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

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.StateItem;
import app.model.OtpResponse;
import app.model.TitledListResponse;
import app.model.District2;
import app.model.CasteItem2;
import app.model.LookupItem2;

import app.form.IncomeServiceDetails;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Fragment that is a container for the farmer details and its details
 */
public class RelationDetailFragment extends Fragment {

    public ViewPager viewPager;
    private View rootView;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    /**
     * Set once the view is gone. Every asynchronous callback below checks it before touching
     * progressBar or getActivity(). It is cleared again when a new view is created.
     */
    private boolean destroyed = false;
    private ApiClient apiClient;
    private AppPreferences session;
    /**
     * Relation choices for the income tab. It is cleared each time the view is set up, then filled
     * by fetchRelationIncome and addMembers.
     */
    private List<LookupItem2> members = new ArrayList<>();
    /**
     * Relation choices for the family tab. It is cleared on setup, given its placeholder when
     * online, then filled by relationListener.
     */
    private List<LookupItem2> familyMembers = new ArrayList<>();

    private ResultCallback listener;
    /**
     * The saved details from an edit load, or null for a new form. Used to preselect the relation
     * on the income tab.
     */
    private IncomeServiceDetails farmer;
    private String tag = "";

    /**
     * Given to the income tab so it can show or hide this fragment's progress bar.
     */
    private LoadingListener loadingListener = new LoadingListener() {
        @Override
        public void setLoading(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

    };

    /**
     * Callback to monitor location related api calls
     */
    private LocationCallback relationListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onTalukasLoaded(List<District2> districts, boolean isBirthPlace) {

        }

        @Override
        public void onVillagesLoaded(List<District2> districts, boolean isLifePartnerBirthPlace) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> talukas) {

        }

        // Of the callbacks, only this one does anything: it appends the loaded relations after the
        // familyMembers placeholder. The progress bar is shared with fetchRelationIncome, so
        // whichever load finishes first hides it.
        @Override
        public void onItemsLoaded(List<LookupItem2> relations, String tag) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                familyMembers.addAll(relations);
            }
        }
    };

    /**
     * Fetches the relation list used by the income form.
     */
    private void fetchRelationIncome() {
        // The placeholder is added only when online, before the request, so the loaded items start
        // at index 1. Offline, members stays empty and the connection dialog is shown.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            members.add(new LookupItem2(getString(R.string.relation), getString(R.string.relation)));
            Call<TitledListResponse> call = apiClient.getService()
                    .getRelationIncome(session.getMd5DeviceId(), session.getMd5AppId(),
                            AppUtils.buildDeviceKey(getActivity()),
                            session.getUserToken(),
                            "A",
                            "0");

            call.enqueue(new Callback<TitledListResponse>() {
                @Override
                public void onResponse(Call<TitledListResponse> call, final Response<TitledListResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            TitledListResponse tempRes = response.body();
                            session.setKey(tempRes.getKey());
                            session.setRequestToken(tempRes.getRequestToken());
                            // Status 1 appends the list through addMembers. Status 2 shows the
                            // session-expired dialog. Any other status shows the error, or the
                            // message when the error is empty.
                            if (tempRes.getStatus() == 1) {
                                addMembers(tempRes.getTitle());
                            } else if (tempRes.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showSessionExpiredDialog(tempRes.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(tempRes.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(tempRes.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(tempRes.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showMessageDialog(getResources()
                                            .getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<TitledListResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources()
                                        .getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext())
                        .showConnectionDialog(getActivity());
            }
        }
    }

    private void setupViews() {
        // Both lists are cleared so that a recreated view does not repeat the placeholders and
        // items from the previous view.
        members.clear();
        familyMembers.clear();
        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        session = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        MasterDataRepository cache = new MasterDataRepository();


        // The tab order has to match the TabPagerAdapter positions: 0 is the income tab and 1 is
        // the family tab.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.serviceDetail)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.familyMembersDetails)));

        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            familyMembers.add(new LookupItem2(getString(R.string.relation), getString(R.string.relation)));
            progressBar.setVisibility(View.VISIBLE);
            cache.loadSalutes(getActivity(), relationListener, "Relation");
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext())
                    .showConnectionDialog(getActivity());
        }

        TabPagerAdapter adapter = new TabPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both tabs alive, so BelriFenFragment finds both in this fragment's
        // child list when it handles Next.
        viewPager.setOffscreenPageLimit(2);
        // Swiping selects the matching tab, and the listener below moves the pager when a tab is
        // tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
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

        fetchRelationIncome();
    }


    /**
     * Appends the loaded relations. When the saved details hold a value in o(), it finds the first
     * item whose getVal1 equals it and asks the income tab to select that index. For example, with
     * members = [placeholder, A, B] and o() equal to B's value, index 2 is selected. If nothing
     * matches, the selection is left alone.
     */
    private void addMembers(List<LookupItem2> list) {
        members.addAll(list);
        if (farmer != null && !TextUtils.isEmpty(farmer.o()) && members.size() > 0) {
            for (int i = 0; i < members.size(); i++) {
                if (TextUtils.equals(members.get(i).getVal1(), farmer.o())) {
                    List<Fragment> fragmentList = getChildFragmentManager().getFragments();
                    if (fragmentList != null) {
                        for (Fragment f : fragmentList) {
                            if (f instanceof IncomeFragment) {
                                ((IncomeFragment) f).selectRelation(i);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        // Cleared because a new view is being built after onDestroyView may have set it.
        destroyed = false;
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    public Call<OtpResponse> getRelationCall() {
        // Uses the first child fragment. If that is the income tab, it returns the request built
        // with true; otherwise it returns null.
        Fragment f = getChildFragmentManager().getFragments().get(0);
        if (f instanceof IncomeFragment) {
            return ((IncomeFragment) f).buildRequest(true);
        }
        return null;
    }


    /**
     * Must be called before the view is created, because the adapter reads these fields when it
     * builds the tabs. tag receives whatever string the caller passes; BelriFenFragment passes its
     * language.
     */
    public void setDetails(ResultCallback listener, IncomeServiceDetails farmer, String tag) {
        this.listener = listener;
        this.farmer = farmer;
        this.tag = tag;
    }

    /**
     * Creates new tab fragments. Both get the same listener, saved details and tag, plus their own
     * relation list; the income tab also gets loadingListener.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    IncomeFragment tab1 = new IncomeFragment();
                    tab1.configure(listener, loadingListener, members, farmer, tag);
                    return tab1;
                case 1:
                    FamilyDetailsFragment tab2 = new FamilyDetailsFragment();
                    tab2.setData(listener, familyMembers, farmer, tag);
                    return tab2;
            }
            // Any position other than 0 or 1 has no tab; getCount returns the TabLayout's two
            // tabs.
            return null;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

    /**
     * Lets a child tab toggle this fragment's progress bar.
     */
    public interface LoadingListener {
        void setLoading(boolean isLoading);
    }

}
