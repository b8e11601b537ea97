/*
 * Hosts a two-tab pager: one page shows existing land details and the other holds the purchase
 * form. The tab count sets the adapter's page count, and listeners in both directions keep the
 * selected tab and the visible page in step. The adapter passes the details and resultListener
 * from setDetails to each page it builds, so setDetails has to run before the pages are created.
 * getCertificateCall asks the purchase page, found in the child fragment manager, to build its
 * request with the encrypted flag on.
 */
package certificate;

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

import app.model.BaseResponse;

import app.form.LandRecordForm;

import app.callback.ResultCallback;

import retrofit2.Call;

public class FentaTecFragment extends Fragment {
    private View rootView;
    public ViewPager viewPager;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ResultCallback resultListener;
    private LandRecordForm details;

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // TabLayout
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

        // Tab titles
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.landDetails)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.purchaseOfLand)));

        // Creating adapter for pager
        DetailPagerAdapter adapter = new DetailPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two pages, so both stay created while the user switches tabs
        // and the purchase form keeps its input and state.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Hide the keyboard and switch page when a tab is selected
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The soft keyboard is hidden before switching pages so it does not stay open over
                // the other tab.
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
    }

    /**
     * Takes the second fragment in the child fragment manager and returns null when it is not the
     * purchase form. The request is returned unsent, and the caller enqueues it.
     */
    public Call<? extends BaseResponse> getCertificateCall() {
        Fragment fragment = getChildFragmentManager().getFragments().get(1);
        if (fragment instanceof FarmerPurchaseLandFragment) {
            return ((FarmerPurchaseLandFragment) fragment).createCertificateCall(true);
        }
        return null;
    }

    public void setDetails(ResultCallback resultListener, LandRecordForm details) {
        this.resultListener = resultListener;
        this.details = details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        initViews();
        return rootView;
    }

    /**
     * getItem builds a new page for position 0 or 1 and returns null for any other position. The
     * page count equals the tab count, which is 2.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {
        int pageCount;

        public DetailPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.pageCount = count;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    FarmerPastLandFragment pastLandFragment = new FarmerPastLandFragment();
                    // The same details object reaches both pages: here as the farmer data, and on
                    // the purchase page as the saved values to restore.
                    pastLandFragment.setFarmer(details);
                    return pastLandFragment;
                case 1:
                    FarmerPurchaseLandFragment purchaseLandFragment = new FarmerPurchaseLandFragment();
                    purchaseLandFragment.setDetails(resultListener, details);
                    return purchaseLandFragment;
            }
            return null;
        }
    }
}
