/*
 * Collects a certificate request through a form. It covers relationship, mother's name, purpose,
 * category and caste for applicant and father, and the applicant's district-taluka-village
 * address. It also covers the father's address, given either in that chain or, with
 * outsideGujCheck ticked, as a state, free text and a year count, plus a reference district,
 * taluka, number and date. onCreateView clears the shared lists, then bindViews seeds each list
 * with a placeholder at index 0, attaches adapters, starts the loads and prefills from
 * profileData, and setupListeners wires the spinner cascades. Load results arrive through
 * locationCallback or Retrofit callbacks that each check isDestroyed first. validateForm and
 * submitCertificate use every spinner position directly as an index into its matching list.
 */
package app.certificate.nomad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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

import app.callback.ResultCallback;
import app.callback.LocationCallback;

import app.model.CasteListResponse;
import app.model.CasteItem;
import app.model.StateItem;
import app.model.OtpResponse;
import app.model.RelatedDistrictResponse;
import app.model.BaseResponse;
import app.model.District;
import app.model.RelatedTalukaResponse;
import app.model.TalukaInfo;
import app.model.District2;
import app.model.CasteItem2;
import app.model.LookupItem2;

import app.form.CastCertificateDetails;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.ZoneSpinnerAdapter;
import ui.spinner.SchoolSpinnerAdapter2;
import ui.spinner.TownSpinnerAdapter;
import ui.spinner.DropdownSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;

import app.util.NetworkUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host supplies data through initData, then drives validateForm and submitCertificate, and
 * hears the submit outcome through resultListener. Fields survive when the view is rebuilt, which
 * is why onCreateView resets every flag and list before building again.
 */
public class NomadDenotifiedCasteFragment extends Fragment {

    /**
     * Root of the inflated layout; bindViews looks up every widget from it, so it must be assigned
     * before bindViews runs.
     */
    private View contentView;
    /**
     * Saved answers used to preselect spinners and prefill text fields; when null, every field
     * starts at its placeholder or empty. The load callbacks read it again each time they run, so
     * its values also steer later reloads.
     */
    private CastCertificateDetails profileData;
    private MasterDataRepository dataRepository;
    private AppPreferences prefsManager;
    private ApiClient apiProvider;
    /**
     * Set to 2 when sameCurrentAddressCheck is ticked and to 1 when samePermanentAddressCheck is
     * ticked. The two check listeners read it to tell a box the user unticked from one unticked by
     * the other box's listener, and clear the applicant address only in the first case.
     */
    private int selectedAddressMode = 1;
    /**
     * Same role as selectedAddressMode for the father's pair of boxes: 2 after
     * sameCurrentAddressFatherCheck is ticked, 1 after samePermanentAddressFatherCheck.
     */
    private int fatherAddressMode = 1;

    /**
     * Widgets below are assigned in bindViews and then read by the listeners, the load callbacks,
     * validateForm and buildCertificateCall.
     */
    private ProgressBar progressBar;
    private Spinner relationshipSpinner;
    private CustomEditText motherNameEdit;
    private Spinner notifiedSpinner;
    private Spinner casteSpinner;
    private CustomEditText certificatePurposeEdit;
    private CheckBox sameCurrentAddressCheck;
    private CheckBox samePermanentAddressCheck;
    private Spinner districtSpinner;
    private Spinner talukaSpinner;
    private Spinner villageSpinner;
    private CustomEditText addressEdit;
    private Spinner notifiedFatherSpinner;
    private Spinner casteFatherSpinner;
    private CheckBox outsideGujCheck;
    private CheckBox sameCurrentAddressFatherCheck;
    private CheckBox samePermanentAddressFatherCheck;
    private Spinner stateSpinner;
    private CustomEditText outsideGujFatherAddressEdit;
    private CustomEditText yearsInGujEdit;
    private LinearLayout outsideGujLayout;
    private LinearLayout addressLayout;
    private Spinner refDistrictSpinner;
    private Spinner refTalukaSpinner;
    private EditText casteNoEdit;
    private EditText casteRefNoEdit;
    private TextView casteRefDateText;
    private Spinner fatherDistrictSpinner;
    private Spinner fatherTalukaSpinner;
    private Spinner fatherVillageSpinner;
    private CustomEditText fatherAddressEdit;
    private ScrollView scrollView;
    /**
     * Receives true from submitCertificate only for an HTTP 200 reply with status 1, and false for
     * every other outcome while the view exists; it may be null, which each call site checks.
     */
    private ResultCallback resultListener;
    /**
     * False until the applicant's first village list has loaded. While false, taluka and village
     * loads keep the default they matched; once true, every later load sends the spinner back to
     * its placeholder. Ticking either applicant same-address box sets it false again so the
     * profile values can apply.
     */
    private boolean isPresentInitialized = false;
    /**
     * Father-side counterpart of isPresentInitialized, set true by the first father village load
     * and cleared by the father's same-address boxes.
     */
    private boolean isFatherInitialized = false;
    /**
     * Set after the first successful reference taluka load; that first load preselects
     * profileData's saved reference taluka and each later one returns the spinner to its
     * placeholder.
     */
    private boolean isRefTalukaLoaded = false;
    /**
     * Set in onDestroyView and cleared in onCreateView; every asynchronous result checks it so no
     * view, resource or activity is touched after the view is gone.
     */
    private boolean isDestroyed = false;

    /**
     * Compared with the exact strings English and Gujarati in validateForm to choose a script
     * check for the free-text fields; any other value, including the empty default, skips both
     * checks.
     */
    private String language = "";

    /**
     * Each list here keeps a placeholder label at index 0 and loaded items after it, and a
     * spinner's selected position is used directly as an index into its list. A list and its
     * spinner must therefore change together. Example: with districtList holding placeholder, A,
     * B, position 2 means B.
     */
    private List<CasteItem> casteList = new ArrayList<>();
    /**
     * The father has his own caste list, so the two castes can differ even though both sides share
     * one category list.
     */
    private List<CasteItem> fatherCasteList = new ArrayList<>();
    /**
     * Backs both notifiedSpinner and notifiedFatherSpinner through the single notifiedAdapter, so
     * refilling it changes the choices of both at once.
     */
    private List<LookupItem2> notifiedList = new ArrayList<>();
    private List<StateItem> stateList = new ArrayList<>();
    /**
     * Relationship entries are matched and sent by getVal1.
     */
    private List<LookupItem2> relationshipList = new ArrayList<>();
    /**
     * Reference lists hold District and TalukaInfo items and are read through getDistrictID and
     * getTalukaID rather than getId.
     */
    private List<District> refDistrictList = new ArrayList<>();
    private List<TalukaInfo> refTalukaList = new ArrayList<>();
    /**
     * Applicant address chain. districtList and fatherDistrictList are filled from the same loaded
     * items but are separate lists, so each side keeps its own selection.
     */
    private List<District2> districtList = new ArrayList<>();
    private List<District2> talukaList = new ArrayList<>();
    private List<District2> villageList = new ArrayList<>();
    private List<District2> fatherDistrictList = new ArrayList<>();
    private List<District2> fatherTalukaList = new ArrayList<>();
    private List<District2> fatherVillageList = new ArrayList<>();

