/*
 * Lists the service entries of one menu and lets the user drill into grouped entries. The host
 * sets the menu through setMenuId before the view exists; onCreateView binds a fresh ItemViewModel
 * and the click listener to the layout, and onViewCreated fills the list for that menu. Each fill
 * clears viewModel.items, appends ServiceItem objects and then refreshes the adapter. Clicking a
 * grouped entry swaps in its sub-items and clears rootMode; clicking any other ServiceItem is
 * passed to ActivityMain.onServiceClick; reloadItems rebuilds the top level from pendingId.
 */
package app.certificate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;

import app.listener.ItemClickListener;

import app.binding.RecyclerBinding;
import app.member.CertificateAdapter;
import app.model.ServiceItem;

public class CertificateFragment extends Fragment {

    //region Variables
    private RecyclerBinding binding;
    /**
     * Created in onCreateView, so populateItems and populateSubItems throw a NullPointerException
     * if called before the view exists.
     */
    private ItemViewModel viewModel;
    /**
     * Chooses both the first list and the title; it stays 0 if setMenuId is never called, and 0
     * matches no menu branch.
     */
    private int menuId;
    private Context context;
    /**
     * Cast to ActivityMain on leaf clicks, so hosting this fragment in any other activity fails
     * with a ClassCastException there.
     */
    private Activity activity;
    /**
     * True while a top-level menu list is shown, false while a group's sub-items are shown.
     */
    private boolean rootMode = true;
    /**
     * Holds the certiId of the last grouped entry opened; grouped entries store a menu id there,
     * so reloadItems can rebuild that menu. It stays 0 until a grouped entry is clicked.
     */
    private int pendingId;

    //endregion

    //region Private methods

    private void addItem(final String serviceId, final String serviceName, final String serviceTitle, final int certiId) {
        // Adds a plain entry whose click opens the service; here certiId carries the icon's
        // drawable resource.
        addItemWithFlag(serviceId, serviceName, serviceTitle, certiId, false);
    }

    /**
     * Appends to the bound list without notifying, so callers add a whole batch and call
     * notifyAdapter once at the end.
     */
    private void addItemWithFlag(final String serviceId, final String serviceName, final String serviceTitle, final int certiId, final boolean flag) {
        ServiceItem item = new ServiceItem();
        item.setServiceId(serviceId);
        item.setServiceName(serviceName);
        item.setServiceTitle(serviceTitle);
        item.setCertiId(certiId);
        item.setContainsClick(flag);
        viewModel.items.add(item);
    }

    private void setupViews() {
    }

    private void notifyAdapter() {
        // The instanceof test is also false for a null adapter, so no refresh is attempted before
        // the layout has set one.
        if (binding.recyclerView.getAdapter() instanceof CertificateAdapter) {
            ((CertificateAdapter) binding.recyclerView.getAdapter()).notifyDataSetChanged();
        }

    }

    private void setupListeners() {
    }

