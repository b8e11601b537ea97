/*
 * Shows the home dashboard: a gallery of shortcut entries and five request-count boxes filled from
 * one dashboard call. onCreateView inflates the layout, and initViews finds the views, creates the
 * preferences and API client, builds the gallery and starts loadDashboard; bindClickListeners then
 * wires the count boxes. The Retrofit callback writes the counts into the TextViews, and the click
 * handlers read them back to decide whether to open a filtered ServiceRequestFragment. The
 * destroyed flag and the stored dashboardCall keep late callbacks away from views after
 * onDestroyView.
 */
package app.applicant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import listener.DashboardListener;

import app.model.DashboardResponse;
import app.model.MenuItem3;

import app.member.HomeGalleryAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Position of the gallery item that currently shows its hover icon, used to put that item's
     * normal icon back when another item is chosen; setupGallery sets it to 3 before any selection
     * happens.
     */
    private int selectedIndex = 0;
    /**
     * ImageView now showing a hover icon; it stays null until the first selection or profile click
     * that arrives with a non-null view, so the first highlight restores nothing.
     */
    private ImageView selectedView = null;
    /**
     * Cleared and refilled by setupGallery, so a recreated view does not stack duplicate entries.
     */
    private List<MenuItem3> menuItems = new ArrayList<MenuItem3>();
    private Gallery gallery;
    private TextView selectedItemText, requestedText, approvedText, returnText, rejectedText, pendingText;
    private RelativeLayout requestedLayout, returnLayout, approvedLayout, rejectedLayout, pendingLayout;
    private View rootView;
    /**
     * Set false in onCreateView and true in onDestroyView; the network callbacks and
     * sessionListener check it before touching views or the activity.
     */
    private boolean destroyed = false;
    private ProgressBar progressBar;
    /**
     * Kept only so onDestroyView can cancel a request that is still in flight.
     */
    private Call<DashboardResponse> dashboardCall;
    private ApiClient menuProvider;
    private AppPreferences session;

    /**
     * Each of the five count boxes opens a ServiceRequestFragment over this screen, passing a
     * status string and the count shown in the box. Boxes that are blank or show "0" ignore the
     * tap.
     */
    private void bindClickListeners() {
        approvedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text comes from the dashboard response, so a box still blank or at "0" after
                // loading does nothing.
                if (!TextUtils.isEmpty(approvedText.getText().toString()) && !TextUtils.equals(approvedText.getText().toString(), "0")) {
                    ServiceRequestFragment serviceRequestFragment = new ServiceRequestFragment();
                    // Integer.parseInt reads the displayed count, so the filter receives the
                    // number exactly as the server sent it.
                    serviceRequestFragment.setFilter("Approved", Integer.parseInt(approvedText.getText().toString()));
                    // add keeps this fragment underneath, and the back-stack entry lets Back
                    // return to the dashboard without reloading it.
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_fragment, serviceRequestFragment)
                            .addToBackStack(getResources().getString(R.string.applicantInfo))
                            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
            }
        });

        pendingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(pendingText.getText().toString()) && !TextUtils.equals(pendingText.getText().toString(), "0")) {
                    ServiceRequestFragment serviceRequestFragment = new ServiceRequestFragment();
                    serviceRequestFragment.setFilter("Pending", Integer.parseInt(pendingText.getText().toString()));
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_fragment, serviceRequestFragment)
                            .addToBackStack(getResources().getString(R.string.applicantInfo))
                            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
            }
        });

        rejectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(rejectedText.getText().toString()) && !TextUtils.equals(rejectedText.getText().toString(), "0")) {
                    ServiceRequestFragment serviceRequestFragment = new ServiceRequestFragment();
                    serviceRequestFragment.setFilter("Rejected", Integer.parseInt(rejectedText.getText().toString()));
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_fragment, serviceRequestFragment)
                            .addToBackStack(getResources().getString(R.string.applicantInfo))
                            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
            }
        });

        requestedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(requestedText.getText().toString()) && !TextUtils.equals(requestedText.getText().toString(), "0")) {
                    ServiceRequestFragment serviceRequestFragment = new ServiceRequestFragment();
                    // The requested box is the only one that passes an empty status string with
                    // its count.
                    serviceRequestFragment.setFilter("", Integer.parseInt(requestedText.getText().toString()));

                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_fragment, serviceRequestFragment)
                            .addToBackStack(getResources().getString(R.string.applicantInfo))
                            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
            }
        });

        returnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(returnText.getText().toString()) && !TextUtils.equals(returnText.getText().toString(), "0")) {
                    ServiceRequestFragment serviceRequestFragment = new ServiceRequestFragment();
                    // Same flow as the other boxes, with the status string "ReturnToApplicant".
                    serviceRequestFragment.setFilter("ReturnToApplicant", Integer.parseInt(returnText.getText().toString()));
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.main_fragment, serviceRequestFragment)
                            .addToBackStack(getResources().getString(R.string.applicantInfo))
                            .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .commit();
                }
            }
        });
    }

    /**
     * Shows the progress bar and, if there is a connection, enqueues the dashboard request;
     * otherwise it hides the bar and shows the connection dialog. The result is applied on the
     * callback, and every path that is not destroyed ends by hiding the bar.
     */
    private void loadDashboard() {
        progressBar.setVisibility(View.VISIBLE);
        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
        if (isNetworkAvailable) {
            // The request carries the stored user id, app id and user token, a key built from this
            // device, and the literal "0".
            dashboardCall = menuProvider.getService().homeDashboard(session.getUserId(),
                    session.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), session.getUserToken(), "0");
            dashboardCall.enqueue(new Callback<DashboardResponse>() {
                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                    if (!destroyed) {
                        // Only HTTP 200 is parsed; any other code shows the generic failure
                        // message.
                        if (response.code() == 200) {
                            DashboardResponse sr = response.body();
                            // The key and request token are saved before the status is checked, so
                            // every 200 body updates them, including error and session-expired
                            // replies.
                            session.setKey(sr.getKey());
                            session.setRequestToken(sr.getRequestToken());
                            // Status 1 fills the counts, status 2 shows the session-expired
                            // dialog, and any other status goes to the error branch below.
                            if (sr.getStatus() == 1) {
                                // Each count is written only when non-empty, so a missing field
                                // leaves the box's earlier text in place.
                                if (!TextUtils.isEmpty(sr.getPojoDashboardData().getCountApproved())) {
                                    approvedText.setText(sr.getPojoDashboardData().getCountApproved());
                                }
                                if (!TextUtils.isEmpty(sr.getPojoDashboardData().getCountPending())) {
                                    pendingText.setText(sr.getPojoDashboardData().getCountPending());
                                }
                                if (!TextUtils.isEmpty(sr.getPojoDashboardData().getCountNotApproved())) {
                                    rejectedText.setText(sr.getPojoDashboardData().getCountNotApproved());
                                }
                                if (!TextUtils.isEmpty(sr.getPojoDashboardData().getCountRequested())) {
                                    requestedText.setText(sr.getPojoDashboardData().getCountRequested());
                                }
                                if (!TextUtils.isEmpty(sr.getPojoDashboardData().getCountReturnToApplicant())) {
                                    returnText.setText(sr.getPojoDashboardData().getCountReturnToApplicant());
                                }
                            } else if (sr.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(sr.getError(), getActivity());
                            } else {
                                // An empty error string shows no dialog at all.
                                if (!TextUtils.isEmpty(sr.getError())) {
                                    // An "Invalid Device" error, matched case-insensitively,
                                    // registers the device again; sessionListener reloads the
                                    // dashboard if that succeeds.
                                    if (sr.getError().equalsIgnoreCase("Invalid Device")) {
                                        ((MyApplication) getActivity().getApplicationContext()).registerDevice2(session.getRegId(), session.getUserId(), sessionListener);
                                    } else {
                                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(sr.getError(), getActivity());
                                        // The bar is hidden here and again after the branches, so
                                        // a shown dialog never sits over a spinner.
                                        progressBar.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Runs after every branch, so the bar is hidden even while re-registration
                        // is still in progress.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable t) {
                    // A transport failure, or a cancel that reaches this callback before
                    // onDestroyView has set the flag, shows the generic failure message.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            // The destroyed check stops the offline path from showing a dialog for a view that is
            // gone.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }


    /**
     * The view lookups and session creation must come before setupGallery, which checks the login
     * state, and before loadDashboard, whose callback writes into the count TextViews.
     */
    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        requestedLayout = (RelativeLayout) rootView.findViewById(R.id.linearRequested);
        returnLayout = (RelativeLayout) rootView.findViewById(R.id.linearReturnToApplicant);
        approvedLayout = (RelativeLayout) rootView.findViewById(R.id.linearApproved);
        rejectedLayout = (RelativeLayout) rootView.findViewById(R.id.linearRejected);
        pendingLayout = (RelativeLayout) rootView.findViewById(R.id.linearPending);

        selectedItemText = (TextView) rootView.findViewById(R.id.txtItemSelected);

        gallery = (Gallery) rootView.findViewById(R.id.myGallery);

        requestedText = (TextView) rootView.findViewById(R.id.txtRequested);
        approvedText = (TextView) rootView.findViewById(R.id.txtApproved);
        returnText = (TextView) rootView.findViewById(R.id.txtReturnToApplicant);
        rejectedText = (TextView) rootView.findViewById(R.id.txtRejected);
        pendingText = (TextView) rootView.findViewById(R.id.txtPending);

        session = new AppPreferences(getActivity());
        menuProvider = new ApiClient();

        setupGallery();
        loadDashboard();
    }

    // Reloads the dashboard after the device has been registered again.
    private DashboardListener sessionListener = new DashboardListener() {
        // Reloads only on success. The bar is hidden either way, and loadDashboard shows it again
        // for the new request.
        @Override
        public void onResult(boolean success) {
            if (!destroyed) {
                if (success) {
                    loadDashboard();
                }
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds the entries in a fixed order: certificate verification, Help, digital locker, then My
     * Profile only for a logged-in user, giving three or four items. It then preselects position 3
     * and installs the select and click handlers.
     */
    private void setupGallery() {
        menuItems.clear();
        menuItems.add(new MenuItem3(getResources().getString(R.string.certificateVerification), R.drawable.certificate_verification, R.drawable.certificate_verification_h));

        menuItems.add(new MenuItem3("Help", R.drawable.help_home, R.drawable.help_home_h));
        menuItems.add(new MenuItem3(getResources().getString(R.string.digitalLocker), R.drawable.digital_locker, R.drawable.digital_locker_h));

        // Only a logged-in user gets the fourth entry, My Profile.
        if (session.isLoggedIn()) {
            menuItems.add(new MenuItem3("My Profile", R.drawable.my_profile, R.drawable.my_profile_h));
        }

        // Kept equal to the preselected position, so the first real selection change restores that
        // item's normal icon.
        selectedIndex = 3;

        HomeGalleryAdapter adapter = new HomeGalleryAdapter(getActivity(), menuItems);
        gallery.setAdapter(adapter);
        gallery.setSelection(3);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
                // The label shows the chosen entry's title in upper case. The previously
                // highlighted item at selectedIndex gets its normal icon back, and the new view
                // gets the hover icon.
                MenuItem3 mi = (MenuItem3) adapter.getAdapter().getItem(position);
                selectedItemText.setText(mi.getTitle().toUpperCase());
                // With selectedView still null, as on the first call, there is no earlier
                // highlight to undo.
                if (selectedView != null) {
                    MenuItem3 mi2 = (MenuItem3) adapter.getAdapter().getItem(selectedIndex);
                    selectedView.setImageResource(mi2.getIcon());
                }
                // A null view leaves selectedView and selectedIndex unchanged, so the highlight
                // state is not moved onto a missing view.
                if (view != null) {
                    ImageView iv = (ImageView) view;
                    iv.setImageResource(mi.getIconHover());
                    selectedView = iv;
                    selectedIndex = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                Fragment callFragment = null;
                // Chooses the screen by the row id the adapter reports: 0 opens the certificate
                // screen, 1 the help list, 2 the digital locker and 3 the profile editor.
                if (id == 0) {
                    CertificateFragment fragment = new CertificateFragment();
                    callFragment = fragment;
                } else if (id == 3) {
                    // The profile entry repeats the selection highlight because a click on it also
                    // changes the label and icons before leaving the screen.
                    MenuItem3 mi = (MenuItem3) adapter.getAdapter().getItem(position);
                    selectedItemText.setText(mi.getTitle().toUpperCase());
                    if (selectedView != null) {
                        MenuItem3 mi2 = (MenuItem3) adapter.getAdapter().getItem(selectedIndex);
                        selectedView.setImageResource(mi2.getIcon());
                    }
                    if (view != null) {
                        ImageView iv = (ImageView) view;
                        iv.setImageResource(mi.getIconHover());
                        selectedView = iv;
                        selectedIndex = position;
                    }
                    // The profile editor is told it was opened from home and gets no listener.
                    UpdateProfileFragment fragment = new UpdateProfileFragment();
                    fragment.setSourceAndListener(getString(R.string.home), null);
                    callFragment = fragment;
                } else if (id == 2) {
                    DigitalLockerFragment fragment = new DigitalLockerFragment();
                    callFragment = fragment;
                } else if (id == 1) {
                    ServiceRequestFragment2 fragment2 = new ServiceRequestFragment2();
                    callFragment = fragment2;
                } else {
                    // Any other id opens nothing, so the commit below always receives a fragment.
                    return;
                }
                // Like the count boxes, the target is added over this screen under the same
                // back-stack name.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_fragment, callFragment)
                        .addToBackStack(getResources().getString(R.string.applicantInfo))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Lets this fragment take part in the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.home, parent, false);
        // Reset here because the fragment instance can get a new view after an earlier
        // onDestroyView set the flag.
        destroyed = false;
        initViews();
        // Must follow initViews, because the layouts it wires are found there.
        bindClickListeners();
        return rootView;
    }//..... end of onCreateView .....//

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before the cancel so that callbacks arriving afterwards skip all view work.
        destroyed = true;
        // Cancels only a call that was actually enqueued; on the offline path the call is never
        // created or stays idle.
        if (dashboardCall != null && dashboardCall.isExecuted()) {
            dashboardCall.cancel();
        }
    }//.... end of onDestroyView method ....//

}
