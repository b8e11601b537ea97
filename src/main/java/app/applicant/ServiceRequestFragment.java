/*
 * Lists the user's applied service requests, optionally narrowed by a filter, and loads them from
 * the web service ten at a time into a RecyclerView as the user scrolls down. A row tap opens a
 * details screen. The edit action opens a payment options or payment details screen, and the view
 * action either reopens the matching application form or downloads the issued document as a PDF.
 * All network calls run asynchronously through Retrofit, and their callbacks check isDestroyed
 * before touching views. The fields offset, loading and requestListing hold the paging state
 * shared by the scroll listener, the load callbacks and the refresh broadcast receiver.
 */
package app.applicant;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import api.ApiClient;
import certificate.CertificateFormFragment;
import app.certificate.ui.CharacterCertificateFragment;
import app.domicile.DomicileFragment2;
import app.duplicateapplication.DuplicateRationCardFragment;
import app.farmer.detail.RationCardEditFragment;
import app.fentatec.ApplicantFormFragment;
import app.applicant.ui.MemberGuardianFragment;
import app.income.BelriFenFragment;
import app.belrifen.BelriFenFragment2;
import app.khata.ui.VerifyEntryFragment;
import app.member.ServiceRequestAdapter;
import app.certificate2.ReligiousMinorityFragment;
import app.minority.certificate.ReligiousMinorityPanchayatFragment;
import app.model.ApplicationStatusInfo;
import app.model.AppliedServiceResponse;
import app.model.ShowFormResponse;
import app.ncl.certificate.NonCreamyLayerFragment2;
import app.certificate4.NclCertificateFragment;
import app.certificate.nomad.ApplicationFormFragment;
import app.certificate.scst.CasteFormFragment;
import app.form2.CasteCertificateFragment;
import app.family.ui.FormPagerFragment;
import app.certificate3.NonCreamyLayerFragment;
import app.rationcard.NewRationCardFragment;
import app.rationcard2.AddNameFragment2;
import app.rationcard.addition.RationRemovalFragment;
import app.addition.NameAdditionPagerFragment;
import app.ration.cancel.CancelRationFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.zenbenia.SebcCertificateFragment2;
import app.senior.SeniorCitizenCertificateFragment;
import survey.certificate.ServiceType524Fragment;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.certificate.ui2.VarsaiFormFragment;
import app.vf6.EntryDetailsFragment;
import app.widow.certificate.WelroVikFragment2;
import app.welrovik.WelroVikFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import selrera.PostMatricFormFragment;

public class ServiceRequestFragment extends Fragment {

    /**
     * Action-bar caption built in initViews from the filter, then handed on to the details and
     * payment screens opened from this list.
     */
    public String title = "";

    private LinearLayoutManager layoutManager;

    private View rootView;
    private RecyclerView userList;
    private ProgressBar progressBar;
    private TextView txtNoRecords;
    /**
     * Supplies the device, app and user values sent with each request. It also receives the key
     * and request token returned in each 200 response.
     */
    private AppPreferences userSession;
    private ApiClient userClient;
    /**
     * The Local broadcast manager.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Set when the view is torn down. Callbacks test it so a late response does not touch views
     * that no longer exist.
     */
    private boolean isDestroyed = false;
    private ServiceRequestAdapter itemViewAdapter;
    /**
     * Backing list shared with the adapter. A null entry at the end marks the loading row that is
     * present while the next page is being fetched.
     */
    private List<ApplicationStatusInfo> requestListing = new ArrayList<>();
    /**
     * Filter value sent to the list service and shown in the title. An empty filter is titled
     * Requested.
     */
    private String filter = "";
    /**
     * Position of the first record in the page being requested. It moves in steps of ten, matching
     * the page size sent to the service.
     */
    private int offset = 0;
    /**
     * Record count passed in by setFilter. The scroll listener stops asking for pages once the
     * adapter holds this many items.
     */
    private int totalCount = 0;
    /**
     * Row whose document is to be downloaded. It is kept in a field so the permission result
     * callback can retry the same row.
     */
    private int filePosition = 0;
    /**
     * In-flight calls, kept so that onDestroyView and a refresh can cancel them.
     */
    private Call<AppliedServiceResponse> cLoadServiceRequest;
    private Call<ShowFormResponse> cLoadForm;

    /**
     * True while a list page is being fetched, so that the scroll listener does not start a second
     * request for the same offset.
     */
    private boolean loading = false;