    //endregion
    //region Public methods
    public void populateItems(int menuIdValue) {

        // Flag to determine root
        rootMode = true;

        // Clear array list
        viewModel.items.clear();

        // Menu ids outside these three branches, such as the caste or panchayat menus that
        // getTitle knows, leave the list empty but still refresh it.
        if (menuIdValue == R.id.cardview_menu_certificate) {

            addItem("19", getString(R.string.textfarmerCertificate), getString(R.string.farmerCertificate), R.drawable.ic_vector_farmer);
            // Grouped entry: the flag routes its click to populateSubItems using this service id,
            // and certiId is the menu id rather than a drawable, so pendingId can return to this
            // menu.
            addItemWithFlag("63", getString(R.string.text_income), getString(R.string.belriFen), R.id.cardview_menu_certificate, true);
            addItemWithFlag("64", getString(R.string.text_sebc), getString(R.string.sociallyEducationallyBackwardClassCertificate), R.id.cardview_menu_certificate, true);
            addItem("71", getString(R.string.textapplicationForVarsaiCertificate), getString(R.string.applicationForVarsaiCertificate), R.drawable.ic_vector_appvarsaicer);
            addItem("76", getString(R.string.textdomicileCertificate), getString(R.string.domicileCertificate), R.drawable.ic_vector_domicile);
            addItem("77", getString(R.string.textseniorCitizenCertificate), getString(R.string.seniorCitizenCertificate), R.drawable.ic_vector_seniorcitizen);
            addItem("78", getString(R.string.textcharacterCertificate), getString(R.string.characterCertificate), R.drawable.ic_vector_character);
            addItemWithFlag("80", getString(R.string.text_widow), getString(R.string.welroVik), R.id.cardview_menu_certificate, true);
            addItemWithFlag("82", getString(R.string.text_noncreamylayer), getString(R.string.nonCreamyLayerCertificate), R.id.cardview_menu_certificate, true);
            addItemWithFlag("377", getString(R.string.text_other), getString(R.string.text_other), R.id.cardview_menu_certificate, true);

        } else if (menuIdValue == R.id.cardview_menu_e_jamin) {

            addItem("523", getString(R.string.vf6EntryDetails), getString(R.string.vf6EntryDetails), R.drawable.ic_vector_entry);
            addItem("524", getString(R.string.vf7SurveyNoDetails), getString(R.string.vf7SurveyNoDetails), R.drawable.ic_vector_surveynodetails);
            addItem("525", getString(R.string.vf8aKhataDetails), getString(R.string.vf8aKhataDetails), R.drawable.ic_vector_khatadetails);

        } else if (menuIdValue == R.id.cardview_menu_ration_card) {

            addItem("51", getString(R.string.newRationCard), getString(R.string.newRationCard), R.drawable.ic_vector_appnew_rc);
            addItem("52", getString(R.string.separateRationCard), getString(R.string.separateRationCard), R.drawable.ic_vector_appnew_rc);
            addItem("53", getString(R.string.duplicateRationCard), getString(R.string.duplicateRationCard), R.drawable.ic_vector_appduplicate_rc);
            addItem("54", getString(R.string.rationCardMemberGuardian), getString(R.string.rationCardMemberGuardian), R.drawable.ic_vector_appmemberguardian_rc);
            addItem("110", getString(R.string.additionOfNameInRationCard), getString(R.string.additionOfNameInRationCard), R.drawable.ic_vector_addname_rc);
            addItem("111", getString(R.string.removalOfNameInRationCard), getString(R.string.removalOfNameInRationCard), R.drawable.ic_vector_removename_rc);
            addItem("113", getString(R.string.changeInDetailsInRationCard), getString(R.string.changeInDetailsInRationCard), R.drawable.ic_vector_changename_rc);

        }

        // The list was cleared and rebuilt, so a full data-set refresh is needed rather than
        // per-item notifications.
        notifyAdapter();

    }

    /**
     * Uses menuId, the menu set at creation, not pendingId; an unmatched id returns an empty
     * string.
     */
    public String getTitle() {
        String title = "";
        if (menuId == R.id.cardview_menu_certificate) {
            title = getString(R.string.certificate);
        } else if (menuId == R.id.cardview_menu_ration_card) {
            title = getString(R.string.rationCard);
        } else if (menuId == R.id.cardview_menu_cast_certi) {
            title = getString(R.string.caste_certificate);
        } else if (menuId == R.id.cardview_menu_panchayat) {
            title = getString(R.string.panchayat);
        } else if (menuId == R.id.cardview_menu_e_jamin) {
            title = getString(R.string.land_records);
        } else if (menuId == R.id.textview_home_seeall_popular) {
            title = getString(R.string.citizen_services);
        }

        return title;
    }

