/*
 * Runs the app's main screen: a navigation drawer with an expandable menu, a toolbar, and one
 * fragment container whose base screen is the dashboard. onCreate builds the bindings and the
 * shared UserInfo, then sets up the toolbar, the drawer, the menu header and the menu, and finally
 * puts the dashboard in the container without a back stack entry. Menu clicks first clear the back
 * stack and then add a screen on top; back presses pop it, after which updateTitle picks a toolbar
 * title from the type of screen now showing and a back stack listener swaps the menu icon for an
 * up arrow. userInfo.session holds the login state; menu clicks, the logout request and the
 * broadcast receiver all read or change it, and refreshMenu rebuilds the menu and header from it.
 * Each onStart re-registers the profile broadcast receiver and asks Play for update info, which
 * can lead to the update sheet, an IMMEDIATE update flow and a restart snackbar.
 */
package com.solletor.gujarat.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.login.ActivityLoginNew;
import com.solletor.gujarat.application.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.yalantis.ucrop.UCrop;

import app.member.MenuExpandableAdapter;
import api.ApiClient;
import app.arms.renewal.RenewalFragment2;
import binding.ActivityMainBinding;
import app.binding.NavHeaderBinding;
import binding.UpdateSnackbarBinding;
import app.certificate.scst.CasteFormFragment;
import app.form2.CasteCertificateFragment;
import app.certificate.CertificateFragment;
import app.certificate.ui.CharacterCertificateFragment;
import app.velbevia.CinemaLicenceFragment2;
import app.licence.LicenceFormFragment;
import app.domicile.DomicileFragment2;
import app.duplicateapplication.DuplicateRationCardFragment;
import app.family.ui.FormPagerFragment;
import certificate.CertificateFormFragment;
import app.elrimex.ElrimexAdvanceBookingFragment;
import app.elrimex.ElrimexOptionsFragment;
import app.home.HomeFragment;
import app.belrifen.BelriFenFragment2;
import app.income.BelriFenFragment;
import app.listener.ClickListener;
import app.certificate2.ReligiousMinorityFragment;
import app.minority.certificate.ReligiousMinorityPanchayatFragment;
import app.model.BaseResponse;
import app.model.OtpResponse;
import app.model.ServiceItem;
import app.model.TreeNode;
import app.ncl.certificate.NonCreamyLayerFragment2;
import app.certificate3.NonCreamyLayerFragment;
import app.certificate4.NclCertificateFragment;
import app.rationcard.NewRationCardFragment;
import app.certificate.nomad.ApplicationFormFragment;
import app.rationcard2.AddNameFragment2;
import app.ration.cancel.CancelRationFragment;
import app.farmer.detail.RationCardEditFragment;
import app.rationcard.addition.RationRemovalFragment;
import app.zenbenia.SebcCertificateFragment2;
import app.senior.SeniorCitizenCertificateFragment;
import app.applicant.ApplyingServicesFragment;
import app.applicant.CitizenServicesFragment;
import app.applicant.CmsPageFragment;
import app.applicant.PaymentOptionsEditFragment;
import app.applicant.PaymentOptionsFragment;
import app.applicant.ServiceRequestFragment;
import app.applicant.ServiceRequestFragment2;
import app.applicant.UpdateProfileFragment;
import app.zalvonor.ZalvoNorListFragment;
import app.addition.NameAdditionPagerFragment;
import app.tornelia.ServiceContainerFragment;
import app.user.UserInfo;
import app.util.AppUtils;
import app.util.NetworkUtils;
import app.certificate.ui2.VarsaiFormFragment;
import app.vf6.EntryDetailsFragment;
import survey.certificate.ServiceType524Fragment;
import app.khata.ui.VerifyEntryFragment;
import app.licence.form.ApplicantFormFragment;
import app.licence2.RenewalFragment;
import app.widow.certificate.WelroVikFragment2;
import app.welrovik.WelroVikFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the drawer menu and a single fragment container (R.id.main_fragment); the dashboard sits
 * under the back stack and every other screen is added on top of it. It also owns the in-app
 * update prompt and reacts to profile, login and session broadcasts.
 * Screens call the declared names: setTitleRes (string resource) / setTitleText (text) for the
 * toolbar title, addFragment to open a screen, onServiceClick for a picked service,
 * clearBackStack to go back to the dashboard.
 */
