/*
 * Hosts the nested two-tab step of the wizard: a ViewPager with a BelriFenFragment page and a
 * FamilyDetailsFragment page, linked to a TabLayout in both directions. Building the view starts
 * two lookups: relation items from MasterDataRepository go into relationList, and items from
 * getRelationIncome go into familyList. The adapter passes these list objects to the pages, and
 * the lookups keep adding to them after the pages may already exist. setData must run before the
 * view is built, because getItem passes listener, memberData and memberKey to the pages. The
 * parent reads and sets viewPager and calls getIncomeCall to get the request built by the first
 * page.
 */
package app.belrifen;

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

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.CasteItem2;
import app.model.District2;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;
import app.model.TitledListResponse;

import app.form.IncomeServiceDetails;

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

public class FentaTecFragment extends Fragment {
    private ApiClient apiHelper;
    private AppPreferences prefs;
    private View rootView;
    /**
     * Public so the parent wizard can read and change the inner tab when the user taps Next.
     */
    public ViewPager viewPager;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private boolean isDestroyed = false;
    /**
     * Each list starts with a placeholder entry labelled with the relation string, and loaded
     * items are appended after it, so loaded items start at index 1.
     */
    private List<LookupItem2> relationList = new ArrayList<>();
    private List<LookupItem2> familyList = new ArrayList<>();
    private ResultCallback listener;
    private IncomeServiceDetails memberData;
    private String memberKey="";

    /**
     * Passed to BelriFenFragment so that page can show or hide this fragment's progress bar.
     */
    private LoadingListener loadingListener = new LoadingListener() {
        @Override
        public void setLoading(boolean flag) {
            progressBar.setVisibility(flag ? View.VISIBLE : View.GONE);
        }
    };

    public interface LoadingListener {
        void setLoading(boolean flag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container,false);
        // Reset so the response callbacks, which skip work when this is set, act again after the
        // view is re-created.
        isDestroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
    }

    private void initViews(){
        viewPager=rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        tabLayout=rootView.findViewById(R.id.tab_layout);

        prefs=new AppPreferences(getActivity());
        apiHelper=new ApiClient();
        MasterDataRepository lookupRepository = new MasterDataRepository();

        // The two tabs set the page count, because the adapter is built with
        // tabLayout.getTabCount(), which is 2.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.serviceDetail)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.familyMembersDetails)));

        if(NetworkUtils.isNetworkAvailable(getActivity())){
            // Cleared before adding the placeholder so a re-created view does not collect
            // duplicate entries.
            relationList.clear();
            relationList.add(new LookupItem2(getString(R.string.relation),getString(R.string.relation)));
            progressBar.setVisibility(View.VISIBLE);
            lookupRepository.loadSalutes(getActivity(),relationListener,"Relation");
        }else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        FentaTecPagerAdapter myPagerAdapter =new FentaTecPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(myPagerAdapter);
        // A limit of 2 keeps both pages alive, so getIncomeCall and the parent's Next handling
        // find both among the child fragments.
        viewPager.setOffscreenPageLimit(2);
        //ViewPager Listener
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        //Tablayout Listener
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view =getActivity().getCurrentFocus();
                if(view!=null){
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Tab taps move the pager, and the page-change listener added above moves the tab
                // indicator when the user swipes.
                viewPager.setCurrentItem(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        // Runs even when the lookup above was skipped; it repeats the network check and may show
        // its own connection dialog.
        loadRelationIncome();
    }

    /**
     * Only onItemsLoaded is used; loaded items are appended after the placeholder and the error
     * text is ignored.
     */
    private LocationCallback relationListener = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> districts, boolean isSuccess) {}
        @Override
        public void onVillagesLoaded(List<District2> districts, boolean isSuccess) {}
        @Override
        public void onStatesLoaded(List<StateItem> states) {}
        @Override
        public void onDistrictsLoaded(List<District2> districts) {}
        @Override
        public void onCastesLoaded(List<CasteItem2> talukaList) {}
        @Override
        public void onItemsLoaded(List<LookupItem2> saluteArrayList, String saluteError) {
            if(!isDestroyed){
                progressBar.setVisibility(View.GONE);
                relationList.addAll(saluteArrayList);
            }
        }
    };

