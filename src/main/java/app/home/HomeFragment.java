/*
 * Runs the home dashboard screen. It binds a fresh HomeViewModel into the layout, fills a fixed
 * search list and six shortcut tiles, and, when the session is logged in, asks the server for
 * request counts. Card clicks go to ActivityMain, which adds the chosen fragment, or they start
 * SmartServicesActivity; count tiles open a filtered request list only when their count is above
 * zero. The dashboard callback saves the returned key and token to AppPreferences, then fills the
 * counts or handles session-expiry and "Invalid Device" replies. onCreateView must run before
 * onViewCreated, because setupViews relies on the binding, viewModel and context set there.
 */
package app.home;

import app.certificate.CertificateFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.SmartServices.SmartServicesActivity;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.listener.ClickListener;
import listener.DashboardListener;
import app.listener.ItemClickListener;

import app.model.DashboardResponse;
import app.model.ServiceItem;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.binding.DashboardBinding;

import app.applicant.ServiceRequestFragment;
import app.applicant.DigitalLockerFragment;
import app.applicant.CitizenServicesFragment;

import app.member.SearchableListAdapter;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private DashboardBinding binding;
    private HomeViewModel viewModel;

    private Context context;
    private Activity activity;

    private ApiClient apiClient;
    private AppPreferences session;

    /**
     * Holds only the latest dashboard request, since each fetch overwrites it, so that
     * onDestroyView can cancel it.
     */
    private Call<DashboardResponse> homeCall;

    /**
     * Set true in onDestroyView and false in onCreateView; every async callback checks it first so
     * nothing touches the viewModel, resources or dialogs after the view is gone.
     */
    private boolean viewDestroyed = false;

    /**
     * Bound into the layout as the swipe-to-refresh handler, so a pull gesture calls onRefresh.
     */
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = this::onRefresh;

    /**
     * Bound as the layout's presenter and dispatched on the clicked view's id; every branch except
     * the smart-service one casts the cached activity to ActivityMain.
     */
    private final ClickListener cardClickListener = new ClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cardview_menu_smart_service) {
                startActivity(new Intent(getActivity(), SmartServicesActivity.class));
            } else if (v.getId() == R.id.cardview_menu_certificate) {
                ((ActivityMain) activity).setTitleRes(R.string.certificate);

                // The same CertificateFragment class serves the certificate, ration-card and
                // land-record cards; only the menu id passed to it differs.
                CertificateFragment certificateFragment = new CertificateFragment();
                certificateFragment.setMenuId(R.id.cardview_menu_certificate);
                ((ActivityMain) activity).addFragment(certificateFragment, R.string.tagFragmentAllCertificate);

            } else if (v.getId() == R.id.cardview_menu_ration_card) {
                ((ActivityMain) activity).setTitleRes(R.string.rationCard);

                CertificateFragment certificateFragment = new CertificateFragment();
                certificateFragment.setMenuId(R.id.cardview_menu_ration_card);
                ((ActivityMain) activity).addFragment(certificateFragment, R.string.tagFragmentAllCertificate);

            } else if (v.getId() == R.id.cardview_menu_cast_certi) {
                ((ActivityMain) activity).setTitleRes(R.string.land_records);

                CertificateFragment certificateFragment = new CertificateFragment();
                certificateFragment.setMenuId(R.id.cardview_menu_e_jamin);
                ((ActivityMain) activity).addFragment(certificateFragment, R.string.tagFragmentAllCertificate);

            } else if (v.getId() == R.id.cardview_menu_panchayat) {
                ((ActivityMain) activity).setTitleRes(R.string.certificateVerification);

                // This is app.applicant.CertificateFragment, a different class from the imported
                // app.certificate.CertificateFragment, hence the full name.
                app.applicant.CertificateFragment certificateFragment = new app.applicant.CertificateFragment();
                ((ActivityMain) activity).addFragment(certificateFragment, R.string.tagCertificateVerification);

            } else if (v.getId() == R.id.cardview_menu_e_jamin) {
                // The count is read back from the tile's trimmed text; a value of zero or less
                // makes the click do nothing, so an empty request list is never opened.
                int count = AppUtils.parseIntOrZero(viewModel.eJaminCount.getTrimmedValue());

                if (count <= 0)
                    return;

                ServiceRequestFragment fragment = new ServiceRequestFragment();
                // An empty status filter is used here. Because eJaminCount mirrors totalCount, a
                // total of "12" leads to setFilter("", 12).
                fragment.setFilter("", count);

                ((ActivityMain) activity).addFragment(fragment, R.string.applicantInfo);

            } else if (v.getId() == R.id.layout_app_approve) {
                int count = AppUtils.parseIntOrZero(viewModel.approvedCount.getTrimmedValue());

                if (count <= 0)
                    return;

                ServiceRequestFragment fragment = new ServiceRequestFragment();
                // Same pattern with a status filter; a tile showing "0" returns before any
                // fragment is created.
                fragment.setFilter("Approved", count);

                ((ActivityMain) activity).addFragment(fragment, R.string.applicantInfo);

            } else if (v.getId() == R.id.layout_app_pending) {
                int count = AppUtils.parseIntOrZero(viewModel.pendingCount.getTrimmedValue());

                if (count <= 0)
                    return;

                ServiceRequestFragment fragment = new ServiceRequestFragment();
                fragment.setFilter("Pending", count);

                ((ActivityMain) activity).addFragment(fragment, R.string.applicantInfo);

            } else if (v.getId() == R.id.layout_app_rejected) {
                int count = AppUtils.parseIntOrZero(viewModel.rejectedCount.getTrimmedValue());

                if (count <= 0)
                    return;

                ServiceRequestFragment fragment = new ServiceRequestFragment();
                fragment.setFilter("Rejected", count);

                ((ActivityMain) activity).addFragment(fragment, R.string.applicantInfo);

            } else if (v.getId() == R.id.layout_digi_locker) {
                DigitalLockerFragment digitalLockerFragment = new DigitalLockerFragment();
                ((ActivityMain) activity).addFragment(digitalLockerFragment, R.string.applicantInfo);
            } else if (v.getId() == R.id.textview_home_seeall_popular) {
                // "See all" lists every citizen service; ActivityMain titles this screen.
                ((ActivityMain) activity).addFragment(new CitizenServicesFragment(), R.string.tagFragmentAllCertificate);
            }

        }
    };


    /**
     * Bound as the layout's item listener; only ServiceItem objects are forwarded to
     * ActivityMain.onServiceClick, and any other object is ignored.
     */
    private final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, int position, Object object) {

            if (object instanceof ServiceItem) {
                ServiceItem item = (ServiceItem) object;

                ((ActivityMain) activity).onServiceClick(item);
            }

        }
    };

    /**
     * Shared by every dashboard fetch, both foreground and pull-to-refresh, so it clears both the
     * loading and the refreshing flags.
     */
    private final Callback<DashboardResponse> dashboardCallback = new Callback<DashboardResponse>() {
        @Override
        public void onFailure(Call<DashboardResponse> call, Throwable t) {
            // Retrofit also reports a cancelled call here, which happens in onDestroyView, so the
            // flag check stops it from using a destroyed view.
            if (viewDestroyed)
                return;

            viewModel.loading.set(false);
            viewModel.refreshing.set(false);

            // Counts drop back to "0" so the tiles show no stale numbers, and count clicks become
            // no-ops.
            resetCounts();

            ((MyApplication) getActivity().getApplicationContext())
                    .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
        }

        @Override
        public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
            if (viewDestroyed)
                return;

            viewModel.loading.set(false);
            viewModel.refreshing.set(false);

            // Only HTTP 200 is parsed; any other status code shows the generic failure message.
            if (response.code() == 200) {
                DashboardResponse res = response.body();

                // The key and request token are stored before the status check, so they are saved
                // even for session-expired or error replies.
                session.setKey(res.getKey());
                session.setRequestToken(res.getRequestToken());

                // Counts are cleared before they are filled, so every tile reads "0" whenever the
                // status is not 1.
                resetCounts();

                if (res.getStatus() == 1) {

                    // TextUtils.isEmpty is true for null as well as "", so a missing count shows
                    // as "0"; the other three counts follow the same rule.
                    if (!TextUtils.isEmpty(res.getPojoDashboardData().getCountApproved())) {
                        viewModel.approvedCount.set(res.getPojoDashboardData().getCountApproved());

                    } else
                        viewModel.approvedCount.set("0");

                    if (!TextUtils.isEmpty(res.getPojoDashboardData().getCountPending())) {
                        viewModel.pendingCount.set(res.getPojoDashboardData().getCountPending());

                    } else
                        viewModel.pendingCount.set("0");

                    if (!TextUtils.isEmpty(res.getPojoDashboardData().getCountRequested())) {
                        viewModel.totalCount.set(res.getPojoDashboardData().getCountRequested());

                    } else
                        viewModel.totalCount.set("0");

                    if (!TextUtils.isEmpty(res.getPojoDashboardData().getCountNotApproved())) {
                        viewModel.rejectedCount.set(res.getPojoDashboardData().getCountNotApproved());

                    } else
                        viewModel.rejectedCount.set("0");


                    // Runs after totalCount is set, because it copies that value into the e-jamin
                    // tile.
                    updateCertificateCount();

                } else if (res.getStatus() == 2) {
                    ((MyApplication) getActivity().getApplicationContext())
                            .showSessionExpiredDialog(res.getError(), getActivity());

                } else if (!TextUtils.isEmpty(res.getError())) {
                    // This match ignores case. The device is re-registered, and connectionListener
                    // fetches again if that succeeds; any other error text is shown in a dialog.
                    if (res.getError().equalsIgnoreCase("Invalid Device")) {
                        ((MyApplication) getActivity().getApplicationContext())
                                .registerDevice2(session.getRegId(), session.getMd5DeviceId(), connectionListener);

                    } else {
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(res.getError(), getActivity());
                    }

                }

            } else
                ((MyApplication) getActivity().getApplicationContext())
                        .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());

        }
    };


    /**
     * implement step after registering device.
     **/
    private final DashboardListener connectionListener = new DashboardListener() {
        // Called once registerDevice2 reports back; it retries the fetch with the loading
        // indicator only when connected, and otherwise does nothing.
        @Override
        public void onResult(boolean isConnected) {
            if (viewDestroyed)
                return;

            if (isConnected)
                fetchDashboard(false);

        }
    };


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same fragment instance can get a new view after onDestroyView, for example on return
        // from the back stack, so the flag is cleared here.
        viewDestroyed = false;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        // The view model is built with new rather than obtained from a provider, so each view
        // starts with fresh lists and counts and nothing is duplicated.
        viewModel = new HomeViewModel(getContext());
        binding.setState(viewModel);
        binding.setPresenter(cardClickListener);
        binding.setListener(itemClickListener);
        binding.setRefreshListener(refreshListener);

        // Cached here for the click listeners, setupViews and addShortcutItems, which all run
        // after this point.
        context = getContext();
        activity = getActivity();

        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The flag is set before cancel, so the onFailure that a cancelled call triggers returns
        // early.
        viewDestroyed = true;

        // Only a call that has been enqueued is cancelled; if no fetch has started yet, homeCall
        // is null and nothing happens.
        if (homeCall != null && homeCall.isExecuted())
            homeCall.cancel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setupViews must run first, because it creates the session that the isLoggedIn check
        // below reads.
        setupViews();
        initPlaceholder();

        addShortcutItems();

        // When the user is not logged in, no request is sent and every count stays at its initial
        // "0".
        if (session.isLoggedIn())
            fetchDashboard(false);

    }

    private void setupViews() {

        // apiClient and session are created here, so fetchDashboard and onRefresh work only after
        // onViewCreated has run.
        apiClient = new ApiClient();

        session = new AppPreferences(getActivity());


        /* Set Certificate Ids & Names */
        loadCertificateItems();

        // setting search suggestions adapter
        SearchableListAdapter searchableListAdapter = new SearchableListAdapter(context,
                R.layout.spinner_temp,
                R.id.txtSpinnerItem, viewModel.searchItems);

        binding.cityInput.setAdapter(searchableListAdapter);
        // With a threshold of 2, suggestions appear once two characters have been typed.
        binding.cityInput.setThreshold(2);

        binding.cityInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Choosing a suggestion clears the search text and opens that service through
                // ActivityMain.
                ServiceItem item = (ServiceItem) parent.getItemAtPosition(position);
                if (item != null) {
                    viewModel.searchText.set("");
                    ((ActivityMain) activity).onServiceClick(item);
                }
            }
        });

    }

    /**
     * Builds an item with only an id and a title and appends it to the search list; duplicates are
     * not checked.
     */
    private void addItem(String id, String certificateName) {
        ServiceItem serviceItem = new ServiceItem();
        serviceItem.setServiceId(id);
        serviceItem.setServiceTitle(certificateName);

        viewModel.searchItems.add(serviceItem);
    }


    /**
     * Adds a fixed set of 35 items on each call; setupViews calls it once per view, and each view
     * gets a new view model.
     */
    public void loadCertificateItems() {
        addItem("19", getString(R.string.farmerCertificate));
        addItem("63", getString(R.string.belriFen));
        addItem("64", getString(R.string.sociallyEducationallyBackwardClassCertificate));
        addItem("71", getString(R.string.applicationForVarsaiCertificate));
        addItem("76", getString(R.string.domicileCertificate));
        addItem("77", getString(R.string.seniorCitizenCertificate));
        addItem("78", getString(R.string.characterCertificate));
        addItem("79", getString(R.string.religiousMinorityCertificate));
        addItem("80", getString(R.string.welroVik));
        addItem("307", getString(R.string.belriFenPanchayat));
        addItem("308", getString(R.string.religiousMinorityCertificatePanchayat));
        addItem("310", getString(R.string.welroVikPanchayat));
        addItem("336", getString(R.string.seBCClassCertificatePanchayat));
        addItem("82", getString(R.string.nonCreamyLayerCertificate));
        addItem("378", getString(R.string.nonCreamyLayerCertificateGujaratPanchayat));
        addItem("362", getString(R.string.nonCreamyLayerCertificateCentral));
        addItem("110", getString(R.string.additionOfNameInRationCard));
        addItem("51", getString(R.string.newRationCard));
        addItem("111", getString(R.string.removalOfNameInRationCard));
        addItem("113", getString(R.string.changeInDetailsInRationCard));
        addItem("52", getString(R.string.separateRationCard));
        addItem("53", getString(R.string.duplicateRationCard));
        addItem("54", getString(R.string.rationCardMemberGuardian));
        addItem("377", getString(R.string.nomadDenotifiedCasteCertificate));
        addItem("65", getString(R.string.scStCasteCertificate));
        addItem("337", getString(R.string.scStCasteCertificatePanchayat));
        addItem("379", getString(R.string.unreservedEconomicallyWeakerSections));
        addItem("523", getString(R.string.vf6EntryDetails));
        addItem("524", getString(R.string.vf7SurveyNoDetails));
        addItem("525", getString(R.string.vf8aKhataDetails));
        addItem("84", getString(R.string.cinemaLicence));
        addItem("85", getString(R.string.renewalCinemaLicence));
        addItem("86", getString(R.string.videoLicence));
        addItem("87", getString(R.string.renewalVideoLicence));
        addItem("88", getString(R.string.renewalOfArmsLicence));
    }


    private void initPlaceholder() {

    }

    /**
     * Used before filling and on failure, so no tile keeps a number from an earlier response.
     */
    private void resetCounts() {
        viewModel.eJaminCount.set("0");
        viewModel.approvedCount.set("0");
        viewModel.pendingCount.set("0");
        viewModel.rejectedCount.set("0");
        viewModel.totalCount.set("0");
    }

    /**
     * The e-jamin tile shows the total requested count: a totalCount of "7" becomes "7", and text
     * that does not parse becomes "0".
     */
    private void updateCertificateCount() {
        int certificateCount = AppUtils.parseIntOrZero(viewModel.totalCount.get());

        viewModel.eJaminCount.set(String.valueOf(certificateCount));
    }

    /**
     * When background is true, as on pull-to-refresh, the loading indicator is skipped because the
     * refresh spinner is already shown. Offline, a connection dialog appears and refreshing stops,
     * unless the view is already destroyed.
     */
    private void fetchDashboard(boolean background) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!background)
                viewModel.loading.set(true);

            // Sends the hashed device id, the hashed app id, a device key built from the activity,
            // the user token and the literal "0".
            homeCall = apiClient.getService().homeDashboard(
                    session.getMd5DeviceId(),
                    session.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    session.getUserToken(),
                    "0");

            // Asynchronous: the result arrives in dashboardCallback on the main thread.
            homeCall.enqueue(dashboardCallback);

        } else if (!viewDestroyed) {
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            viewModel.refreshing.set(false);
        }
    }

    /**
     * A public hook that refetches with the loading indicator shown.
     */
    public void reload() {
        fetchDashboard(false);
    }

    /**
     * Method to add items to shortcut list
     *
     */
    public void addShortcutItems() {
        // Builds six shortcut tiles with itemIds 1 to 6. Ration-card services use
        // color_home_ration and the rest use color_home_certificate; the colours need the context
        // cached in onCreateView.
        ServiceItem serviceItem = new ServiceItem();
        serviceItem.setItemId(1);
        serviceItem.setServiceId("63");
        serviceItem.setServiceName(getString(R.string.textincomeCertificate));
        serviceItem.setServiceTitle(getString(R.string.belriFen));
        serviceItem.setColorCode(ContextCompat.getColor(context, R.color.color_home_certificate));
        viewModel.shortcutItems.add(serviceItem);

        ServiceItem serviceItem2 = new ServiceItem();
        serviceItem2.setItemId(2);
        serviceItem2.setServiceId("110");
        serviceItem2.setServiceName(getString(R.string.additionOfNameInRationCard));
        serviceItem2.setServiceTitle(getString(R.string.additionOfNameInRationCard));
        serviceItem2.setColorCode(ContextCompat.getColor(context, R.color.color_home_ration));
        viewModel.shortcutItems.add(serviceItem2);

        ServiceItem serviceItem3 = new ServiceItem();
        serviceItem3.setItemId(3);
        serviceItem3.setServiceId("80");
        serviceItem3.setServiceName(getString(R.string.textwidowCertificate));
        serviceItem3.setServiceTitle(getString(R.string.welroVik));
        serviceItem3.setColorCode(ContextCompat.getColor(context, R.color.color_home_certificate));
        viewModel.shortcutItems.add(serviceItem3);

        ServiceItem serviceItem4 = new ServiceItem();
        serviceItem4.setItemId(4);
        serviceItem4.setServiceId("111");
        serviceItem4.setServiceName(getString(R.string.removalOfNameInRationCard));
        serviceItem4.setServiceTitle(getString(R.string.removalOfNameInRationCard));
        serviceItem4.setColorCode(ContextCompat.getColor(context, R.color.color_home_ration));
        viewModel.shortcutItems.add(serviceItem4);

        ServiceItem serviceItem5 = new ServiceItem();
        serviceItem5.setItemId(5);
        serviceItem5.setServiceId("51");
        serviceItem5.setServiceName(getString(R.string.newRationCard));
        serviceItem5.setServiceTitle(getString(R.string.newRationCard));
        serviceItem5.setColorCode(ContextCompat.getColor(context, R.color.color_home_ration));
        viewModel.shortcutItems.add(serviceItem5);

        ServiceItem serviceItem6 = new ServiceItem();
        serviceItem6.setItemId(6);
        serviceItem6.setServiceId("77");
        serviceItem6.setServiceName(getString(R.string.textseniorCitizenCertificate));
        serviceItem6.setServiceTitle(getString(R.string.seniorCitizenCertificate));
        serviceItem6.setColorCode(ContextCompat.getColor(context, R.color.color_home_certificate));
        viewModel.shortcutItems.add(serviceItem6);
    }


    /**
     * When logged in, the background fetch's callback clears refreshing; otherwise it is cleared
     * at once so the spinner does not stay on.
     */
    public void onRefresh() {
        viewModel.refreshing.set(true);

        if (session.isLoggedIn()) {
            fetchDashboard(true);

        } else
            viewModel.refreshing.set(false);

    }
}
