/*
 * Hosts a two-tab pager whose first page is a ration card details form and whose second is a
 * members page. The adapter builds both pages from the data stored earlier by setFarmerData and
 * hands the form a listener that toggles the progress bar. Tab taps hide the keyboard and move the
 * pager, and pager swipes move the tab indicator. The hosting screen later reaches the live pages
 * through the child fragment manager by position to build the request, push location codes or
 * refresh the address, so both pages must already exist.
 */
package app.rationcard;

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
import app.form.ApplicantForm;
import app.model.OtpResponse;

import java.util.List;

import retrofit2.Call;

public class FentaTecFragment extends Fragment {
    public ViewPager pager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;
    private AddRationCardMemberFragment membersFragment;
    private RationCardFormFragment detailsFragment;
    private View rootView;
    private ResultCallback farmerData;
    private ApplicantForm membersData;
    private String farmerCode, farmerName, membersCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts this fragment into options-menu callbacks from its host activity.
        setHasOptionsMenu(true);
    }

    private void setupViews() {
        pager =  rootView.findViewById(R.id.pager);
        progressBar =  rootView.findViewById(R.id.progressBar);
        tabLayout =  rootView.findViewById(R.id.tab_layout);

        // Tab order must match the adapter positions: tab 0 is the details form and tab 1 the
        // members page.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.details)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.membersDetails)));

        // The page count comes from the tab count, so it is 2 and getItem is only asked for
        // positions 0 and 1.
        DetailPagerAdapter adapter = new DetailPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // A limit of 2 keeps both pages created and attached, which the index lookups in
        // getFarmerDetailsCall and passDetailsToFragments rely on.
        pager.setOffscreenPageLimit(2);

        // Without this listener, swiping the pager would not move the selected tab.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The keyboard is hidden from whichever view has focus before switching, so it
                // does not stay open over the other page.
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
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
    }

    public class DetailPagerAdapter extends FragmentStatePagerAdapter {
        int count;

        public DetailPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public Fragment getItem(int i) {
            switch (i) {
                case 0:
                    // The new page is also kept in detailsFragment so that refreshDetails can
                    // reach it without searching the child fragments.
                    detailsFragment = new RationCardFormFragment();
                    // Fields are read only at creation time, so a later setFarmerData call does
                    // not reach pages that already exist.
                    detailsFragment.initForm(farmerData, membersData, farmerCode, farmerName, loadingListener);
                    return detailsFragment;
                case 1:
                    membersFragment = new AddRationCardMemberFragment();
                    membersFragment.setFormData(farmerData, membersData, membersCode);
                    return membersFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        setupViews();
        return rootView;
    }

    /**
     * Assigned when the fragment is constructed, before any page exists, but it touches
     * progressBar, which is only set in setupViews.
     */
    private LoadingStateListener loadingListener = new LoadingStateListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    };


    /**
     * Asks the details page at child position 0 for the request, with the flag set to true, and
     * returns null if that child is not the form.
     */
    public Call<OtpResponse> getFarmerDetailsCall() {

        List<Fragment> fragments = getChildFragmentManager().getFragments();

        Fragment f0 = fragments.get(0);
        if (f0 instanceof RationCardFormFragment) {
            return ((RationCardFormFragment) f0).buildCertificateRequest(true);
        }
        return null;
    }

    /**
     * The details page gets the three location codes plus the applicant identity, while the
     * members page gets only the location codes.
     */
    public void passDetailsToFragments(String farmerCode, String farmerName, String dtCode, String blkCode,
                                       String vlgCode, String fatherName, String surname) {

        List<Fragment> fragments = getChildFragmentManager().getFragments();

        Fragment f0 = fragments.get(0);
        if (f0 instanceof RationCardFormFragment) {
            RationCardFormFragment fr = ((RationCardFormFragment) f0);
            fr.setGasInfo(dtCode, blkCode, vlgCode);
            fr.setApplicantCodes(farmerCode, farmerName, fatherName, surname);
        }

        Fragment f1 = fragments.get(1);
        if (f1 instanceof AddRationCardMemberFragment) {
            ((AddRationCardMemberFragment) f1).setCodes(dtCode, blkCode, vlgCode);
        }
    }

    /**
     * Must run before the view is created, because getItem copies these values into the pages as
     * it builds them.
     */
    public void setFarmerData(ResultCallback farmerForm, ApplicantForm membersForm, String farmerCode, String farmerName, String membersCode) {
        this.farmerData = farmerForm;
        this.membersData = membersForm;
        this.farmerCode = farmerCode;
        this.farmerName = farmerName;
        this.membersCode = membersCode;
    }

    public void refreshDetails() {
        // detailsFragment stays null until page 0 has been created by this instance; a page
        // restored from state is found through the child fragment manager.
        if (detailsFragment == null) {
            // If several form fragments are found, the last one in the list wins.
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (f instanceof RationCardFormFragment) {
                    detailsFragment = (RationCardFormFragment) f;
                }
            }
        }
        detailsFragment.fillAddressFromProfile();
    }
}
