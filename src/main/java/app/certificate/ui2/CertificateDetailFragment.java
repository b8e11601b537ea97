/*
 * Shows a two-tab screen whose ViewPager holds a death-certificate form page and a nominee-list
 * page, keeping the tabs and pages in step. The host calls setDependencies before the pages exist,
 * and the pager adapter passes those objects and a shared progress toggle into each page it
 * builds. The host can then reach into the child FragmentManager. It asks the form page for its
 * submit call through getPendingCall, or pushes certificate parameters into the nominee page
 * through setNomineeParams.
 */
package app.certificate.ui2;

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

import app.form.ApplicantInfo;
import app.form.DeathCertificateDetails;

import app.callback.ResultCallback;

import java.util.List;

import retrofit2.Call;

public class CertificateDetailFragment extends Fragment {
    private TabLayout tabLayout;
    public ViewPager viewPager;
    private ProgressBar progressBar;

    /**
     * Stored only so DetailPagerAdapter.getItem can pass them to the pages it creates; a page
     * created before setDependencies runs gets nulls.
     */
    private ResultCallback callback;
    private DeathCertificateDetails repository;
    private ApplicantInfo sessionRepository;

    private View rootView;
    private boolean destroyed = false;

    public interface ProgressListener {
        void setLoading(boolean isLoading);
    }

    /**
     * Handed to both pages so they can show or hide this fragment's own progress bar; it needs the
     * view built in initViews first.
     */
    private ProgressListener loadingListener = new ProgressListener() {
        @Override
        public void setLoading(boolean isLoading) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Runs from onCreateView once rootView is inflated. The two tabs added here set the adapter's
     * page count, so tab order must match the cases in getItem.
     */
    private void initViews() {
        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.serviceDetail)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.nomineedetails)));
        final DetailPagerAdapter adapter = new DetailPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both page fragments attached. getPendingCall and
        // setNomineeParams look them up from the child FragmentManager, so both need to be there.
        viewPager.setOffscreenPageLimit(2);
        // Paging updates the selected tab, and selecting a tab moves the pager. The keyboard is
        // hidden first so a field's input method does not stay open over the other page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View v = getActivity().getCurrentFocus();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
     * Uses the first fragment in the child manager, expected to be the form page, and returns null
     * when the list is empty or that fragment is of another type.
     */
    public Call<? extends BaseResponse> getPendingCall() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment firstFragment = fragments.get(0);
            if (firstFragment instanceof DeathFormFragment) {
                DeathFormFragment mainDetailFragment = (DeathFormFragment) firstFragment;
                return mainDetailFragment.buildSubmitCall(true);
            }
        }
        return null;
    }

    /**
     * Assumes the nominee page is at index 1 of the child fragment list; with fewer than two child
     * fragments, get(1) throws IndexOutOfBoundsException.
     */
    public void setNomineeParams(String requestNo, String requestYear, String certNo) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        Fragment nomineeFragment = fragments.get(1);
        if (nomineeFragment instanceof NomineeDetailFragment) {
            NomineeDetailFragment fragment = (NomineeDetailFragment) nomineeFragment;
            fragment.setCertificateParams(requestNo, requestYear, certNo);
        }
    }

    public void setDependencies(ResultCallback callback, DeathCertificateDetails repository,
                                ApplicantInfo applicantInfo) {
        this.callback = callback;
        this.repository = repository;
        this.sessionRepository = applicantInfo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        destroyed = false;
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    public class DetailPagerAdapter extends FragmentStatePagerAdapter {
        int count = 0;

        public DetailPagerAdapter(FragmentManager fm, int count1) {
            super(fm);
            this.count = count1;
        }

        /**
         * Builds a fresh page for each position; position 0 is the form and 1 the nominee list,
         * and getCount limits positions to the tab count.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    DeathFormFragment mainDetailFragment = new DeathFormFragment();
                    mainDetailFragment.setDataAndCallbacks(callback, repository, loadingListener);
                    return mainDetailFragment;
                case 1:
                    NomineeDetailFragment nomineeDetailFragment = new NomineeDetailFragment();
                    nomineeDetailFragment.setDependencies(callback, repository, loadingListener);
                    // When ApplicantInfo was supplied, its district, taluka and village ids go
                    // into the page's three certificate parameters; otherwise the page keeps its
                    // defaults.
                    if (sessionRepository != null) {
                        nomineeDetailFragment.setCertificateParams(sessionRepository.getApplDistrictId(),
                                sessionRepository.getApplTalukaId(),
                                sessionRepository.getApplVillageId());
                    }
                    return nomineeDetailFragment;

                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return count;
        }
    }
}
