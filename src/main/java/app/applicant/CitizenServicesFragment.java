/*
 * Shows a searchable, category-filtered catalogue of citizen services in a RecyclerView and opens
 * the matching screen when an item is tapped. onCreateView inflates the layout. initViews then
 * builds both layout managers, the grid adapter, the category spinner and the static allServices
 * catalogue, and setListeners wires the view toggle and the spinner. A spinner selection rebuilds
 * categoryServices and copies it into searchResults. Typing in the options-menu SearchView narrows
 * categoryServices into a fresh searchResults, and closing the search clears it again. The view
 * toggle and the click handler read searchResults when it is non-empty and otherwise fall back to
 * categoryServices, and taps are routed by display name to an application form, an appointment
 * list or an options screen.
 */
package app.applicant;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.login.ActivityLoginNew;

import app.member.CitizenServicesAdapter;
import app.model.CitizenServiceItem;
import app.util.AppPreferences;
import app.elrimex.ElrimexOptionsFragment;
import app.zalvonor.ZalvoNorListFragment;
import ui.spinner.StringSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes part in the options menu through setHasOptionsMenu. Its adapter is replaced, not updated,
 * whenever the view mode or the search result list changes, and each replacement registers
 * itemClickListener again.
 */
public class CitizenServicesFragment extends Fragment {

    /**
     * Current layout mode, either gridMode or listMode. It is passed to each new adapter and
     * decides which layout manager the toggle installs next.
     */
    private int viewMode;
    private ImageButton viewToggleButton;
    /**
     * Mode constants handed to CitizenServicesAdapter: gridMode 0 pairs with the two-column grid
     * manager, and listMode 1 pairs with the linear one.
     */
    private final int gridMode = 0;
    private final int listMode = 1;
    private RecyclerView recyclerView;
    /**
     * Both managers are created once in initViews and swapped by the toggle, so the RecyclerView
     * only switches between these two instances.
     */
    private RecyclerView.LayoutManager linearLayoutManager;
    private RecyclerView.LayoutManager gridLayoutManager;
    private CitizenServicesAdapter adapter;
    /**
     * Static, so one catalogue is shared by every instance of this fragment. loadServices clears
     * it before refilling, which keeps a re-created view from doubling its entries.
     */
    private static List<CitizenServiceItem> allServices = new ArrayList<>();
    /**
     * Services of the spinner's current category, rebuilt in place by filterServices. The initial
     * adapter is bound to this same list object.
     */
    private List<CitizenServiceItem> categoryServices = new ArrayList<>();
    /**
     * Items on screen after a category change or a search. filterServices refills it with a copy
     * of categoryServices, while a search replaces it with a new list. The click handler and the
     * view toggle prefer it whenever it has at least one item.
     */
    private List<CitizenServiceItem> searchResults = new ArrayList<>();
    private Spinner serviceSpinner;
    /**
     * Zero-based category offset set from outside. initViews selects spinner position
     * selectedCategory + 1, so the default 0 opens position 1.
     */
    private int selectedCategory = 0;
    /**
     * Spinner labels whose positions are the filter codes read by filterServices. Position 0 is
     * the select entry, which shows all services.
     */
    private List<String> categoryNames = new ArrayList<>();
    /**
     * Login state source; the appointment and elrimex branches and onActivityResult check
     * isLoggedIn on it.
     */
    private AppPreferences session;
    private ProgressBar progressBar;
    /**
     * Shown only when a search matches nothing; the toggle button is hidden at the same time.
     */
    private TextView emptyView;

    public CitizenServicesFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which is where the search box and its
        // listeners are installed.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in a field because initViews looks up every child view through it, so it must be
        // set before initViews runs.
        rootView = inflater.inflate(R.layout.citizen_services, container, false);

