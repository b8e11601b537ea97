/*
 * Hosts a two-tab ViewPager: the first page is an AddNameFragment and the second a
 * RationCardAddNameFragment. The tabs and the pager are linked both ways, so a swipe selects a tab
 * and a tab tap moves the pager. The host gives its result callback, form config and card number
 * to the first page, and the form config and ration type to the second. When the first page loads
 * a card, it reports the next member index through selectionListener, which passes it on to the
 * second page's setGenderCode. createAddRequest and setNames reach the first page through the
 * child fragment manager.
 */
package app.rationcard2;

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

import app.callback.ResultCallback;

import app.model.OtpResponse;

import app.form.RationCardForm;

import java.util.List;

import retrofit2.Call;

public class AddNameHostFragment extends Fragment {


    private View rootView;
    public ViewPager pager;
    private TabLayout tabLayout;
    private RationCardAddNameFragment membersFragment;
    private ResultCallback resultCallback;
    private RationCardForm listConfig;
    private String cardNumber, rationType;
    private ProgressBar progressBar;

    /**
     * Relies on membersFragment already being set. Both pages are created up front because the
     * pager keeps both of them alive, so the second page usually exists before the first page
     * reports.
     */
    private SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onMemberSelected(int index, String raNumber) {
            membersFragment.setGenderCode(index, raNumber);
        }
    };

    public interface SelectionListener{
        public void onMemberSelected(int i, String raNumber);
    }

    public class TabsPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Taken from the TabLayout when the adapter is built, which is 2 here.
         */
        int tabCount;

        public TabsPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Only positions 0 and 1 make a page; any other position returns null.
            switch (position) {
                case 0:
                    AddNameFragment detailFragment = new AddNameFragment();
                    detailFragment.setup(resultCallback, selectionListener, listConfig, cardNumber);
                    fragment = detailFragment;
                    break;
                case 1:
                    membersFragment = new RationCardAddNameFragment();
                    membersFragment.setRationCardData(listConfig, rationType);
                    fragment = membersFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages do not pass through getItem, so the reference is taken here too.
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                membersFragment = (RationCardAddNameFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return tabCount;
        }
    }

    private void initTabs(){
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.details)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.membersDetails)));

        TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager(),
                tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // With two pages, a limit of 2 keeps both fragments alive, so neither page loses its state
        // when the user switches tabs.
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The soft keyboard is hidden before the page changes, so a field on the page
                // being left does not keep the keyboard open over the new page.
                View currentFocus = getActivity().getCurrentFocus();
                if (currentFocus != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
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

    public Call<OtpResponse> createAddRequest(){
        // Needs the pager's pages to be added already. The first child fragment is taken to be the
        // details page; if it is of another type, null is returned.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        Fragment first = fragments.get(0);
        Call<OtpResponse> result = null;
        if (first instanceof AddNameFragment)
            result = ((AddNameFragment)first).createAddRequest(true);
        return result;
    }

    public void setNames(String firstName, String middleName, String lastName){
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        Fragment first = fragments.get(0);
        // The names are dropped silently if the first child fragment is not an AddNameFragment.
        if (first instanceof AddNameFragment)
            ((AddNameFragment)first).setNames(firstName, middleName, lastName);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        initTabs();
        return rootView;
    }

    /**
     * Must be called before onCreateView, because getItem reads these fields when the pager first
     * builds its pages.
     */
    public void setup(ResultCallback resultCallback, RationCardForm listConfig, String applicationNumber,
                      String rationType){
        this.resultCallback = resultCallback;
        this.listConfig = listConfig;
        this.cardNumber = applicationNumber;
        this.rationType = rationType;
    }
}