    /**
     * Adapters wrap the lists above, which are changed in place; notifyDataSetChanged is called
     * after each change so the spinner sees the new items.
     */
    private BlockSpinnerAdapter relationshipAdapter;
    private ZoneSpinnerAdapter casteAdapter;
    private BlockSpinnerAdapter notifiedAdapter;
    private ZoneSpinnerAdapter fatherCasteAdapter;
    private DropdownSpinnerAdapter stateAdapter;
    private SchoolSpinnerAdapter2 refDistrictAdapter;
    private TownSpinnerAdapter refTalukaAdapter;
    private LabelSpinnerAdapter districtAdapter;
    private LabelSpinnerAdapter talukaAdapter;
    private LabelSpinnerAdapter villageAdapter;
    private LabelSpinnerAdapter fatherDistrictAdapter;
    private LabelSpinnerAdapter fatherTalukaAdapter;
    private LabelSpinnerAdapter fatherVillageAdapter;

    /**
     * Hold the latest request of each kind so onDestroyView can cancel it; starting another
     * request of the same kind replaces the reference.
     */
    private Call<CasteListResponse> casteCall;
    private Call<RelatedDistrictResponse> districtCall;
    private Call<RelatedTalukaResponse> talukaCall;
    private Call<OtpResponse> certificateCall;