    /**
     * Routes each click by the item's flag: grouped entries open their sub-level here, plain
     * entries go to the host activity. Clicks on objects that are not ServiceItem are ignored.
     */
    private final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            // Check null
            if (item instanceof ServiceItem) {

                // Cast
                ServiceItem serviceItem = (ServiceItem) item;

                // Check container click
                if (serviceItem.isContainsClick()) {

                    // Set pending id for reload
                    pendingId = serviceItem.getCertiId();

                    // Populate sub item
                    populateSubItems(serviceItem.getServiceId());

                } else {

                    // Reset even when the clicked entry belongs to a sub-level, so isRootMode
                    // reports true once a service is opened while the sub-items stay on screen.
                    rootMode = true;

                    ((ActivityMain) activity).onServiceClick(serviceItem);
                }
            }
        }


    };

    /**
     * Keys match the service ids of the grouped entries added by populateItems, and the first
     * sub-item of each group reuses the group's own id.
     */
    public void populateSubItems(final String serviceIdValue) {

        // Flag unset root mode
        rootMode = false;

        // Clear array list
        viewModel.items.clear();

        // TextUtils.equals returns false for a null id, so null falls through to the final branch
        // like any unknown id.
        if (TextUtils.equals(serviceIdValue, "63")) {

            // Income
            addItem("63", getString(R.string.textincomeCertificate), getString(R.string.belriFen), R.drawable.ic_vector_income);
            addItem("307", getString(R.string.textincomeCertificatePanchayat), getString(R.string.belriFenPanchayat), R.drawable.ic_vector_income);

        } else if (TextUtils.equals(serviceIdValue, "64")) {

            // SEBC
            addItem("64", getString(R.string.text_sebc), getString(R.string.sociallyEducationallyBackwardClassCertificate), R.drawable.ic_vector_sebc);
            addItem("336", getString(R.string.textseBCClassCertificatePanchayat), getString(R.string.seBCClassCertificatePanchayat), R.drawable.ic_vector_sebc);

        } else if (TextUtils.equals(serviceIdValue, "80")) {

            // Widow
            addItem("80", getString(R.string.text_widow), getString(R.string.welroVik), R.drawable.ic_vector_widow);
            addItem("310", getString(R.string.textwidowCertificatePanchayat), getString(R.string.welroVikPanchayat), R.drawable.ic_vector_widow);

        } else if (TextUtils.equals(serviceIdValue, "82")) {

            // Non Creamy Layer
            addItem("82", getString(R.string.textnonCreamyLayerCertificate), getString(R.string.nonCreamyLayerCertificate), R.drawable.ic_vector_noncreamylayer);
            addItem("378", getString(R.string.textnonCreamyLayerCertificateGujaratPanchayat), getString(R.string.nonCreamyLayerCertificateGujaratPanchayat), R.drawable.ic_vector_noncreamylayer);
            addItem("362", getString(R.string.textnonCreamyLayerCertificateCentral), getString(R.string.nonCreamyLayerCertificateCentral), R.drawable.ic_vector_noncreamylayer);

        } else if (TextUtils.equals(serviceIdValue, "377")) {

            // Other
            addItem("377", getString(R.string.textnomadDenotifiedCasteCertificate), getString(R.string.nomadDenotifiedCasteCertificate), R.drawable.ic_vector_nomad);

            // Religious Minority
            addItem("79", getString(R.string.textreligiousMinorityCertificate), getString(R.string.religiousMinorityCertificate), R.drawable.ic_vector_religiousminority);
            addItem("308", getString(R.string.textreligiousMinorityCertificatePanchayat), getString(R.string.religiousMinorityCertificatePanchayat), R.drawable.ic_vector_religiousminority);

        } else {

            // Flag set root mode
            rootMode = true;
        }

        // Also runs for an unknown id, which leaves an empty list shown with rootMode back to
        // true.
        notifyAdapter();
    }

    public boolean isRootMode() {
        return rootMode;
    }

    //endregion
    //region LifeCycle methods

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_allcertificate, container, false);
        // A new model on every view creation means the list is rebuilt from menuId whenever the
        // view is recreated, not restored.
        viewModel = new ItemViewModel();
        binding.setItems(viewModel);
        binding.setListener(itemClickListener);
        binding.setColumnCount(menuId);
        context = getContext();
        activity = getActivity();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        /**
         * Setup views
         **/
        setupViews();

        /**
         * Setup listeners
         **/
        setupListeners();

        // Must follow onCreateView, which created the model and bound it; the first list comes
        // from menuId.
        populateItems(menuId);
    }

    /**
     * Has to be called before the view is created, because onCreateView and onViewCreated read it.
     */
    public void setMenuId(final int menuId) {
        this.menuId = menuId;
    }

    /**
     * Rebuilds the menu of the last grouped entry opened; before any group click pendingId is 0
     * and the list comes back empty.
     */
    public void reloadItems() {
        populateItems(pendingId);
    }
    //endregion

}