        // Order matters: setListeners dereferences viewToggleButton and serviceSpinner, which stay
        // null until initViews has looked them up.
        initViews();
        setListeners();
        return rootView;
    }

    /**
     * Only affects the spinner if called before the view is created, because initViews reads the
     * field once. Example: setSelectedCategory(1) selects spinner position 2, the ration card
     * category.
     */
    public void setSelectedCategory(int selectedCategory) {

        this.selectedCategory = selectedCategory;
    }

    /**
     * Root of the inflated layout, assigned in onCreateView and used by initViews for every
     * findViewById call.
     */
    private View rootView;

    /**
     * Attaches the view toggle and category spinner listeners, and both need the views found by
     * initViews.
     */
    private void setListeners() {
        // Flips between grid and list by replacing the adapter and the layout manager together,
        // because the adapter fixes its mode when it is constructed.
        viewToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewMode == listMode) {
                    viewToggleButton.setBackgroundResource(R.drawable.grid);
                    // searchResults wins when it is non-empty, so a narrowed search survives the
                    // toggle.
                    adapter = new CitizenServicesAdapter((searchResults.size() > 0 ? searchResults : categoryServices), gridMode);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // A new adapter has no click listener, so it is set again before binding.
                    adapter.setListener(itemClickListener);
                    recyclerView.setAdapter(adapter);
                    // viewMode is updated last, so a later search or close builds its adapter in
                    // the new mode.
                    viewMode = gridMode;
                } else {
                    // Reverse switch from grid to list, mirroring the branch above with listMode
                    // and the linear manager.
                    viewToggleButton.setBackgroundResource(R.drawable.list);
                    adapter = new CitizenServicesAdapter((searchResults.size() > 0 ? searchResults : categoryServices), listMode);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    adapter.setListener(itemClickListener);
                    recyclerView.setAdapter(adapter);
                    viewMode = listMode;
                }
            }
        });

        // Each selection goes through filterServices with the spinner position as the category
        // code.
        serviceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // pos matches the categoryNames index, so position 0 shows every service and
                // positions 1 to 8 pick one category.
                filterServices(pos);
            }

            // Nothing is done when the selection disappears, and the previous lists stay on
            // screen.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Finds the views and installs the grid layout and an adapter over categoryServices. It then
     * fills the spinner labels, selects the starting category and loads the static catalogue. It
     * must run after rootView is inflated.
     */
    private void initViews() {
        // Created per view, reading preferences through the hosting activity.
        session = new AppPreferences(getActivity());
        progressBar = rootView.findViewById(R.id.progressBar);
        viewToggleButton = rootView.findViewById(R.id.viewButtonChange);
        recyclerView = rootView.findViewById(R.id.citizenRecyclerView);
        serviceSpinner = rootView.findViewById(R.id.spnServices);
        // Made visible by the search listener when a query finds nothing.
        emptyView = (TextView) rootView.findViewById(R.id.txtNoRecords);

        // Application context is used for both layout managers; the grid manager has two columns.
        linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        // The screen always starts in grid mode, whatever mode was in use before the view was
        // re-created.
        viewMode = gridMode;
        // Bound to the categoryServices list object itself, so filterServices can refill it and
        // call notifyDataSetChanged without building a new adapter.
        adapter = new CitizenServicesAdapter(categoryServices, gridMode);
        recyclerView.setLayoutManager(this.gridLayoutManager);
        adapter.setListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        // Cleared first because categoryNames is an instance field that outlives a view
        // re-creation. Without the clear, the labels would repeat.
        categoryNames.clear();
        // Index 0 is the select label, which filterServices treats as all services.
        categoryNames.add(getString(R.string.select));
        categoryNames.add(getString(R.string.certificates));
        categoryNames.add(getString(R.string.rationCard));
        categoryNames.add(getString(R.string.caste_certificate));
        categoryNames.add(getString(R.string.panchayat));
        categoryNames.add(getString(R.string.land_records));
        // filterServices also knows the three scholarship categories (6 to 8).
        categoryNames.add(getString(R.string.bckScholarships));
        categoryNames.add(getString(R.string.vkyScholarships));
        categoryNames.add(getString(R.string.vkyvyScholarships));

        // The spinner's index order must stay in step with the filter codes in filterServices.
        ArrayAdapter<String> dataAdapter = new StringSpinnerAdapter(getActivity(), categoryNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        serviceSpinner.setAdapter(dataAdapter);
        // Offset by one to skip the select entry. For example, the default selectedCategory 0
        // selects index 1, the certificates category.
        serviceSpinner.setSelection(selectedCategory + 1);
        // Refills the static allServices, which filterServices reads only for category 0.
        loadServices();
    }

    /**
     * Rebuilds the full catalogue of id, localized name and icon entries that category 0 shows.
     * Each entry that also appears in a category list of filterServices carries the same id string
     * there.
     */
    private void loadServices() {
        // Cleared first because the list is static and shared, and this runs on every initViews.
        allServices.clear();
        //1
        allServices.add(new CitizenServiceItem("19", getString(R.string.farmerCertificate), R.drawable.farmer_certificate));
        //2
        allServices.add(new CitizenServiceItem("63", getString(R.string.belriFen), R.drawable.income_certificate));
        //3
        allServices.add(new CitizenServiceItem("64", getString(R.string.sociallyEducationallyBackwardClassCertificate),
                R.drawable.sebc_certificate));
        //4
        allServices.add(new CitizenServiceItem("71", getString(R.string.applicationForVarsaiCertificate), R.drawable.certificate));
        //5
        allServices.add(new CitizenServiceItem("76", getString(R.string.domicileCertificate),
                R.drawable.domicile_certificate));
        //6
        allServices.add(new CitizenServiceItem("77", getString(R.string.seniorCitizenCertificate),
                R.drawable.senior_citizen_certificate));
        //7
        allServices.add(new CitizenServiceItem("78", getString(R.string.characterCertificate),
                R.drawable.certificate));
        //8
        allServices.add(new CitizenServiceItem("79", getString(R.string.religiousMinorityCertificate),
                R.drawable.certificate));
        //9
        allServices.add(new CitizenServiceItem("80", getString(R.string.welroVik), R.drawable.certificate));

        //Panchayat

        //10
        allServices.add(new CitizenServiceItem("307", getString(R.string.belriFenPanchayat),
                R.drawable.income_certificate));
        //11
        allServices.add(new CitizenServiceItem("308", getString(R.string.religiousMinorityCertificatePanchayat),
                R.drawable.certificate));
        //12
        allServices.add(new CitizenServiceItem("310", getString(R.string.welroVikPanchayat),
                R.drawable.certificate));

        //13
        allServices.add(new CitizenServiceItem("336", getString(R.string.seBCClassCertificatePanchayat),
                R.drawable.sebc_certificate));


        //14
        allServices.add(new CitizenServiceItem("82", getString(R.string.nonCreamyLayerCertificate), R.drawable.certificate));
        //15
        allServices.add(new CitizenServiceItem("378",
                getString(R.string.nonCreamyLayerCertificateGujaratPanchayat), R.drawable.certificate));
        //16
        allServices.add(new CitizenServiceItem("362",
                getString(R.string.nonCreamyLayerCertificateCentral), R.drawable.certificate));
        //17
        allServices.add(new CitizenServiceItem("110", getString(R.string.additionOfNameInRationCard), R.drawable.certificate));
        //18
        allServices.add(new CitizenServiceItem("51", getString(R.string.newRationCard),
                R.drawable.new_ration_card));


        //19
        allServices.add(new CitizenServiceItem("111", getString(R.string.removalOfNameInRationCard),
                R.drawable.certificate));
        //20
        allServices.add(new CitizenServiceItem("113", getString(R.string.changeInDetailsInRationCard),
                R.drawable.certificate));
        //21
        allServices.add(new CitizenServiceItem("52", getString(R.string.separateRationCard),
                R.drawable.separate_ration_card));
        //22
        allServices.add(new CitizenServiceItem("53", getString(R.string.duplicateRationCard),
                R.drawable.duplicate_ration_card));
        //23
        allServices.add(new CitizenServiceItem("54", getString(R.string.rationCardMemberGuardian),
                R.drawable.ration_card_member_guardian));

        //24
        allServices.add(new CitizenServiceItem("377", getString(R.string.nomadDenotifiedCasteCertificate),
                R.drawable.certificate));

        //25
        allServices.add(new CitizenServiceItem("523", getString(R.string.vf6EntryDetails),
                R.drawable.certificate));

        //26
        allServices.add(new CitizenServiceItem("524", getString(R.string.vf7SurveyNoDetails),
                R.drawable.certificate));

        //27
        allServices.add(new CitizenServiceItem("525", getString(R.string.vf8aKhataDetails),
                R.drawable.certificate));

        // Bus tickets, the electricity bill and Seva Setu appointments: the click handler's own branches.
        allServices.add(new CitizenServiceItem("604", getString(R.string.elrimex), R.drawable.certificate));
        // Only entries 604 to 606 belong to no spinner category, so they are reachable from
        // position 0 or from a search within it.
        allServices.add(new CitizenServiceItem("605", getString(R.string.torneLiaBillPayment), R.drawable.certificate));
        allServices.add(new CitizenServiceItem("606", getString(R.string.zalvoNorAppointment), R.drawable.certificate));

        // Writes every catalogue entry's id and name to the error log on each load.
        for(int i=0;i<allServices.size();i++) {

            CitizenServiceItem pojo = allServices.get(i);

            Log.e("POJO_ALL_SERVICES =","id="+pojo.getId()+"  name:"+pojo.getName());
        }

    }

    /**
     * Rebuilds categoryServices for a spinner position and mirrors it into searchResults; codes
     * outside 0 to 8 leave both lists empty. Both lists are cleared and refilled in place, so an
     * adapter holding either list object sees the change on notifyDataSetChanged.
     */
    private void filterServices(int filter) {
        // Both lists are cleared up front, so a category switch also discards any earlier search
        // narrowing.
        categoryServices.clear();
        searchResults.clear();

        if (filter == 0) {
            // Category 0 copies every entry from allServices, including the three items no other
            // category has.
            categoryServices.addAll(allServices);
        } else if (filter == 1) { // Certificates
            // Items are created fresh here rather than taken from allServices, so each carries its
            // own copy of the id, name and icon that loadServices also uses.
            categoryServices.add(new CitizenServiceItem("19", getString(R.string.farmerCertificate),
                    R.drawable.farmer_certificate));
            categoryServices.add(new CitizenServiceItem("63", getString(R.string.belriFen),
                    R.drawable.income_certificate));
            categoryServices.add(new CitizenServiceItem("71", getString(R.string.applicationForVarsaiCertificate),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("76", getString(R.string.domicileCertificate),
                    R.drawable.domicile_certificate));
            categoryServices.add(new CitizenServiceItem("78", getString(R.string.characterCertificate),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("79", getString(R.string.religiousMinorityCertificate),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("80", getString(R.string.welroVik), R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("362", getString(R.string.nonCreamyLayerCertificateCentral),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("77", getString(R.string.seniorCitizenCertificate),
                    R.drawable.senior_citizen_certificate));
        } else if (filter == 2) { // Ration Card
            categoryServices.add(new CitizenServiceItem("51", getString(R.string.newRationCard),
                    R.drawable.new_ration_card));
            categoryServices.add(new CitizenServiceItem("52", getString(R.string.separateRationCard),
                    R.drawable.separate_ration_card));
            categoryServices.add(new CitizenServiceItem("53", getString(R.string.duplicateRationCard),
                    R.drawable.duplicate_ration_card));
            categoryServices.add(new CitizenServiceItem("54", getString(R.string.rationCardMemberGuardian),
                    R.drawable.ration_card_member_guardian));
            categoryServices.add(new CitizenServiceItem("110", getString(R.string.additionOfNameInRationCard),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("111", getString(R.string.removalOfNameInRationCard),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("113", getString(R.string.changeInDetailsInRationCard),
                    R.drawable.certificate));
            // 112 and 114: ids no other service uses (the other ration ids are 51-54, 110, 111, 113).
            categoryServices.add(new CitizenServiceItem("112", getString(R.string.changeInTalukaInRationCard), R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("114", getString(R.string.cancelRationCard), R.drawable.certificate));

        }  else if (filter == 3) { // Caste Certificate
            categoryServices.add(new CitizenServiceItem("64", getString(R.string.sociallyEducationallyBackwardClassCertificate),
                    R.drawable.sebc_certificate));
            categoryServices.add(new CitizenServiceItem("82", getString(R.string.nonCreamyLayerCertificate),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("377", getString(R.string.nomadDenotifiedCasteCertificate),
                    R.drawable.certificate));
        } else if (filter == 4) { // Panchayat
            categoryServices.add(new CitizenServiceItem("307", getString(R.string.belriFenPanchayat),
                    R.drawable.income_certificate));
            categoryServices.add(new CitizenServiceItem("308", getString(R.string.religiousMinorityCertificatePanchayat),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("310", getString(R.string.welroVikPanchayat),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("336", getString(R.string.seBCClassCertificatePanchayat),
                    R.drawable.sebc_certificate));

            categoryServices.add(new CitizenServiceItem("378", getString(R.string.nonCreamyLayerCertificateGujaratPanchayat),
                    R.drawable.certificate));
        } else if (filter == 5) { // LAND RECORD
            categoryServices.add(new CitizenServiceItem("523", getString(R.string.vf6EntryDetails),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("524", getString(R.string.vf7SurveyNoDetails),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("525", getString(R.string.vf8aKhataDetails),
                    R.drawable.certificate));


        } else if (filter == 6) { // BckScholership
            // Scholarship categories 6 to 8 list ids from 565 to 611 that loadServices never adds,
            // so these items are reachable only through their spinner positions.
            categoryServices.add(new CitizenServiceItem("565", getString(R.string.bck78SSCForGirlsSEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("574", getString(R.string.bck137SSCForGirlsNTDNT),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("575", getString(R.string.bck81SSCForBoysSEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("576", getString(R.string.bck138SSCForBoysNTDNT),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("577", getString(R.string.bck80MedicalSEBC),
                    R.drawable.certificate));


            categoryServices.add(new CitizenServiceItem("578", getString(R.string.bck79FoodBillForMedicalSEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("579", getString(R.string.bck83SVProfessionalSEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("580", getString(R.string.bck83SVProfessionalEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("581", getString(R.string.bck83SVProfessionalMinority),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("582", getString(R.string.bck139SVProfessionalNTDNT),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("583", getString(R.string.bck98MPhilPhdSEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("584", getString(R.string.bck82HigherSecondarySEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("585", getString(R.string.bck82HigherSecondaryEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("586", getString(R.string.bck82HigherSecondaryMinority),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("587", getString(R.string.bck81cIndiraGandhiSEBC),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("588", getString(R.string.bck325AssistanceNTDNT),
                    R.drawable.certificate));


            categoryServices.add(new CitizenServiceItem("589", getString(R.string.bck353Tablet12ScienceSEBC),
                    R.drawable.certificate));


        } else if (filter == 7) { // vky Scholership
            categoryServices.add(new CitizenServiceItem("590", getString(R.string.higherEducationScheme),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("591", getString(R.string.fellowshipScheme),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("592", getString(R.string.researchScholarship),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("593", getString(R.string.scholarshipForGovtColleges),
                    R.drawable.certificate));
            categoryServices.add(new CitizenServiceItem("595", getString(R.string.ebcFeesExemptionScheme),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("596", getString(R.string.warConcessionScheme),
                    R.drawable.certificate));

        } else if (filter == 8) { // vkyvy Scholership
            categoryServices.add(new CitizenServiceItem("597", getString(R.string.vky157FoodBillCollageRelatedHostels),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("598", getString(R.string.vky164InstrumentalToStudentsOfMedical),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("599", getString(R.string.vky158SVForDiplomaAndIndustrialCourses),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("601", getString(R.string.vky156ForGirlsHavingIncome),
                    R.drawable.certificate));

            categoryServices.add(new CitizenServiceItem("611", getString(R.string.vky6_1STStudent),
                    R.drawable.certificate));

        }


        // Copying the category into searchResults makes it non-empty whenever the category has
        // items, so the click handler and the toggle then read searchResults, which equals
        // categoryServices.
        searchResults.addAll(categoryServices);
        // Notifies whichever adapter is bound. It sees the new content because it holds one of the
        // two lists just refilled.
        adapter.notifyDataSetChanged();
    }

    /**
     * Resolves a tapped position to a name and id, then routes by name. The listed application
     * services open ApplyingServicesFragment, the zalvoNor appointment and elrimex entries open
     * their own screens after a login check, and any other name does nothing.
     */
    private CitizenServicesAdapter.ItemClickListener itemClickListener = new CitizenServicesAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Hides the soft keyboard, which may be open from the search box, before another
            // screen is added.
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            String name;
            String id;
            FragmentTransaction transaction;
            // The position is read from the same list the adapter shows: searchResults when it has
            // items, otherwise categoryServices.
            if (searchResults != null && searchResults.size() > 0) {
                name = searchResults.get(position).getName();
                id = searchResults.get(position).getId();
            } else {
                name = categoryServices.get(position).getName();
                id = categoryServices.get(position).getId();
            }


            // Matching is by localized display name, not by id, so an entry added to the lists
            // must also be named here to open the form. A name outside every branch falls through
            // to the plain return below.
            if (TextUtils.equals(name, getResources().getString(R.string.farmerCertificate))

                    || TextUtils.equals(name, getResources().getString(R.string.belriFen))
                    || TextUtils.equals(name, getResources().getString(R.string.applicationForVarsaiCertificate))
                    || TextUtils.equals(name, getResources().getString(R.string.domicileCertificate))
                    || TextUtils.equals(name, getResources().getString(R.string.welroVik))
                    || TextUtils.equals(name, getResources().getString(R.string.sociallyEducationallyBackwardClassCertificate))
                    || TextUtils.equals(name, getResources().getString(R.string.religiousMinorityCertificate))
                    || TextUtils.equals(name, getResources().getString(R.string.seniorCitizenCertificate))
                    || TextUtils.equals(name, getResources().getString(R.string.belriFenPanchayat))
                    || TextUtils.equals(name, getResources().getString(R.string.welroVikPanchayat))
                    || TextUtils.equals(name, getResources().getString(R.string.religiousMinorityCertificatePanchayat))
                    || TextUtils.equals(name, getResources().getString(R.string.seBCClassCertificatePanchayat))
                    || TextUtils.equals(name, getResources().getString(R.string.additionOfNameInRationCard))
                    || TextUtils.equals(name, getResources().getString(R.string.nonCreamyLayerCertificate))
                    || TextUtils.equals(name, getResources().getString(R.string.nonCreamyLayerCertificateGujaratPanchayat))
                    || TextUtils.equals(name, getResources().getString(R.string.nonCreamyLayerCertificateCentral))
                    || TextUtils.equals(name, getResources().getString(R.string.vf7SurveyNoDetails))

                    || TextUtils.equals(name, getResources().getString(R.string.vf8aKhataDetails))
                    || TextUtils.equals(name, getResources().getString(R.string.torneLiaBillPayment))
                    || TextUtils.equals(name, getResources().getString(R.string.newRationCard))
                    || TextUtils.equals(name, getResources().getString(R.string.changeInDetailsInRationCard))
                    || TextUtils.equals(name, getResources().getString(R.string.removalOfNameInRationCard))
                    || TextUtils.equals(name, getResources().getString(R.string.separateRationCard))
                    || TextUtils.equals(name, getResources().getString(R.string.duplicateRationCard))
                    || TextUtils.equals(name, getResources().getString(R.string.rationCardMemberGuardian))
                    || TextUtils.equals(name, getResources().getString(R.string.changeInTalukaInRationCard))
                    || TextUtils.equals(name, getResources().getString(R.string.cancelRationCard))
                    || TextUtils.equals(name, getResources().getString(R.string.vf6EntryDetails))
                    || TextUtils.equals(name, getResources().getString(R.string.unreservedEconomicallyWeakerSections))

                    || TextUtils.equals(name, getResources().getString(R.string.characterCertificate))
                    || TextUtils.equals(name, getResources().getString(R.string.nomadDenotifiedCasteCertificate))

                    || TextUtils.equals(name, getResources().getString(R.string.higherEducationScheme))
                    || TextUtils.equals(name, getResources().getString(R.string.fellowshipScheme))
                    || TextUtils.equals(name, getResources().getString(R.string.researchScholarship))
                    || TextUtils.equals(name, getResources().getString(R.string.scholarshipForGovtColleges))
                    || TextUtils.equals(name, getResources().getString(R.string.primarySecondarySchoolScholarship))
                    || TextUtils.equals(name, getResources().getString(R.string.ebcFeesExemptionScheme))
                    || TextUtils.equals(name, getResources().getString(R.string.warConcessionScheme))
                    || TextUtils.equals(name, getResources().getString(R.string.bck78SSCForGirlsSEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck137SSCForGirlsNTDNT))
                    || TextUtils.equals(name, getResources().getString(R.string.bck81SSCForBoysSEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck138SSCForBoysNTDNT))
                    || TextUtils.equals(name, getResources().getString(R.string.bck80MedicalSEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck79FoodBillForMedicalSEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck83SVProfessionalSEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck83SVProfessionalEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck83SVProfessionalMinority))
                    || TextUtils.equals(name, getResources().getString(R.string.bck139SVProfessionalNTDNT))
                    || TextUtils.equals(name, getResources().getString(R.string.bck98MPhilPhdSEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck82HigherSecondarySEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck82HigherSecondaryEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck82HigherSecondaryMinority))
                    || TextUtils.equals(name, getResources().getString(R.string.bck81cIndiraGandhiSEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.bck325AssistanceNTDNT))
                    || TextUtils.equals(name, getResources().getString(R.string.bck353Tablet12ScienceSEBC))
                    || TextUtils.equals(name, getResources().getString(R.string.vky157FoodBillCollageRelatedHostels))
                    || TextUtils.equals(name, getResources().getString(R.string.vky164InstrumentalToStudentsOfMedical))
                    || TextUtils.equals(name, getResources().getString(R.string.vky158SVForDiplomaAndIndustrialCourses))
                    || TextUtils.equals(name, getResources().getString(R.string.vky156ForGirlsHavingIncome))
                    || TextUtils.equals(name, getResources().getString(R.string.vky6_1STStudent))
            ) {

                // The form receives both the display name and the service id.
                ApplyingServicesFragment incomeFragment = new ApplyingServicesFragment();
                incomeFragment.setServiceDetails(name, id);
                // Added on top of this fragment in main_fragment rather than replacing it, so back
                // navigation returns to this list.
                transaction = getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, incomeFragment);
            } else if (TextUtils.equals(name, getString(R.string.zalvoNorAppointment))) {
                ZalvoNorListFragment zalvoNorListFragment;
                // Logged-out users go to the login screen with request code 104. onActivityResult
                // then opens the appointment list once the session reports a login.
                if (!session.isLoggedIn()) {
                    startActivityForResult(new Intent(getActivity(), ActivityLoginNew.class), 104);
                    return;
                } else {
                    zalvoNorListFragment = new ZalvoNorListFragment();
                    transaction = getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, zalvoNorListFragment);
                }
            } else if (TextUtils.equals(name, getString(R.string.elrimex))) {

                if (!session.isLoggedIn()) {
                    // ELRIMEX also requires a login first. It starts the login screen with request
                    // code 100.
                    startActivityForResult(new Intent(getActivity(), ActivityLoginNew.class), 100);
                    return;
                } else {
                    // The logged-in path opens the elrimex options screen directly.
                    ElrimexOptionsFragment elrimexOptionsFragment = new ElrimexOptionsFragment();
                    transaction = getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, elrimexOptionsFragment);
                }
            } else {
                // Unmatched names open nothing, and no transaction is committed.
                return;
            }
            // Every navigating branch ends here: the back stack entry is named after the app and
            // the new screen fades in.
            transaction.addToBackStack(getResources().getString(R.string.app_name)).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        }
    };

    /**
     * Only request code 104 is acted on, and only if the session is now logged in. The result code
     * itself is not checked, so leaving login without signing in opens nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 104 && session.isLoggedIn()) {
            ZalvoNorListFragment zalvoNorListFragment = new ZalvoNorListFragment();
            // Same add-to-back-stack transaction as the click handler's appointment branch.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, zalvoNorListFragment)
                    .addToBackStack(getResources().getString(R.string.app_name)).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        }
    }

    /**
     * Narrows the current category as the user types and swaps in a new adapter over the matches.
     */
    private final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String items) {
            // Both the query and the names are lowercased with the default locale, so matching
            // ignores case. An empty query matches every item, since every string contains the
            // empty string.
            final String filterText = items.toLowerCase();
            // A new list object is created here, so the adapter bound before this keeps its own
            // list untouched.
            searchResults = new ArrayList<CitizenServiceItem>();

            // Searches categoryServices, not allServices, so results stay inside the spinner's
            // category. For example, with category 3 selected, only its three entries are
            // candidates.
            for (int i = 0; i < categoryServices.size(); i++) {
                if (categoryServices.get(i).getName().toLowerCase().contains(filterText)) {
                    searchResults.add(categoryServices.get(i));
                }
            }

            // The adapter is rebuilt with the current viewMode, so the search keeps the grid or
            // list layout. The click listener is set again because it is not carried over.
            adapter = new CitizenServicesAdapter(searchResults, viewMode);
            recyclerView.setAdapter(adapter);
            adapter.setListener(itemClickListener);
            adapter.notifyDataSetChanged();
            // With no match, the empty message replaces the toggle, so the mode cannot be switched
            // over an empty list.
            if (searchResults.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                viewToggleButton.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                viewToggleButton.setVisibility(View.VISIBLE);
            }
            return true;
        }

        // Returning false leaves submit handling to the SearchView, since filtering already
        // happened on each change.
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };

    /**
     * Builds the search action each time the menu is created and hooks it to this fragment's
     * filter, close and click listeners.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared so that only the search menu from this fragment is shown.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.itemSearch);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Connects the box to the activity's searchable configuration through the SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Integer.MAX_VALUE removes the width cap, so the expanded box can fill the available
        // toolbar width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(queryTextListener);
        // Closing the search hides the keyboard and restores the unfiltered category list.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                View view = getActivity().getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                // Emptied so the toggle and the click handler fall back to categoryServices, the
                // list the new adapter shows.
                searchResults.clear();
                adapter = new CitizenServicesAdapter(categoryServices, viewMode);
                recyclerView.setAdapter(adapter);
                adapter.setListener(itemClickListener);
                adapter.notifyDataSetChanged();
                // Returning false lets the SearchView run its default close handling.
                return false;
            }
        });

        // Tapping the search icon needs no extra action, so the listener body is empty.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