    // Set Filter
    public void setFilter(String filterIn, int totalCountIn)
    {
        // Must be called before the view is created, because initViews builds the title and loads
        // the first page from these values.
        filter = filterIn;
        totalCount = totalCountIn;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // Required to handle Action Bar Menu Item
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.service_request, container, false);

        // Get references of the UI elements
        isDestroyed = false;
        // Views, title, adapter and the first page load are all set up here. The scroll listener
        // is attached afterwards, once userList and layoutManager are bound.
        initViews();
        // View Scroll Listener
        setupScrollListener();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is marked dead before its calls are cancelled, so any callback that still
        // runs skips its view updates.
        isDestroyed = true;
        if (cLoadServiceRequest != null && cLoadServiceRequest.isExecuted()) {
            cLoadServiceRequest.cancel();
        }
        if (cLoadForm != null && cLoadForm.isExecuted()) {
            cLoadForm.cancel();
        }
        // Pairs with the registration in onResume, so the receiver stops reloading a list whose
        // views are gone.
        localBroadcastManager.unregisterReceiver(innovationListReceiver);
    }


    /**
     * References of the UI Elements
     */
    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        userList = (RecyclerView) rootView.findViewById(R.id.citizenRecyclerView);
        txtNoRecords = (TextView) rootView.findViewById(R.id.txtNoRecords);
        // Session store and API client are recreated with each view. The first page load below
        // depends on both.
        userSession = new AppPreferences(getActivity());
        userClient = new ApiClient();
        // With no filter the title reads Requested; otherwise the filter text is placed into the
        // title string resource.
        title = getString(R.string.serviceRequestTitle, (TextUtils.isEmpty(filter) ? "Requested" : filter));
        ((ActivityMain) getActivity()).setTitleText(title);
        // Get Access to the Global Broadcast Manager
        localBroadcastManager = ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager();

        // Kept in a field because the scroll listener reads its child count, item count and first
        // visible position.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        userList.setLayoutManager(layoutManager);
        // The adapter is given this same list instance, so adds and removes on requestListing
        // appear after the matching notify calls.
        itemViewAdapter = new ServiceRequestAdapter(requestListing);
        itemViewAdapter.setListener(itemClickListener);
        userList.setAdapter(itemViewAdapter);


        // Clearing the list and resetting offset makes each new view start from the first page,
        // even if the fields still hold rows from an earlier view.
        requestListing.clear();
        offset = 0;
        progressBar.setVisibility(View.VISIBLE);
        loadPage(false);
    }

    /**
     * Handles the three row actions the adapter reports. Each action looks up the row by its
     * position in requestListing.
     */
    private ServiceRequestAdapter.ServiceRequestListener itemClickListener = new ServiceRequestAdapter.ServiceRequestListener() {
        @Override
        public void onRowClick(int position) {
            // Details open on top of this list in the main container. The back stack entry is
            // named after the filter, or Requested when the filter is empty.
            FragmentTransaction fragmentTransaction =                     // FRAGMENT TRANSACTION
                    getActivity().getSupportFragmentManager().beginTransaction();
            ServiceRequestDetailsFragment serviceRequestDetailsFragment = new ServiceRequestDetailsFragment();
            serviceRequestDetailsFragment.setRequest(requestListing.get(position), title);
            fragmentTransaction.add(R.id.main_fragment, serviceRequestDetailsFragment).addToBackStack(TextUtils.isEmpty(filter) ? "Requested" : filter)
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        }

        @Override
        public void onEditClick(int position) {
            // Picks the payment options screen or the payment details screen from the row's
            // paymentview1, editEnable and paymentview values. When paymentview1 is exactly 0,
            // neither flag is set and nothing opens.
            boolean paymentFlag = false;
            boolean paymentDetailFlag = false;
            if(TextUtils.isEmpty(requestListing.get(position).getPaymentview1()) || !TextUtils.equals(requestListing.get(position).getPaymentview1(), "0"))
            {
                // An editable row can only go to payment details, and only when paymentview is a
                // non-empty value other than 0.
                if(requestListing.get(position).getEditEnable()) {
                    if (!TextUtils.isEmpty(requestListing.get(position).getPaymentview()) && !TextUtils.equals(requestListing.get(position).getPaymentview(), "0")) {
                        paymentDetailFlag = true;
                    }
                }
                else
                {
                    // A non-editable row with paymentview empty or 0 goes to payment options. For
                    // example, paymentview1 1, editEnable false and paymentview 0 set paymentFlag;
                    // paymentview 5 would set paymentDetailFlag instead.
                    if(TextUtils.isEmpty(requestListing.get(position).getPaymentview()) || TextUtils.equals(requestListing.get(position).getPaymentview(), "0")) {
                        paymentFlag = true;
                    }
                    else
                    {
                        paymentDetailFlag = true;
                    }
                }
            }
            // The branches above never set both flags, so at most one of the two screens is
            // opened.
            if(paymentFlag)
            {
                FragmentTransaction fragmentTransaction =                     // FRAGMENT TRANSACTION
                        getActivity().getSupportFragmentManager().beginTransaction();
                PaymentOptionsEditFragment paymentOptionsEditFragment = new PaymentOptionsEditFragment();
                // The payment options screen gets the row's service id, request id, service name
                // and fees, plus this list's title.
                paymentOptionsEditFragment.setPaymentArgs(requestListing.get(position).getServiceID(), requestListing.get(position).getRequestID(), requestListing.get(position).getServiceName(), requestListing.get(position).getFees(), title);
                fragmentTransaction.add(R.id.main_fragment, paymentOptionsEditFragment).addToBackStack("PaymentOptionsEdit")
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
            else if(paymentDetailFlag)
            {
                FragmentTransaction fragmentTransaction =                     // FRAGMENT TRANSACTION
                        getActivity().getSupportFragmentManager().beginTransaction();
                PaymentDetailsFragment paymentDetailsFragment = new PaymentDetailsFragment();
                paymentDetailsFragment.setPaymentData(requestListing.get(position).getServiceID(), requestListing.get(position).getRequestID(), title);
                fragmentTransaction.add(R.id.main_fragment, paymentDetailsFragment).addToBackStack("PaymentDetails")
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        }

        @Override
        public void onViewClick(int position) {
            // Editable requests reopen their application form. Other requests have their issued
            // document downloaded.
            if(requestListing.get(position).getEditEnable()) {
                openServiceFragment(requestListing.get(position).getServiceID(), requestListing.get(position).getRequestID(), requestListing.get(position).getFees(), requestListing.get(position).getApplNo(), requestListing.get(position).getApplYear());
            }
            else
            {
                filePosition = position;
                // Above Android 10 no storage permission is requested before downloading. At or
                // below it, the download waits for write storage permission.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    downloadDocument(filePosition);
                } else {
                    // 103: write storage permission request
                    boolean permission = checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            103);
                    // If the permission is missing, checkPermissions has already asked for it.
                    // onRequestPermissionsResult then resumes the download for filePosition.
                    if (permission) {
                        downloadDocument(filePosition);
                    }
                }
            }
        }
    };

    /**
     * Maps a service id to its application form fragment and primes it with true, the id, the
     * request id, the fees and an empty string. It then pushes that fragment over this list. The
     * post-matric group receives the application number and year in place of the fees and empty
     * string.
     */
    private void openServiceFragment(String serviceId, String requestId, String fees, String applNo, String applYear)
    {
            Fragment fragment;
            FragmentTransaction fragmentTransaction;

            // Ids are compared as strings with TextUtils.equals, and the list check below uses
            // contains. A null id therefore matches no branch and ends in the not-available
            // dialog.
            if(TextUtils.equals(serviceId, "19"))
            {
                fragment = new CertificateFormFragment();
                ((CertificateFormFragment) fragment).setFormData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "63"))
            {
                fragment = new BelriFenFragment2();
                ((BelriFenFragment2) fragment).setParams(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "64"))
            {
                fragment = new SebcCertificateFragment2();
                ((SebcCertificateFragment2) fragment).setApplicantDetails(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "71"))
            {
                fragment = new VarsaiFormFragment();
                ((VarsaiFormFragment) fragment).setFormArguments(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "77"))
            {
                fragment = new SeniorCitizenCertificateFragment();
                ((SeniorCitizenCertificateFragment) fragment).setParams(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "78"))
            {
                fragment = new CharacterCertificateFragment();
                ((CharacterCertificateFragment) fragment).setCertificateArgs(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "76"))
            {
                fragment = new DomicileFragment2();
                ((DomicileFragment2) fragment).setEditData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "79"))
            {
                fragment = new ReligiousMinorityFragment();
                ((ReligiousMinorityFragment) fragment).setData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "80"))
            {
                fragment = new WelroVikFragment2();
                ((WelroVikFragment2) fragment).setFormData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "307"))
            {
                fragment = new BelriFenFragment();
                ((BelriFenFragment) fragment).setDetails(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "308"))
            {
                fragment = new ReligiousMinorityPanchayatFragment();
                ((ReligiousMinorityPanchayatFragment) fragment).setInitialData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "310"))
            {
                fragment = new WelroVikFragment();
                ((WelroVikFragment) fragment).setFormData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "336"))
            {
                // A second class named SebcCertificateFragment2 is already imported, so the fully
                // qualified name is needed here for id 336.
                fragment = new app.caltator.SebcCertificateFragment2();
                ((app.caltator.SebcCertificateFragment2) fragment).initParams(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "82"))
            {
                fragment = new NonCreamyLayerFragment2();
                ((NonCreamyLayerFragment2) fragment).setInitialData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "362"))
            {
                fragment = new NonCreamyLayerFragment();
                ((NonCreamyLayerFragment) fragment).setInitialData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "378"))
            {
                fragment = new NclCertificateFragment();
                ((NclCertificateFragment) fragment).setInitialData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "110"))
            {
                fragment = new AddNameFragment2();
                ((AddNameFragment2) fragment).setEditData(true, serviceId, requestId, fees, "");
            }

            else if(TextUtils.equals(serviceId, "524"))
            {
                fragment = new ServiceType524Fragment();
                ((ServiceType524Fragment) fragment).setFormArgs(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "525"))
            {
                fragment = new VerifyEntryFragment();
                ((VerifyEntryFragment) fragment).setFormParams(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "51"))
            {
                fragment = new NewRationCardFragment();
                ((NewRationCardFragment) fragment).configure(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "113"))
            {
                fragment = new RationCardEditFragment();
                ((RationCardEditFragment) fragment).setEditDetails(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "111"))
            {
                fragment = new RationRemovalFragment();
                ((RationRemovalFragment) fragment).setParams(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "112"))
            {
                fragment = new NameAdditionPagerFragment();
                ((NameAdditionPagerFragment) fragment).setEditArguments(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "114"))
            {
                fragment = new CancelRationFragment();
                ((CancelRationFragment) fragment).setInitialData(true, serviceId, requestId, fees, "");
            }

            else if(TextUtils.equals(serviceId, "52"))
            {
                fragment = new ApplicantFormFragment();
                ((ApplicantFormFragment) fragment).setFormParams(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "53"))
            {
                fragment = new DuplicateRationCardFragment();
                ((DuplicateRationCardFragment) fragment).setFormData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "54"))
            {
                fragment = new MemberGuardianFragment();
                ((MemberGuardianFragment) fragment).setEditData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "523"))
            {
                fragment = new EntryDetailsFragment();
                ((EntryDetailsFragment) fragment).configure(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "377"))
            {
                fragment = new ApplicationFormFragment();
                ((ApplicationFormFragment) fragment).setFormData(true, serviceId, requestId, fees, "");
            }
            else if (Arrays.asList("565", "574", "575", "576", "577", "578", "579", "580", "581", "582", "583", "584", "585", "586",
                    "587", "588", "589", "590", "591", "592", "593", "595", "596", "597", "598", "599", "601", "611").contains(serviceId))
            {
                // The post-matric scholarship schemes; their form reloads the application by request id.
                fragment = new PostMatricFormFragment();
                ((PostMatricFormFragment) fragment).setFormParams(true, serviceId, requestId, applNo, applYear);
            }
            else if(TextUtils.equals(serviceId, "65"))
            {
                fragment = new CasteFormFragment();
                ((CasteFormFragment) fragment).setArguments(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "337"))
            {
                fragment = new CasteCertificateFragment();
                ((CasteCertificateFragment) fragment).setParameters(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "379"))
            {
                fragment = new FormPagerFragment();
                ((FormPagerFragment) fragment).setFormParams(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "84"))
            {
                fragment = new app.velbevia.CinemaLicenceFragment2();
                ((app.velbevia.CinemaLicenceFragment2) fragment).setApplicationData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "85"))
            {
                fragment = new app.licence.LicenceFormFragment();
                ((app.licence.LicenceFormFragment) fragment).setArguments(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "86"))
            {
                fragment = new app.licence.form.ApplicantFormFragment();
                ((app.licence.form.ApplicantFormFragment) fragment).setApplicationData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "87"))
            {
                fragment = new app.licence2.RenewalFragment();
                ((app.licence2.RenewalFragment) fragment).setApplicationData(true, serviceId, requestId, fees, "");
            }
            else if(TextUtils.equals(serviceId, "88"))
            {
                fragment = new app.arms.renewal.RenewalFragment2();
                ((app.arms.renewal.RenewalFragment2) fragment).setFormData(true, serviceId, requestId, fees, "");
            }
            else
            {
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.text_not_available_app), getActivity());
                // Unknown ids stop here, after the message dialog, so no fragment transaction is
                // started for them.
                return;
            }
            fragmentTransaction =                     // FRAGMENT TRANSACTION
                    getActivity().getSupportFragmentManager().beginTransaction();
            // The form is added over the list rather than replacing it. The list stays underneath
            // and reappears when Back pops the form.
            fragmentTransaction.add(R.id.main_fragment, fragment).addToBackStack(getResources().getString(R.string.applicantInfo))
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }


    private void setupScrollListener()
    {
        // The next page is requested only when all of these hold: the user is scrolling down,
        // fewer than totalCount items are loaded, no load is running, and the last loaded row is
        // within about two rows of the viewport.
        userList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if (dy > 0) // check for scroll down
                {
                    if(totalItemCount < totalCount && !loading) {
                        // Worked case: with 20 loaded, 8 visible and the first visible at 11, 20 -
                        // 8 = 12 is less than 13, so the next page loads. With the first visible
                        // at 10, 12 is not less than 12, so it waits.
                        if ((totalItemCount - visibleItemCount) < (pastVisibleItems + 2)) {
                            // Check Internet Connectivity
                            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                // Offset advances by the page size of ten before the request is
                                // built. The failure paths step it back.
                                offset = offset + 10;

                                // A null row is appended as the loading footer. The load callback
                                // removes it again before appending the new page.
                                requestListing.add(null);
                                itemViewAdapter.notifyItemInserted(requestListing.size());
                                loadPage(true);
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Load Page.
     */
    private void loadPage(Boolean addItems) {

        // Sends the filter, the offset, a page size of 10 and a trailing 0 to the list service.
        // addItems tells the callbacks whether a footer row was added that they must remove.
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            // Set before enqueueing, so scrolling cannot fire a duplicate request. It is cleared
            // when the response or failure is handled.
            loading = true;
            cLoadServiceRequest = userClient.getService().call_citizen_apply_serviceWS(userSession.getMd5DeviceId()
                    , userSession.getMd5AppId()
                    , AppUtils.buildDeviceKey(getActivity())
                    , userSession.getUserToken()
                    , filter
                    , String.valueOf(offset)
                    , "10"
                    , "0");

            // Asynchronous
            cLoadServiceRequest.enqueue(new Callback<AppliedServiceResponse>() {
                @Override
                public void onResponse(Call<AppliedServiceResponse> call, Response<AppliedServiceResponse> response) {

                    // A cancelled call, such as one dropped by a refresh, must not add its stale
                    // page to the freshly cleared list.
                    if (!isDestroyed && !call.isCanceled()) {

                        if (response.code() == 200) {
                            AppliedServiceResponse responseBody = response.body();

                            // Set key and token
                            userSession.setKey(responseBody.getKey());
                            userSession.setRequestToken(responseBody.getRequestToken());

                            // The footer is the last element, so removing index size - 1 takes it
                            // out. This happens on every 200 reply, whatever the status.
                            if(addItems)
                            {
                                requestListing.remove(requestListing.size() - 1);
                                itemViewAdapter.notifyItemRemoved(requestListing.size());
                            }
                            if (responseBody.getStatus() == 1) // Success
                            {
                                // Rows are appended, so earlier pages stay. The no-records label
                                // is shown only when the whole list is still empty.
                                if (responseBody.getDataAppliedService().size() > 0) {
                                    requestListing.addAll(responseBody.getDataAppliedService());
                                    itemViewAdapter.notifyDataSetChanged();
                                }
                                if (requestListing.size() == 0) {
                                    txtNoRecords.setVisibility(View.VISIBLE);
                                } else {
                                    txtNoRecords.setVisibility(View.GONE);
                                }
                            } else if (responseBody.getStatus() == 2) // Session Failure
                            {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseBody.getError(), getActivity());
                            } else {
                                if (requestListing.size() == 0) {
                                    txtNoRecords.setVisibility(View.VISIBLE);
                                } else {
                                    txtNoRecords.setVisibility(View.GONE);
                                }
                                // Failure
                                if (!TextUtils.isEmpty(responseBody.getError())) {
                                    // An error text equal to record not found, ignoring case, is
                                    // not shown as a dialog; the label above already covers that
                                    // case. Any other error text is shown.
                                    if(!responseBody.getError().toLowerCase().equalsIgnoreCase("record not found"))
                                    {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseBody.getError(), getActivity());
                                    }
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseBody.getMessage(), getActivity());
                                }
                            }
                        } else {
                            // On a non-200 reply the footer is removed and offset is stepped back
                            // ten, so the next scroll asks for the same page again.
                            if(addItems)
                            {
                                requestListing.remove(requestListing.size() - 1);
                                itemViewAdapter.notifyItemRemoved(requestListing.size());
                                offset = offset - 10;
                            }
                            if (requestListing.size() == 0) {
                                txtNoRecords.setVisibility(View.VISIBLE);
                            } else {
                                txtNoRecords.setVisibility(View.GONE);
                            }
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // The spinner is hidden and loading is cleared last, which lets the scroll
                        // listener request further pages.
                        progressBar.setVisibility(View.GONE);
                        loading = false;
                    }
                }

                @Override
                public void onFailure(Call<AppliedServiceResponse> call, Throwable t) {
                    // A transport failure undoes the footer and the page step the same way as a
                    // non-200 reply.
                    if(!isDestroyed && !call.isCanceled()) {
                        progressBar.setVisibility(View.GONE);
                        if(addItems)
                        {
                            requestListing.remove(requestListing.size() - 1);
                            itemViewAdapter.notifyItemRemoved(requestListing.size());
                            offset = offset - 10;
                        }
                        if (requestListing.size() == 0) {
                            txtNoRecords.setVisibility(View.VISIBLE);
                        } else {
                            txtNoRecords.setVisibility(View.GONE);
                        }
                        loading = false;
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }
        else
        {
            // Offline: nothing is sent, the spinner is hidden, and the connection dialog appears.
            if(!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                loading = false;
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Fetches the issued document for the row at position, identified by service id, application
     * number, application year and certificate id. The reply carries Base64 PDF content, which is
     * saved to a file and opened in a PDF viewer, or a URL, which is opened with a view intent.
     */
    private void downloadDocument(int position)
    {
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            cLoadForm = userClient.getService().showForm(userSession.getMd5DeviceId()
                    , userSession.getMd5AppId()
                    , AppUtils.buildDeviceKey(getActivity())
                    , userSession.getUserToken()
                    , requestListing.get(position).getServiceID()
                    , requestListing.get(position).getApplNo()
                    , requestListing.get(position).getApplYear()
                    , requestListing.get(position).getCertificateID()
                    , userSession.getUserId()
                    , "0");

            // Asynchronous
            cLoadForm.enqueue(new Callback<ShowFormResponse>() {
                @Override
                public void onResponse(Call<ShowFormResponse> call, Response<ShowFormResponse> response) {

                    // Results are applied only while the view still exists.
                    if (!isDestroyed) {

                        if (response.code() == 200) {
                            ShowFormResponse responseBody = response.body();

                            // Set key and token
                            userSession.setKey(responseBody.getKey());
                            userSession.setRequestToken(responseBody.getRequestToken());

                            if (responseBody.getStatus() == 1) // Success
                            {
                                // Nothing opens when the reply has no form data or empty content,
                                // even on status 1.
                                if(responseBody.getPojoShowFormData() != null) {
                                    if (!TextUtils.isEmpty(responseBody.getPojoShowFormData().getContent())) {
                                        // Content is decoded as Base64 with default flags. An
                                        // empty decode result leaves file null and falls through
                                        // to the URL branch below.
                                        byte[] decodedString = Base64.decode(responseBody.getPojoShowFormData().getContent(), Base64.DEFAULT);
                                        File file = null;
                                        if (decodedString != null && decodedString.length > 0) {
                                            Calendar c = Calendar.getInstance();
                                            // The file is named from the current time in this
                                            // pattern, with a .pdf suffix.
                                            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyyHHMMSS", Locale.US);
                                            String formattedDate = df.format(c.getTime());
                                            file = AppUtils.saveBytesToFile(decodedString, formattedDate+".pdf");
                                        }

                                        // The file is opened only if it was written and is
                                        // non-empty. Otherwise the URL from the same reply is
                                        // tried.
                                        if (file != null && file.exists() && file.length() > 0) {
                                            // A FileProvider content URI is used rather than a
                                            // file path. The read-grant flag set below lets the
                                            // viewer app open it.
                                            Uri uri = FileProvider.getUriForFile(getActivity(),
                                                    "com.solletor.gujarat.provider", file);

                                            Toast.makeText(getActivity(), getString(R.string.docDownload), Toast.LENGTH_LONG).show();

                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(uri, "application/pdf");
                                            // NO_HISTORY keeps the viewer out of the back stack
                                            // once the user leaves it.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            startActivity(intent);
                                        }
                                        else
                                        {
                                            if(responseBody.getPojoShowFormData() != null) {
                                                if (!TextUtils.isEmpty(responseBody.getPojoShowFormData().getUrl())) {
                                                    // Fallback: the URL from the response is opened with
                                                    // a plain view intent.
                                                    Uri uri = Uri.parse(responseBody.getPojoShowFormData().getUrl());
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (responseBody.getStatus() == 2) // Session Failure
                            {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(responseBody.getError(), getActivity());
                            } else {
                                // Failure
                                if (!TextUtils.isEmpty(responseBody.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseBody.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(responseBody.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // The spinner is hidden after any handled response, whatever its outcome.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ShowFormResponse> call, Throwable t) {
                    if(!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }
        else
        {
            if(!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Check permissions
     *
     * @param permissions array of permission string
     * @return boolean value
     */
    public boolean checkPermissions(String[] permissions, int permissionRequestCode) {
        // Returns true when each permission is already held. Otherwise it requests the denied ones
        // and returns false, leaving the result to onRequestPermissionsResult with the same
        // request code.
        boolean allowed = true;
        // Below Android 6 permissions are granted at install, so allowed stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsDenied = AppUtils.getDeniedPermissions(permissions, getActivity());
            if ((permissionsDenied != null) && (permissionsDenied.size() > 0)) {
                allowed = false;
                // Only the denied subset is requested, so a permission already held is not asked
                // for again.
                requestPermissions(permissionsDenied.toArray(new String[permissionsDenied.size()])
                        , permissionRequestCode);
            }
        }
        return allowed;
    }

    @Override
    public void onRequestPermissionsResult(int permissionRequestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {

        // Only code 103, the storage request made from onViewClick, is handled. When
        // AppUtils.checkPermissionResults accepts the grant, the download for the saved
        // filePosition is retried.
        switch (permissionRequestCode)
        {
            case 103: // write storage permission request

                if (AppUtils.checkPermissionResults(this, permissions, grantResults, getResources().getString(R.string.request_write_storage_permission))) {

                    downloadDocument(filePosition);

                }
                break;
        }
        super.onRequestPermissionsResult(permissionRequestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unregistering first means a repeated onResume leaves one registration instead of two.
        // The matching unregister is in onDestroyView.
        localBroadcastManager.unregisterReceiver(innovationListReceiver);
        localBroadcastManager.registerReceiver(innovationListReceiver, new IntentFilter(getResources().getString(R.string.broadCastRefreshServiceRequest)));
    }

    /**
     * Reloads the request list when a refresh broadcast is received.
     */
    private final BroadcastReceiver innovationListReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A refresh happens only when the isRefresh extra is the string true. Any other value,
            // or a missing extra, is ignored.
            if(intent.hasExtra("isRefresh")) {
                String value = intent.getStringExtra("isRefresh");
                if (TextUtils.equals(value, "true")) {

                    // Cancelling the running list call makes its callback skip through the
                    // isCanceled check, so an old page is not appended to the reset list.
                    if (cLoadServiceRequest != null) {
                        cLoadServiceRequest.cancel();
                    }
                    requestListing.clear();
                    offset = 0;
                    progressBar.setVisibility(View.VISIBLE);
                    // Same fresh start as initViews: empty list, offset 0, spinner shown, then the
                    // first page with no footer row.
                    loadPage(false);
                }
            }
        }
    };

}