    /**
     * Loads the list for familyList; a status-1 reply is passed to addFamilyMembers, and other
     * replies show dialogs.
     */
    private void loadRelationIncome(){
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            familyList.clear();
            familyList.add(new LookupItem2(getString(R.string.relation),getString(R.string.relation)));
            Call<TitledListResponse> call = apiHelper.getService().getRelationIncome(prefs.getMd5DeviceId(),prefs.getMd5AppId(),AppUtils.buildDeviceKey(getActivity()),prefs.getUserToken(),"A", "0");
            call.enqueue(new Callback<TitledListResponse>() {
                @Override
                public void onResponse(Call<TitledListResponse> call, Response<TitledListResponse> response) {
                    if(!isDestroyed) {
                        if (response.code() == 200) {
                            TitledListResponse loginResponse = response.body();
                            // The key and request token are stored from every 200 reply before the
                            // status check, so later requests use the newest values.
                            prefs.setKey(loginResponse.getKey());
                            prefs.setRequestToken(loginResponse.getRequestToken());
                            if (loginResponse.getStatus() == 1) {
                                addFamilyMembers(loginResponse.getTitle());
                            } else if (loginResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(loginResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(loginResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(loginResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(loginResponse.getMessage(), getActivity());
                                }
                            }

                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden after any 200 reply, but only while the view exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<TitledListResponse> call, Throwable t) {
                    if(!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }else{
            if(!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Appends the loaded items, then looks for the first entry whose getVal1 equals memberData.o()
     * and tells BelriFenFragment to select that index; e.g. with [placeholder, X, Y] and a match
     * on Y, index 2 is selected, so the index counts the placeholder.
     */
    private void addFamilyMembers(List<LookupItem2> items){
        familyList.addAll(items);

        if(memberData!=null && !TextUtils.isEmpty(memberData.o()) && familyList.size()>0){
            for(int i=0;i<familyList.size();i++){
                if(TextUtils.equals(familyList.get(i).getVal1(),memberData.o())){
                    // If BelriFenFragment has not been created yet, no selection is made.
                    List<Fragment> fragmentList =getChildFragmentManager().getFragments() ;
                    if(fragmentList!=null){
                        for(Fragment fragment: fragmentList){
                            if(fragment instanceof BelriFenFragment){
                                ((BelriFenFragment)fragment).setRelationSelection(i);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    public class FentaTecPagerAdapter extends FragmentStatePagerAdapter {
        int count;

        public FentaTecPagerAdapter(FragmentManager fragmentManager, int pagesCount) {
            super(fragmentManager);
            this.count = pagesCount;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {
                case 0:
                    BelriFenFragment belriFenFragment = new BelriFenFragment();
                    // Page 0 receives familyList and the loading listener; page 1 receives
                    // relationList; both get the parent's callback and the stored member data.
                    belriFenFragment.setData(listener,loadingListener,familyList,memberData,memberKey);
                    return belriFenFragment;
                case 1:
                    FamilyDetailsFragment familyDetailsFragment = new FamilyDetailsFragment();
                    familyDetailsFragment.setData(listener,relationList,memberData,memberKey);
                    return familyDetailsFragment;
            }
            // Not reached while the count stays at the tab count of 2.
            return null;
        }
    }

    public Call<OtpResponse> getIncomeCall(){
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();

        // Takes the first child fragment and, when it is a BelriFenFragment, returns the request
        // it builds with buildRequest(true); otherwise null.
        Fragment fragment = fragmentList.get(0);
        if (fragment instanceof BelriFenFragment){
            return ((BelriFenFragment)fragment).buildRequest(true);
        }

        return null;
    }

    /**
     * The third argument is stored in memberKey. BelriFenFragment2 passes its language
     * value here.
     */
    public void setData(ResultCallback listener,IncomeServiceDetails data,String themeColor){
        // The listener is passed on to both pages when the adapter creates them.
        this.listener=listener;
        this.memberData=data;
        this.memberKey=themeColor;
    }
}