    /**
     * Receives MasterDataRepository results for this fragment. The isPresentAddress flag chooses
     * between applicant and father lists. Each handler rebuilds its list behind a fresh
     * placeholder, then picks a default id from profileData, overridden by the application profile
     * when one of that side's same-address boxes is ticked.
     */
    private LocationCallback locationCallback = new LocationCallback() {
        // Selecting a matched taluka fires talukaSpinner's listener, which asks for that taluka's
        // villages, so a preselected district cascades down to the village. Example: items with
        // ids 5 and 7 and a default of 7 give the list placeholder, 5, 7 and selection index 2.
        @Override
        public void onTalukasLoaded(List<District2> talukaItems, boolean isPresentAddress) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                if (isPresentAddress) {
                    talukaList.clear();
                    // The list is rebuilt rather than merged, so talukas from a previously chosen
                    // district do not linger.
                    talukaList.add(new District2(getResources().getString(R.string.taluka)));
                    talukaList.addAll(talukaItems);
                    talukaAdapter.notifyDataSetChanged();

                    // The default starts as profileData's saved taluka. A ticked current or
                    // permanent box then replaces it with the application profile's taluka for
                    // that address, and wins because it is assigned last.
                    String defaultTalukaId = "";
                    if (profileData != null && !TextUtils.isEmpty(profileData.getApplTalukaId())) {
                        defaultTalukaId = profileData.getApplTalukaId();
                    }

                    if (sameCurrentAddressCheck.isChecked()) {
                        defaultTalukaId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
                    } else if (samePermanentAddressCheck.isChecked()) {
                        defaultTalukaId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentTaluka();
                    }

                    if (!TextUtils.isEmpty(defaultTalukaId)) {
                        // A size of 1 means only the placeholder came back, so there is nothing to
                        // match. With no match the spinner keeps whatever position it already had.
                        if (talukaList.size() > 1) {
                            for (int i = 0; i < talukaList.size(); i++) {
                                if (TextUtils.equals(talukaList.get(i).getId(), defaultTalukaId)) {
                                    talukaSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                    // After the first village load this sends the spinner back to its placeholder
                    // even when a default matched above. The saved values therefore stick only
                    // during the initial cascade or right after a same-address box is ticked.
                    if (isPresentInitialized) {
                        talukaSpinner.setSelection(0);
                    }
                } else {
                    // The father branch mirrors the applicant branch, using the father's check
                    // boxes, the father's lists and isFatherInitialized.
                    fatherTalukaList.clear();
                    fatherTalukaList.add(new District2(getResources().getString(R.string.taluka)));
                    fatherTalukaList.addAll(talukaItems);
                    fatherTalukaAdapter.notifyDataSetChanged();

                    String defaultTalukaId = "";
                    if (profileData != null && !TextUtils.isEmpty(profileData.getFatherTalukaId())) {
                        defaultTalukaId = profileData.getFatherTalukaId();
                    }

                    if (sameCurrentAddressFatherCheck.isChecked()) {
                        defaultTalukaId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getTaluka();
                    } else if (samePermanentAddressFatherCheck.isChecked()) {
                        defaultTalukaId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentTaluka();
                    }

                    if (!TextUtils.isEmpty(defaultTalukaId)) {
                        if (fatherTalukaList.size() > 1) {
                            for (int i = 0; i < fatherTalukaList.size(); i++) {
                                if (TextUtils.equals(fatherTalukaList.get(i).getId(), defaultTalukaId)) {
                                    fatherTalukaSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                    if (isFatherInitialized) {
                        fatherTalukaSpinner.setSelection(0);
                    }
                }
            }
        }

        // Fills the village list the same way as talukas, then marks that side's initial cascade
        // as finished. No listener is attached to either village spinner, so nothing further loads
        // from here.
        @Override
        public void onVillagesLoaded(List<District2> villageItems, boolean isPresentAddress) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                if (isPresentAddress) {
                    villageList.clear();
                    villageList.add(new District2(getResources().getString(R.string.village)));
                    villageList.addAll(villageItems);
                    villageAdapter.notifyDataSetChanged();

                    String defaultVillageId = "";
                    if (profileData != null && !TextUtils.isEmpty(profileData.getApplVillageId())) {
                        defaultVillageId = profileData.getApplVillageId();
                    }

                    if (sameCurrentAddressCheck.isChecked()) {
                        defaultVillageId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID();
                    } else if (samePermanentAddressCheck.isChecked()) {
                        defaultVillageId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentVillageID();
                    }

                    if (!TextUtils.isEmpty(defaultVillageId)) {
                        if (villageList.size() > 1) {
                            for (int i = 0; i < villageList.size(); i++) {
                                if (TextUtils.equals(villageList.get(i).getId(), defaultVillageId)) {
                                    villageSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                    // Checked before the flag is set on the next statement, so the very first
                    // village load keeps its matched default and only later loads reset to the
                    // placeholder.
                    if (isPresentInitialized) {
                        villageSpinner.setSelection(0);
                    }

                    // From here on, applicant taluka and village reloads land on the placeholder
                    // until a same-address box clears the flag.
                    isPresentInitialized = true;
                } else {
                    fatherVillageList.clear();
                    fatherVillageList.add(new District2(getResources().getString(R.string.village)));
                    fatherVillageList.addAll(villageItems);
                    fatherVillageAdapter.notifyDataSetChanged();

                    String defaultVillageId = "";
                    if (profileData != null && !TextUtils.isEmpty(profileData.getFatherVillageId())) {
                        defaultVillageId = profileData.getFatherVillageId();
                    }

                    if (sameCurrentAddressFatherCheck.isChecked()) {
                        defaultVillageId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getVillageID();
                    } else if (samePermanentAddressFatherCheck.isChecked()) {
                        defaultVillageId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentVillageID();
                    }

                    if (!TextUtils.isEmpty(defaultVillageId)) {
                        if (fatherVillageList.size() > 1) {
                            for (int i = 0; i < fatherVillageList.size(); i++) {
                                if (TextUtils.equals(fatherVillageList.get(i).getId(), defaultVillageId)) {
                                    fatherVillageSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                    if (isFatherInitialized) {
                        fatherVillageSpinner.setSelection(0);
                    }

                    // Ends the father's initial cascade; the father's same-address boxes set it
                    // back to false.
                    isFatherInitialized = true;
                }
            }
        }

        // States feed only the father's outside address block. The saved state from profileData's
        // getOtherState is matched by state id and selected when present.
        @Override
        public void onStatesLoaded(List<StateItem> stateItems) {
            if (!isDestroyed) {
                stateList.clear();
                // The placeholder uses the state label for both constructor arguments, the same
                // way bindViews first seeds the list.
                stateList.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
                stateList.addAll(stateItems);
                stateAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

                // A saved state is applied only when the list holds more than the placeholder.
                if (profileData != null && !TextUtils.isEmpty(profileData.getOtherState())) {
                    if (stateList.size() > 1) {
                        for (int i = 0; i < stateList.size(); i++) {
                            if (TextUtils.equals(stateList.get(i).getStateID(), profileData.getOtherState())) {
                                stateSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // One load fills both district lists. Selecting a district here fires that side's district
        // listener, which starts the taluka load and so the rest of that side's cascade.
        @Override
        public void onDistrictsLoaded(List<District2> districtItems) {
            if (!isDestroyed) {
                progressBar.setVisibility(View.GONE);
                districtList.clear();
                districtList.add(new District2(getResources().getString(R.string.district)));
                districtList.addAll(districtItems);
                districtAdapter.notifyDataSetChanged();

                String defaultDistrictId = "";
                if (profileData != null && !TextUtils.isEmpty(profileData.getApplDistrictId())) {
                    defaultDistrictId = profileData.getApplDistrictId();
                }

                // A ticked same-address box overrides profileData's saved district with the
                // application profile's district for that address.
                if (sameCurrentAddressCheck.isChecked()) {
                    defaultDistrictId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
                } else if (samePermanentAddressCheck.isChecked()) {
                    defaultDistrictId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict();
                }

                // Example: with the current-address box ticked and a profile district of 12, the
                // index of id 12 in districtList is selected. The father's id is looked up
                // separately in fatherDistrictList below.
                if (!TextUtils.isEmpty(defaultDistrictId)) {
                    if (districtList.size() > 1) {
                        for (int i = 0; i < districtList.size(); i++) {
                            if (TextUtils.equals(districtList.get(i).getId(), defaultDistrictId)) {
                                districtSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }

                // The father list gets its own placeholder and the same items, so it can hold a
                // different selection from the applicant's.
                fatherDistrictList.clear();
                fatherDistrictList.add(new District2(getResources().getString(R.string.district)));
                fatherDistrictList.addAll(districtItems);
                fatherDistrictAdapter.notifyDataSetChanged();

                String fatherDefaultDistrictId = "";
                if (profileData != null && !TextUtils.isEmpty(profileData.getFatherDistrictId())) {
                    fatherDefaultDistrictId = profileData.getFatherDistrictId();
                }

                if (sameCurrentAddressFatherCheck.isChecked()) {
                    fatherDefaultDistrictId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict();
                } else if (samePermanentAddressFatherCheck.isChecked()) {
                    fatherDefaultDistrictId = ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict();
                }

                // the father's district is only preselected when the applicant's district id is set
                if (!TextUtils.isEmpty(defaultDistrictId)) {
                    if (fatherDistrictList.size() > 1) {
                        for (int i = 0; i < fatherDistrictList.size(); i++) {
                            if (TextUtils.equals(fatherDistrictList.get(i).getId(), fatherDefaultDistrictId)) {
                                fatherDistrictSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castItems) {
        }

        // Dispatches on categoryType. Relationship fills the relationship list, CasteND fills the
        // shared category list, and any other value only hides the progress bar.
        @Override
        public void onItemsLoaded(List<LookupItem2> lookupItems, String categoryType) {
            if (!isDestroyed) {
                if (TextUtils.equals(categoryType, "Relationship")) {
                    relationshipList.clear();
                    relationshipList.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
                    relationshipList.addAll(lookupItems);
                    relationshipAdapter.notifyDataSetChanged();

                    // The relationship is matched on getVal1 against profileData's relation id;
                    // buildCertificateCall sends that same getVal1 value.
                    if (profileData != null && !TextUtils.isEmpty(profileData.getRelationId())) {
                        if (relationshipList.size() > 1) {
                            for (int i = 0; i < relationshipList.size(); i++) {
                                if (TextUtils.equals(relationshipList.get(i).getVal1(), profileData.getRelationId())) {
                                    relationshipSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                } else if (TextUtils.equals(categoryType, "CasteND")) {
                    notifiedList.clear();
                    notifiedList.add(new LookupItem2(getResources().getString(R.string.notified), getResources().getString(R.string.notified)));
                    notifiedList.addAll(lookupItems);
                    notifiedAdapter.notifyDataSetChanged();

                    // Both spinners read notifiedList, so the applicant and the father are each
                    // matched against their own saved type in the one list. Each successful
                    // selection fires that spinner's listener, which loads castes for that side.
                    if (profileData != null && !TextUtils.isEmpty(profileData.getApplCastType())) {
                        if (notifiedList.size() > 1) {
                            for (int i = 0; i < notifiedList.size(); i++) {
                                if (TextUtils.equals(notifiedList.get(i).getVal1(), profileData.getApplCastType())) {
                                    notifiedSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                    if (profileData != null && !TextUtils.isEmpty(profileData.getFatherCastType())) {
                        if (notifiedList.size() > 1) {
                            for (int i = 0; i < notifiedList.size(); i++) {
                                if (TextUtils.equals(notifiedList.get(i).getVal1(), profileData.getFatherCastType())) {
                                    notifiedFatherSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                // Hidden for every category, including unrecognised ones, so an unexpected type
                // still clears the bar.
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Fetches the talukas of the chosen reference district. The request carries the stored device
     * and app ids, a device key built from the activity, the user token, the district id and a
     * fixed 0. On HTTP 200, status 1 fills the list, status 2 shows the session-expired dialog,
     * and anything else shows the reply's error or, if that is empty, its message. Other codes and
     * transport failures show the generic failure text.
     */
    private void loadRelatedTaluka(String districtId) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Position 0 exists in every version of the list, so resetting first keeps the
            // selection valid while the list is replaced.
            refTalukaSpinner.setSelection(0);
            talukaCall = apiProvider.getService().getRelatedTaluka(
                    prefsManager.getMd5DeviceId(),
                    prefsManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    prefsManager.getUserToken(),
                    districtId,
                    "0"
            );
            talukaCall.enqueue(new Callback<RelatedTalukaResponse>() {
                @Override
                public void onFailure(Call<RelatedTalukaResponse> call, Throwable throwable) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity()
                        );
                    }
                }

                @Override
                public void onResponse(Call<RelatedTalukaResponse> call, Response<RelatedTalukaResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            RelatedTalukaResponse response1 = response.body();
                            // Saved before the status check, so even a status 2 or error reply
                            // updates the key and request token used by later requests.
                            prefsManager.setKey(response1.getKey());
                            prefsManager.setRequestToken(response1.getRequestToken());
                            if (response1.getStatus().intValue() == 1) {
                                // Rebuilt from scratch with a new placeholder, so talukas from an
                                // earlier district are dropped.
                                refTalukaList.clear();
                                refTalukaList.add(new TalukaInfo(
                                        getResources().getString(R.string.refTaluka),
                                        getResources().getString(R.string.refTaluka)
                                ));
                                // An empty data list leaves only the placeholder, so the spinner
                                // offers nothing to choose.
                                if (response1.getPojoRelatedTalukaData().size() > 0) {
                                    refTalukaList.addAll(response1.getPojoRelatedTalukaData());
                                }
                                refTalukaAdapter.notifyDataSetChanged();

                                // The first successful load selects profileData's saved reference
                                // taluka if present. Later loads, which follow the user changing
                                // the reference district, go back to the placeholder.
                                if (!isRefTalukaLoaded) {
                                    if (profileData != null && !TextUtils.isEmpty(profileData.getCommitRefTalukaId())) {
                                        if (refTalukaList.size() > 1) {
                                            for (int i = 0; i < refTalukaList.size(); i++) {
                                                if (TextUtils.equals(refTalukaList.get(i).getTalukaID(), profileData.getCommitRefTalukaId())) {
                                                    refTalukaSpinner.setSelection(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    refTalukaSpinner.setSelection(0);
                                }

                                isRefTalukaLoaded = true;
                            } else if (response1.getStatus().intValue() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                        response1.getError(),
                                        getActivity()
                                );
                            } else if (!TextUtils.isEmpty(response1.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        response1.getError(),
                                        getActivity()
                                );
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        response1.getMessage(),
                                        getActivity()
                                );
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure),
                                    getActivity()
                            );
                        }
                        // Runs after every HTTP 200 and non-200 branch, so the bar hides whatever
                        // the outcome.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!isDestroyed) {
            // With no network the request is never built, so talukaCall keeps its earlier value.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Looks up every widget, creates the helper objects, seeds each list with its placeholder and
     * attaches adapters. It then starts the initial loads and prefills text fields from
     * profileData. It expects empty lists on entry, which onCreateView ensures; run on a non-empty
     * list, a second placeholder would land at index 1.
     */
    private void bindViews() {
        progressBar = contentView.findViewById(R.id.progressBar);
        relationshipSpinner = contentView.findViewById(R.id.spnRelationship);
        motherNameEdit = contentView.findViewById(R.id.edtMotherName);
        notifiedSpinner = contentView.findViewById(R.id.spnNotified);
        casteSpinner = contentView.findViewById(R.id.spnCaste);
        certificatePurposeEdit = contentView.findViewById(R.id.edtCertificatePurpose);
        sameCurrentAddressCheck = contentView.findViewById(R.id.chkSameCurAdd);
        samePermanentAddressCheck = contentView.findViewById(R.id.chkSamePerAdd);
        districtSpinner = contentView.findViewById(R.id.spnDistrict);
        talukaSpinner = contentView.findViewById(R.id.spnTaluka);
        villageSpinner = contentView.findViewById(R.id.spnVillage);
        addressEdit = contentView.findViewById(R.id.edtAddress);
        notifiedFatherSpinner = contentView.findViewById(R.id.spnNotifiedFather);
        casteFatherSpinner = contentView.findViewById(R.id.spnCasteFather);
        outsideGujCheck = contentView.findViewById(R.id.chkOutsideGuj);
        sameCurrentAddressFatherCheck = contentView.findViewById(R.id.chkSameCurAddFather);
        samePermanentAddressFatherCheck = contentView.findViewById(R.id.chkSamePerAddFather);
        stateSpinner = contentView.findViewById(R.id.spnFatState);
        outsideGujFatherAddressEdit = contentView.findViewById(R.id.edtOutsideGujFatAdd);
        yearsInGujEdit = contentView.findViewById(R.id.edtYearsInGuj);
        outsideGujLayout = contentView.findViewById(R.id.linOutSideGuj);
        addressLayout = contentView.findViewById(R.id.linAddress);
        fatherDistrictSpinner = contentView.findViewById(R.id.spnFatDistrict);
        fatherTalukaSpinner = contentView.findViewById(R.id.spnFatTaluka);
        fatherVillageSpinner = contentView.findViewById(R.id.spnFatVillage);
        fatherAddressEdit = contentView.findViewById(R.id.edtEnterFatAdd);
        refDistrictSpinner = contentView.findViewById(R.id.spnRefDistrict);
        refTalukaSpinner = contentView.findViewById(R.id.spnRefTaluka);
        casteNoEdit = contentView.findViewById(R.id.edtCastNo);
        casteRefNoEdit = contentView.findViewById(R.id.edtCastRefNo);
        casteRefDateText = contentView.findViewById(R.id.edtCastRefDate);
        scrollView = contentView.findViewById(R.id.scrollMain);

        // New helper instances are made each time the view is built; prefsManager supplies the ids
        // and tokens for every request in this class.
        dataRepository = new MasterDataRepository();
        prefsManager = new AppPreferences(getActivity());
        apiProvider = new ApiClient();

        // Index 0 of every list is a placeholder built from a label string, and validateForm
        // treats position 0 as nothing chosen.
        notifiedList.add(new LookupItem2(getResources().getString(R.string.notified), getResources().getString(R.string.notified)));
        notifiedAdapter = new BlockSpinnerAdapter(getActivity(), notifiedList);
        notifiedAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        notifiedSpinner.setAdapter(notifiedAdapter);
        // The father's category spinner shares this adapter and list, so both offer the same
        // choices.
        notifiedFatherSpinner.setAdapter(notifiedAdapter);

        casteList.add(new CasteItem(getResources().getString(R.string.caste), getResources().getString(R.string.caste)));
        casteAdapter = new ZoneSpinnerAdapter(getActivity(), casteList);
        casteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        casteSpinner.setAdapter(casteAdapter);

        fatherCasteList.add(new CasteItem(getResources().getString(R.string.caste), getResources().getString(R.string.caste)));
        fatherCasteAdapter = new ZoneSpinnerAdapter(getActivity(), fatherCasteList);
        fatherCasteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        casteFatherSpinner.setAdapter(fatherCasteAdapter);

        stateList.add(new StateItem(getResources().getString(R.string.state), getResources().getString(R.string.state)));
        stateAdapter = new DropdownSpinnerAdapter(getActivity(), stateList);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        stateSpinner.setAdapter(stateAdapter);

        refDistrictList.add(new District(getResources().getString(R.string.refDistrict), getResources().getString(R.string.refDistrict)));
        refDistrictAdapter = new SchoolSpinnerAdapter2(getActivity(), refDistrictList);
        refDistrictAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        refDistrictSpinner.setAdapter(refDistrictAdapter);

        refTalukaList.add(new TalukaInfo(getResources().getString(R.string.refTaluka), getResources().getString(R.string.refTaluka)));
        refTalukaAdapter = new TownSpinnerAdapter(getActivity(), refTalukaList);
        refTalukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        refTalukaSpinner.setAdapter(refTalukaAdapter);

        districtList.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtList);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);

        talukaList.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaList);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        villageList.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villageList);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        fatherDistrictList.add(new District2(getResources().getString(R.string.district)));
        fatherDistrictAdapter = new LabelSpinnerAdapter(getActivity(), fatherDistrictList);
        fatherDistrictAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatherDistrictSpinner.setAdapter(fatherDistrictAdapter);

        fatherTalukaList.add(new District2(getResources().getString(R.string.taluka)));
        fatherTalukaAdapter = new LabelSpinnerAdapter(getActivity(), fatherTalukaList);
        fatherTalukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatherTalukaSpinner.setAdapter(fatherTalukaAdapter);

        fatherVillageList.add(new District2(getResources().getString(R.string.village)));
        fatherVillageAdapter = new LabelSpinnerAdapter(getActivity(), fatherVillageList);
        fatherVillageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        fatherVillageSpinner.setAdapter(fatherVillageAdapter);

        relationshipList.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
        relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationshipList);
        relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationshipSpinner.setAdapter(relationshipAdapter);

        // Districts, the CasteND categories, states, relations and reference districts are all
        // requested at once. Each completion hides the progress bar on its own, so the bar can
        // disappear before every load has finished.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            dataRepository.loadDistricts(getActivity(), locationCallback, true, 0);
            dataRepository.loadSalutes(getActivity(), locationCallback, "CasteND");
            dataRepository.loadStates(getActivity(), locationCallback);
            dataRepository.loadSonDaughterRelations(getActivity(), locationCallback);
            // Reference districts go through Retrofit directly rather than MasterDataRepository.
            // The reply may preselect a district, which in turn loads the reference talukas.
            loadRelatedDistricts();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Only non-empty saved values are written, so empty fields keep their hints.
        if (profileData != null) {
            if (!TextUtils.isEmpty(profileData.getMotherName())) {
                motherNameEdit.setText(profileData.getMotherName());
            }

            if (!TextUtils.isEmpty(profileData.getPurpose())) {
                certificatePurposeEdit.setText(profileData.getPurpose());
            }

            if (!TextUtils.isEmpty(profileData.getAddress())) {
                addressEdit.setText(profileData.getAddress());
            }

            if (!TextUtils.isEmpty(profileData.getFatherAddress())) {
                fatherAddressEdit.setText(profileData.getFatherAddress());
            }

            // Runs before setupListeners attaches outsideGujCheck's listener, so the two layouts
            // are switched by hand here to match the ticked box.
            if (!TextUtils.isEmpty(profileData.getIsOutsideGuj())) {
                if (TextUtils.equals(profileData.getIsOutsideGuj(), "1")) {
                    outsideGujCheck.setChecked(true);
                    outsideGujLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(profileData.getOutsideGujAddress())) {
                outsideGujFatherAddressEdit.setText(profileData.getOutsideGujAddress());
            }

            if (!TextUtils.isEmpty(profileData.getYearsInGujarat())) {
                yearsInGujEdit.setText(profileData.getYearsInGujarat());
            }

            if (!TextUtils.isEmpty(profileData.getCastListNo())) {
                casteNoEdit.setText(profileData.getCastListNo());
            }

            if (!TextUtils.isEmpty(profileData.getCastRefNo())) {
                casteRefNoEdit.setText(profileData.getCastRefNo());
            }

            if (!TextUtils.isEmpty(profileData.getCastRefDate())) {
                // The stored date is converted for display, and a null result leaves the field
                // blank. The displayed text is what buildCertificateCall later sends.
                String displayDate = AppUtils.reformatDate(profileData.getCastRefDate());
                if (displayDate != null) {
                    casteRefDateText.setText(displayDate);
                }
            }
        }
    }

    /**
     * Accepts the year count only when the trimmed text is all digits and its value lies from 1 to
     * 120 inclusive. Example: " 45 " trims to 45 and passes, while 0, 121, 4a and blank text all
     * fail.
     */
    private boolean isYearValid() {
        String yearInput = yearsInGujEdit.getText().toString();
        // Blank or whitespace-only text is rejected before any parsing.
        if (TextUtils.isEmpty(yearInput) || TextUtils.isEmpty(yearInput.trim())) {
            return false;
        }
        if (TextUtils.isDigitsOnly(yearInput.trim())) {
            int yearValue = Integer.parseInt(yearInput.trim());
            return yearValue >= 1 && yearValue <= 120;
        }
        return false;
    }

    /**
     * Loads the castes for one category id, the val1 of the chosen category, into the applicant's
     * list or, with isFather true, the father's. Reply handling follows the same status 1, status
     * 2 and error pattern as loadRelatedTaluka.
     */
    private void loadCastes(String categoryId, final boolean isFather) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            casteCall = apiProvider.getService().getCasteNomadDenotified(
                    prefsManager.getMd5DeviceId(),
                    prefsManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    prefsManager.getUserToken(),
                    categoryId,
                    "0"
            );
            casteCall.enqueue(new Callback<CasteListResponse>() {
                // A transport failure leaves the current caste list as it was and shows the
                // generic failure text.
                @Override
                public void onFailure(Call<CasteListResponse> call, Throwable throwable) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity()
                        );
                    }
                }

                @Override
                public void onResponse(Call<CasteListResponse> call, Response<CasteListResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            CasteListResponse response1 = response.body();
                            // Key and request token are stored before the status is checked, as in
                            // the other requests here.
                            prefsManager.setKey(response1.getKey());
                            prefsManager.setRequestToken(response1.getRequestToken());
                            if (response1.getStatus().intValue() == 1) {
                                // isFather was fixed when the request started, so a reply fills
                                // the side whose category spinner triggered it, even if the other
                                // side changed meanwhile.
                                if (isFather) {
                                    fatherCasteList.clear();
                                    fatherCasteList.add(new CasteItem(getResources().getString(R.string.caste), getResources().getString(R.string.caste)));
                                    // Items come from getPojoNomadGetCasteData behind a fresh
                                    // placeholder, so castes from the previous category are
                                    // dropped.
                                    fatherCasteList.addAll(response1.getPojoNomadGetCasteData());
                                    fatherCasteAdapter.notifyDataSetChanged();

                                    // The saved caste is matched on getCode, the same value
                                    // buildCertificateCall sends. This runs on every successful
                                    // load, so switching category reselects the saved caste
                                    // whenever the new list contains it.
                                    if (profileData != null && !TextUtils.isEmpty(profileData.getFatherCasteId())) {
                                        if (fatherCasteList.size() > 1) {
                                            for (int i = 0; i < fatherCasteList.size(); i++) {
                                                if (TextUtils.equals(fatherCasteList.get(i).getCode(), profileData.getFatherCasteId())) {
                                                    casteFatherSpinner.setSelection(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    casteList.clear();
                                    casteList.add(new CasteItem(getResources().getString(R.string.caste), getResources().getString(R.string.caste)));
                                    casteList.addAll(response1.getPojoNomadGetCasteData());
                                    casteAdapter.notifyDataSetChanged();

                                    if (profileData != null && !TextUtils.isEmpty(profileData.getApplCasteId())) {
                                        if (casteList.size() > 1) {
                                            for (int i = 0; i < casteList.size(); i++) {
                                                if (TextUtils.equals(casteList.get(i).getCode(), profileData.getApplCasteId())) {
                                                    casteSpinner.setSelection(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (response1.getStatus().intValue() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                        response1.getError(),
                                        getActivity()
                                );
                            } else if (!TextUtils.isEmpty(response1.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        response1.getError(),
                                        getActivity()
                                );
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        response1.getMessage(),
                                        getActivity()
                                );
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure),
                                    getActivity()
                            );
                        }
                        // Hidden at the end of every HTTP 200 and non-200 branch.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!isDestroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Attaches every listener. It must run after bindViews, since each handler reads widgets and
     * lists assigned there. Android spinners report their initial selection through
     * onItemSelected, so each spinner handler also runs for position 0 after layout.
     */
    private void setupListeners() {
        casteRefDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into casteRefDateText, the field
                // buildCertificateCall reads.
                AppUtils.showDatePicker(getActivity(), casteRefDateText, false);
            }
        });

        notifiedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and loads nothing; a real choice sends its val1 as
                // the category id and fills the applicant caste list.
                if (position != 0 && !isDestroyed) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadCastes(notifiedList.get(position).getVal1(), false);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        notifiedFatherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the applicant handler, but fills fatherCasteList; the position still
                // indexes the shared notifiedList.
                if (position != 0 && !isDestroyed) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadCastes(notifiedList.get(position).getVal1(), true);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A real district clears the taluka and village choices, then asks for that district's
        // talukas; the placeholder only clears them.
        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!isDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Clearing the children first keeps a taluka or village from an
                            // earlier district from staying selected while the new list loads.
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // The result arrives in locationCallback.onTalukasLoaded with
                            // isPresentAddress true.
                            dataRepository.loadTalukasByDistrict(
                                    getActivity(),
                                    districtList.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    locationCallback,
                                    true,
                                    0
                            );
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Village lists are keyed by both the district id and the taluka id, each read from its
        // spinner's current position.
        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!isDestroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            dataRepository.loadVillagesByTaluka(
                                    getActivity(),
                                    districtList.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    talukaList.get(talukaSpinner.getSelectedItemPosition()).getId(),
                                    locationCallback,
                                    true,
                                    0
                            );
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                } else {
                    // A placeholder taluka only clears the village choice; villageList keeps its
                    // old items until the next village load.
                    villageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The reference taluka always goes back to its placeholder first. A real district loads
        // its talukas, while the placeholder hands the taluka list to AppUtils.clearList.
        refDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                refTalukaSpinner.setSelection(0);
                if (position != 0 && !isDestroyed) {
                    loadRelatedTaluka(refDistrictList.get(refDistrictSpinner.getSelectedItemPosition()).getDistrictID());
                } else {
                    AppUtils.clearList(refTalukaList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Ticking copies the application profile's current address into the applicant fields. The
        // mode is set to 2 before the other box is unticked, so that box's listener sees mode 2
        // and leaves the fields alone. isPresentInitialized is cleared so the next taluka and
        // village loads pick the profile's values.
        sameCurrentAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAddressMode = 2;
                    samePermanentAddressCheck.setChecked(false);
                    isPresentInitialized = false;

                    // Acts only when districts have loaded and the profile has a district;
                    // otherwise onDistrictsLoaded applies the profile district later, since it
                    // reads this box.
                    if (districtList.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        for (int i = 0; i < districtList.size(); i++) {
                            if (TextUtils.equals(districtList.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                                final int finalI = i;
                                // The spinners were just reset to 0, and the match is posted to
                                // the spinner's queue so it runs after this handler as a separate
                                // selection. That selection fires the district listener and
                                // restarts the taluka and village loads.
                                districtSpinner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        districtSpinner.setSelection(finalI);
                                    }
                                });
                                break;
                            }
                        }
                    }

                    // An empty profile address leaves whatever the applicant address field already
                    // holds.
                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
                        addressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                    }
                } else if (selectedAddressMode != 1) {
                    // Reached only on an untick with mode other than 1. If the permanent box was
                    // ticked, it set mode 1 before unticking this one, so nothing is cleared. If
                    // the user unticks this box directly, mode is still 2, so the chain resets and
                    // the address is emptied.
                    districtSpinner.setSelection(0);
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    addressEdit.setText("");
                }
            }
        });

        // Mirror of the current-address box using the profile's permanent district and address. It
        // sets mode 1, so the current box unticked from here skips its clearing.
        samePermanentAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedAddressMode = 1;
                    sameCurrentAddressCheck.setChecked(false);
                    isPresentInitialized = false;

                    if (districtList.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                        districtSpinner.setSelection(0);
                        talukaSpinner.setSelection(0);
                        villageSpinner.setSelection(0);
                        for (int i = 0; i < districtList.size(); i++) {
                            if (TextUtils.equals(districtList.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                                final int finalI = i;
                                districtSpinner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        districtSpinner.setSelection(finalI);
                                    }
                                });
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress())) {
                        addressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress());
                    }
                } else if (selectedAddressMode != 2) {
                    // Only a direct untick by the user, with mode still 1, reaches here and
                    // empties the applicant fields.
                    districtSpinner.setSelection(0);
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    addressEdit.setText("");
                }
            }
        });

        // Father-side version of the current-address box, driving the father's spinners,
        // fatherAddressEdit, fatherAddressMode and isFatherInitialized.
        sameCurrentAddressFatherCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fatherAddressMode = 2;
                    samePermanentAddressFatherCheck.setChecked(false);
                    isFatherInitialized = false;

                    if (fatherDistrictList.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                        fatherDistrictSpinner.setSelection(0);
                        fatherTalukaSpinner.setSelection(0);
                        fatherVillageSpinner.setSelection(0);
                        for (int i = 0; i < fatherDistrictList.size(); i++) {
                            if (TextUtils.equals(fatherDistrictList.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                                final int finalI = i;
                                fatherDistrictSpinner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fatherDistrictSpinner.setSelection(finalI);
                                    }
                                });
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
                        fatherAddressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
                    }
                } else if (fatherAddressMode != 1) {
                    // Cleared only when the user unticks this box directly; an untick caused by
                    // ticking the permanent box leaves mode at 1 and skips this.
                    fatherDistrictSpinner.setSelection(0);
                    fatherTalukaSpinner.setSelection(0);
                    fatherVillageSpinner.setSelection(0);
                    fatherAddressEdit.setText("");
                }
            }
        });

        // Father-side version of the permanent-address box, filling from the profile's permanent
        // district and address and setting fatherAddressMode to 1.
        samePermanentAddressFatherCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    fatherAddressMode = 1;
                    sameCurrentAddressFatherCheck.setChecked(false);
                    isFatherInitialized = false;

                    if (fatherDistrictList.size() > 1 && !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                        fatherDistrictSpinner.setSelection(0);
                        fatherTalukaSpinner.setSelection(0);
                        fatherVillageSpinner.setSelection(0);
                        for (int i = 0; i < fatherDistrictList.size(); i++) {
                            if (TextUtils.equals(fatherDistrictList.get(i).getId(), ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                                final int finalI = i;
                                fatherDistrictSpinner.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        fatherDistrictSpinner.setSelection(finalI);
                                    }
                                });
                                break;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress())) {
                        fatherAddressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress());
                    }
                } else if (fatherAddressMode != 2) {
                    fatherDistrictSpinner.setSelection(0);
                    fatherTalukaSpinner.setSelection(0);
                    fatherVillageSpinner.setSelection(0);
                    fatherAddressEdit.setText("");
                }
            }
        });

        // Swaps the father's address block between the in-state chain and the outside block.
        // validateForm reads the same box to decide which fields are required, and
        // buildCertificateCall sends it as 1 or 0.
        outsideGujCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    outsideGujLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.GONE);
                } else {
                    outsideGujLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same cascade as the applicant district listener, but results come back with
        // isPresentAddress false and so fill the father's lists.
        fatherDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        fatherTalukaSpinner.setSelection(0);
                        fatherVillageSpinner.setSelection(0);
                        dataRepository.loadTalukasByDistrict(
                                getActivity(),
                                fatherDistrictList.get(fatherDistrictSpinner.getSelectedItemPosition()).getId(),
                                locationCallback,
                                false,
                                0
                        );
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    fatherTalukaSpinner.setSelection(0);
                    fatherVillageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Loads the father's villages for the father district and taluka currently selected;
        // results fill the father's village list.
        fatherTalukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        fatherVillageSpinner.setSelection(0);
                        dataRepository.loadVillagesByTaluka(
                                getActivity(),
                                fatherDistrictList.get(fatherDistrictSpinner.getSelectedItemPosition()).getId(),
                                fatherTalukaList.get(fatherTalukaSpinner.getSelectedItemPosition()).getId(),
                                locationCallback,
                                false,
                                0
                        );
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                } else {
                    fatherVillageSpinner.setSelection(0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fetches the reference districts, with no district argument, and handles the reply the same
     * way as loadRelatedTaluka. A successful fill preselects profileData's saved reference
     * district, whose listener then loads the matching talukas.
     */
    private void loadRelatedDistricts() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            districtCall = apiProvider.getService().getRelatedDistrict(
                    prefsManager.getMd5DeviceId(),
                    prefsManager.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    prefsManager.getUserToken(),
                    "0"
            );
            districtCall.enqueue(new Callback<RelatedDistrictResponse>() {
                @Override
                public void onFailure(Call<RelatedDistrictResponse> call, Throwable throwable) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity()
                        );
                    }
                }

                @Override
                public void onResponse(Call<RelatedDistrictResponse> call, Response<RelatedDistrictResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            RelatedDistrictResponse response1 = response.body();
                            prefsManager.setKey(response1.getKey());
                            prefsManager.setRequestToken(response1.getRequestToken());
                            if (response1.getStatus().intValue() == 1) {
                                refDistrictList.clear();
                                refDistrictList.add(new District(
                                        getResources().getString(R.string.refDistrict),
                                        getResources().getString(R.string.refDistrict)
                                ));
                                // An empty data list leaves only the placeholder.
                                if (response1.getPojoRelatedDistrictData().size() > 0) {
                                    refDistrictList.addAll(response1.getPojoRelatedDistrictData());
                                }
                                refDistrictAdapter.notifyDataSetChanged();

                                // Runs on every successful load, unlike the reference taluka,
                                // which matches the saved value only on its first load.
                                if (profileData != null && !TextUtils.isEmpty(profileData.getCommitRefDistrictId())) {
                                    if (refDistrictList.size() > 1) {
                                        for (int i = 0; i < refDistrictList.size(); i++) {
                                            if (TextUtils.equals(refDistrictList.get(i).getDistrictID(), profileData.getCommitRefDistrictId())) {
                                                refDistrictSpinner.setSelection(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else if (response1.getStatus().intValue() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                        response1.getError(),
                                        getActivity()
                                );
                            } else if (!TextUtils.isEmpty(response1.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        response1.getError(),
                                        getActivity()
                                );
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        response1.getMessage(),
                                        getActivity()
                                );
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure),
                                    getActivity()
                            );
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!isDestroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Builds, without sending, the request that carries the whole form; submitCertificate enqueues
     * it. Each spinner's position indexes its list, so an unselected spinner sends whatever its
     * placeholder item returns. The exceptions are the two village fields and the state, which
     * send an empty string at position 0. Both the in-state and outside father fields are sent
     * whatever outsideGujCheck says, and isDraft becomes a flag through AppUtils.toFlag. Text
     * fields are trimmed, except the three reference fields.
     */
    public Call<OtpResponse> buildCertificateCall(boolean isDraft) {
        Call<OtpResponse> call = apiProvider.getService().callNomadCertiInformation(
                prefsManager.getMd5DeviceId(),
                prefsManager.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                prefsManager.getMd5DeviceId(),
                prefsManager.getIpAddress(),
                prefsManager.getUserToken(),
                relationshipList.get(relationshipSpinner.getSelectedItemPosition()).getVal1(),
                motherNameEdit.getText().toString().trim(),
                notifiedList.get(notifiedSpinner.getSelectedItemPosition()).getVal1(),
                casteList.get(casteSpinner.getSelectedItemPosition()).getCode(),
                certificatePurposeEdit.getText().toString().trim(),
                districtList.get(districtSpinner.getSelectedItemPosition()).getId(),
                talukaList.get(talukaSpinner.getSelectedItemPosition()).getId(),
                villageSpinner.getSelectedItemPosition() != 0 ? villageList.get(villageSpinner.getSelectedItemPosition()).getId() : "",
                addressEdit.getText().toString().trim(),
                notifiedList.get(notifiedFatherSpinner.getSelectedItemPosition()).getVal1(),
                fatherCasteList.get(casteFatherSpinner.getSelectedItemPosition()).getCode(),
                outsideGujCheck.isChecked() ? "1" : "0",
                fatherDistrictList.get(fatherDistrictSpinner.getSelectedItemPosition()).getId(),
                fatherTalukaList.get(fatherTalukaSpinner.getSelectedItemPosition()).getId(),
                fatherVillageSpinner.getSelectedItemPosition() != 0 ? fatherVillageList.get(fatherVillageSpinner.getSelectedItemPosition()).getId() : "",
                fatherAddressEdit.getText().toString().trim(),
                stateSpinner.getSelectedItemPosition() > 0 ? stateList.get(stateSpinner.getSelectedItemPosition()).getStateID() : "",
                outsideGujFatherAddressEdit.getText().toString().trim(),
                yearsInGujEdit.getText().toString().trim(),
                refDistrictList.get(refDistrictSpinner.getSelectedItemPosition()).getDistrictID(),
                refTalukaList.get(refTalukaSpinner.getSelectedItemPosition()).getTalukaID(),
                casteRefNoEdit.getText().toString(),
                casteNoEdit.getText().toString(),
                casteRefDateText.getText().toString(),
                "A",
                AppUtils.toFlag(isDraft),
                "0"
        );
        return call;
    }

    /**
     * Stores the host's callback, saved details and language. Call it before the view is created,
     * since bindViews and the load callbacks read profileData and validateForm reads language.
     */
    public void initData(ResultCallback callback, CastCertificateDetails certDetails, String language) {
        this.resultListener = callback;
        this.profileData = certDetails;
        this.language = language;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the layout and resets all per-view state. The fragment object, with its lists and
     * flags, can outlive its view. Without clearing here, a recreated view would start with stale
     * items and, after bindViews, a second placeholder. bindViews must run before setupListeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.nomad_denotified_caste, container, false);
        isDestroyed = false;
        isPresentInitialized = false;
        isFatherInitialized = false;
        isRefTalukaLoaded = false;
        casteList.clear();
        fatherCasteList.clear();
        notifiedList.clear();
        stateList.clear();
        relationshipList.clear();
        refDistrictList.clear();
        refTalukaList.clear();
        districtList.clear();
        talukaList.clear();
        villageList.clear();
        fatherDistrictList.clear();
        fatherTalukaList.clear();
        fatherVillageList.clear();
        bindViews();
        setupListeners();
        return contentView;
    }

    /**
     * Marks the view gone before cancelling, so callbacks delivered afterwards skip their work.
     * Only the four Retrofit calls are cancelled here; MasterDataRepository loads are not held by
     * this class, and the isDestroyed checks in locationCallback drop their results.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
        // isExecuted is true once a call has been enqueued, so a call that was built but never
        // sent is left alone.
        if (casteCall != null && casteCall.isExecuted()) {
            casteCall.cancel();
        }
        if (districtCall != null && districtCall.isExecuted()) {
            districtCall.cancel();
        }
        if (talukaCall != null && talukaCall.isExecuted()) {
            talukaCall.cancel();
        }
        if (certificateCall != null && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }
    }

    /**
     * Sends the form as a final submission, not a draft. It does not call validateForm itself.
     * resultListener receives true only for HTTP 200 with status 1, and false for every other
     * reply, transport failure or missing network. If the view is gone when the reply arrives,
     * nothing is reported.
     */
    public void submitCertificate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // A fresh call is built on every submit, since a Retrofit call can be enqueued only
            // once.
            certificateCall = buildCertificateCall(false);
            certificateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onFailure(Call<OtpResponse> call, Throwable throwable) {
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity()
                        );
                        // A transport failure reports false after the dialog is shown.
                        if (resultListener != null) {
                            resultListener.onResult(false);
                        }
                    }
                }

                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            // The body is read through BaseResponse, which supplies the key,
                            // token, status, error and message used below.
                            BaseResponse response1 = response.body();
                            prefsManager.setKey(response1.getKey());
                            prefsManager.setRequestToken(response1.getRequestToken());
                            if (response1.getStatus() == 1) {
                                if (resultListener != null) {
                                    resultListener.onResult(true);
                                }
                            } else if (response1.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(
                                        response1.getError(),
                                        getActivity()
                                );
                                if (resultListener != null) {
                                    resultListener.onResult(false);
                                }
                            } else if (!TextUtils.isEmpty(response1.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        response1.getError(),
                                        getActivity()
                                );
                                if (resultListener != null) {
                                    resultListener.onResult(false);
                                }
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                        response1.getMessage(),
                                        getActivity()
                                );
                                if (resultListener != null) {
                                    resultListener.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                    getResources().getString(R.string.msg_failure),
                                    getActivity()
                            );
                            if (resultListener != null) {
                                resultListener.onResult(false);
                            }
                        }
                        // Hidden once the branch above has shown its dialog and reported.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
        } else if (!isDestroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            // A missing network also counts as a failed submit.
            if (resultListener != null) {
                resultListener.onResult(false);
            }
        }
    }

    /**
     * Checks fields top to bottom, stops at the first failure, marks that field, scrolls and
     * returns false; it returns true only when every required field passes. The order is
     * relationship, mother's name, category, caste, purpose, district, taluka and address. Then
     * come the father's category and caste, then either the father's district, taluka and address
     * or, with outsideGujCheck ticked, the state, outside address and years. The village spinners
     * and the reference fields are not checked.
     */
    public boolean validateForm() {
        if (relationshipSpinner.getSelectedItemPosition() == 0) {
            // Marks an unselected spinner by rewriting its displayed item. The selected view is
            // cast to LinearLayout and its first child to TextView, so the adapter's item layout
            // must have that shape. The placeholder text is replaced by the prompt in the require
            // colour.
            LinearLayout errorView = (LinearLayout) relationshipSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectRelationship));
                // Scrolls to x equal to the spinner's left edge and y 0, the same pattern every
                // branch uses.
                scrollView.scrollTo(relationshipSpinner.getLeft(), 0);
            }
            return false;
        } else if (!motherNameEdit.validateNotEmpty()) {
            // An empty mother's name gets the empty-name message; the script checks that follow
            // run only for non-empty text.
            motherNameEdit.setCustomErrorMessage(getString(R.string.emptyMotherName));
            scrollView.scrollTo(motherNameEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(motherNameEdit.getText().toString())) {
            // With language English, any Gujarati character in the name fails; with Gujarati, the
            // text must pass isGujaratiText instead. The purpose field below gets the same pair of
            // checks.
            motherNameEdit.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(motherNameEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(motherNameEdit.getText().toString())) {
            motherNameEdit.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(motherNameEdit.getLeft(), 0);
            return false;
        } else if (notifiedSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorView = (LinearLayout) notifiedSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectNotified));
                scrollView.scrollTo(notifiedSpinner.getLeft(), 0);
            }
            return false;
        } else if (casteSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorView = (LinearLayout) casteSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectCasteNomad));
                scrollView.scrollTo(casteSpinner.getLeft(), 0);
            }
            return false;
        } else if (!certificatePurposeEdit.validateNotEmpty()) {
            certificatePurposeEdit.setCustomErrorMessage(getString(R.string.emptyCertPurpose));
            scrollView.scrollTo(certificatePurposeEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(certificatePurposeEdit.getText().toString())) {
            certificatePurposeEdit.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            scrollView.scrollTo(certificatePurposeEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(certificatePurposeEdit.getText().toString())) {
            certificatePurposeEdit.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            scrollView.scrollTo(certificatePurposeEdit.getLeft(), 0);
            return false;
        } else if (districtSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorView = (LinearLayout) districtSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectDistrict));
                scrollView.scrollTo(districtSpinner.getLeft(), 0);
            }
            return false;
        } else if (talukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorView = (LinearLayout) talukaSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectTaluka));
                scrollView.scrollTo(talukaSpinner.getLeft(), 0);
            }
            return false;
        } else if (!addressEdit.validateNotEmpty()) {
            // Unlike the text checks above, no custom message is set here; only the scroll
            // happens.
            scrollView.scrollTo(addressEdit.getLeft(), 0);
            return false;
        } else if (notifiedFatherSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorView = (LinearLayout) notifiedFatherSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectNotifiedFather));
                scrollView.scrollTo(notifiedFatherSpinner.getLeft(), 0);
            }
            return false;
        } else if (casteFatherSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorView = (LinearLayout) casteFatherSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectCasteNomadFather));
                scrollView.scrollTo(casteFatherSpinner.getLeft(), 0);
            }
            return false;
        } else if (!outsideGujCheck.isChecked() && fatherDistrictSpinner.getSelectedItemPosition() == 0) {
            // The father's district, taluka and address are required only when outsideGujCheck is
            // unticked; the district branch reuses the applicant's district message.
            LinearLayout errorView = (LinearLayout) fatherDistrictSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectDistrict));
                scrollView.scrollTo(fatherDistrictSpinner.getLeft(), 0);
            }
            return false;
        } else if (!outsideGujCheck.isChecked() && fatherTalukaSpinner.getSelectedItemPosition() == 0) {
            LinearLayout errorView = (LinearLayout) fatherTalukaSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectTaluka));
                scrollView.scrollTo(fatherTalukaSpinner.getLeft(), 0);
            }
            return false;
        } else if (!outsideGujCheck.isChecked() && !fatherAddressEdit.validateNotEmpty()) {
            scrollView.scrollTo(fatherAddressEdit.getLeft(), 0);
            return false;
        } else if (outsideGujCheck.isChecked() && stateSpinner.getSelectedItemPosition() == 0) {
            // With outsideGujCheck ticked, a state other than the placeholder and an outside
            // address are required instead.
            LinearLayout errorView = (LinearLayout) stateSpinner.getSelectedView();
            if (errorView != null && errorView.getChildCount() > 0) {
                TextView textView = (TextView) errorView.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectState));
                scrollView.scrollTo(stateSpinner.getLeft(), 0);
            }
            return false;
        } else if (outsideGujCheck.isChecked() && !outsideGujFatherAddressEdit.validateNotEmpty()) {
            scrollView.scrollTo(outsideGujFatherAddressEdit.getLeft(), 0);
            return false;
        } else if (!outsideGujCheck.isChecked() || yearsInGujEdit.validateNotEmpty()) {
            // Final step. Unticked returns true at once, and ticked with 30 passes both checks and
            // returns true. Ticked with 150 is non-empty but fails isYearValid, so it gets the
            // year-limit message. Ticked and empty falls through to the else branch.
            if (!outsideGujCheck.isChecked() || isYearValid()) {
                return true;
            }
            yearsInGujEdit.setCustomErrorMessage(getString(R.string.text_year_limit));
            scrollView.scrollTo(yearsInGujEdit.getLeft(), 0);
            return false;
        } else {
            // A ticked box with an empty years field only scrolls here before returning false.
            scrollView.scrollTo(yearsInGujEdit.getLeft(), 0);
            return false;
        }
    }
}
