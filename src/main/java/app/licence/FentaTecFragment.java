/*
 * Shows a two-tab screen inside the licence wizard: tab 0 hosts CinemaLicenceRenewalFragment and
 * tab 1 hosts MemberListFragment. Each time the view is created it builds the tabs and pager, then
 * fetches the fee-period records and hands a single shared list to both child pages. setup must
 * run before the pager creates its pages, because getItem passes the stored callback, form data
 * and type to each child. A destroyed flag stops late network callbacks from touching views after
 * onDestroyView.
 */
package app.licence;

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

import app.form.CinemaLicenceForm;
import app.model.CinemaFeeDetails;
import app.model.CinemaFeeResponse;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FentaTecFragment extends Fragment {
    private View rootView;
    /**
     * Public so LicenceFormFragment.handleNext can read which inner tab is showing and switch it
     * back to tab 0.
     */
    public ViewPager pager;
    private TabLayout tabLayout;
    private ProgressBar progressBar;

    private AppPreferences requestParams;
    private ApiClient apiService;
    /**
     * Stays empty unless setup supplies a value; it is passed unchanged to the renewal page.
     */
    private String cinemaType = "";
    /**
     * Assigned by the adapter whenever page 0 is created or restored; the response handler writes
     * results through this reference.
     */
    private CinemaLicenceRenewalFragment applicantFragment;
    private MemberListFragment memberFragment;
    /**
     * The same list object goes to both children, and it is refilled in place, so the renewal page
     * and the member page always see the same records.
     */
    private List<CinemaFeeDetails> members = new ArrayList<>();
    /**
     * Cleared in onCreateView and set in onDestroyView; every callback checks it before touching
     * views or dialogs.
     */
    private boolean destroyed = false;
    /**
     * Kept so that onDestroyView can cancel a request that is still in flight.
     */
    private Call<CinemaFeeResponse> velbeViaCall;
    private ResultCallback listener;
    private CinemaLicenceForm userInfo;

    /**
     * Shows the spinner, then sends the stored device and app hashes, the device key, the user
     * token and "0". For an HTTP 200 reply, status 1 with records replaces the list, status 2
     * opens the session-expired dialog, and any other status shows the error or message text. A
     * "record not found" error is treated as an empty result rather than as a failure.
     */
    private void loadVelbeVia() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Runs only while a network is available; otherwise the else branch below shows the
            // connection dialog instead.
            velbeViaCall = apiService.getService().getVelbeVia(requestParams.getMd5DeviceId(), requestParams.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    requestParams.getUserToken(), "0");
            velbeViaCall.enqueue(new Callback<CinemaFeeResponse>() {
                @Override
                public void onResponse(Call<CinemaFeeResponse> call, Response<CinemaFeeResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            CinemaFeeResponse cinemaFeeResponse = response.body();
                            // The key and request token are saved for every 200 reply, whatever
                            // its status, so the next request uses the fresh values.
                            requestParams.setKey(cinemaFeeResponse.getKey());
                            requestParams.setRequestToken(cinemaFeeResponse.getRequestToken());
                            if (cinemaFeeResponse.getStatus() == 1) {
                                // A status-1 reply with an empty list leaves the previous records
                                // and both children untouched.
                                if (cinemaFeeResponse.getPojoCinemaFeePeriodData().size() > 0) {
                                    // Clearing and refilling, instead of assigning a new list,
                                    // keeps the object the children already hold.
                                    members.clear();
                                    members.addAll(cinemaFeeResponse.getPojoCinemaFeePeriodData());
                                    applicantFragment.setAttachments(members);
                                    memberFragment.showMembers(members);
                                }
                            } else if (cinemaFeeResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(cinemaFeeResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(cinemaFeeResponse.getError())) {
                                    // Only the server text is lowercased, so "Record Not Found"
                                    // also matches; the children then get an empty list, and the
                                    // member page shows its no-records label.
                                    if (TextUtils.equals(cinemaFeeResponse.getError().toLowerCase(), "record not found")) {
                                        members.clear();
                                        applicantFragment.setAttachments(members);
                                        memberFragment.showMembers(members);
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(cinemaFeeResponse.getError(), getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(cinemaFeeResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hides the spinner after every reply, whether it is a 200 or not.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CinemaFeeResponse> call, Throwable t) {
                    // Cancelling in onDestroyView also ends here, but the flag is already set by
                    // then, so no dialog appears.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // Reached synchronously from setupViews, just after onCreateView cleared the flag.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Builds the preferences and API client, adds two tabs, wires the pager and the tabs to each
     * other, and then starts the load. It runs on each view creation.
     */
    private void setupViews() {
        requestParams = new AppPreferences(getActivity());
        apiService = new ApiClient();
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.serviceDetail)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.velbeVia)));
        // The page count comes from the two tabs just added, which matches the two cases in
        // getItem.
        DetailPagerAdapter vendorDetailPagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(vendorDetailPagerAdapter);
        // With only two pages, a limit of 2 keeps both children alive while the user switches
        // tabs, so both references stay valid when results arrive.
        pager.setOffscreenPageLimit(2);
        // Pager swipes update the selected tab, and the tab listener below moves the pager, which
        // keeps the two in step.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Hides the keyboard of whichever view has focus before the page changes; nothing
                // happens when no view has focus.
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getActivity().getCurrentFocus();
                if (v != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // A tab's position equals its page index, since both come from the same two-item
                // order.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        loadVelbeVia();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_detail_main, container, false);
        // Reset on each new view, so callbacks from the load started below are allowed to update
        // it.
        destroyed = false;
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancel below, so the onFailure that a cancel triggers is ignored.
        destroyed = true;
        // isExecuted is true once the call has been enqueued, so the cancel is only attempted
        // after loadVelbeVia ran.
        if (velbeViaCall != null && velbeViaCall.isExecuted()) {
            velbeViaCall.cancel();
        }
    }

    /**
     * Values are held only in fields and are read later by getItem, so this must be called before
     * the view is created.
     */
    public void setup(ResultCallback callback, String cinemaType, CinemaLicenceForm userInfo) {
        this.listener = callback;
        this.cinemaType = cinemaType;
        this.userInfo = userInfo;
    }

    /**
     * Supplies the two tab pages and keeps the outer fragment's child references pointing at the
     * live instances.
     */
    public class DetailPagerAdapter extends FragmentStatePagerAdapter {

        int count;

        public DetailPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Called only for pages that have no saved state; any position other than 0 or 1 yields
         * null.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    applicantFragment = new CinemaLicenceRenewalFragment();
                    applicantFragment.setRenewalData(listener, userInfo, cinemaType);
                    return applicantFragment;
                case 1:
                    memberFragment = new MemberListFragment();
                    memberFragment.setup(listener, userInfo);
                    return memberFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages do not pass through getItem, so the references are taken here too.
            Object item = super.instantiateItem(container, position);
            // super returns either a new page from getItem or a restored instance, and both kinds
            // are cast to the type fixed for that position.
            if (position == 0) {
                applicantFragment = (CinemaLicenceRenewalFragment) item;
            } else if (position == 1) {
                memberFragment = (MemberListFragment) item;
            }
            return item;
        }
    }
}
