/*
 * Runs a form screen for an SC/ST caste certificate application and submits it through one
 * Retrofit request. When the view is created it fills spinners from the shared repository loaders
 * (reported through locationCallback) and from three direct requests. It then restores earlier
 * answers from the form object given to setData, which must be set before onCreateView for any
 * prefill to happen. District, taluka and village spinners cascade: a real district choice loads
 * talukas, and a real taluka choice loads villages. The two "same address" checkboxes steer which
 * saved ids each step reselects. The destroyed flag makes late callbacks do nothing once the view
 * is gone.
 */
package app.form2;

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

import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.BaseResponse;
import app.model.CasteItem2;
import app.model.CasteResponse;
import app.model.CasteType;
import app.model.District;
import app.model.District2;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.RelatedDistrictResponse;
import app.model.RelatedTalukaResponse;
import app.model.StateItem;
import app.model.TalukaInfo;

import app.form.CasteApplicationForm;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.DropdownSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.NamedSpinnerAdapter;
import ui.spinner.SchoolSpinnerAdapter2;
import ui.spinner.TownSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScstCertificateFragment
        extends Fragment {
  /**
   * Repository whose loads for lookups, districts, talukas, villages and states all report back
   * through locationCallback, not through return values.
   */
  private MasterDataRepository apiService;
  /**
   * Supplies the device id, app id and user token sent with every direct request. Each 200
   * response writes its key and request token back here before its status is checked.
   */
  private AppPreferences sessionPrefs;
  private ApiClient apiClient;
  /**
   * Receives the outcome of submitCertificate; it may be null, and every use checks for that
   * first.
   */
  private ResultCallback callback;
  private View rootView;
  /**
   * Previously saved answers; null means a blank form. Its ids are matched against each list as
   * that list arrives, and its text values are copied into the edit fields in initViews.
   */
  private CasteApplicationForm formData;
  private ProgressBar progressBar;
  private Spinner scStSpinner;
  private Spinner casteSpinner;
  private Spinner stateSpinner;
  private Spinner districtSpinner;
  private Spinner talukaSpinner;
  private Spinner relationshipSpinner;
  private Spinner villageSpinner;
  private Spinner refDistrictSpinner;
  private Spinner refTalukaSpinner;
  private CustomEditText subCasteEdit;
  private EditText addressEdit;
  private CustomEditText purposeEdit;
  private EditText previousCertEdit;
  private CustomEditText nativePlaceEdit;
  private EditText castNoEdit;
  private EditText castRefNoEdit;
  private TextView castRefDateView;
  private CheckBox sameCurAddCheck;
  private CheckBox samePerAddCheck;
  private ScrollView scrollView;
  /**
   * Kept so onDestroyView can cancel whichever of these requests has been enqueued; each is
   * overwritten by the next request of the same kind.
   */
  private Call<CasteResponse> casteCall;
  private Call<RelatedDistrictResponse> refDistrictCall;
  private Call<RelatedTalukaResponse> refTalukaCall;
  private Call<OtpResponse> certificateCall;

  // after the first reference taluka list, later loads reset the selection
  private boolean talukaLoaded = false;
  /**
   * False from onCreateView to onDestroyView. Every asynchronous handler checks it first, so
   * responses arriving after the view is torn down never touch views or resources.
   */
  private boolean destroyed = false;
  /**
   * In every list paired with a spinner, index 0 holds a placeholder built from a string resource,
   * and real entries follow it. So spinner position 0 means nothing chosen, and a spinner position
   * can be used directly as a list index.
   */
  private List<LookupItem2> scStList = new ArrayList<>();
  private BlockSpinnerAdapter scStAdapter;
  private List<CasteType> casteList = new ArrayList<>();
  private NamedSpinnerAdapter casteAdapter;
  private List<StateItem> stateList = new ArrayList<>();
  private DropdownSpinnerAdapter stateAdapter;
  /**
   * Reference-district entries are District objects read through getDistrictID, unlike the
   * address-cascade lists, which hold District2 read through getId.
   */
  private List<District> refDistrictList = new ArrayList<>();
  private SchoolSpinnerAdapter2 refDistrictAdapter;
  private List<TalukaInfo> refTalukaList = new ArrayList<>();
  private TownSpinnerAdapter refTalukaAdapter;
  private List<District2> districtList = new ArrayList<>();
  private LabelSpinnerAdapter districtAdapter;
  private List<District2> talukaList = new ArrayList<>();
  private LabelSpinnerAdapter talukaAdapter;
  private List<LookupItem2> relationshipList = new ArrayList<>();
  private BlockSpinnerAdapter relationshipAdapter;
  private List<District2> villageList = new ArrayList<>();
  private LabelSpinnerAdapter villageAdapter;

  // set once a village list has been shown; later taluka/village lists then start unselected
  private boolean initialLoad = false;

  /**
   * Single listener for every repository load. Each handler clears its list, re-adds the
   * placeholder, appends the results and notifies the adapter. It then hides the progress bar and
   * tries to reselect a saved id.
   */
  private LocationCallback locationCallback = new LocationCallback() {
    @Override
    public void onTalukasLoaded(List<District2> taluks, boolean selectFirst) {
      if (!destroyed) {
        progressBar.setVisibility(View.GONE);
        talukaList.clear();
        talukaList.add(new District2(getResources().getString(R.string.taluka)));
        talukaList.addAll(taluks);
        talukaAdapter.notifyDataSetChanged();

        // Saved taluka priority: the form's permanent taluka id is the default. It is replaced by
        // the profile's current taluka when the current-address box is checked, or by the
        // profile's permanent taluka when the permanent-address box is checked. The two box
        // listeners keep at most one of them checked.
        String savedVal = "";
        if ((formData != null) && !TextUtils.isEmpty(formData.getPerTalukaID()))
          savedVal = formData.getPerTalukaID();

        if (sameCurAddCheck.isChecked()) {
          savedVal = ((MyApplication) getActivity()
              .getApplicationContext()).getProfile().getTaluka();
        } else if (samePerAddCheck.isChecked()) {
          savedVal = ((MyApplication) getActivity()
              .getApplicationContext()).getProfile().getPermanentTaluka();
        }

        // A size above 1 means at least one real entry follows the placeholder. The search is
        // linear, and the first equal id wins. If nothing matches, the spinner keeps its current
        // position.
        if (!TextUtils.isEmpty(savedVal) && (talukaList.size() > 1)) {
          for (int pos = 0; pos < talukaList.size(); pos++) {
            if (TextUtils.equals(talukaList.get(pos).getId(), savedVal)) {
              talukaSpinner.setSelection(pos);
              break;
            }
          }
        }

        // After the first village list has arrived, this reset replaces any restored taluka with
        // the placeholder. Example: form taluka "T5" is restored on first load; later the user
        // picks another district, the talukas reload, and position 0 is set last. The checkbox
        // listeners clear initialLoad so that profile ids can be restored again.
        if (initialLoad)
          talukaSpinner.setSelection(0);
      }
    }

    @Override
    public void onVillagesLoaded(List<District2> villages, boolean selectFirst) {
      if (!destroyed) {
        progressBar.setVisibility(View.GONE);
        villageList.clear();
        villageList.add(new District2(getResources().getString(R.string.village)));
        villageList.addAll(villages);
        villageAdapter.notifyDataSetChanged();

        // Same priority as for talukas: form village id first, overridden by the profile's current
        // or permanent village id depending on which box is checked.
        String savedVal = "";
        if ((formData != null) && !TextUtils.isEmpty(formData.getPerVillageID()))
          savedVal = formData.getPerVillageID();

        if (sameCurAddCheck.isChecked()) {
          savedVal = ((MyApplication) getActivity()
              .getApplicationContext()).getProfile().getVillageID();
        } else if (samePerAddCheck.isChecked()) {
          savedVal = ((MyApplication) getActivity()
              .getApplicationContext()).getProfile().getPermanentVillageID();
        }

        if (!TextUtils.isEmpty(savedVal) && (villageList.size() > 1)) {
          for (int pos = 0; pos < villageList.size(); pos++) {
            if (TextUtils.equals(villageList.get(pos).getId(), savedVal)) {
              villageSpinner.setSelection(pos);
              break;
            }
          }
        }

        if (initialLoad)
          villageSpinner.setSelection(0);

        // Set only here, after the restore attempt above. This means the first village list still
        // keeps its saved selection, and every later taluka and village list starts unselected.
        initialLoad = true;
      }
    }

    @Override
    public void onStatesLoaded(List<StateItem> states) {
      if (!destroyed) {
        stateList.clear();
        stateList.add(new StateItem(getResources().getString(R.string.state),
            getResources().getString(R.string.state)));
        stateList.addAll(states);
        stateAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);

        if ((formData != null) && !TextUtils.isEmpty(formData.getStateID()) &&
            (stateList.size() > 1)) {
          for (int pos = 0; pos < stateList.size(); pos++) {
            if (TextUtils.equals(stateList.get(pos).getStateID(), formData.getStateID())) {
              stateSpinner.setSelection(pos);
              break;
            }
          }
        }
      }
    }

    @Override
    public void onDistrictsLoaded(List<District2> districts) {
      if (!destroyed) {
        progressBar.setVisibility(View.GONE);
        districtList.clear();
        districtList.add(new District2(getResources().getString(R.string.district)));
        districtList.addAll(districts);
        districtAdapter.notifyDataSetChanged();

        // Restoring a district here fires the district spinner's listener, which requests talukas;
        // the restored taluka then leads to villages. That chain lets one saved address fill all
        // three spinners.
        String savedVal = "";
        if ((formData != null) && !TextUtils.isEmpty(formData.getPerDistrictID()))
          savedVal = formData.getPerDistrictID();

        if (sameCurAddCheck.isChecked()) {
          savedVal = ((MyApplication) getActivity()
              .getApplicationContext()).getProfile().getDistrict();
        } else if (samePerAddCheck.isChecked()) {
          savedVal = ((MyApplication) getActivity()
              .getApplicationContext()).getProfile().getPermanentDistrict();
        }

        if (!TextUtils.isEmpty(savedVal) && (districtList.size() > 1)) {
          for (int pos = 0; pos < districtList.size(); pos++) {
            if (TextUtils.equals(districtList.get(pos).getId(), savedVal)) {
              districtSpinner.setSelection(pos);
              break;
            }
          }
        }
      }
    }

    @Override
    public void onCastesLoaded(List<CasteItem2> casteList) {

    }

    @Override
    public void onItemsLoaded(List<LookupItem2> lookupList,
                  String lookupType) {
      if (!destroyed) {
        if (TextUtils.equals(lookupType, "CastS")) {
          scStList.clear();
          scStList.add(new LookupItem2(getResources()
              .getString(R.string.scSt), getResources()
              .getString(R.string.scSt)));
          scStList.addAll(lookupList);
          scStAdapter.notifyDataSetChanged();

          // Saved values are matched on getVal1. Restoring a real SC/ST type fires its spinner
          // listener, which then loads the matching castes.
          if ((formData != null) &&
              !TextUtils.isEmpty(formData.getScstType()) &&
              (scStList.size() > 1)) {
            for (int pos = 0; pos < scStList.size(); pos++) {
              if (TextUtils.equals(scStList.get(pos).getVal1(),
                  formData.getScstType())) {
                scStSpinner.setSelection(pos);
                break;
              }
            }
          }
        } else if (TextUtils.equals(lookupType, "Relationship")) {
          relationshipList.clear();
          relationshipList.add(new LookupItem2(getResources().getString(R.string.relationship), getResources().getString(R.string.relationship)));
          relationshipList.addAll(lookupList);
          relationshipAdapter.notifyDataSetChanged();

          if ((formData != null) &&
              !TextUtils.isEmpty(formData.getRelationID()) &&
              (relationshipList.size() > 1)) {
            for (int pos = 0; pos < relationshipList.size(); pos++) {
              if (TextUtils.equals(relationshipList.get(pos).getVal1(), formData.getRelationID())) {
                relationshipSpinner.setSelection(pos);
                break;
              }
            }
          }
        }

        // Runs for every lookup type, even one neither branch handled.
        progressBar.setVisibility(View.GONE);
      }
    }
  };

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.scst, container, false);
    destroyed = false;
    initViews();
    setListeners();
    return rootView;
  }

  private void setListeners() {
    castRefDateView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picker writes the chosen date straight into castRefDateView, and submitCertificate
        // later sends that text as it is.
        AppUtils.showDatePicker(getActivity(), castRefDateView, false);
      }
    });

    scStSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Position 0 is the placeholder and triggers nothing. Any real choice reloads the caste
        // list for that entry's val1.
        if (!destroyed && (pos != 0))
          loadCastes(scStList.get(scStSpinner.getSelectedItemPosition()).getVal1());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // On a real district, the taluka and village spinners go back to their placeholders before
        // talukas are requested for the district's id. Choosing the placeholder district only
        // resets them, and their lists keep the old entries.
        if (pos != 0) {
          if (!destroyed) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
              progressBar.setVisibility(View.VISIBLE);
              talukaSpinner.setSelection(0);
              villageSpinner.setSelection(0);
              apiService.loadTalukasByDistrict(getActivity(), districtList.get(districtSpinner.getSelectedItemPosition()).getId(), locationCallback, true, 0);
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

    talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (pos != 0) {
          if (!destroyed) {
            // Offline, no request is sent: the progress bar is hidden and the connection dialog is
            // shown instead.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
              progressBar.setVisibility(View.VISIBLE);
              villageSpinner.setSelection(0);
              // Villages are requested with both the currently selected district id and the chosen
              // taluka id, so the district spinner must still point at the taluka's district.
              apiService.loadVillagesByTaluka(getActivity(), districtList.get(districtSpinner.getSelectedItemPosition()).getId(),
                  talukaList.get(talukaSpinner.getSelectedItemPosition()).getId(), locationCallback, true, 0);
            } else {
              progressBar.setVisibility(View.GONE);
              ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
          }
        } else {
          villageSpinner.setSelection(0);
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    refDistrictSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Choosing the placeholder reference district does nothing, so the reference-taluka list
        // keeps the entries from the previous district.
        if ((pos != 0) && !destroyed) {
          loadRefTalukas(refDistrictList.get(refDistrictSpinner.getSelectedItemPosition()).getDistrictID());
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    sameCurAddCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton chkbox, boolean isChecked) {
        // Unchecking the other box first fires that box's listener with false, which resets
        // district, taluka and village and clears the address. Only after that are the profile's
        // current values applied, so the reset cannot wipe them out.
        if (isChecked) {
          // Cleared so the taluka and village lists loaded by the district change below reselect
          // the profile's ids instead of resetting to the placeholder.
          initialLoad = false;

          samePerAddCheck.setChecked(false);

          // If the districts have not arrived yet, this match is skipped. onDistrictsLoaded still
          // reads the checked box and picks the profile district when the list arrives.
          if ((districtList.size() > 1) &&
              !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
            for (int pos = 0; pos < districtList.size(); pos++) {
              if (TextUtils.equals(districtList.get(pos).getId(),
                  ((MyApplication) getActivity().getApplicationContext()).getProfile().getDistrict())) {
                districtSpinner.setSelection(pos);
                break;
              }
            }
          }

          // The address is overwritten only when the profile has one; otherwise whatever is in the
          // field stays.
          if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress())) {
            addressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getAddress());
          }
        } else {
          // Runs when the user unchecks the box and also when the other box is checked, since that
          // unchecks this one.
          districtSpinner.setSelection(0);
          talukaSpinner.setSelection(0);
          villageSpinner.setSelection(0);
          addressEdit.setText("");
        }
      }
    });

    samePerAddCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton chkbox, boolean isChecked) {
        if (isChecked) {
          // Mirror of the current-address handler, using the profile's permanent district and
          // permanent address.
          initialLoad = false;

          sameCurAddCheck.setChecked(false);

          if ((districtList.size() > 1) &&
              !TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
            for (int pos = 0; pos < districtList.size(); pos++) {
              if (TextUtils.equals(districtList.get(pos).getId(),
                  ((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentDistrict())) {
                districtSpinner.setSelection(pos);
                break;
              }
            }
          }

          if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress())) {
            addressEdit.setText(((MyApplication) getActivity().getApplicationContext()).getProfile().getPermanentAddress());
          }
        } else {
          districtSpinner.setSelection(0);
          talukaSpinner.setSelection(0);
          villageSpinner.setSelection(0);
          addressEdit.setText("");
        }
      }
    });
  }

  /**
   * Requests the castes for one SC/ST type. The session key and request token from a 200 response
   * are saved before the status is checked. Status 1 rebuilds the caste list, status 2 shows the
   * session-expired dialog, and any other status shows the error text, or the message when the
   * error is empty. A non-200 code shows the generic failure text.
   */
  private void loadCastes(String scst) {
    progressBar.setVisibility(View.VISIBLE);
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      casteCall = apiClient.getService().getSCSTCaste
          (sessionPrefs.getMd5DeviceId(),
              sessionPrefs.getMd5AppId(),
              AppUtils.buildDeviceKey(getActivity()),
              sessionPrefs.getUserToken(),
              scst, "0");

      casteCall.enqueue(new Callback<CasteResponse>() {
        @Override
        public void onResponse(Call<CasteResponse> call, Response<CasteResponse> response) {
          if (!destroyed) {
            if (response.code() == 200) {
              CasteResponse castes = response.body();
              sessionPrefs.setKey(castes.getKey());
              sessionPrefs.setRequestToken(castes.getRequestToken());

              if (castes.getStatus().intValue() == 1) {
                casteList.clear();
                casteList.add(new CasteType(getResources().getString(R.string.caste),
                    getResources().getString(R.string.caste)));
                casteList.addAll(castes.getPojoCasteData());
                casteAdapter.notifyDataSetChanged();
                // Reset before restoring, so a caste from the previously chosen type cannot stay
                // selected. If the saved caste code is not in the new list, the spinner stays on
                // the placeholder.
                casteSpinner.setSelection(0);

                if ((formData != null) && !TextUtils.isEmpty(formData.getCastType()) && (casteList.size() > 1)) {
                  for (int pos = 0; pos < casteList.size(); pos++) {
                    if (TextUtils.equals(casteList.get(pos).getCode(), formData.getCastType())) {
                      casteSpinner.setSelection(pos);
                      break;
                    }
                  }
                }
              } else if (castes.getStatus().intValue() == 2) {
                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(castes.getError(), getActivity());
              } else {
                if (!TextUtils.isEmpty(castes.getError()))
                  ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(castes.getError(), getActivity());
                else
                  ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(castes.getMessage(), getActivity());
              }
            } else {
              ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }

            // Hidden after every outcome of a completed response, but only while the view exists.
            progressBar.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFailure(Call<CasteResponse> call, Throwable t) {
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
   * Called once from initViews. It follows the same status handling as loadCastes. A restored
   * reference district then chains into loadRefTalukas through the spinner listener.
   */
  private void loadRefDistricts() {
    progressBar.setVisibility(View.VISIBLE);
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      refDistrictCall = apiClient.getService().getRelatedDistrict
          (sessionPrefs.getMd5DeviceId(),
              sessionPrefs.getMd5AppId(),
              AppUtils.buildDeviceKey(getActivity()),
              sessionPrefs.getUserToken(),
              "0");

      refDistrictCall.enqueue(new Callback<RelatedDistrictResponse>() {
        @Override
        public void onResponse(Call<RelatedDistrictResponse> call, Response<RelatedDistrictResponse> response) {
          if (!destroyed) {
            if (response.code() == 200) {
              RelatedDistrictResponse districts = response.body();
              sessionPrefs.setKey(districts.getKey());
              sessionPrefs.setRequestToken(districts.getRequestToken());

              if (districts.getStatus().intValue() == 1) {
                refDistrictList.clear();
                refDistrictList.add(new District
                    (getResources().getString(R.string.refDistrict),
                        getResources().getString(R.string.refDistrict)));

                // An empty result leaves just the placeholder, so nothing can be restored from it.
                if (districts.getPojoRelatedDistrictData().size() > 0)
                  refDistrictList.addAll(districts.getPojoRelatedDistrictData());

                refDistrictAdapter.notifyDataSetChanged();

                if ((formData != null) && !TextUtils.isEmpty(formData.getCommittRefDistrictID()) && (refDistrictList.size() > 1)) {
                  for (int pos = 0; pos < refDistrictList.size(); pos++) {
                    if (TextUtils.equals(refDistrictList.get(pos).getDistrictID(), formData.getCommittRefDistrictID())) {
                      refDistrictSpinner.setSelection(pos);
                      break;
                    }
                  }
                }
              } else if (districts.getStatus().intValue() == 2) {
                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(districts.getError(), getActivity());
              } else {
                if (!TextUtils.isEmpty(districts.getError()))
                  ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(districts.getError(), getActivity());
                else
                  ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(districts.getMessage(), getActivity());
              }
            } else {
              ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }

            progressBar.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFailure(Call<RelatedDistrictResponse> call, Throwable t) {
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
   * Loads the reference talukas for the given reference district id. The spinner is reset to its
   * placeholder before the request, so the old taluka is not left selected while the new list is
   * fetched.
   */
  private void loadRefTalukas(String refDistId) {
    progressBar.setVisibility(View.VISIBLE);
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      refTalukaSpinner.setSelection(0);

      refTalukaCall = apiClient.getService().getRelatedTaluka
          (sessionPrefs.getMd5DeviceId(),
              sessionPrefs.getMd5AppId(),
              AppUtils.buildDeviceKey(getActivity()),
              sessionPrefs.getUserToken(),
              refDistId, "0");

      refTalukaCall.enqueue(new Callback<RelatedTalukaResponse>() {
        @Override
        public void onResponse(Call<RelatedTalukaResponse> call, Response<RelatedTalukaResponse> response) {
          if (!destroyed) {
            if (response.code() == 200) {
              RelatedTalukaResponse talukas = response.body();
              sessionPrefs.setKey(talukas.getKey());
              sessionPrefs.setRequestToken(talukas.getRequestToken());

              if (talukas.getStatus().intValue() == 1) {
                refTalukaList.clear();
                refTalukaList.add(new TalukaInfo
                    (getResources().getString(R.string.refTaluka),
                        getResources().getString(R.string.refTaluka)));

                if (talukas.getPojoRelatedTalukaData().size() > 0)
                  refTalukaList.addAll(talukas.getPojoRelatedTalukaData());

                refTalukaAdapter.notifyDataSetChanged();

                // talukaLoaded is set only after a status-1 response, so if the first load fails,
                // the saved reference taluka can still be restored on a later successful load.
                if (!talukaLoaded) {
                  if ((formData != null) && !TextUtils.isEmpty(formData.getCommittReftalukaID()) && (refTalukaList.size() > 1)) {
                    for (int pos = 0; pos < refTalukaList.size(); pos++) {
                      if (TextUtils.equals(refTalukaList.get(pos).getTalukaID(), formData.getCommittReftalukaID())) {
                        refTalukaSpinner.setSelection(pos);
                        break;
                      }
                    }
                  }
                } else {
                  refTalukaSpinner.setSelection(0);
                }

                talukaLoaded = true;
              } else if (talukas.getStatus().intValue() == 2) {
                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(talukas.getError(), getActivity());
              } else {
                if (!TextUtils.isEmpty(talukas.getError()))
                  ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(talukas.getError(), getActivity());
                else
                  ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(talukas.getMessage(), getActivity());
              }
            } else {
              ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }

            progressBar.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFailure(Call<RelatedTalukaResponse> call, Throwable t) {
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
   * Looks up every view, builds each spinner's list with its placeholder at index 0, and attaches
   * the adapters. It then starts the data loads and copies the saved text answers from formData.
   */
  private void initViews() {
    progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    scStSpinner = (Spinner) rootView.findViewById(R.id.spnScSt);
    casteSpinner = (Spinner) rootView.findViewById(R.id.spnCaste);
    stateSpinner = (Spinner) rootView.findViewById(R.id.spnStateName);
    districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
    talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
    relationshipSpinner = (Spinner) rootView.findViewById(R.id.spnRelationship);
    villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
    refDistrictSpinner = (Spinner) rootView.findViewById(R.id.spnRefDistrict);
    refTalukaSpinner = (Spinner) rootView.findViewById(R.id.spnRefTaluka);
    subCasteEdit = (CustomEditText) rootView.findViewById(R.id.edtSubCaste);
    addressEdit = (EditText) rootView.findViewById(R.id.edtAddress);
    purposeEdit = (CustomEditText) rootView.findViewById(R.id.edtPurposeSCST);
    previousCertEdit = (EditText) rootView.findViewById(R.id.edtPreviousCert);
    nativePlaceEdit = (CustomEditText) rootView.findViewById(R.id.edtNativePlace);
    castNoEdit = (EditText) rootView.findViewById(R.id.edtCastNo);
    castRefNoEdit = (EditText) rootView.findViewById(R.id.edtCastRefNo);
    castRefDateView = (TextView) rootView.findViewById(R.id.edtCastRefDate);
    sameCurAddCheck = (CheckBox) rootView.findViewById(R.id.chkSameCurAdd);
    samePerAddCheck = (CheckBox) rootView.findViewById(R.id.chkSamePerAdd);
    scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);

    // A new repository, preferences wrapper and client are created each time the view is created.
    apiService = new MasterDataRepository();
    sessionPrefs = new AppPreferences(getActivity());
    apiClient = new ApiClient();

    scStList.add(new LookupItem2(getResources().getString(R.string.scSt),
        getResources().getString(R.string.scSt)));
    scStAdapter = new BlockSpinnerAdapter(getActivity(), scStList);
    scStAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
    scStSpinner.setAdapter(scStAdapter);

    casteList.add(new CasteType(getResources().getString(R.string.caste),
        getResources().getString(R.string.caste)));
    casteAdapter = new NamedSpinnerAdapter(getActivity(), casteList);
    casteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
    casteSpinner.setAdapter(casteAdapter);

    stateList.add(new StateItem(getResources().getString(R.string.state),
        getResources().getString(R.string.state)));
    stateAdapter = new DropdownSpinnerAdapter(getActivity(), stateList);
    stateAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
    stateSpinner.setAdapter(stateAdapter);

    refDistrictList.add(new District(getResources().getString(R.string.refDistrict),
        getResources().getString(R.string.refDistrict)));
    refDistrictAdapter = new SchoolSpinnerAdapter2(getActivity(), refDistrictList);
    refDistrictAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
    refDistrictSpinner.setAdapter(refDistrictAdapter);

    refTalukaList.add(new TalukaInfo(getResources().getString(R.string.refTaluka),
        getResources().getString(R.string.refTaluka)));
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

    relationshipList.add(new LookupItem2(getResources().getString(R.string.relationship),
        getResources().getString(R.string.relationship)));
    relationshipAdapter = new BlockSpinnerAdapter(getActivity(), relationshipList);
    relationshipAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
    relationshipSpinner.setAdapter(relationshipAdapter);

    // Five loads start together and share one progress bar, which each handler hides when it
    // finishes. Offline, none of them start, and only the connection dialog is shown.
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      progressBar.setVisibility(View.VISIBLE);

      apiService.loadSalutes(getActivity(), locationCallback, "CastS");
      apiService.loadDistricts(getActivity(), locationCallback, true, 0);
      apiService.loadStates(getActivity(), locationCallback);
      apiService.loadSonDaughterRelations(getActivity(), locationCallback);

      loadRefDistricts();
    } else {
      progressBar.setVisibility(View.GONE);
      ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
    }

    // Empty saved values are skipped, so those fields keep whatever the layout gives them.
    if (formData != null) {
      if (!TextUtils.isEmpty(formData.getSubCaste()))
        subCasteEdit.setText(formData.getSubCaste());

      if (!TextUtils.isEmpty(formData.getAddress()))
        addressEdit.setText(formData.getAddress());

      if (!TextUtils.isEmpty(formData.getPurpose()))
        purposeEdit.setText(formData.getPurpose());

      if (!TextUtils.isEmpty(formData.getPreviousCerti()))
        previousCertEdit.setText(formData.getPreviousCerti());

      if (!TextUtils.isEmpty(formData.getNativePalce()))
        nativePlaceEdit.setText(formData.getNativePalce());

      if (!TextUtils.isEmpty(formData.getCastlistNo()))
        castNoEdit.setText(formData.getCastlistNo());

      if (!TextUtils.isEmpty(formData.getCastRefNo()))
        castRefNoEdit.setText(formData.getCastRefNo());

      if (!TextUtils.isEmpty(formData.getCastRefDt())) {
        // A null result from reformatDate leaves the date view unchanged.
        String date = AppUtils.reformatDate(formData.getCastRefDt());
        if (date != null)
          castRefDateView.setText(date);
      }
    }
  }

  /**
   * Sends the whole application. Each spinner's selected position is used as an index into its
   * list, and the entry's id or code is sent. The village spinner is the one case where the
   * placeholder becomes an empty string; every other spinner left at 0 sends whatever its
   * placeholder entry returns. The outcome goes to the ResultCallback: true on status 1, false on
   * every other path while the view exists.
   */
  public void submitCertificate() {
    progressBar.setVisibility(View.VISIBLE);
    if (NetworkUtils.isNetworkAvailable(getActivity())) {
      certificateCall = apiClient.getService().callSCSTPanchayatCertificateInfo(
          sessionPrefs.getMd5DeviceId(),
          sessionPrefs.getMd5AppId(),
          AppUtils.buildDeviceKey(getActivity()),
          sessionPrefs.getMd5DeviceId(),
          sessionPrefs.getIpAddress(),
          sessionPrefs.getUserToken(),
          casteList.get(casteSpinner.getSelectedItemPosition()).getCode(),
          scStList.get(scStSpinner.getSelectedItemPosition()).getVal1(),
          subCasteEdit.getText().toString(),
          stateList.get(stateSpinner.getSelectedItemPosition()).getStateID(),
          districtList.get(districtSpinner.getSelectedItemPosition()).getId(),
          talukaList.get(talukaSpinner.getSelectedItemPosition()).getId(),
          (villageSpinner.getSelectedItemPosition() != 0) ? villageList.get(villageSpinner.getSelectedItemPosition()).getId() : "",
          addressEdit.getText().toString(),
          purposeEdit.getText().toString(),
          previousCertEdit.getText().toString(),
          nativePlaceEdit.getText().toString(),
          refDistrictList.get(refDistrictSpinner.getSelectedItemPosition()).getDistrictID(),
          refTalukaList.get(refTalukaSpinner.getSelectedItemPosition()).getTalukaID(),
          castNoEdit.getText().toString(),
          castRefNoEdit.getText().toString(),
          castRefDateView.getText().toString(),
          relationshipList.get(relationshipSpinner.getSelectedItemPosition()).getVal1(),
          "A", "0");

      certificateCall.enqueue(new Callback<OtpResponse>() {
        @Override
        public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
          if (!destroyed) {
            if (response.code() == 200) {
              // Read as BaseResponse, which is enough for the key, token, status, error and
              // message used below.
              BaseResponse otpResp = response.body();
              sessionPrefs.setKey(otpResp.getKey());
              sessionPrefs.setRequestToken(otpResp.getRequestToken());

              if (otpResp.getStatus() == 1) {
                if (callback != null)
                  callback.onResult(true);
              } else if (otpResp.getStatus() == 2) {
                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResp.getError(), getActivity());
                if (callback != null)
                  callback.onResult(false);
              } else {
                if (!TextUtils.isEmpty(otpResp.getError()))
                  ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResp.getError(), getActivity());
                else
                  ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResp.getMessage(), getActivity());

                if (callback != null)
                  callback.onResult(false);
              }
            } else {
              ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
              if (callback != null)
                callback.onResult(false);
            }

            progressBar.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFailure(Call<OtpResponse> call, Throwable t) {
          if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            if (callback != null)
              callback.onResult(false);
          }
        }
      });
    } else {
      // Offline, no request is sent and false is reported at once. If the view is already gone,
      // neither the dialog nor the callback runs.
      if (!destroyed) {
        progressBar.setVisibility(View.GONE);
        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        if (callback != null)
          callback.onResult(false);
      }
    }
  }

  /**
   * Checks fields in a fixed order (SC/ST type, caste, subcaste, relationship, purpose, native
   * place) and stops at the first failure. That field is flagged and the form scrolls; it returns
   * true only when all six pass.
   */
  public boolean validateForm() {
    if (scStSpinner.getSelectedItemPosition() == 0) {
      // Requires the adapter's selected item view to be a LinearLayout whose first child is a
      // TextView, otherwise the casts throw. When there is no selected view yet, the field counts
      // as failed but nothing is marked.
      LinearLayout selectedView = (LinearLayout) scStSpinner.getSelectedView();
      if ((selectedView != null) && (selectedView.getChildCount() > 0)) {
        TextView error = (TextView) selectedView.getChildAt(0);
        // A non-null error, even an empty one, marks the view with the error icon. The prompt text
        // replaces the placeholder label shown on the spinner.
        error.setError("");
        error.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
        error.setText(getString(R.string.selectSCST));
        // The scroll view moves to y 0, the top of the form; the spinner's left edge is used as
        // the x coordinate.
        scrollView.scrollTo(scStSpinner.getLeft(), 0);
      }
    } else if (casteSpinner.getSelectedItemPosition() == 0) {
      LinearLayout selectedView = (LinearLayout) casteSpinner.getSelectedView();
      if ((selectedView != null) && (selectedView.getChildCount() > 0)) {
        TextView error = (TextView) selectedView.getChildAt(0);
        error.setError("");
        error.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
        error.setText(getString(R.string.selectCaste));
        scrollView.scrollTo(casteSpinner.getLeft(), 0);
      }
    } else if (!subCasteEdit.validateNotEmpty()) {
      scrollView.scrollTo(subCasteEdit.getLeft(), 0);
    } else if (relationshipSpinner.getSelectedItemPosition() == 0) {
      LinearLayout selectedView = (LinearLayout) relationshipSpinner.getSelectedView();
      if ((selectedView != null) && (selectedView.getChildCount() > 0)) {
        TextView error = (TextView) selectedView.getChildAt(0);
        error.setError("");
        error.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
        error.setText(getString(R.string.selectRelationship));
        scrollView.scrollTo(relationshipSpinner.getLeft(), 0);
      }
    } else if (!purposeEdit.validateNotEmpty()) {
      scrollView.scrollTo(purposeEdit.getLeft(), 0);
    } else if (!nativePlaceEdit.validateNotEmpty()) {
      scrollView.scrollTo(nativePlaceEdit.getLeft(), 0);
    } else {
      return true;
    }

    return false;
  }

  /**
   * Only stores the values; formData is read in initViews and by the load handlers, so setting it
   * after the view exists affects only lists that arrive later.
   */
  public void setData(ResultCallback rcb, CasteApplicationForm formData) {
    this.callback = rcb;
    this.formData = formData;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // callbacks arriving after this point are ignored
    destroyed = true;

    if ((casteCall != null) && casteCall.isExecuted())
      casteCall.cancel();

    if ((refDistrictCall != null) && refDistrictCall.isExecuted())
      refDistrictCall.cancel();

    if ((refTalukaCall != null) && refTalukaCall.isExecuted())
      refTalukaCall.cancel();

    if ((certificateCall != null) && certificateCall.isExecuted())
      certificateCall.cancel();
  }
}
