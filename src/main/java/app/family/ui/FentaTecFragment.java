/*
 * Hosts five tab pages in a ViewPager and hands each newly created page the listener, model and
 * memberType given to setup. TabPagerAdapter builds the pages on demand and records the pages at
 * positions 3 and 4 so the public getters can read their answers. Tabs and pages are kept in step
 * in both directions, and every getter returns an empty string when its page has not been created.
 */
package app.family.ui;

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

import app.form.FamilyDetails;

import app.callback.ResultCallback;

public class FentaTecFragment extends Fragment {
    private View rootView;
    private ProgressBar progressBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String memberType = "";
    private ResultCallback listener;
    private FamilyDetails model;

    /**
     * Null until the pager creates or restores the page at that position; the getters fall back to
     * an empty string while it is null.
     */
    private UnreservedDetailsGFragment gFragment = null;
    private UnreservedDetailsHFragment hFragment = null;

    /**
     * Method to Initialize the views
     */
    private void initViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.f1)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.f2)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.f3)));
        tabLayout.addTab(tabLayout.newTab().setText("G"));
        tabLayout.addTab(tabLayout.newTab().setText("H"));
        //Creating our pager adapter
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        // Keep all tab pages alive and keep the tabs in sync with swipes
        viewPager.setOffscreenPageLimit(5);
        // Swiping moves the tab indicator, and the tab listener below does the reverse, so the two
        // stay in sync.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides the soft keyboard from whichever view holds focus before switching pages,
                // so a keyboard opened on one page does not stay over the next.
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
     * count is the tab count, 5 here, so getItem is only asked for positions 0 to 4 and its
     * default branch is not reached with this tab setup.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        //integer to count number of tabs
        int count;

        //Constructor to the class
        public TabPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            //Initializing tab count
            this.count = tabCount;
        }

        //Overriding method getItem
        @Override
        public Fragment getItem(int position) {
            //Returning the current tabs
            switch (position) {
                // Each page receives the values stored by setup at the moment the pager asks for
                // it, so setup must be called before the pager starts creating pages.
                case 0:
                    FamilyDetailFragment fFragment = new FamilyDetailFragment();
                    fFragment.setup(listener, model, memberType);
                    return fFragment;


                case 1:
                    IncomeFamilyFragment incomeFamilyFragment = new IncomeFamilyFragment();
                    incomeFamilyFragment.setData(listener, model, memberType);
                    return incomeFamilyFragment;

                case 2:
                    FamilyDetailsFragment pcrFragment = new FamilyDetailsFragment();
                    pcrFragment.setup(listener, model, memberType);

                    return pcrFragment;
                case 3:
                    gFragment = new UnreservedDetailsGFragment();
                    gFragment.setup(model, memberType);
                    return gFragment;
                case 4:
                    hFragment = new UnreservedDetailsHFragment();
                    hFragment.setup(model, memberType);
                    return hFragment;


                default:
                    return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 3) {
                gFragment = (UnreservedDetailsGFragment) item;
            } else if (position == 4) {
                hFragment = (UnreservedDetailsHFragment) item;
            }
            return item;
        }

        //Overriden method getCount to get the number of tabs
        @Override
        public int getCount() {
            return count;
        }
    }

    /**
     * Delegates to the page at position 3 and returns an empty string if that page has not been
     * created.
     */
    public String getGInAnswer() {
        if (gFragment!=null) {
            return gFragment.getGInAnswer();
        }
        return "";
    }
    public String getGAnswer() {
        if (gFragment!=null) {
            return gFragment.getGAnswer();
        }
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        initViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public String getFamilyIncome() {
        if (gFragment!=null) {
            return gFragment.getFamilyIncome();
        }
        return "";
    }
    /**
     * Reads from the page at position 4, with the same empty-string fallback.
     */
    public String getNecessaryInfo() {
        if (hFragment!=null) {
            return hFragment.getNecessaryInfo();
        }
        return "";
    }

    /**
     * Stores the values that getItem passes to each page; call this before the view is created.
     */
    public void setup(ResultCallback listener, FamilyDetails model, String memberType) {
        this.listener = listener;
        this.model = model;
        this.memberType = memberType;
    }
}
