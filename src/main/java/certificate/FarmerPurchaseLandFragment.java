/*
 * Collects the location and area of a proposed land purchase and builds a certificate request that
 * pairs it with an existing land record. onCreateView builds the views, seeds each of the three
 * spinners with a placeholder at position 0, requests districts and attaches listeners. Picking a
 * district loads its talukas and picking a taluka loads its villages; every load returns to the
 * shared locationCallback, which rebuilds the backing list and, on the first pass, restores
 * selections from savedDetails. The owner calls setDetails and setLandInfo before use, then
 * validateForm and fetchCertificate, whose outcome goes to resultListener. The destroyed flag
 * keeps late callbacks away from views after onDestroyView.
 */
package certificate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.CasteItem2;
import app.model.District2;
import app.model.FindLandDetailsResponse;
import app.model.LandRecord;
import app.model.LookupItem2;
import app.model.StateItem;

import app.form.LandRecordForm;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import ui.spinner.LabelSpinnerAdapter;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FarmerPurchaseLandFragment extends Fragment {
    private View rootView;
    private CustomEditText areaAcreField, areaGunthaField, areaApproxField, areaSqmField,surveyNumberField;
    private ScrollView mainScroll;
    private ProgressBar progressBar;
    private LabelSpinnerAdapter districtAdapter, talukaAdapter, villageAdapter;
    /**
     * Backing lists for the three spinner adapters; index 0 always holds a placeholder item, so a
     * spinner position maps directly to a list index and position 0 means nothing is chosen.
     */
    private List<District2> districts = new ArrayList<>(), talukas = new ArrayList<>(), villages = new ArrayList<>();
    private Spinner districtSpinner, talukaSpinner, villageSpinner;
    private Call<FindLandDetailsResponse> certificateCall;
    private ApiClient apiClient;
    /**
     * Supplies the device ids, IP address and user token for the request, and receives the key and
     * request token returned by the certificate endpoint.
     */
    private AppPreferences landService;
    private MasterDataRepository locationService;

    /**
     * Previously entered values, used to prefill the text fields and to restore the district,
     * taluka and village selections; when null the four area fields start at "0".
     */
    private LandRecordForm savedDetails;
    private LandRecord landInfo;
    /**
     * destroyed is cleared in onCreateView and set in onDestroyView. initialSelectionDone becomes
     * true after the first village list arrives, so later taluka and village loads reset to the
     * placeholder instead of restoring saved ids.
     */
    private boolean destroyed = false, initialSelectionDone = false;
    private ResultCallback resultListener;

    /**
     * Finds the views, creates the helpers and attaches adapters before the district request is
     * sent, because onDistrictsLoaded calls notifyDataSetChanged on districtAdapter and would fail
     * if it were still unset.
     */
    private void initViews() {
        districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        surveyNumberField = (CustomEditText) rootView.findViewById(R.id.edtSurveyNumber);
        areaAcreField = (CustomEditText) rootView.findViewById(R.id.edtAreaAcre);
        areaGunthaField = (CustomEditText) rootView.findViewById(R.id.edtAreaGuntha);
        areaApproxField = (CustomEditText) rootView.findViewById(R.id.edtAreaApprox);
        areaSqmField = (CustomEditText) rootView.findViewById(R.id.edtAreaSqm);
        mainScroll = (ScrollView) rootView.findViewById(R.id.scrollMain);

        // Initialize services
        apiClient = new ApiClient();
        landService = new AppPreferences(getActivity());
        locationService = new MasterDataRepository();

        // Setup district spinner
        districts.clear();
        // The placeholder is re-added after clear, keeping the index-0 rule even when initViews
        // runs again for a recreated view.
        districts.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districts);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);

        // Setup taluka spinner
        talukas.clear();
        talukas.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukas);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        // Setup village spinner
        villages.clear();
        villages.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villages);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        // Fetch districts
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            locationService.loadDistricts(getActivity(), locationCallback, true, 0);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Restore saved details
        if (savedDetails != null) {
            // Only non-empty saved values overwrite a field. The "0" defaults in the else branch
            // pass validateNotEmpty, but each still has to satisfy validateAreas.
            if (!TextUtils.isEmpty(savedDetails.getProposedSurveyNo())) {
                surveyNumberField.setText(savedDetails.getProposedSurveyNo());
            }
            if (!TextUtils.isEmpty(savedDetails.getProposedAcres())) {
                areaAcreField.setText(savedDetails.getProposedAcres());
            }
            if (!TextUtils.isEmpty(savedDetails.getProposedGuntha())) {
                areaGunthaField.setText(savedDetails.getProposedGuntha());
            }
            if (!TextUtils.isEmpty(savedDetails.getProposedHectare())) {
                areaApproxField.setText(savedDetails.getProposedHectare());
            }
            if (!TextUtils.isEmpty(savedDetails.getProposedSquareMetre())) {
                areaSqmField.setText(savedDetails.getProposedSquareMetre());
            }
        } else {
            areaAcreField.setText("0");
            areaGunthaField.setText("0");
            areaApproxField.setText("0");
            areaSqmField.setText("0");
        }
    }

    /**
     * Cascades selections downward: a real district resets taluka and village and requests that
     * district's talukas, and a real taluka resets village and requests villages. Choosing a
     * placeholder only resets the spinners below it. The lists are not cleared here; they are
     * replaced when the next load arrives in locationCallback.
     */
    private void setSpinnerListeners() {
        // District spinner listener
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If not select district
                if (position != 0) {
                    // For prevent call on destroy time
                    if (!destroyed) {
                        // Check network
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // The id comes from the list entry at the spinner's current position,
                            // so it depends on districts and the adapter staying in step.
                            locationService.loadTalukasByDistrict(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(), locationCallback, true, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    // District not selected
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Taluka spinner listener
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If not select taluka
                if (position != 0) {
                    // For prevent call on destroy time
                    if (!destroyed) {
                        // Check network
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            // Both ids are needed: the district id from the district spinner and
                            // the taluka id from the taluka spinner, each read by position from
                            // its list.
                            locationService.loadVillagesByTaluka(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    talukas.get(talukaSpinner.getSelectedItemPosition()).getId(),
                                    locationCallback, true, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    // Taluka not selected
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Receives every location load. Restoring runs as a chain: onDistrictsLoaded selects the saved
     * district, which fires the district listener and loads talukas. onTalukasLoaded then selects
     * the saved taluka, which loads villages, and onVillagesLoaded selects the saved village and
     * ends the first pass. If a saved taluka id has no match, nothing is selected and no village
     * load follows from the restore.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> talukaList, boolean success) {
            // A load that finishes after the view is destroyed is dropped without touching views
            // or lists.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                // Remove all taluka except first select item
                talukas.clear();
                talukas.add(new District2(getResources().getString(R.string.taluka)));
                talukas.addAll(talukaList);
                talukaAdapter.notifyDataSetChanged();

                // Restore taluka on first load, otherwise reset the selection
                if (initialSelectionDone) {
                    talukaSpinner.setSelection(0);
                } else if (savedDetails != null && !TextUtils.isEmpty(savedDetails.getTalukaPId()) && talukas.size() > 0) {
                    for (int i = 0; i < talukas.size(); i++) {
                        if (TextUtils.equals(talukas.get(i).getId(), savedDetails.getTalukaPId())) {
                            talukaSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> villageList, boolean success) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                // Remove all village except first select item
                villages.clear();
                villages.add(new District2(getResources().getString(R.string.village)));
                villages.addAll(villageList);
                villageAdapter.notifyDataSetChanged();

                // Restore village on first load, otherwise reset the selection
                if (initialSelectionDone) {
                    villageSpinner.setSelection(0);
                } else if (savedDetails != null && !TextUtils.isEmpty(savedDetails.getVillagePId()) && villages.size() > 0) {
                    for (int i = 0; i < villages.size(); i++) {
                        if (TextUtils.equals(villages.get(i).getId(), savedDetails.getVillagePId())) {
                            villageSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                // Set whether or not the saved village matched, so only the first village load
                // ever tries to restore.
                initialSelectionDone = true;
            }
        }

        @Override
        public void onStatesLoaded(List<StateItem> stateList) {
            // Not implemented
        }

        @Override
        public void onDistrictsLoaded(List<District2> districtList) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                // Remove all district except first select item
                districts.clear();
                districts.add(new District2(getResources().getString(R.string.district)));
                districts.addAll(districtList);
                districtAdapter.notifyDataSetChanged();

                // Restore district
                if (savedDetails != null && !TextUtils.isEmpty(savedDetails.getDistProposedId()) && districts.size() > 0) {
                    for (int i = 0; i < districts.size(); i++) {
                        if (TextUtils.equals(districts.get(i).getId(), savedDetails.getDistProposedId())) {
                            districtSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> casteList) {
            // Not implemented
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> typeList, String message) {
            // Not implemented
        }
    };

    /**
     * Checks in a fixed order (district, taluka, village, survey number, the four area fields,
     * then validateAreas) and returns false at the first failure. A spinner still on its
     * placeholder has the first child of its selected row marked with an error, the required
     * colour and a prompt. This assumes that row is a LinearLayout whose first child is a
     * TextView.
     */
    public boolean validateForm() {
        // Check select district
        if (districtSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedview = (LinearLayout) districtSpinner.getSelectedView();
            if (selectedview != null && selectedview.getChildCount() > 0) {
                TextView tv = (TextView) selectedview.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectDistrict));
                // scrollTo with y = 0 moves the form to its top; the spinner's left edge is passed
                // as the x offset.
                mainScroll.scrollTo(districtSpinner.getLeft(), 0);
            }
            return false;
        }

        // Check select taluka
        if (talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedview = (LinearLayout) talukaSpinner.getSelectedView();
            if (selectedview != null && selectedview.getChildCount() > 0) {
                TextView tv = (TextView) selectedview.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectTaluka));
                mainScroll.scrollTo(talukaSpinner.getLeft(), 0);
            }
            return false;
        }

        // Check select village
        if (villageSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selectedview = (LinearLayout) villageSpinner.getSelectedView();
            if (selectedview != null && selectedview.getChildCount() > 0) {
                TextView tv = (TextView) selectedview.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectVillage));
                mainScroll.scrollTo(villageSpinner.getLeft(), 0);
            }
            return false;
        }
        if (!surveyNumberField.validateNotEmpty()) {
            mainScroll.scrollTo(surveyNumberField.getLeft(), 0);
            return false;
        }
        // The area fields only mark their own error through validateNotEmpty and do not scroll.
        if (!areaAcreField.validateNotEmpty()) {
            return false;
        }
        if (!areaGunthaField.validateNotEmpty()) {
            return false;
        }
        if (!areaApproxField.validateNotEmpty()) {
            return false;
        }
        if (!areaSqmField.validateNotEmpty()) {
            return false;

        }
        if (!validateAreas()) {
            return false;
        }


        return true;
    }

    /**
     * Builds the request without sending it, so the caller owns enqueueing and cancelling. The
     * arguments run in order: device and app identity and session token from preferences, the
     * existing land record's location and areas, the proposed location ids read by spinner
     * position, and the trimmed area text. The fixed trailing values and the encrypted flag come
     * last. landInfo must be set and the views created; otherwise the landInfo getters or field
     * reads fail.
     */
    public Call<FindLandDetailsResponse> createCertificateCall(boolean encrypted) {
        return apiClient.getService().farmerCertificateInformation(
                landService.getMd5DeviceId(),
                landService.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                landService.getMd5DeviceId(),
                landService.getIpAddress(),
                landService.getUserToken(),
                landInfo.getDistLId(),
                landInfo.getTalukaLId(),
                landInfo.getVillageLId(),
                landInfo.getKhatano(),
                landInfo.getSurveyno(),
                landInfo.getAcer(),
                landInfo.getGuntha(),
                landInfo.getHactor(),
                landInfo.getChmtr(),
                districts.get(districtSpinner.getSelectedItemPosition()).getId(),
                talukas.get(talukaSpinner.getSelectedItemPosition()).getId(),
                villages.get(villageSpinner.getSelectedItemPosition()).getId(),
                surveyNumberField.getText().toString().trim(),
                areaAcreField.getText().toString().trim(),
                areaGunthaField.getText().toString().trim(),
                areaApproxField.getText().toString().trim(),
                areaSqmField.getText().toString().trim(),
                "A",
                AppUtils.toFlag(encrypted),
                "0");
    }

    /**
     * Must be called before createCertificateCall runs, which reads landInfo without a null check.
     */
    public void setLandInfo(LandRecord landInfo) {
        this.landInfo = landInfo;
    }

    /**
     * Must be called before onCreateView, since initViews and locationCallback read savedDetails
     * during the first load.
     */
    public void setDetails(ResultCallback resultListener, LandRecordForm details) {
        this.resultListener = resultListener;
        this.savedDetails = details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.farmer_purchase_land, container, false);
        // Cleared so that a view created again after onDestroyView accepts callbacks.
        destroyed = false;
        initViews();
        setSpinnerListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Cancels only a call that has been sent; a call built by createCertificateCall and never
        // enqueued is not touched here.
        if (certificateCall != null && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }
    }

    /**
     * Sends the request built with the encrypted flag off. While the view exists, each outcome
     * hides the progress bar and reports to resultListener, with true only for status 1. Once
     * destroyed, no result is reported.
     */
    public void fetchCertificate() {
        // Show the progress bar
        progressBar.setVisibility(View.VISIBLE);
        // Check network
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Create certificate call
            certificateCall = createCertificateCall(false);
            // Enqueue certificate endpoint
            certificateCall.enqueue(new Callback<FindLandDetailsResponse>() {
                @Override
                public void onResponse(Call<FindLandDetailsResponse> call, Response<FindLandDetailsResponse> response) {
                    // For prevent call on destroy time
                    if (!destroyed) {
                        if (response.code() == 200) {
                            // Load response
                            FindLandDetailsResponse certificateResponse = response.body();
                            // The key and request token are stored for every 200 response, before
                            // the status is checked, so failed statuses also replace them.
                            landService.setKey(certificateResponse.getKey());
                            landService.setRequestToken(certificateResponse.getRequestToken());

                            // Status 1 for Success
                            if (certificateResponse.getStatus() == 1) {
                                if (resultListener != null) {
                                    resultListener.onResult(true);
                                }
                            } else if (certificateResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(certificateResponse.getError(), getActivity());
                                if (resultListener != null) {
                                    resultListener.onResult(false);
                                }
                            } else {
                                // Any other status is a failure
                                if (!TextUtils.isEmpty(certificateResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(certificateResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(certificateResponse.getMessage(), getActivity());
                                }
                                if (resultListener != null) {
                                    resultListener.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (resultListener != null) {
                                resultListener.onResult(false);
                            }
                        }
                        // Hide the progress bar
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<FindLandDetailsResponse> call, Throwable t) {
                    // For prevent call on destroy time
                    if (!destroyed) {
                        // Hide the progress bar
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultListener != null) {
                            resultListener.onResult(false);
                        }
                    }
                }
            });
        } else {
            if (!destroyed) {
                // Hide the progress bar
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
            }
        }
    }

    /**
     * Each area value must pass AppUtils.isGreaterThanOrEqualOne, or its pair (acre and guntha,
     * hectare and sq. m) must. Checks run in field order and stop at the first failure, which is
     * marked and scrolled to.
     */
    public boolean validateAreas() {

        // Check acre area
        if (!AppUtils.isGreaterThanOrEqualOne(areaAcreField.getText().toString().trim()) && !AppUtils.isGreaterThanOrEqualOne(areaGunthaField.getText().toString().trim())) {
            // Clearing the error first replaces any marker left from an earlier attempt before the
            // new one is set.
            areaAcreField.setError(null);
            areaAcreField.setError(getString(R.string.value_greater));
            mainScroll.scrollTo(areaAcreField.getLeft(), 0);
            return false;
        }

        // Check guntha area
        if (!AppUtils.isGreaterThanOrEqualOne(areaGunthaField.getText().toString().trim()) && !AppUtils.isGreaterThanOrEqualOne(areaAcreField.getText().toString().trim())) {
            areaGunthaField.setError(null);
            areaGunthaField.setError(getString(R.string.value_greater));
            mainScroll.scrollTo(areaGunthaField.getLeft(), 0);
            return false;
        }

        // Check approximate area
        if (!AppUtils.isGreaterThanOrEqualOne(areaApproxField.getText().toString().trim()) && !AppUtils.isGreaterThanOrEqualOne(areaSqmField.getText().toString().trim())) {
            areaApproxField.setError(null);
            areaApproxField.setError(getString(R.string.value_greater));
            mainScroll.scrollTo(areaApproxField.getLeft(), 0);
            return false;
        }

        // Check square metre area
        if (!AppUtils.isGreaterThanOrEqualOne(areaSqmField.getText().toString().trim()) && !AppUtils.isGreaterThanOrEqualOne(areaApproxField.getText().toString().trim())) {
            areaSqmField.setError(null);
            areaSqmField.setError(getString(R.string.value_greater));
            mainScroll.scrollTo(areaSqmField.getLeft(), 0);
            return false;
        }
        return true;
    }
}
