/*
 * Shows a two-tab pager: tab 0 holds a RationCardAdditionFragment and tab 1 a
 * RationCardGuardianFragment. The inner adapter creates both pages and hands them the listener,
 * form data and language that setConfig stored earlier. Picking a tab hides the keyboard and moves
 * the pager, and swiping the pager moves the tab strip. The parent reaches the children only
 * through buildRequest and updateDetails, which read the child fragment list by index and expect
 * the addition page at 0 and the guardian page at 1.
 */
package app.applicant.ui;

import android.content.Context;
import android.os.Bundle;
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
import com.google.android.material.tabs.TabLayout;

import app.callback.LoadingStateListener;
import app.callback.ResultCallback;

import app.model.OtpResponse;

import app.form.RationCardApplication;

import api.ApiClient;

import java.util.List;

import retrofit2.Call;

public class FentaTecFragment extends Fragment {

    /**
     * Public so the parent's Next handling can read the inner tab and move between the two pages.
     */
    public ViewPager viewPager;
    private TabLayout tabLayout;
    private View rootView;
    private ProgressBar progressBar;
    private RationCardApplication formData;
    private ResultCallback listener;

    private String language;


    /**
     * Given to the addition page so it can show or hide this fragment's spinner, which means
     * progressBar must already be set by initViews before that page reports loading.
     */
    private LoadingStateListener progressListener = new LoadingStateListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    };
    private ApiClient draftStore;

    /**
     * The tabs are added before the adapter is built because the adapter's page count is taken
     * from getTabCount, which gives 2 here.
     */
    private void initViews() {

        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.details)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.membersDetails)));


        FarmerPagerAdapter adapter = new FarmerPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both child fragments created, so the index reads in
        // buildRequest and updateDetails find both entries.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View currentView = getActivity().getCurrentFocus();
                if (currentView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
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

    }


    /**
     * Returns the addition page's request, passing the guardian page's info when child 1 is that
     * page and null otherwise, or returns null when child 0 is not the addition page. At least two
     * attached children are needed, or get(1) throws.
     */
    public Call<OtpResponse> buildRequest() {
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        Fragment fragment1 = fragmentList.get(0);
        Fragment fragment2 = fragmentList.get(1);

        if (fragment1 instanceof RationCardAdditionFragment) {
            RationCardGuardianFragment guardianFragment = null;
            if (fragment2 instanceof RationCardGuardianFragment) {
                guardianFragment = (RationCardGuardianFragment) fragment2;
            }
            return ((RationCardAdditionFragment) fragment1).buildRequest(guardianFragment != null
                    ? guardianFragment.getGuardianInfo() : null, true);
        }
        return null;
    }

    /**
     * Forwards the location codes chosen on the parent's applicant page to the addition page, and
     * does nothing if child 0 is some other type.
     */
    public void updateDetails(String districtCode, String talukaCode, String villageCode) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        Fragment fragment = fragments.get(0);
        if (fragment instanceof RationCardAdditionFragment) {
            ((RationCardAdditionFragment) fragment).setCardInfo(districtCode,
                    talukaCode, villageCode);
        }
    }

    /**
     * Must run before the view is created, because getItem reads these fields when each page is
     * first built.
     */
    public void setConfig(ResultCallback listener, RationCardApplication formData, String language) {
        this.listener = listener;
        this.formData = formData;
        this.language = language;
    }

    public class FarmerPagerAdapter extends FragmentStatePagerAdapter {

        int count;

        public FarmerPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 give null, which the count of 2 never asks for.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new RationCardAdditionFragment();
                    ((RationCardAdditionFragment) fragment).setConfig(listener, formData, language, progressListener);
                    break;
                case 1:
                    fragment = new RationCardGuardianFragment();
                    ((RationCardGuardianFragment) fragment).setData(listener, formData);
                    break;
            }
            return fragment;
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
        draftStore = new ApiClient();
        initViews();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

}