public class ActivityMain extends AppCompatActivity {
    /**
     * Request code for the Play update flow started from the update sheet. onActivityResult uses
     * it to tell that result apart from the login screen (100) and the crop screen
     * (UCrop.REQUEST_CROP).
     */
    private final int updateRequestCode = 11;
    /**
     * Taken from the application in onCreate. onStart and onDestroy use it to register and
     * unregister profileReceiver, so it must be set before the first onStart.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Holds the session, the menu groups and their child lists, and the observable name, photo and
     * login fields that the layouts bind to. It is created in onCreate before anything else reads
     * it.
     */
    public UserInfo userInfo;
    private ActivityMainBinding binding;
    private MenuExpandableAdapter menuAdapter;
    /**
     * Built on the first call to showUpdateDialog and reused after that. The update and cancel
     * buttons in onHeaderClick dismiss it.
     */
    private BottomSheetDialog updateDialog;
    /**
     * Set by the first back press on the dashboard and cleared 2000 ms later by resetBackPressed.
     * It decides whether a back press exits the app.
     */
    private boolean backPressedOnce = false;
    private ActionBarDrawerToggle drawerToggle;
    private NavHeaderBinding navHeaderBinding;
    private AppUpdateManager appUpdateManager;
    /**
     * Kept from the latest showUpdateDialog call, so the sheet's update button can start the flow
     * with the same info.
     */
    private AppUpdateInfo appUpdateInfo;
    /**
     * Added in onStart and removed in onStop. While added, every back stack change re-runs
     * updateDrawerIndicator.
     */
    private final FragmentManager.OnBackStackChangedListener backStackListener = this::updateDrawerIndicator;
    /**
     * Shared by the main layout binding, the drawer header and the update sheet. onHeaderClick
     * tells their views apart by id.
     */
    private final ClickListener clickListener = this::onHeaderClick;
    /**
     * Listens on the broadCastProfileImage action. The three extras are checked in order (login,
     * photo, session expiry) and only the first one set to "true" is acted on.
     */
    private final BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TextUtils.equals accepts null, so a missing extra gives false instead of throwing.
            boolean refresh = TextUtils.equals(intent.getStringExtra("isLoggedIn"), "true");
            boolean photo = TextUtils.equals(intent.getStringExtra("isPhoto"), "true");
            boolean isSessionExpire = TextUtils.equals(intent.getStringExtra("sessionExpired"), "true");
            // After a login, fetches the photo again, rebuilds the menu for the logged-in state,
            // and reloads the dashboard if it is found under its tag.
            if (intent.hasExtra("isLoggedIn") && refresh) {
                ((MyApplication) getApplicationContext()).fetchProfilePhoto(ActivityMain.this);
                refreshMenu();
                Fragment fragment = findFragmentByTagRes(R.string.tagFragmentHome);
                if (fragment instanceof HomeFragment) {
                    ((HomeFragment) fragment).reload();
                }
            } else if (intent.hasExtra("isPhoto") && photo) {
                // A new photo only needs the header redrawn; the menu is left as it is.
                loadProfilePhoto();
                updateUserHeader();
            } else if (intent.hasExtra("sessionExpired") && isSessionExpire) {
                // An expired session is cleared the same way a successful logout clears it. The
                // menu then switches to its logged-out items, and the stack is cleared so any
                // screen that needs a login is closed.
                userInfo.session.setUserToken("");
                userInfo.session.setLoggedIn(false);
                userInfo.session.setUserId("");
                refreshMenu();
                clearBackStack();
            }
        }
    };

    /**
     * Returns whatever the container shows. Screens are added rather than replaced, so this is the
     * most recently added one.
     */
    private Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    /**
     * Fragment tags are string resources, so the lookup resolves the resource first and compares
     * the text.
     */
    private Fragment findFragmentByTagRes(@StringRes int resId) {
        return getSupportFragmentManager().findFragmentByTag(getString(resId));
    }

    /**
     * Creates the manager once and reuses it. Each call queries the update info again, so the
     * sheet can reappear on every onStart while an update is available.
     */
    private void registerUpdateListener() {
        if (appUpdateManager == null) appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onUpdateInfo);
        appUpdateManager.registerListener(installStateListener);
    }

    /**
     * Menu nodes carry string resource ids, so two ids count as equal when their resolved texts
     * match in the current locale.
     */
    private boolean stringEquals(int stringResIdOne, int stringResIdTwo) {
        return TextUtils.equals(getString(stringResIdOne), getString(stringResIdTwo));
    }

    /**
     * The sheet is offered only when an update is available and the IMMEDIATE type is allowed; any
     * other availability does nothing beyond the log line.
     */
    private void onUpdateInfo(AppUpdateInfo result) {
        Log.e("AVAILABLE_VERSION_CODE", String.valueOf(result.availableVersionCode()));
        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            showUpdateDialog(result);
        }
    }

    /**
     * Header taps always close the drawer, and open the profile screen only for a logged-in user.
     * The update button starts the flow with the stored info and then dismisses the sheet whether
     * or not the flow started. Cancel just dismisses the sheet.
     */
    private void onHeaderClick(View view) {
        if (view.getId() == R.id.layout_drawer_header) {
            binding.drawerLayout.closeDrawers();
            if (userInfo.session.isLoggedIn()) {
                UpdateProfileFragment fragment = new UpdateProfileFragment();
                fragment.setSourceAndListener(getString(R.string.citizenProfile), null);
                addFragmentWithTitle(fragment, R.string.citizenProfile, R.string.citizenProfile);
            }
        } else if (view.getId() == R.id.textview_update) {
            if (appUpdateInfo != null) {
                try {
                    // The result comes back to onActivityResult under updateRequestCode. Allowing
                    // asset pack deletion lets Play free that space if storage runs short during
                    // the update.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, this, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(true).build(), updateRequestCode);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("SendIntentException ", "Result code:" + e.getMessage());
                }
            }
            if (updateDialog.isShowing()) updateDialog.dismiss();
        } else if (view.getId() == R.id.textview_cancel && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    /**
     * Only the DOWNLOADED status brings up the restart snackbar; every other install status is
     * only logged.
     */
    private void onInstallStateChanged(InstallState state) {
        boolean isDownloaded = state.installStatus() == InstallStatus.DOWNLOADED;
        if (isDownloaded) {
            showUpdateSnackbar();
        } else Log.e("UPDATE", "Not downloaded yet");
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    /**
     * Only groups without children act on a click. Returning false lets the list expand or
     * collapse groups that have children. Each action first closes the drawer and clears the back
     * stack, so the new screen sits right above the dashboard.
     */
    private boolean onGroupClick(ExpandableListView parent, View v, int pos, long id) {
        TreeNode group = userInfo.groups.get(pos);
        if (!group.isHasChildren()) {
            closeDrawer();
            clearBackStack();
            // Group names are compared as resolved strings. The dashboard entry needs no new
            // screen, because clearing the stack already shows the base HomeFragment;
            // showDashboard replaces it with a fresh one.
            if (stringEquals(group.getName(), R.string.text_dashboard)) {
                showDashboard();
            } else if (stringEquals(group.getName(), R.string.certificateVerification)) {
                app.applicant.CertificateFragment fragment = new app.applicant.CertificateFragment();
                addFragmentWithTitle(fragment, R.string.certificateVerification, R.string.tagCertificateVerification);
            } else if (stringEquals(group.getName(), R.string.contact)) {
                CmsPageFragment fragment = new CmsPageFragment();
                fragment.setPageInfo("contact", getString(R.string.help));
                addFragmentWithTitle(fragment, R.string.contact, R.string.tagCmsPages);
            } else if (stringEquals(group.getName(), R.string.logout)) {
                // Logout asks for confirmation and is offered only while logged in. Login opens
                // the login screen with request code 100, and onActivityResult treats result 101
                // from it as a successful login.
                if (userInfo.session.isLoggedIn()) showLogoutDialog();
            } else if (stringEquals(group.getName(), R.string.login)) {
                if (!userInfo.session.isLoggedIn())
                    startActivityForResult(new Intent(this, ActivityLoginNew.class), 100);
            }
        }
        return false;
    }

    /**
     * Acts only on children of groups that have children. The drawer is closed and the stack
     * cleared before the child is looked up, so an unmatched child still leaves the user on the
     * dashboard. Always returns false.
     */
    private boolean onChildClick(ExpandableListView parent, View v, int groupPos, int childPos, long id) {
        TreeNode group = userInfo.groups.get(groupPos);
        if (group.isHasChildren()) {
            closeDrawer();
            clearBackStack();
            // Children are keyed by the group node itself, so the lookup needs the same TreeNode
            // instance that userInfo.groups holds.
            List<TreeNode> child = userInfo.childrenByGroup.get(group);
            if (child != null && !child.isEmpty()) {
                Fragment fragment;
                // Holds a string resource id that is resolved later by addFragmentWithTitle.
                int title;
                TreeNode node = child.get(childPos);
                if (stringEquals(group.getName(), R.string.citizen_services)) {
                    if (stringEquals(node.getName(), R.string.certificate)) {
                        // All three citizen-service children open the same CertificateFragment
                        // type, and the card menu id decides which list it shows. For example,
                        // picking rationCard gives cardview_menu_ration_card, a rationCard title
                        // and the tagFragmentAllCertificate tag.
                        fragment = new CertificateFragment();
                        ((CertificateFragment) fragment).setMenuId(R.id.cardview_menu_certificate);
                        title = R.string.certificate;
                    } else if (stringEquals(node.getName(), R.string.rationCard)) {
                        fragment = new CertificateFragment();
                        ((CertificateFragment) fragment).setMenuId(R.id.cardview_menu_ration_card);
                        title = R.string.rationCard;
                    } else if (stringEquals(node.getName(), R.string.land_records)) {
                        fragment = new CertificateFragment();
                        ((CertificateFragment) fragment).setMenuId(R.id.cardview_menu_e_jamin);
                        title = R.string.land_records;
                    } else return false;
                    addFragmentWithTitle(fragment, title, R.string.tagFragmentAllCertificate);
                } else if (stringEquals(group.getName(), R.string.text_faqs)) {
                    if (stringEquals(node.getName(), R.string.faqEnglish)) {
                        // The FAQ pages are CMS pages keyed "faq_en" and "faq_gu". Both use the
                        // same tagCmsPages tag.
                        fragment = new CmsPageFragment();
                        ((CmsPageFragment) fragment).setPageInfo("faq_en", getString(R.string.help));
                        title = R.string.faqEnglish;
                    } else if (stringEquals(node.getName(), R.string.faqGujarati)) {
                        fragment = new CmsPageFragment();
                        ((CmsPageFragment) fragment).setPageInfo("faq_gu", getString(R.string.help));
                        title = R.string.faqGujarati;
                    } else return false;
                    addFragmentWithTitle(fragment, title, R.string.tagCmsPages);
                } else if (stringEquals(group.getName(), R.string.help)) {
                    if (stringEquals(node.getName(), R.string.download)) {
                        fragment = new CmsPageFragment();
                        ((CmsPageFragment) fragment).setPageInfo("download", getString(R.string.help));
                    } else if (stringEquals(node.getName(), R.string.payment_terms)) {
                        fragment = new CmsPageFragment();
                        ((CmsPageFragment) fragment).setPageInfo("payment_term", getString(R.string.help));
                    } else return false;
                    addFragmentWithTitle(fragment, R.string.download, R.string.tagCmsPages);
                } else return false;
            }
        }
        return false;
    }

    /**
     * Tells Play to install the downloaded update, which restarts the app.
     */
    private void onRestartClick(View view) {
        appUpdateManager.completeUpdate();
    }

    /**
     * Called when the toolbar shows the up arrow, that is, when the back stack is not empty. It
     * goes through onBackPressed, so the drawer and back stack rules there still apply.
     */
    private void onNavigationClick(View view) {
        AppUtils.hideKeyboard(this);
        onBackPressed();
    }

    private void onLogoutConfirm(DialogInterface dialogInterface, int which) {
        performLogout();
    }

    /**
     * Static because it only dismisses the dialog and needs no activity state.
     */
    private static void onLogoutCancel(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Registered by registerUpdateListener. Field initialisers run when the activity is
     * constructed, so the method reference is ready before onStart.
     */
    InstallStateUpdatedListener installStateListener = this::onInstallStateChanged;

    /**
     * The dashboard is the base screen. It replaces the container without a back stack entry, so
     * popping every entry returns to it.
     */
    private void showDashboard() {
        setTitleRes(R.string.text_dashboard);
        replaceFragment(new HomeFragment(), getString(R.string.tagFragmentHome));
    }

    private void initPlaceholder() {
    }

    /**
     * Uses commitNow, which cannot be combined with addToBackStack. The new fragment is in place
     * and findable by tag as soon as this returns.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, tag).commitNow();
    }


    /**
     * The adapter is given userInfo's group list and child map. It must exist before refreshMenu
     * runs, because refreshMenu calls notifyDataSetChanged on it.
     */
    private void setupExpandableList() {
        menuAdapter = new MenuExpandableAdapter(this, userInfo.groups, userInfo.childrenByGroup);
        binding.expandableList.setAdapter(menuAdapter);
        binding.expandableList.deferNotifyDataSetChanged();
        binding.expandableList.setOnGroupClickListener(this::onGroupClick);
        binding.expandableList.setOnChildClickListener(this::onChildClick);
        refreshMenu();
    }

    /**
     * Stores the info so the update button can use it later. The sheet is inflated once with the
     * shared click listener, and show is skipped while it is already visible, so repeated onStart
     * queries do not stack sheets.
     */
    private void showUpdateDialog(AppUpdateInfo info) {
        appUpdateInfo = info;
        if (updateDialog == null) {
            updateDialog = new BottomSheetDialog(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflated with no parent and not attached, because the bottom sheet takes the root
            // view as its content.
            UpdateSnackbarBinding snackbarBinding = DataBindingUtil.inflate(inflater, R.layout.layout_update_snackbar, null, false);
            snackbarBinding.setClickHandler(clickListener);
            updateDialog.setContentView(snackbarBinding.getRoot());
        }
        if (!updateDialog.isShowing()) updateDialog.show();
    }

    /**
     * The snackbar is indefinite, so it stays until the user taps Restart or it is dismissed.
     * Restart calls completeUpdate.
     */
    private void showUpdateSnackbar() {
        Snackbar snackbar = Snackbar.make(binding.contentView, "Update almost finished!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Restart", this::onRestartClick);
        snackbar.setActionTextColor(getResources().getColor(R.color.color_blue));
        snackbar.show();
    }

    /**
     * Links the drawer to the toolbar's menu button and hides the keyboard whenever the drawer
     * opens.
     */
    private void setupDrawer() {
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.navigationDrawerOpen, R.string.navigationDrawerClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                AppUtils.hideKeyboard(ActivityMain.this);
            }
        };
        // Run once here because the back stack listener is only added in onStart. At startup the
        // stack is empty, so the menu icon shows.
        updateDrawerIndicator();
        // The toggle calls this listener only while its drawer indicator is disabled, which is
        // when the up arrow shows.
        drawerToggle.setToolbarNavigationClickListener(this::onNavigationClick);
        binding.drawerLayout.addDrawerListener(drawerToggle);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void updateTitle() {
        // A count of zero means only the dashboard remains, so its title is shown and the list is
        // scrolled back to the first menu row.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount <= 0) {
            setTitleRes(R.string.text_dashboard);
            binding.expandableList.setSelection(0);
        } else {
            Fragment fragment = getMainFragment();

            String title;
            if (fragment instanceof ElrimexAdvanceBookingFragment) {
                title = getString(R.string.elrimexAdvanceBooking);
            } else if (fragment instanceof ApplyingServicesFragment) {
                // Backing onto this screen keeps it only while a payment is marked in progress,
                // and that mark is cleared here. Otherwise one more entry is popped as well. For
                // example, with CitizenServices, then ApplyingServices, then another screen on the
                // stack, a back press with no payment lands on CitizenServices.
                ApplyingServicesFragment applyingServices = (ApplyingServicesFragment) fragment;
                if (applyingServices.isPaymentInProgress()) {
                    applyingServices.setPaymentInProgress(false);
                    title = getResources().getString(R.string.applyingServices);
                } else {
                    // popBackStack is asynchronous, so the title is set directly instead of being
                    // read from the fragment that will end up on top.
                    getSupportFragmentManager().popBackStack();
                    title = getResources().getString(R.string.citizen_services);
                }
            } else if (fragment instanceof CertificateFragment) {
                title = ((CertificateFragment) fragment).getTitle();
            } else if (fragment instanceof CitizenServicesFragment) {
                title = getResources().getString(R.string.citizen_services);
            } else if (fragment instanceof ServiceRequestFragment) {
                // This screen supplies its own title through a public field.
                title = ((ServiceRequestFragment) fragment).title;
            } else if (fragment instanceof HomeFragment) {
                title = getResources().getString(R.string.text_dashboard);
            } else if (fragment instanceof CharacterCertificateFragment) {
                title = getResources().getString(R.string.characterCertificate);
            } else if (fragment instanceof DomicileFragment2) {
                title = getResources().getString(R.string.domicileCertificate);
            } else if (fragment instanceof NonCreamyLayerFragment) {
                title = getResources().getString(R.string.nonCreamyLayerCertificateCentral);
            } else if (fragment instanceof NonCreamyLayerFragment2) {
                title = getResources().getString(R.string.nonCreamyLayerCertificate);
            } else if (fragment instanceof NclCertificateFragment) {
                title = getResources().getString(R.string.nonCreamyLayerCertificateGujaratPanchayat);
            } else if (fragment instanceof ReligiousMinorityFragment) {
                title = getResources().getString(R.string.religiousMinorityCertificate);
            } else if (fragment instanceof ReligiousMinorityPanchayatFragment) {
                title = getResources().getString(R.string.religiousMinorityCertificatePanchayat);
            } else if (fragment instanceof RenewalFragment2) {
                title = getResources().getString(R.string.renewalOfArmsLicence);
            } else if (fragment instanceof SeniorCitizenCertificateFragment) {
                title = getResources().getString(R.string.seniorCitizenCertificate);
            } else if (fragment instanceof EntryDetailsFragment) {
                title = getResources().getString(R.string.vf6EntryDetails);
            } else if (fragment instanceof ServiceType524Fragment) {
                title = getResources().getString(R.string.vf7SurveyNoDetails);
            } else if (fragment instanceof VerifyEntryFragment) {
                title = getResources().getString(R.string.vf8aKhataDetails);
            } else if (fragment instanceof BelriFenFragment2) {
                title = getResources().getString(R.string.belriFen);
            } else if (fragment instanceof BelriFenFragment) {
                title = getResources().getString(R.string.belriFenPanchayat);
            } else if (fragment instanceof CertificateFormFragment) {
                title = getResources().getString(R.string.farmerCertificate);
            } else if (fragment instanceof CasteFormFragment) {
                title = getResources().getString(R.string.scStCasteCertificate);
            } else if (fragment instanceof CasteCertificateFragment) {
                title = getResources().getString(R.string.scStCasteCertificatePanchayat);
            } else if (fragment instanceof VarsaiFormFragment) {
                title = getResources().getString(R.string.applicationForVarsaiCertificate);
            } else if (fragment instanceof SebcCertificateFragment2) {
                title = getResources().getString(R.string.seBcCertificate);
            } else if (fragment instanceof app.caltator.SebcCertificateFragment2) {
                title = getResources().getString(R.string.seBCClassCertificatePanchayat);
            } else if (fragment instanceof ServiceContainerFragment) {
                title = getResources().getString(R.string.torneLiaService);
            } else if (fragment instanceof WelroVikFragment2) {
                title = getResources().getString(R.string.welroVik);
            } else if (fragment instanceof WelroVikFragment) {
                title = getResources().getString(R.string.welroVikPanchayat);
            } else if (fragment instanceof ApplicationFormFragment) {
                title = getResources().getString(R.string.nomadDenotifiedCasteCertificate);
            } else if (fragment instanceof FormPagerFragment) {
                title = getResources().getString(R.string.unreservedEconomicallyWeakerSections);
            } else if (fragment instanceof PaymentOptionsFragment) {
                PaymentOptionsFragment paymentOptionFragment = (PaymentOptionsFragment) fragment;
                // The payment screen is titled with its application id instead of a fixed string.
                title = paymentOptionFragment.applicationId;
            } else if (fragment instanceof ApplicantFormFragment) {
                title = getResources().getString(R.string.videoLicence);
            } else if (fragment instanceof RenewalFragment) {
                title = getResources().getString(R.string.renewalVideoLicence);
            } else if (fragment instanceof LicenceFormFragment) {
                title = getResources().getString(R.string.renewalCinemaLicence);
            } else if (fragment instanceof CinemaLicenceFragment2) {
                title = getResources().getString(R.string.cinemaLicence);
            } else if (fragment instanceof NewRationCardFragment) {
                title = getResources().getString(R.string.newRationCard);
            } else if (fragment instanceof AddNameFragment2) {
                title = getResources().getString(R.string.additionOfNameInRationCard);
            } else if (fragment instanceof RationRemovalFragment) {
                title = getResources().getString(R.string.removalOfNameInRationCard);
            } else if (fragment instanceof DuplicateRationCardFragment) {
                title = getResources().getString(R.string.duplicateRationCard);
            } else if (fragment instanceof RationCardEditFragment) {
                title = getResources().getString(R.string.changeInDetailsInRationCard);
            } else if (fragment instanceof NameAdditionPagerFragment) {
                title = getResources().getString(R.string.changeInTalukaInRationCard);
            } else if (fragment instanceof CancelRationFragment) {
                title = getResources().getString(R.string.cancelRationCard);
            } else if (fragment instanceof ServiceRequestFragment2) {
                title = getResources().getString(R.string.help);
            } else if (fragment instanceof PaymentOptionsEditFragment) {
                title = getResources().getString(R.string.paymentOptions);
            } else if (fragment instanceof ElrimexOptionsFragment) {
                title = getResources().getString(R.string.elrimex);
            } else if (fragment instanceof UpdateProfileFragment) {
                title = getResources().getString(R.string.citizenProfile);
            } else if (fragment instanceof ZalvoNorListFragment) {
                title = getResources().getString(R.string.zalvoNorAppointment);
            } else return;
            setTitleText(title);
        }
    }

    private void setupToolbar() {
        // The toolbar acts as the action bar, with the action bar's own title display turned off.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setupNavHeader() {
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // menu. It shares userInfo and the click listener, so a tap on layout_drawer_header goes
        // to onHeaderClick. The menu logo shows until loadProfilePhoto sets the user's photo.
        navHeaderBinding = NavHeaderBinding.inflate(LayoutInflater.from(this));
        navHeaderBinding.setUser(userInfo);
        navHeaderBinding.setPresenter(clickListener);
        binding.expandableList.addHeaderView(navHeaderBinding.getRoot());
        navHeaderBinding.profileImage.setImageResource(R.drawable.menu_logo);
    }

    /**
     * The citizen photo is kept as a Base64 string in the application's profile. An empty string
     * skips loading, so the header keeps whatever image it had.
     */
    private void loadProfilePhoto() {
        String photo = ((MyApplication) getApplicationContext()).profile.getCitizenPhoto();
        if (!TextUtils.isEmpty(photo)) {
            // The decoded bytes are loaded as a bitmap, center-cropped and cached on disk, with
            // the placeholder shown while loading and on error.
            byte[] decoded = Base64.decode(photo, Base64.DEFAULT);
            // Image loading library request; the photo is shown as a circle in the drawer header
            app.common.GlideUtils.with(this).asBitmap().load(decoded).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder).centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(navHeaderBinding.profileImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    // setResource is overridden so the bitmap is wrapped in a circular drawable
                    // instead of being set as a square image.
                    RoundedBitmapDrawable drawableRound = RoundedBitmapDrawableFactory.create(ActivityMain.this.getResources(), resource);
                    drawableRound.setCircular(true);
                    navHeaderBinding.profileImage.setImageDrawable(drawableRound);
                }
            });
        }
    }

    /**
     * Yes runs performLogout; No only dismisses the dialog.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.message_logout));
        alertDialogBuilder.setPositiveButton(getString(R.string.yes), this::onLogoutConfirm);
        alertDialogBuilder.setNegativeButton(getString(R.string.no), ActivityMain::onLogoutCancel);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Does nothing until setupDrawer has created the toggle. With an empty back stack, the menu
     * icon shows and syncState matches it to the drawer's state; with any entries, the up arrow
     * shows and home navigation is enabled.
     */
    private void updateDrawerIndicator() {
        if (drawerToggle == null) return;
        boolean isRoot = getSupportFragmentManager().getBackStackEntryCount() == 0;
        drawerToggle.setDrawerIndicatorEnabled(isRoot);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(!isRoot);
            getSupportActionBar().setDisplayHomeAsUpEnabled(!isRoot);
            getSupportActionBar().setHomeButtonEnabled(!isRoot);
        }
        if (isRoot) drawerToggle.syncState();
    }

    /**
     * Redraws the header, copies the session's login flag into the observable field, reloads the
     * menu items and redraws the list. Requires menuAdapter and navHeaderBinding, which onCreate
     * sets up before calling this.
     */
    private void refreshMenu() {
        updateUserHeader();
        userInfo.loggedIn.set(userInfo.session.isLoggedIn());
        userInfo.loadMenu();
        menuAdapter.notifyDataSetChanged();
        // 300 ms later, installs an expand listener that collapses every other group, so at most
        // one group stays open. Each call posts a new runnable, which replaces the listener with
        // an equivalent one.
        binding.expandableList.postDelayed(new Runnable() {
            private void collapseOthers(int groupPosition) {
                for (int i = 0; i < menuAdapter.getGroupCount(); i++)
                    if (i != groupPosition) binding.expandableList.collapseGroup(i);
            }

            @Override
            public void run() {
                binding.expandableList.setOnGroupExpandListener(this::collapseOthers);
            }
        }, 300);
    }

    /**
     * Online, the logout request carries the hashed device id, the user id, the device key and the
     * user token. Offline, no request is made and only local preferences are reset.
     */
    private void performLogout() {
        boolean connected = NetworkUtils.isNetworkAvailable(getApplicationContext());
        if (connected) {
            ApiClient apiClient = new ApiClient();
            Call<OtpResponse> call = apiClient.getService().logout(userInfo.session.getMd5DeviceId(), userInfo.session.getUserId(), AppUtils.buildDeviceKey(this), userInfo.session.getUserToken(), "0");
            // enqueue runs the request in the background, and Retrofit delivers these callbacks on
            // the main thread on Android, so the UI can be changed directly in them.
            call.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    ((MyApplication) getApplicationContext()).showMessageDialog(t.getMessage(), ActivityMain.this);
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    // On HTTP 200, the key and request token from the body are stored whatever the
                    // status. Status 1 logs out locally, 2 shows the session-expired dialog, and
                    // any other status shows the error text, or the message when the error is
                    // empty.
                    if (response.code() == 200) {
                        BaseResponse baseResponse = response.body();
                        userInfo.session.setKey(baseResponse.getKey());
                        userInfo.session.setRequestToken(baseResponse.getRequestToken());
                        // The local logout matches the session-expiry path of profileReceiver,
                        // plus a success toast.
                        if (baseResponse.getStatus() == 1) {
                            userInfo.session.setUserToken("");
                            userInfo.session.setLoggedIn(false);
                            userInfo.session.setUserId("");
                            Toast.makeText(ActivityMain.this, R.string.message_logout_success, Toast.LENGTH_LONG).show();
                            refreshMenu();
                            clearBackStack();
                        } else if (baseResponse.getStatus() == 2) {
                            ((MyApplication) getApplicationContext()).showSessionExpiredDialog(baseResponse.getError(), ActivityMain.this);
                        } else {
                            // The error text is preferred; the message is shown only when the
                            // error is empty.
                            String msg = !TextUtils.isEmpty(baseResponse.getError()) ? baseResponse.getError() : baseResponse.getMessage();
                            Toast.makeText(ActivityMain.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else
                        ((MyApplication) getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), ActivityMain.this);
                }
            });
        } else {
            // These three values are read before the preferences file is cleared, because clear
            // wipes them. They are then written back into the session, so the device id, key and
            // request token survive the logout.
            String name = userInfo.session.getDeviceId();
            String token = userInfo.session.getKey();
            String role = userInfo.session.getRequestToken();
            SharedPreferences pref = getSharedPreferences(getResources().getString(R.string.digitalGujaratPREF), MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.apply();
            userInfo.session.setDeviceId(name);
            userInfo.session.setKey(token);
            userInfo.session.setRequestToken(role);
        }
    }

    private void closeDrawer() {
        binding.drawerLayout.closeDrawers();
    }

    private void handleBack() {
        // Called only from onBackPressed when the back stack is not empty, so the container holds
        // a fragment here.
        Fragment fragment = getMainFragment();
        if (fragment.getActivity() != null && fragment.getActivity().getCurrentFocus() != null)
            AppUtils.hideKeyboard(this);
        // A CertificateFragment that is not in root mode handles back itself by reloading its
        // items. Nothing is popped and the title stays the same.
        if (fragment instanceof CertificateFragment && !((CertificateFragment) fragment).isRootMode()) {
            ((CertificateFragment) fragment).reloadItems();
            return;
        }
        // The default back action pops the top entry, and updateTitle then works out the title for
        // the screen that is now showing.
        super.onBackPressed();
        updateTitle();
    }

    /**
     * The manager comes from the application, so profileReceiver shares it with whichever code
     * sends the profile broadcasts.
     */
    public void initLocalBroadcastManager() {
        localBroadcastManager = ((MyApplication) getApplicationContext()).getBroadcastManager();
    }

    /**
     * Only items whose title text matches one of these service names open a screen; any other
     * title does nothing. The match is on display text, so it depends on the current locale's
     * strings. For example, a title equal to newRationCard opens ApplyingServicesFragment with
     * that title and the item's id, on top of the current screen.
     */
    public void onServiceClick(ServiceItem item) {
        AppUtils.hideKeyboard(this);
        String title = item.getServiceTitle();
        if (TextUtils.equals(title, getResources().getString(R.string.farmerCertificate)) || TextUtils.equals(title, getResources().getString(R.string.belriFen)) || TextUtils.equals(title, getResources().getString(R.string.applicationForVarsaiCertificate)) || TextUtils.equals(title, getResources().getString(R.string.domicileCertificate)) || TextUtils.equals(title, getResources().getString(R.string.welroVik)) || TextUtils.equals(title, getResources().getString(R.string.sociallyEducationallyBackwardClassCertificate)) || TextUtils.equals(title, getResources().getString(R.string.religiousMinorityCertificate)) || TextUtils.equals(title, getResources().getString(R.string.seniorCitizenCertificate)) || TextUtils.equals(title, getResources().getString(R.string.belriFenPanchayat)) || TextUtils.equals(title, getResources().getString(R.string.welroVikPanchayat)) || TextUtils.equals(title, getResources().getString(R.string.religiousMinorityCertificatePanchayat)) || TextUtils.equals(title, getResources().getString(R.string.seBCClassCertificatePanchayat)) || TextUtils.equals(title, getResources().getString(R.string.additionOfNameInRationCard)) || TextUtils.equals(title, getResources().getString(R.string.nonCreamyLayerCertificate)) || TextUtils.equals(title, getResources().getString(R.string.nonCreamyLayerCertificateGujaratPanchayat)) || TextUtils.equals(title, getResources().getString(R.string.nonCreamyLayerCertificateCentral)) || TextUtils.equals(title, getResources().getString(R.string.vf7SurveyNoDetails)) || TextUtils.equals(title, getResources().getString(R.string.vf8aKhataDetails)) || TextUtils.equals(title, getResources().getString(R.string.newRationCard)) || TextUtils.equals(title, getResources().getString(R.string.changeInDetailsInRationCard)) || TextUtils.equals(title, getResources().getString(R.string.removalOfNameInRationCard)) || TextUtils.equals(title, getResources().getString(R.string.separateRationCard)) || TextUtils.equals(title, getResources().getString(R.string.duplicateRationCard)) || TextUtils.equals(title, getResources().getString(R.string.rationCardMemberGuardian)) || TextUtils.equals(title, getResources().getString(R.string.vf6EntryDetails)) || TextUtils.equals(title, getResources().getString(R.string.characterCertificate)) || TextUtils.equals(title, getResources().getString(R.string.nomadDenotifiedCasteCertificate))
                || TextUtils.equals(title, getResources().getString(R.string.scStCasteCertificate)) || TextUtils.equals(title, getResources().getString(R.string.scStCasteCertificatePanchayat)) || TextUtils.equals(title, getResources().getString(R.string.unreservedEconomicallyWeakerSections))
                || TextUtils.equals(title, getResources().getString(R.string.cinemaLicence)) || TextUtils.equals(title, getResources().getString(R.string.renewalCinemaLicence)) || TextUtils.equals(title, getResources().getString(R.string.videoLicence)) || TextUtils.equals(title, getResources().getString(R.string.renewalVideoLicence)) || TextUtils.equals(title, getResources().getString(R.string.renewalOfArmsLicence))) {
            ApplyingServicesFragment fragment = new ApplyingServicesFragment();
            fragment.setServiceDetails(title, item.getServiceId());
            // The tag comes from tagApplyingServices. addFragment does not change the toolbar
            // title.
            addFragment(fragment, R.string.tagApplyingServices);
        }
    }

    public void onServiceSelected(ServiceItem item) {
        // Same behaviour as onServiceClick, under a second public name.
        onServiceClick(item);
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }

    /**
     * Reloads the dashboard only when the tagged fragment exists and is a HomeFragment.
     */
    public void refreshHomeFragment() {
        Fragment fragment = findFragmentByTagRes(R.string.tagFragmentHome);
        if (fragment instanceof HomeFragment) ((HomeFragment) fragment).reload();
    }

    public void clearBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStack only queues a pop, so the count stays the same during the loop and one pop
        // is queued per entry. With three entries, three pops are queued and the dashboard ends up
        // showing.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) fm.popBackStack();
        // The title changes at once, before the queued pops have run.
        setTitleRes(R.string.text_dashboard);
    }

    public void setTitleRes(@StringRes int stringRes) {
        // Zero is never a valid resource id, so it means an empty title.
        if (stringRes == 0) binding.toolbar.setTitle("");
        else {
            String title = getString(stringRes);
            binding.toolbar.setTitle(title);
        }
    }

    public void setTitleText(String title) {
        binding.toolbar.setTitle(title);
    }

    public void updateUserHeader() {
        boolean isLogin = userInfo.session.isLoggedIn();
        String name = "";
        // Builds the name from the first and last names, skipping either one when empty. A first
        // name alone keeps its trailing space, so "A" gives "A ". When logged out, the name and
        // photo are cleared and the logo comes back.
        if (isLogin) {
            if (!TextUtils.isEmpty(((MyApplication) getApplicationContext()).getProfile().getFirstname()))
                name += ((MyApplication) getApplicationContext()).getProfile().getFirstname() + " ";
            if (!TextUtils.isEmpty(((MyApplication) getApplicationContext()).getProfile().getLastname()))
                name += ((MyApplication) getApplicationContext()).getProfile().getLastname();
            userInfo.profileImage.set(((MyApplication) getApplicationContext()).getProfile().getCitizenPhoto());
        } else {
            userInfo.profileImage.set("");
            navHeaderBinding.profileImage.setImageResource(R.drawable.menu_logo);
        }
        userInfo.userName.set(name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the login screen's success result. A newly logged-in user whose profile has not
        // been updated is sent straight to the profile screen.
        if (requestCode == 100 && resultCode == 101) {
            if (userInfo.session.isLoggedIn() && !userInfo.session.isProfileUpdate()) {
                UpdateProfileFragment fragment = new UpdateProfileFragment();
                fragment.setSourceAndListener(getString(R.string.citizenProfile), null);
                addFragmentWithTitle(fragment, R.string.citizenProfile, R.string.citizenProfile);
            }
        } else if (requestCode == UCrop.REQUEST_CROP && data != null) {
            // The crop result URI is sent on as a string under "CroppedUri" on the
            // broadCastCropImage action, for whichever screen started the crop to pick up.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                Intent intent = new Intent(getResources().getString(R.string.broadCastCropImage));
                intent.putExtra("CroppedUri", resultUri.toString());
                ((MyApplication) getApplicationContext()).getBroadcastManager().sendBroadcast(intent);
            }
        } else if (requestCode == updateRequestCode) {
            // Any result other than RESULT_OK, including the user cancelling, shows as a failure
            // with its result code.
            Toast.makeText(this, (resultCode != RESULT_OK) ? "Update failed..." + resultCode : "Update Successfully...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops screens through handleBack. Only on the bare
        // dashboard does it count toward exiting.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) binding.drawerLayout.closeDrawers();
        else if (getSupportFragmentManager().getBackStackEntryCount() > 0) handleBack();
        else {
            // A second press within two seconds leaves the app
            if (backPressedOnce) super.onBackPressed();
            else {
                backPressedOnce = true;
                Toast.makeText(this, getString(R.string.message_exit_app), Toast.LENGTH_SHORT).show();
                // The Handler uses the main thread's looper, since back presses arrive on the main
                // thread. A second press before it runs passes the back press to the framework,
                // which leaves the app.
                new Handler().postDelayed(this::resetBackPressed, 2000);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the other setup steps, which all reach views through it.
        // The window flag keeps the screen on while this activity is visible.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        if (getWindow() != null) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The order of the setup steps matters: setupNavHeader must come before
        // setupExpandableList, because refreshMenu reads navHeaderBinding, and showDashboard comes
        // last so the base screen sits under every later added screen.
        userInfo = new UserInfo(getApplicationContext());
        binding.setClickHandler(clickListener);
        binding.setUser(userInfo);
        initLocalBroadcastManager();
        setupToolbar();
        initPlaceholder();
        setupDrawer();
        setupNavHeader();
        setupExpandableList();
        showDashboard();
        // For a logged-in user, loads profile data in the background. The login branch of
        // profileReceiver depends on the profile broadcasts that application code sends.
        if (userInfo.session.isLoggedIn()) ((MyApplication) getApplicationContext()).fetchProfileData(ActivityMain.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered in onStart and kept across onStop, so it is removed here.
        localBroadcastManager.unregisterReceiver(profileReceiver);
    }


    @Override
    protected void onStart() {
        super.onStart();
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        // LocalBroadcastManager ignores unregistering a receiver that is not registered.
        // Unregistering first means repeated onStart calls leave a single registration.
        localBroadcastManager.unregisterReceiver(profileReceiver);
        localBroadcastManager.registerReceiver(profileReceiver, new IntentFilter(getResources().getString(R.string.broadCastProfileImage)));
        registerUpdateListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the back stack listener is removed here. The receiver and the install listener stay
        // registered.
        getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    public void addFragment(Fragment fragment, int titleRes) {
        // The resolved string is used as both the fragment tag and the back stack name. The
        // toolbar title is not changed, and commit runs the transaction later.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragment, getString(titleRes)).addToBackStack(getString(titleRes)).commit();
    }

    public void addFragmentWithTitle(Fragment fragment, int titleRes, int tagRes) {
        // A titleRes of 0 gives an empty title, which addFragmentWithTags takes as "keep the
        // current title".
        String title = (titleRes == 0) ? "" : getString(titleRes);
        addFragmentWithTags(fragment, title, getString(tagRes));
    }

    public void addFragmentWithTags(Fragment fragment, String title, String tag) {
        // add rather than replace keeps earlier screens in the container beneath the new one. The
        // title is set at once, while the transaction itself runs later.
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragment, tag).addToBackStack(tag).commit();
        if (!TextUtils.isEmpty(title)) setTitleText(title);
    }
}
