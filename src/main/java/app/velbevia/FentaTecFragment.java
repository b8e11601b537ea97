/*
 * Shows step 1 of the licence wizard as two tabs over a ViewPager, and loads one list of fee
 * records that both tabs display. setupViews adds two tabs, sizes the adapter from the tab count,
 * links tabs and pages in both directions, then starts the fetch. The adapter keeps references to
 * the two page fragments, and a successful response pushes the same list object to both of them.
 * initData must run before the view is created, because the pages are built from the callback,
 * code and form it stores.
 */
package app.velbevia;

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
import app.callback.ResultCallback;
import app.form.CinemaLicenceForm;
import app.model.CinemaFeeDetails;
import app.model.CinemaFeeResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts two tabs over one fee fetch. Tab 0 is a CinemaLicenceFragment and tab 1 is a
 * MemberListFragment, and both receive the same record list when the response arrives.
 */
public class FentaTecFragment extends Fragment {

    /**
     * Cleared in onCreateView and set in onDestroyView, so responses are ignored only while there
     * is no view.
     */
    private boolean destroyed = false;
    private View mainView;
    private AppPreferences preferences;
    private ApiClient apiClient;

    private ProgressBar progressBar;
    private TabLayout tabLayout;
    /**
     * Public because the wizard host reads and changes its current item to decide what the next
     * button does.
     */
    public ViewPager viewPager;
    private Call<CinemaFeeResponse> call;

    private ResultCallback resultCallback;
    private String applicantCode = "";
    private CinemaLicenceForm form;

    /**
     * One list instance is shared with both tabs. It is cleared and refilled in place rather than
     * replaced.
     */
    private List<CinemaFeeDetails> listRecords = new ArrayList<>();
    /**
     * Assigned in getItem or instantiateItem. The response handlers call these two directly, so
     * both must be set before a response arrives.
     */
    private CinemaLicenceFragment recordsFragment;
    private MemberListFragment memberFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        // A view created again after onDestroyView needs the flag cleared, or its own fetch would
        // be ignored.
        destroyed = false;

        setupViews();
        return mainView;
    }

    private void setupViews() {
        preferences = new AppPreferences(getActivity());
        apiClient = new ApiClient();
        viewPager = (ViewPager) mainView.findViewById(R.id.pager);
        progressBar = (ProgressBar) mainView.findViewById(R.id.progressBar);
        tabLayout = (TabLayout) mainView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.serviceDetail)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.velbeVia)));

        // The page count comes from the tab count, so the two addTab calls above fix it at two.
        final DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(2);
        // Swipes select the matching tab; the tab listener below handles the other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Closes the keyboard before showing the other tab.
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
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

        // Called on every view creation, so the records are fetched again each time.
        fetchVelbeVia();
    }

    private void fetchVelbeVia() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Sends the stored device and user credentials with a trailing "0". None of the values
            // from initData are passed.
            call = apiClient.getService().getVelbeVia(preferences.getMd5DeviceId(), preferences.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), preferences.getUserToken(), "0");
            call.enqueue(new Callback<CinemaFeeResponse>() {
                @Override
                public void onResponse(Call<CinemaFeeResponse> call, Response<CinemaFeeResponse> response) {
                    if (!destroyed) {
                        CinemaFeeResponse farmerResponse;
                        if (response.code() == 200) {
                            farmerResponse = response.body();
                            // The key and request token from every 200 response are saved before
                            // the status is read.
                            preferences.setKey(farmerResponse.getKey());
                            preferences.setRequestToken(farmerResponse.getRequestToken());
                            if (farmerResponse.getStatus() == 1) {
                                // A success with an empty list changes nothing, so the tabs keep
                                // whatever they showed before.
                                if (farmerResponse.getPojoCinemaFeePeriodData().size() > 0) {
                                    listRecords.clear();
                                    listRecords.addAll(farmerResponse.getPojoCinemaFeePeriodData());
                                    recordsFragment.setCinemas(listRecords);
                                    memberFragment.showMembers(listRecords);
                                }
                            } else if (farmerResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(farmerResponse.getError(), getActivity());
                            } else if (!TextUtils.isEmpty(farmerResponse.getError())) {
                                // The error is lowercased first, so any casing of "record not
                                // found" counts as an empty result. Both tabs get the cleared list
                                // and the member tab shows its no-records text, with no dialog.
                                if (TextUtils.equals(farmerResponse.getError().toLowerCase(),"record not found")){
                                    listRecords.clear();
                                    recordsFragment.setCinemas(listRecords);
                                    memberFragment.showMembers(listRecords);
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(farmerResponse.getError(), getActivity());
                                }
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(farmerResponse.getMessage(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CinemaFeeResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Two pages: tab 0 gets the callback, form and code, and tab 1 gets the callback and form.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {

        int count;

        public DetailPagerAdapter(FragmentManager fm, int numTabs) {
            super(fm);
            this.count = numTabs;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    recordsFragment = new CinemaLicenceFragment();
                    recordsFragment.setArguments(resultCallback, form, applicantCode);
                    return recordsFragment;
                case 1:
                    memberFragment = new MemberListFragment();
                    memberFragment.setup(resultCallback, form);
                    return memberFragment;
            }
            // Any position other than 0 or 1 has no page.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages do not pass through getItem, so the references are taken here too.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                recordsFragment = (CinemaLicenceFragment) item;
            } else if (position == 1) {
                memberFragment = (MemberListFragment) item;
            }
            return item;
        }
    }

    /**
     * Called by the wizard before this fragment's view exists. The values are read only when the
     * pages are created.
     */
    public void initData(ResultCallback resultCallback, String applicantCode, CinemaLicenceForm form) {
        this.resultCallback = resultCallback;
        this.applicantCode = applicantCode;
        this.form = form;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // The destroyed flag is set first, so the failure callback that cancel triggers does
        // nothing.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }
}
