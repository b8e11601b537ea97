/*
 * Runs a form for a new ration card application. It binds the form's views, fills its spinners
 * with lists fetched through Retrofit, pre-fills fields from a saved draft or the user profile,
 * validates the input and submits it. A host must call initForm before the view is created,
 * because bindViews reads the draft and the language it stores. Each spinner's list keeps a prompt
 * item at index 0 and is refilled in place by its loader, which then reselects the draft's saved
 * id. Later, setGasInfo and setApplicantCodes supply codes and may start reloads, and
 * requestCertificate reports back through ResultCallback and LoadingStateListener.
 */
package app.rationcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;
import com.solletor.gujarat.webservice.MyInterface;

import app.callback.LoadingStateListener;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.CasteItem2;
import app.model.CitizenDetails;
import app.model.District2;
import app.model.GasAgencyInfo;
import app.model.GasAgencyResponse;
import app.model.GasAgencyResponse2;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.RationCardReason;
import app.model.RationCardReasonResponse;
import app.model.Relation;
import app.model.RelationListResponse;
import app.model.ResidenceType;
import app.model.ResidenceTypeResponse;
import app.model.StateItem;
import app.model.VillageItem;

import app.form.ApplicantForm;

import ui.spinner.DistrictSpinnerAdapter2;
import ui.spinner.PlaceSpinnerAdapter;
import ui.spinner.RegionSpinnerAdapter2;
import ui.spinner.SectorSpinnerAdapter;
import ui.spinner.StringSpinnerAdapter;
import ui.spinner.TermSpinnerAdapter;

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

/**
 * Holds view references, the adapters, the lists those adapters were built over and the latest
 * call of each request kind. The loaders clear and refill these same list objects and then call
 * notifyDataSetChanged, rather than assigning new lists. Spinner positions therefore index
 * straight into the matching list, with position 0 being the prompt.
 */
public class RationCardFormFragment extends Fragment {
    /**
     * The Yes/No pair for having a gas connection. Their listeners show or hide gasTypeLayout, and
     * buildCertificateRequest turns their state into "Y", "N" or an empty string.
     */
    private RadioButton yesRadio;
    private RadioButton noRadio;
    private EditText bankIfscEdit;
    private EditText annualIncomeEdit;
    private EditText lpgConnectionEdit;
    private EditText accountNumberEdit;
    private EditText pngConnectionEdit;
    /**
     * Rural/urban spinner backed by ruralUrbanItems. Index 0 is the prompt, 1 is rural and 2 is
     * urban; draft restoring and request building both depend on that order.
     */
    private Spinner residenceSpinner;
    private Spinner reasonSpinner;
    private Spinner lpgAgencySpinner;
    private Spinner pngAgencySpinner;
    private Spinner villageSpinner;
    private Spinner relationSpinner;
    /**
     * Spinner over residenceTypeItems. Its selected item's getResidenceTypeID is sent only when
     * the position is past the prompt.
     */
    private Spinner residenceTypeSpinner;
    private ProgressBar progressBar;
    private View rootView;
    private PlaceSpinnerAdapter relationAdapter;
    private RegionSpinnerAdapter2 reasonAdapter;
    private TermSpinnerAdapter lpgAgencyAdapter;
    private TermSpinnerAdapter pngAgencyAdapter;
    /**
     * The three name fields are CustomEditText, so validateForm can call validateNotEmpty and, for
     * the first name, setCustomErrorMessage on them.
     */
    private CustomEditText nameEdit;
    private CustomEditText surnameEdit;
    private CheckBox lpgCheckBox;
    private CheckBox pngCheckBox;
    private EditText emailEdit;
    private EditText mobileEdit;
    private EditText pinCodeEdit;
    private EditText wardNoEdit;
    private EditText address4Edit;
    private EditText address3Edit;
    private CustomEditText address1Edit;
    private EditText address2Edit;
    private ScrollView scrollView;
    private EditText otherReasonEdit;
    /**
     * Created in bindViews on each view creation. Every request below goes through its
     * getService().
     */
    private ApiClient apiProvider;
    /**
     * Created in bindViews. Each HTTP 200 response writes its key and request token back here, so
     * the next request carries the refreshed values.
     */
    private AppPreferences userSession;
    /**
     * Set in onDestroyView and cleared when the view is created again. Every network callback checks it before
     * touching views or the activity.
     */
    private boolean destroyed = false;
    private EditText bankNameEdit;
    private CustomEditText fatherNameEdit;
    private DistrictSpinnerAdapter2 villageAdapter;
    private SectorSpinnerAdapter residenceTypeAdapter;
    /**
     * The only list field declared final. Like the other lists, it is cleared and refilled, never
     * replaced.
     */
    private final List<Relation> relationItems = new ArrayList<>();
    private LinearLayout gasTypeLayout;
    /**
     * Filled in bindViews with three localized labels. buildCertificateRequest sends the label at
     * the selected index, not an id.
     */
    private List<String> ruralUrbanItems = new ArrayList<>();
    private List<ResidenceType> residenceTypeItems = new ArrayList<>();
    private List<RationCardReason> reasonItems = new ArrayList<>();
    private List<GasAgencyInfo> lpgAgencyItems = new ArrayList<>();
    private List<GasAgencyInfo> pngAgencyItems = new ArrayList<>();
    /**
     * Backs villageSpinner. Entries past index 0 carry the village code that getVlgmCd returns,
     * and buildCertificateRequest sends that code.
     */
    private List<VillageItem> villageItems = new ArrayList<>();
    // Only the final master data callback hides the progress bar
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> list, boolean flag) {
        }

        @Override
        public void onVillagesLoaded(List<District2> list, boolean flag) {
        }

        @Override
        public void onStatesLoaded(List<StateItem> list) {
        }

        @Override
        public void onDistrictsLoaded(List<District2> list) {
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> list) {
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> list, String value) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };
    /**
     * The newest call of each kind is kept so that onDestroyView can cancel it. Starting another
     * load of the same kind overwrites the field, so only the latest one is still reachable.
     */
    private Call<ResidenceTypeResponse> residenceTypeCall;
    private Call<GasAgencyResponse> gasAgencyCall;
    private Call<GasAgencyResponse2> villageCall;
    /**
     * City code for the gas agency lookups. initForm seeds it and setGasInfo replaces it; it may
     * still be null when a checkbox triggers loadGasAgencies.
     */
    private String selectedCityCode;
    /**
     * Saved draft handed in through initForm. It may be null, and every read of it in this class
     * checks for that first.
     */
    private ApplicantForm applicantDraft;
    private LoadingStateListener loadingListener;
    /**
     * Shared by requestCertificate and sendDraftToServer; whichever of them ran last owns this
     * reference.
     */
    private Call<OtpResponse> certificateCall;
    private ResultCallback resultCallback;
    private Call<RelationListResponse> relationCall2;
    private Call<RationCardReasonResponse> reasonCall;
    /**
     * District code for the village lookup. bindViews takes it from the draft's zonal office id,
     * and setApplicantCodes replaces it when it changes.
     */
    private String selectedDistrictCode;
    /**
     * Agency codes stored by setGasInfo. They are only forwarded as request arguments, not used to
     * pick spinner items.
     */
    private String lpgAgencyCode;
    private String pngAgencyCode;
    /**
     * Set by setApplicantCodes. Both request builders pass it in two separate argument positions.
     */
    private String applicantNumber;
    private String secondaryCode;
    private String tertiaryCode;
    /**
     * Compared exactly against "English" and "Gujarati". Any other value, or null, skips the name
     * prefill and the script checks tied to that language.
     */
    private String languageCode;

    // Sets toggle listeners for Yes/No radio buttons and LPG/PNG checkboxes
    private void setupCheckListeners() {
        // The listeners react only when a button becomes checked. Unchecking Yes does nothing by
        // itself; the layout is hidden when No becomes checked. Each time Yes becomes checked,
        // villages for the current selectedDistrictCode are requested again.
        yesRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    gasTypeLayout.setVisibility(View.VISIBLE);
                    loadGasVillages();
                }
            }
        });
        noRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    gasTypeLayout.setVisibility(View.GONE);
                }
            }
        });
        // Checking LPG or PNG requests agencies of that type for selectedCityCode. Unchecking
        // leaves the list and the current selection as they are.
        lpgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    loadGasAgencies("LPG");
                }
            }
        });
        pngCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    loadGasAgencies("PNG");
                }
            }
        });
    }

    // Fetches relation list from API and populates spinner
    private void loadRelations() {
        // Unlike the other loaders, this one neither checks connectivity nor shows the progress
        // bar; bindViews does both before calling it. The trailing "0" is passed through
        // unchanged, as in the other requests.
        relationCall2 = this.apiProvider.getService().get_relationWS(this.userSession.getMd5DeviceId(), this.userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), this.userSession.getUserToken(), "0");
        relationCall2.enqueue(new Callback<RelationListResponse>() {
            @Override
            public void onResponse(Call<RelationListResponse> call, Response<RelationListResponse> response) {
                // A callback can arrive after onDestroyView. Returning here keeps it from touching
                // views or the activity that are gone.
                if (destroyed) {
                    return;
                }
                // Only HTTP 200 bodies are parsed. Any other code shows the generic failure
                // dialog.
                if (response.code() == 200) {
                    RelationListResponse pojoRelation = response.body();
                    // Key and token are stored before the status is checked, so they are refreshed
                    // even when the body reports an error.
                    userSession.setKey(pojoRelation.getKey());
                    userSession.setRequestToken(pojoRelation.getRequestToken());
                    // Status 1 means data. Status 2 opens the session-expired dialog. Any other
                    // status shows the error text if it is non-empty, otherwise the message text.
                    if (pojoRelation.getStatus() == 1) {
                        onRelationsLoaded(pojoRelation.getPojoRelationData());
                    } else if (pojoRelation.getStatus() == 2) {
                        ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(pojoRelation.getError(), getActivity());
                    } else if (!TextUtils.isEmpty(pojoRelation.getError())) {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoRelation.getError(), getActivity());
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoRelation.getMessage(), getActivity());
                    }
                } else {
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
                // Each of the three loaders started together in bindViews hides the bar when it
                // finishes. The bar therefore disappears when the first of them returns, not the
                // last.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RelationListResponse> call, Throwable t) {
                if (destroyed) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
            }
        });
    }

    // Fetches gas agencies (LPG/PNG) for the selected city and populates the respective spinner
    private void loadGasAgencies(final String type) {
        // The bar is shown before the connectivity check. The offline branch at the end hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The type string goes to the server as given, together with selectedCityCode, which
            // setGasInfo or initForm must have set.
            gasAgencyCall = this.apiProvider.getService().newRationCardGetGasAgency(this.userSession.getMd5DeviceId(), this.userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), this.userSession.getUserToken(), this.selectedCityCode, type, "0");
            gasAgencyCall.enqueue(new Callback<GasAgencyResponse>() {
                @Override
                public void onResponse(Call<GasAgencyResponse> call, Response<GasAgencyResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        GasAgencyResponse pojoGasAgency = response.body();
                        userSession.setKey(pojoGasAgency.getKey());
                        userSession.setRequestToken(pojoGasAgency.getRequestToken());
                        if (pojoGasAgency.getStatus() == 1) {
                            // The type decides which list and spinner are rebuilt. A type other
                            // than "LPG" or "PNG" updates neither list, but the bar is still
                            // hidden.
                            if (TextUtils.equals(type, "LPG")) {
                                // Rebuild in place: prompt first, then the server rows. A saved
                                // spinner position keeps pointing at the same index in the new
                                // data.
                                lpgAgencyItems.clear();
                                lpgAgencyItems.add(new GasAgencyInfo(getResources().getString(R.string.gasAgencyName)));
                                lpgAgencyItems.addAll(pojoGasAgency.getPojoNewRationCardGasAgencyData());
                                lpgAgencyAdapter.notifyDataSetChanged();
                                // Restores the draft's agency only when the list holds at least
                                // one real agency (size > 1). For example, if the draft id equals
                                // the agency id at index 3, setSelection(3) runs. If nothing
                                // matches, the spinner stays where it was.
                                if (applicantDraft != null && !TextUtils.isEmpty(applicantDraft.getLpgGasId()) && lpgAgencyItems.size() > 1) {
                                    for (int i = 0; i < lpgAgencyItems.size(); i++) {
                                        if (TextUtils.equals(lpgAgencyItems.get(i).getAgencyId(), applicantDraft.getLpgGasId())) {
                                            lpgAgencySpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            } else if (TextUtils.equals(type, "PNG")) {
                                pngAgencyItems.clear();
                                pngAgencyItems.add(new GasAgencyInfo(getResources().getString(R.string.gasAgencyName)));
                                pngAgencyItems.addAll(pojoGasAgency.getPojoNewRationCardGasAgencyData());
                                pngAgencyAdapter.notifyDataSetChanged();
                                if (applicantDraft != null && !TextUtils.isEmpty(applicantDraft.getPngGasId()) && pngAgencyItems.size() > 1) {
                                    for (int i = 0; i < pngAgencyItems.size(); i++) {
                                        if (TextUtils.equals(pngAgencyItems.get(i).getAgencyId(), applicantDraft.getPngGasId())) {
                                            pngAgencySpinner.setSelection(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (pojoGasAgency.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(pojoGasAgency.getError(), getActivity());
                        } else if (!TextUtils.isEmpty(pojoGasAgency.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoGasAgency.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoGasAgency.getMessage(), getActivity());
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<GasAgencyResponse> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
            // Returning here keeps the offline branch below from running when a request was sent.
            return;
        }
        // The offline path runs synchronously. This check still skips the dialog if the view has
        // already been destroyed.
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    // Fetches gas agency villages for the selected district and populates the village spinner
    private void loadGasVillages() {
        // Same flow as loadGasAgencies, but keyed by selectedDistrictCode. bindViews, the Yes
        // radio and setApplicantCodes can each start it.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            villageCall = this.apiProvider.getService().newRationCardGetGasAgencyVillageData(this.userSession.getMd5DeviceId(), this.userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), this.userSession.getUserToken(), this.selectedDistrictCode, "0");
            villageCall.enqueue(new Callback<GasAgencyResponse2>() {
                @Override
                public void onResponse(Call<GasAgencyResponse2> call, Response<GasAgencyResponse2> response) {
                    if (destroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        GasAgencyResponse2 pojoGasAgencyData = response.body();
                        userSession.setKey(pojoGasAgencyData.getKey());
                        userSession.setRequestToken(pojoGasAgencyData.getRequestToken());
                        if (pojoGasAgencyData.getStatus() == 1) {
                            villageItems.clear();
                            // The prompt goes back at index 0 so that villageSpinner position 0
                            // keeps meaning nothing chosen. buildCertificateRequest relies on
                            // this.
                            villageItems.add(new VillageItem(getResources().getString(R.string.gasAgencyVillageName)));
                            villageItems.addAll(pojoGasAgencyData.getPojoNewRationCardGasAgencyData());
                            villageAdapter.notifyDataSetChanged();
                            // The draft's gas connection village code is matched against each
                            // item's getVlgmCd. The first match wins.
                            if (applicantDraft != null && !TextUtils.isEmpty(applicantDraft.getGasConnectionVillageCode()) && villageItems.size() > 1) {
                                for (int i = 0; i < villageItems.size(); i++) {
                                    if (TextUtils.equals(villageItems.get(i).getVlgmCd(), applicantDraft.getGasConnectionVillageCode())) {
                                        villageSpinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } else if (pojoGasAgencyData.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(pojoGasAgencyData.getError(), getActivity());
                        } else if (!TextUtils.isEmpty(pojoGasAgencyData.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoGasAgencyData.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoGasAgencyData.getMessage(), getActivity());
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<GasAgencyResponse2> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
            return;
        }
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    // Fetches rationcard reasons from API for reason spinner (code 5)
    private void loadReasons() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Passes the literal "5" along with the trailing "0". The response rows become
            // reasonItems after the prompt.
            reasonCall = this.apiProvider.getService().newRationCardGetReason(this.userSession.getMd5DeviceId(), this.userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), this.userSession.getUserToken(), "5", "0");
            reasonCall.enqueue(new Callback<RationCardReasonResponse>() {
                @Override
                public void onResponse(Call<RationCardReasonResponse> call, Response<RationCardReasonResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        RationCardReasonResponse pojoNewRationCardReason = response.body();
                        userSession.setKey(pojoNewRationCardReason.getKey());
                        userSession.setRequestToken(pojoNewRationCardReason.getRequestToken());
                        if (pojoNewRationCardReason.getStatus() == 1) {
                            reasonItems.clear();
                            // The prompt item uses the prompt text as both its id and its label.
                            reasonItems.add(new RationCardReason(getResources().getString(R.string.reasonForNewRationCard), getResources().getString(R.string.reasonForNewRationCard)));
                            reasonItems.addAll(pojoNewRationCardReason.getPojoNewRationCardReasonData());
                            reasonAdapter.notifyDataSetChanged();
                            // Reselects the reason whose getReasonForNewRationCardID equals the
                            // draft's reason. The loop stops at the first match.
                            if (applicantDraft != null && !TextUtils.isEmpty(applicantDraft.getReasonForNewCard()) && reasonItems.size() > 1) {
                                for (int i = 0; i < reasonItems.size(); i++) {
                                    if (TextUtils.equals(reasonItems.get(i).getReasonForNewRationCardID(), applicantDraft.getReasonForNewCard())) {
                                        reasonSpinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } else if (pojoNewRationCardReason.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(pojoNewRationCardReason.getError(), getActivity());
                        } else if (!TextUtils.isEmpty(pojoNewRationCardReason.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoNewRationCardReason.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoNewRationCardReason.getMessage(), getActivity());
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<RationCardReasonResponse> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
            return;
        }
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    // Fetches residence types from API (code 4) and populates the residence type spinner
    private void loadResidenceTypes() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Same pattern as loadReasons, with the literal "4" in place of "5".
            residenceTypeCall = this.apiProvider.getService().newRationCardGetResidenceType(this.userSession.getMd5DeviceId(), this.userSession.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), this.userSession.getUserToken(), "4", "0");
            residenceTypeCall.enqueue(new Callback<ResidenceTypeResponse>() {
                @Override
                public void onResponse(Call<ResidenceTypeResponse> call, Response<ResidenceTypeResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        ResidenceTypeResponse pojoResidenceType = response.body();
                        userSession.setKey(pojoResidenceType.getKey());
                        userSession.setRequestToken(pojoResidenceType.getRequestToken());
                        if (pojoResidenceType.getStatus() == 1) {
                            residenceTypeItems.clear();
                            // The prompt is reinserted at index 0, matching the layout bindViews
                            // created, so positions stay aligned with buildCertificateRequest.
                            residenceTypeItems.add(new ResidenceType(getResources().getString(R.string.residenceType), getResources().getString(R.string.residenceType)));
                            residenceTypeItems.addAll(pojoResidenceType.getPojoNewRationCardResidenceTypeData());
                            residenceTypeAdapter.notifyDataSetChanged();
                            // Reselects the draft's residence type once real rows exist. With only
                            // the prompt present, no search is done.
                            if (applicantDraft != null && !TextUtils.isEmpty(applicantDraft.getResidenceType()) && residenceTypeItems.size() > 1) {
                                for (int i = 0; i < residenceTypeItems.size(); i++) {
                                    if (TextUtils.equals(residenceTypeItems.get(i).getResidenceTypeID(), applicantDraft.getResidenceType())) {
                                        residenceTypeSpinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        } else if (pojoResidenceType.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(pojoResidenceType.getError(), getActivity());
                        } else if (!TextUtils.isEmpty(pojoResidenceType.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoResidenceType.getError(), getActivity());
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoResidenceType.getMessage(), getActivity());
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<ResidenceTypeResponse> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
            return;
        }
        if (!destroyed) {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    // Pre-fills applicant name and contact fields from the saved user profile
    private void fillFromSavedProfile() {
        // A null profile leaves every field untouched. Otherwise the name fields are filled first,
        // then the address and mobile fields.
        CitizenDetails userInfo = ((MyApplication) getActivity().getApplicationContext()).getProfile();
        if (userInfo != null) {
            fillNameFromProfile(userInfo);
            fillContactFromProfile(userInfo);
        }
    }

    // Initializes all views, adapters, sets up dropdowns, call APIs, and populates draft data
    private void bindViews() {
        // Every id is looked up in the rc_new layout inflated in onCreateView. Each field below is
        // assigned before any adapter or listener uses it.
        progressBar = rootView.findViewById(R.id.progressBar);
        relationSpinner = rootView.findViewById(R.id.spnRelation);
        nameEdit = rootView.findViewById(R.id.edtSelfNameEng);
        fatherNameEdit = rootView.findViewById(R.id.edtFatherHusband);
        surnameEdit = rootView.findViewById(R.id.edtSurName);
        address1Edit = rootView.findViewById(R.id.edtAddress1);
        address2Edit = rootView.findViewById(R.id.edtAddress2);
        address3Edit = rootView.findViewById(R.id.edtAddress3);
        address4Edit = rootView.findViewById(R.id.edtAddress4);
        wardNoEdit = rootView.findViewById(R.id.edtWardNo);
        pinCodeEdit = rootView.findViewById(R.id.edtPinCode);
        mobileEdit = rootView.findViewById(R.id.edtMobileNo);
        emailEdit = rootView.findViewById(R.id.edtEmail);
        residenceTypeSpinner = rootView.findViewById(R.id.spnResidenceType);
        reasonSpinner = rootView.findViewById(R.id.spnRationCardReason);
        otherReasonEdit = rootView.findViewById(R.id.edtOtherReason);
        bankNameEdit = rootView.findViewById(R.id.edtBankName);
        bankIfscEdit = rootView.findViewById(R.id.edtBankIFSC);
        accountNumberEdit = rootView.findViewById(R.id.edtAccNumber);
        residenceSpinner = rootView.findViewById(R.id.spnResidence);
        yesRadio = rootView.findViewById(R.id.rbYes);
        noRadio = rootView.findViewById(R.id.rbNo);
        annualIncomeEdit = rootView.findViewById(R.id.edtAnnualIncome);
        scrollView = rootView.findViewById(R.id.scrollMain);
        gasTypeLayout = rootView.findViewById(R.id.linearGasType);
        lpgCheckBox = rootView.findViewById(R.id.chkLPGYesNo);
        lpgAgencySpinner = rootView.findViewById(R.id.spnLpgGasAgencyName);
        lpgConnectionEdit = rootView.findViewById(R.id.edtLpgConnectionNo);
        pngCheckBox = rootView.findViewById(R.id.chkPngYesNo);
        pngAgencySpinner = rootView.findViewById(R.id.spnPngGasAgencyName);
        pngConnectionEdit = rootView.findViewById(R.id.edtPngConnectionNo);
        villageSpinner = rootView.findViewById(R.id.spnPngGasAgencyVillage);
        new MasterDataRepository();
        // Preferences and the API client are recreated on each view creation, so nothing from an
        // earlier view's objects is reused.
        this.userSession = new AppPreferences(getActivity());
        this.apiProvider = new ApiClient();
        ((MyApplication) getActivity().getApplicationContext()).setState(1);
        // Each list is seeded with only its prompt before the adapter is attached. Every spinner
        // therefore has a valid index 0 while the requests are still running.
        this.relationItems.clear();
        this.relationItems.add(new Relation(getResources().getString(R.string.relationship)));
        this.relationAdapter = new PlaceSpinnerAdapter(getActivity(), this.relationItems);
        this.relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        this.relationSpinner.setAdapter(this.relationAdapter);
        this.residenceTypeItems.clear();
        this.residenceTypeItems.add(new ResidenceType(getResources().getString(R.string.residenceType), getResources().getString(R.string.residenceType)));
        this.residenceTypeAdapter = new SectorSpinnerAdapter(getActivity(), this.residenceTypeItems);
        this.residenceTypeAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        this.residenceTypeSpinner.setAdapter(this.residenceTypeAdapter);
        this.reasonItems.clear();
        this.reasonItems.add(new RationCardReason(getResources().getString(R.string.reasonForNewRationCard), getResources().getString(R.string.reasonForNewRationCard)));
        this.reasonAdapter = new RegionSpinnerAdapter2(getActivity(), this.reasonItems);
        this.reasonAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        this.reasonSpinner.setAdapter(this.reasonAdapter);
        this.lpgAgencyItems.clear();
        this.lpgAgencyItems.add(new GasAgencyInfo(getResources().getString(R.string.gasAgencyName)));
        this.lpgAgencyAdapter = new TermSpinnerAdapter(getActivity(), this.lpgAgencyItems);
        this.lpgAgencyAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        this.lpgAgencySpinner.setAdapter(this.lpgAgencyAdapter);
        this.villageItems.clear();
        this.villageItems.add(new VillageItem(getResources().getString(R.string.gasAgencyVillageName)));
        this.villageAdapter = new DistrictSpinnerAdapter2(getActivity(), this.villageItems);
        this.villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        this.villageSpinner.setAdapter(this.villageAdapter);
        this.pngAgencyItems.clear();
        this.pngAgencyItems.add(new GasAgencyInfo(getResources().getString(R.string.gasAgencyName)));
        this.pngAgencyAdapter = new TermSpinnerAdapter(getActivity(), this.pngAgencyItems);
        this.pngAgencyAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        this.pngAgencySpinner.setAdapter(this.pngAgencyAdapter);
        // Order matters: index 1 rural and index 2 urban match the draft restore further down.
        // buildCertificateRequest sends the label at the selected index.
        this.ruralUrbanItems.clear();
        this.ruralUrbanItems.add(getString(R.string.ruralUrban));
        this.ruralUrbanItems.add(getString(R.string.rural));
        this.ruralUrbanItems.add(getString(R.string.urban));
        ArrayAdapter<String> ruralUrbanAdapter = new StringSpinnerAdapter(getActivity(), this.ruralUrbanItems);
        ruralUrbanAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        this.residenceSpinner.setAdapter(ruralUrbanAdapter);
        // A draft zonal office id becomes the district code, and villages are requested right
        // away. loadGasVillages makes its own connectivity check, so this runs before the one
        // below.
        if (this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getZonalOfficeId())) {
            this.selectedDistrictCode = this.applicantDraft.getZonalOfficeId();
            loadGasVillages();
        }
        // One connectivity check covers all three loads. Only loadRelations depends on it, because
        // the other two check again themselves.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            loadRelations();
            loadResidenceTypes();
            loadReasons();
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
        // With a draft, fields come from the draft with profile fallbacks, and the method returns
        // at the end of this block. Without a draft, only the profile is used.
        if (this.applicantDraft != null) {
            // If either the first or the last name is empty, the whole name comes from the
            // profile. For example, a draft with a first name but no surname gets all three
            // profile names, in the chosen language.
            if (TextUtils.isEmpty(this.applicantDraft.getFirstName()) || TextUtils.isEmpty(this.applicantDraft.getLastNm())) {
                CitizenDetails userInfo = ((MyApplication) getActivity().getApplicationContext()).getProfile();
                if (userInfo != null) {
                    fillNameFromProfile(userInfo);
                }
            } else {
                if (!TextUtils.isEmpty(this.applicantDraft.getFirstName())) {
                    this.nameEdit.setText(this.applicantDraft.getFirstName());
                }
                if (!TextUtils.isEmpty(this.applicantDraft.getMiddleName())) {
                    this.fatherNameEdit.setText(this.applicantDraft.getMiddleName());
                }
                if (!TextUtils.isEmpty(this.applicantDraft.getLastNm())) {
                    this.surnameEdit.setText(this.applicantDraft.getLastNm());
                }
            }
            // An empty first address line switches to the profile. That fill also sets the mobile
            // field, but a non-empty draft mobile number set a few lines later replaces it.
            if (TextUtils.isEmpty(this.applicantDraft.getAddr1())) {
                CitizenDetails userInfo = ((MyApplication) getActivity().getApplicationContext()).getProfile();
                if (userInfo != null) {
                    fillContactFromProfile(userInfo);
                }
            } else {
                if (!TextUtils.isEmpty(this.applicantDraft.getAddr1())) {
                    this.address1Edit.setText(this.applicantDraft.getAddr1());
                }
                if (!TextUtils.isEmpty(this.applicantDraft.getAddr2())) {
                    this.address2Edit.setText(this.applicantDraft.getAddr2());
                }
                if (!TextUtils.isEmpty(this.applicantDraft.getAddr3())) {
                    this.address3Edit.setText(this.applicantDraft.getAddr3());
                }
                if (!TextUtils.isEmpty(this.applicantDraft.getAddr4())) {
                    this.address4Edit.setText(this.applicantDraft.getAddr4());
                }
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getWardNo())) {
                this.wardNoEdit.setText(this.applicantDraft.getWardNo());
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getPinCode())) {
                this.pinCodeEdit.setText(this.applicantDraft.getPinCode());
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getMobileNo())) {
                this.mobileEdit.setText(this.applicantDraft.getMobileNo());
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getApplEmailAdd())) {
                this.emailEdit.setText(this.applicantDraft.getApplEmailAdd());
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getReasonForNewCardOther())) {
                this.otherReasonEdit.setText(this.applicantDraft.getReasonForNewCardOther());
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getBankName())) {
                this.bankNameEdit.setText(this.applicantDraft.getBankName());
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getBankIfscCode())) {
                this.bankIfscEdit.setText(this.applicantDraft.getBankIfscCode());
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getBankAccountNo())) {
                this.accountNumberEdit.setText(this.applicantDraft.getBankAccountNo());
            }
            if (!TextUtils.isEmpty(this.applicantDraft.getAnnualIncome())) {
                this.annualIncomeEdit.setText(this.applicantDraft.getAnnualIncome());
            }
            // The draft value is trimmed and lowercased before comparing. For example, " Rural "
            // selects index 1. An unmatched value leaves the prompt at index 0.
            if (!TextUtils.isEmpty(this.applicantDraft.getRuralUrban())) {
                if (TextUtils.equals(this.applicantDraft.getRuralUrban().trim().toLowerCase(), "rural")) {
                    this.residenceSpinner.setSelection(1);
                } else if (TextUtils.equals(this.applicantDraft.getRuralUrban().trim().toLowerCase(), "urban")) {
                    this.residenceSpinner.setSelection(2);
                }
            }
            // Only a trimmed "Y" or "N" changes the radios. Because setupCheckListeners runs after
            // bindViews, these setChecked calls trigger no loads; the agency lists arrive through
            // setGasInfo instead.
            if (!TextUtils.isEmpty(this.applicantDraft.getHasGasConnection())) {
                if (TextUtils.equals(this.applicantDraft.getHasGasConnection().trim(), "N")) {
                    noRadio.setChecked(true);
                    gasTypeLayout.setVisibility(View.GONE);
                } else if (TextUtils.equals(this.applicantDraft.getHasGasConnection().trim(), "Y")) {
                    yesRadio.setChecked(true);
                    gasTypeLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(this.applicantDraft.getLpgGasYn())) {
                        // "1" checks the box and any other non-empty value unchecks it. An empty
                        // value leaves the box as the layout defined it.
                        if (TextUtils.equals(this.applicantDraft.getLpgGasYn().trim(), "1")) {
                            lpgCheckBox.setChecked(true);
                        } else {
                            lpgCheckBox.setChecked(false);
                        }
                    }
                    if (!TextUtils.isEmpty(this.applicantDraft.getLpgGasConnectionNo())) {
                        this.lpgConnectionEdit.setText(this.applicantDraft.getLpgGasConnectionNo());
                    }
                    if (!TextUtils.isEmpty(this.applicantDraft.getPngGasYn())) {
                        if (TextUtils.equals(this.applicantDraft.getPngGasYn().trim(), "1")) {
                            pngCheckBox.setChecked(true);
                        } else {
                            pngCheckBox.setChecked(false);
                        }
                    }
                    if (!TextUtils.isEmpty(this.applicantDraft.getPngGasConnectionNo())) {
                        this.pngConnectionEdit.setText(this.applicantDraft.getPngGasConnectionNo());
                    }
                }
            }
            // Returning here keeps a draft's values from being overwritten by the profile-only
            // fill below.
            return;
        }
        fillFromSavedProfile();
    }

    // Fills address and mobile fields from the saved user profile
    private void fillContactFromProfile(CitizenDetails userInfo) {
        if (!TextUtils.isEmpty(userInfo.getAddress())) {
            this.address1Edit.setText(userInfo.getAddress());
        }
        if (!TextUtils.isEmpty(userInfo.getTalukaName())) {
            this.address3Edit.setText(userInfo.getTalukaName());
        }
        if (!TextUtils.isEmpty(userInfo.getDistrictName())) {
            this.address4Edit.setText(userInfo.getDistrictName());
        }
        if (!TextUtils.isEmpty(userInfo.getMobileNo())) {
            this.mobileEdit.setText(userInfo.getMobileNo());
        }
    }

    // Fills name fields from the saved user profile based on the current language setting
    private void fillNameFromProfile(CitizenDetails userInfo) {
        // "English" reads the plain name getters and "Gujarati" reads the ones ending in Guj. For
        // any other language, including null, the method fills nothing.
        if (!TextUtils.isEmpty(languageCode) && TextUtils.equals(languageCode, "English")) {
            if (!TextUtils.isEmpty(userInfo.getFirstname())) {
                this.nameEdit.setText(userInfo.getFirstname());
            }
            if (!TextUtils.isEmpty(userInfo.getMiddlename())) {
                this.fatherNameEdit.setText(userInfo.getMiddlename());
            }
            if (!TextUtils.isEmpty(userInfo.getLastname())) {
                this.surnameEdit.setText(userInfo.getLastname());
            }
            return;
        }
        if (!TextUtils.isEmpty(languageCode) && TextUtils.equals(languageCode, "Gujarati")) {
            if (!TextUtils.isEmpty(userInfo.getFirstnameGuj())) {
                this.nameEdit.setText(userInfo.getFirstnameGuj());
            }
            if (!TextUtils.isEmpty(userInfo.getMiddlenameGuj())) {
                this.fatherNameEdit.setText(userInfo.getMiddlenameGuj());
            }
            if (!TextUtils.isEmpty(userInfo.getLastnameGuj())) {
                this.surnameEdit.setText(userInfo.getLastnameGuj());
            }
        }
    }

    // Sends certificate/new rationcard application request with full form data
    public void requestCertificate() {
        // The loading state is raised before any check. Each exit path below lowers it and reports
        // a result once, except when the destroyed flag stops a callback, in which case neither
        // callback is called.
        if (this.loadingListener != null) {
            this.loadingListener.onLoadingChanged(true);
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Built from the live view values with isDraft false, unlike sendDraftToServer, which
            // reads the stored draft.
            certificateCall = buildCertificateRequest(false);
            certificateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (destroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        OtpResponse pojoCreateOtpData = response.body();
                        userSession.setKey(pojoCreateOtpData.getKey());
                        userSession.setRequestToken(pojoCreateOtpData.getRequestToken());
                        // Only status 1 reports success. Every other outcome reports false after
                        // showing its dialog.
                        if (pojoCreateOtpData.getStatus() == 1) {
                            if (resultCallback != null) {
                                resultCallback.onResult(true);
                            }
                        } else if (pojoCreateOtpData.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(pojoCreateOtpData.getError(), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        } else if (!TextUtils.isEmpty(pojoCreateOtpData.getError())) {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoCreateOtpData.getError(), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(pojoCreateOtpData.getMessage(), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                    }
                    // The loading state is lowered after the result callback, so the host sees the
                    // outcome before loading ends.
                    if (loadingListener != null) {
                        loadingListener.onLoadingChanged(false);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (destroyed) {
                        return;
                    }
                    if (loadingListener != null) {
                        loadingListener.onLoadingChanged(false);
                    }
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                }
            });
            return;
        }
        if (!destroyed) {
            if (this.loadingListener != null) {
                this.loadingListener.onLoadingChanged(false);
            }
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            if (this.resultCallback != null) {
                this.resultCallback.onResult(false);
            }
        }
    }

    // Sends the stored draft data to the server in the background
    public void sendDraftToServer(boolean isDraft) {
        // Builds the same request as buildCertificateRequest, but from applicantDraft rather than
        // the views. It makes no UI changes and no checks for connectivity or the destroyed flag.
        MyInterface apiService = this.apiProvider.getService();
        String md5DeviceId = this.userSession.getMd5DeviceId();
        String md5AppId = this.userSession.getMd5AppId();
        String token = AppUtils.buildDeviceKey(getActivity());
        String requestToken = this.userSession.getUserToken();
        String deviceId = this.userSession.getMd5DeviceId();
        // The value from getIpAddress goes into the same argument position that
        // buildCertificateRequest uses for it.
        String osType = this.userSession.getIpAddress();
        // Each draft value is trimmed, and missing or empty values become null. For example, a
        // ward number of " 12 " is sent as "12", and "" is sent as null. A null draft makes every
        // one of these null.
        String relationId = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getRelationId()) ? this.applicantDraft.getRelationId().trim() : null;
        String firstName = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getFirstName()) ? this.applicantDraft.getFirstName().trim() : null;
        String middleName = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getMiddleName()) ? this.applicantDraft.getMiddleName().trim() : null;
        String lastNm = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getLastNm()) ? this.applicantDraft.getLastNm().trim() : null;
        String addr1 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getAddr1()) ? this.applicantDraft.getAddr1().trim() : null;
        String addr2 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getAddr2()) ? this.applicantDraft.getAddr2().trim() : null;
        String addr3 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getAddr3()) ? this.applicantDraft.getAddr3().trim() : null;
        String addr4 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getAddr4()) ? this.applicantDraft.getAddr4().trim() : null;
        String wardNo = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getWardNo()) ? this.applicantDraft.getWardNo().trim() : null;
        String pinCode = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getPinCode()) ? this.applicantDraft.getPinCode().trim() : null;
        String mobileNo = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getMobileNo()) ? this.applicantDraft.getMobileNo().trim() : null;
        String emailId = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getApplEmailAdd()) ? this.applicantDraft.getApplEmailAdd().trim() : null;
        String residenceType = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getResidenceType()) ? this.applicantDraft.getResidenceType().trim() : null;
        // Despite their names, these two locals carry the draft's reason id and its other-reason
        // text.
        String propertyTaxId = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getReasonForNewCard()) ? this.applicantDraft.getReasonForNewCard().trim() : null;
        String propertyTaxNo = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getReasonForNewCardOther()) ? this.applicantDraft.getReasonForNewCardOther().trim() : null;
        String bankName = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getBankName()) ? this.applicantDraft.getBankName().trim() : null;
        String bankIfscCode = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getBankIfscCode()) ? this.applicantDraft.getBankIfscCode().trim() : null;
        String bankAccountNo = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getBankAccountNo()) ? this.applicantDraft.getBankAccountNo().trim() : null;
        String annualIncome = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getAnnualIncome()) ? this.applicantDraft.getAnnualIncome().trim() : null;
        String ruralUrban = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getRuralUrban()) ? this.applicantDraft.getRuralUrban().trim() : null;
        String yesNo = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getHasGasConnection()) ? this.applicantDraft.getHasGasConnection().trim() : null;
        String gasFlag1 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getLpgGasYn()) ? this.applicantDraft.getLpgGasYn().trim() : null;
        String gasFlag2 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getLpgGasId()) ? this.applicantDraft.getLpgGasId().trim() : null;
        String gasType = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getLpgGasAgencyName()) ? this.applicantDraft.getLpgGasAgencyName().trim() : null;
        String fallback4 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getLpgGasConnectionNo()) ? this.applicantDraft.getLpgGasConnectionNo().trim() : null;
        String fallback5 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getPngGasYn()) ? this.applicantDraft.getPngGasYn().trim() : null;
        String fallback6 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getPngGasId()) ? this.applicantDraft.getPngGasId().trim() : null;
        String fallback7 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getPngGasAgencyName()) ? this.applicantDraft.getPngGasAgencyName().trim() : null;
        String fallback8 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getPngGasConnectionNo()) ? this.applicantDraft.getPngGasConnectionNo().trim() : null;
        String fallback9 = this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getGasConnectionVillageCode()) ? this.applicantDraft.getGasConnectionVillageCode().trim() : null;
        // The applicant number fills both of these slots, just as buildCertificateRequest does.
        String ecastId = this.applicantNumber;
        String revenueVillageCode = this.applicantNumber;
        // The arguments are positional and must stay in the same order as in
        // buildCertificateRequest. The literal "A" and AppUtils.toFlag(isDraft) are passed as
        // given.
        this.certificateCall = apiService.newRationCardCertificateInformation(md5DeviceId, md5AppId, token, requestToken, deviceId, osType, relationId, firstName, middleName, lastNm, addr1, addr2, addr3, addr4, wardNo, pinCode, mobileNo, emailId, residenceType, propertyTaxId, propertyTaxNo, bankName, bankIfscCode, bankAccountNo, annualIncome, ruralUrban, yesNo, gasFlag1, gasFlag2, gasType, fallback4, fallback5, fallback6, fallback7, fallback8, fallback9, ecastId, this.selectedDistrictCode, this.secondaryCode, this.tertiaryCode, revenueVillageCode, this.selectedCityCode, this.lpgAgencyCode, this.pngAgencyCode, "A", AppUtils.toFlag(isDraft), "0");
        this.certificateCall.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                if (destroyed) {
                    return;
                }
                // A 200 response only refreshes the key and request token. Its status and every
                // failure are ignored without any dialog.
                if (response.code() == 200) {
                    OtpResponse pojoCreateOtpData = response.body();
                    userSession.setKey(pojoCreateOtpData.getKey());
                    userSession.setRequestToken(pojoCreateOtpData.getRequestToken());
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable t) {
            }
        });
    }

    // Validates relation, name, surname, father name, address, mobile, and email fields
    public boolean validateForm() {
        // The checks run in a fixed order, and the first failure scrolls, marks the field and
        // returns false. A relation left on the prompt rewrites the selected row's text, which is
        // assumed to be a LinearLayout whose first child is a TextView.
        if (this.relationSpinner.getSelectedItemPosition() == 0) {
            LinearLayout selRelation = (LinearLayout) this.relationSpinner.getSelectedView();
            if (selRelation != null && selRelation.getChildCount() > 0) {
                TextView selRelationTextView = (TextView) selRelation.getChildAt(0);
                selRelationTextView.setError("");
                selRelationTextView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                selRelationTextView.setText(getString(R.string.selectRelationship));
                // scrollTo with y set to 0 moves the form to its top. The x argument is the view's
                // left offset.
                this.scrollView.scrollTo(this.relationSpinner.getLeft(), 0);
            }
            return false;
        } else if (!this.nameEdit.validateNotEmpty()) {
            this.scrollView.scrollTo(this.nameEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(languageCode, "English") && !AppUtils.hasNoGujaratiChars(this.nameEdit.getText().toString())) {
            this.nameEdit.setCustomErrorMessage(getString(R.string.engAlphaOnly));
            this.scrollView.scrollTo(this.nameEdit.getLeft(), 0);
            return false;
        } else if (!TextUtils.equals(languageCode, "Gujarati") || AppUtils.isGujaratiText(this.nameEdit.getText().toString())) {
            if (!this.fatherNameEdit.validateNotEmpty()) {
                this.scrollView.scrollTo(this.fatherNameEdit.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(languageCode, "English") && !AppUtils.hasNoGujaratiChars(this.fatherNameEdit.getText().toString())) {
                // Each script error clears the old error with null before setting the new message.
                this.fatherNameEdit.setError(null);
                this.fatherNameEdit.setError(getString(R.string.engAlphaOnly));
                this.scrollView.scrollTo(this.fatherNameEdit.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(languageCode, "Gujarati") && !AppUtils.isGujaratiText(this.fatherNameEdit.getText().toString())) {
                this.fatherNameEdit.setError(null);
                this.fatherNameEdit.setError(getString(R.string.gujAlphaOnly));
                this.scrollView.scrollTo(this.fatherNameEdit.getLeft(), 0);
                return false;
            } else if (!this.surnameEdit.validateNotEmpty()) {
                this.scrollView.scrollTo(this.surnameEdit.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(languageCode, "English") && !AppUtils.hasNoGujaratiChars(this.surnameEdit.getText().toString())) {
                this.surnameEdit.setError(null);
                this.surnameEdit.setError(getString(R.string.engAlphaOnly));
                this.scrollView.scrollTo(this.surnameEdit.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(languageCode, "Gujarati") && !AppUtils.isGujaratiText(this.surnameEdit.getText().toString())) {
                this.surnameEdit.setError(null);
                this.surnameEdit.setError(getString(R.string.gujAlphaOnly));
                this.scrollView.scrollTo(this.surnameEdit.getLeft(), 0);
                return false;
            } else if (!this.address1Edit.validateNotEmpty()) {
                this.scrollView.scrollTo(this.address1Edit.getLeft(), 0);
                return false;
            } else if (!TextUtils.isEmpty(this.mobileEdit.getText().toString().trim()) && this.mobileEdit.getText().toString().length() != 10) {
                this.surnameEdit.setError(null);
                this.mobileEdit.setError(getResources().getString(R.string.validMobileNo));
                this.scrollView.scrollTo(this.mobileEdit.getLeft(), 0);
                return false;
            } else if (TextUtils.isEmpty(this.emailEdit.getText().toString().trim()) || Patterns.EMAIL_ADDRESS.matcher(this.emailEdit.getText().toString().trim()).matches()) {
                return true;
            } else {
                this.surnameEdit.setError(null);
                this.emailEdit.setError(getResources().getString(R.string.validEmail));
                this.scrollView.scrollTo(this.emailEdit.getLeft(), 0);
                return false;
            }
        } else {
            this.nameEdit.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
            this.scrollView.scrollTo(this.nameEdit.getLeft(), 0);
            return false;
        }
    }

    // Builds API request for new rationcard certificate with all form fields
    public Call<OtpResponse> buildCertificateRequest(boolean isDraft) {
        // The gas fields stay null unless Yes is checked. The village code is the exception: it is
        // read whatever the radio state is.
        String lpgCk = null;
        String lpgAgId = null;
        String lpgAgNm = null;
        String lpgConNo = null;
        String pngCk = null;
        String pngAgId = null;
        String pngAgNm = null;
        String pngConNo = null;
        String selVillCode = null;
        // With Yes checked, lpgCk is "1" or "0". The agency is read only when the spinner is past
        // the prompt, and the connection number only when it is non-empty. For example, Yes
        // checked, LPG unchecked and the spinner at 0 give "0", null, null, null.
        if (this.yesRadio.isChecked()) {
            lpgCk = this.lpgCheckBox.isChecked() ? "1" : "0";
            if (this.lpgAgencySpinner.getSelectedItemPosition() > 0) {
                lpgAgId = this.lpgAgencyItems.get(this.lpgAgencySpinner.getSelectedItemPosition()).getAgencyId();
                lpgAgNm = this.lpgAgencyItems.get(this.lpgAgencySpinner.getSelectedItemPosition()).getAgencyName();
            }
            if (!TextUtils.isEmpty(this.lpgConnectionEdit.getText().toString())) {
                lpgConNo = this.lpgConnectionEdit.getText().toString();
            }
        }
        // PNG repeats the LPG rule under its own check of the same radio.
        if (this.yesRadio.isChecked()) {
            pngCk = this.pngCheckBox.isChecked() ? "1" : "0";
            if (this.pngAgencySpinner.getSelectedItemPosition() > 0) {
                pngAgId = this.pngAgencyItems.get(this.pngAgencySpinner.getSelectedItemPosition()).getAgencyId();
                pngAgNm = this.pngAgencyItems.get(this.pngAgencySpinner.getSelectedItemPosition()).getAgencyName();
            }
            if (!TextUtils.isEmpty(this.pngConnectionEdit.getText().toString())) {
                pngConNo = this.pngConnectionEdit.getText().toString();
            }
        }
        // Index 0 is the prompt, so only a real village selection yields a code.
        if (this.villageSpinner.getSelectedItemPosition() > 0) {
            selVillCode = this.villageItems.get(this.villageSpinner.getSelectedItemPosition()).getVlgmCd();
        }
        String selAdd1 = this.address1Edit.getText().toString();
        String applicantNumber3 = this.applicantNumber;
        // Positional arguments. Spinners send the selected item's id, or "" at the prompt. Ward,
        // PIN, mobile, IFSC, account number and income become null when empty. Names, address
        // lines, email, other reason and bank name are sent as typed, even if empty. Rural/urban
        // sends the label, and the gas flag is "Y", "N" or "".
        return this.apiProvider.getService().newRationCardCertificateInformation(
                this.userSession.getMd5DeviceId(),
                this.userSession.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                this.userSession.getUserToken(),
                this.userSession.getMd5DeviceId(),
                this.userSession.getIpAddress(),
                this.relationSpinner.getSelectedItemPosition() > 0 ? this.relationItems.get(this.relationSpinner.getSelectedItemPosition()).getRelationId() : "",
                this.nameEdit.getText().toString(),
                this.fatherNameEdit.getText().toString(),
                this.surnameEdit.getText().toString(),
                selAdd1,
                this.address2Edit.getText().toString(),
                this.address3Edit.getText().toString(),
                this.address4Edit.getText().toString(),
                !TextUtils.isEmpty(this.wardNoEdit.getText().toString()) ? this.wardNoEdit.getText().toString() : null,
                !TextUtils.isEmpty(this.pinCodeEdit.getText().toString()) ? this.pinCodeEdit.getText().toString() : null,
                !TextUtils.isEmpty(this.mobileEdit.getText().toString()) ? this.mobileEdit.getText().toString() : null,
                this.emailEdit.getText().toString(),
                this.residenceTypeSpinner.getSelectedItemPosition() > 0 ? this.residenceTypeItems.get(this.residenceTypeSpinner.getSelectedItemPosition()).getResidenceTypeID() : "",
                this.reasonSpinner.getSelectedItemPosition() > 0 ? this.reasonItems.get(this.reasonSpinner.getSelectedItemPosition()).getReasonForNewRationCardID() : "",
                this.otherReasonEdit.getText().toString(),
                this.bankNameEdit.getText().toString(),
                !TextUtils.isEmpty(this.bankIfscEdit.getText().toString()) ? this.bankIfscEdit.getText().toString() : null,
                !TextUtils.isEmpty(this.accountNumberEdit.getText().toString()) ? this.accountNumberEdit.getText().toString() : null,
                !TextUtils.isEmpty(this.annualIncomeEdit.getText().toString()) ? this.annualIncomeEdit.getText().toString() : null,
                this.residenceSpinner.getSelectedItemPosition() > 0 ? this.ruralUrbanItems.get(this.residenceSpinner.getSelectedItemPosition()) : "",
                this.yesRadio.isChecked() ? "Y" : this.noRadio.isChecked() ? "N" : "",
                lpgCk,
                lpgAgId,
                lpgAgNm,
                lpgConNo,
                pngCk,
                pngAgId,
                pngAgNm,
                pngConNo,
                selVillCode,
                applicantNumber3,
                this.selectedDistrictCode,
                this.secondaryCode,
                this.tertiaryCode,
                applicantNumber3,
                this.selectedCityCode,
                this.lpgAgencyCode,
                this.pngAgencyCode,
                "A",
                AppUtils.toFlag(isDraft),
                "0");
    }

    // Stores gas agency city/LPG/PNG codes and loads gas data if city changed
    public void setGasInfo(String cityCode, String lpgCode, String pngCode) {
        // Both agency lists reload only when the stored city is empty or differs from the new one.
        // For example, if initForm already stored code X, a first setGasInfo with X loads nothing.
        if (TextUtils.isEmpty(this.selectedCityCode) || !TextUtils.equals(this.selectedCityCode, cityCode)) {
            this.selectedCityCode = cityCode;
            // Two requests run in parallel. gasAgencyCall ends up holding the PNG one.
            loadGasAgencies("LPG");
            loadGasAgencies("PNG");
        }
        // The agency codes are replaced on every call, whether or not the city changed.
        this.lpgAgencyCode = lpgCode;
        this.pngAgencyCode = pngCode;
    }

    // Stores applicant codes, reloads villages if the district changed and sends the draft to the server
    public void setApplicantCodes(String applicantNumber2, String districtCode, String secondaryCode2, String tertiaryCode2) {
        // These codes are stored even when offline. Reloading the district and sending the draft
        // happen only with a connection.
        this.applicantNumber = applicantNumber2;
        this.secondaryCode = secondaryCode2;
        this.tertiaryCode = tertiaryCode2;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Villages are requested again only when the district is empty or different. Repeating
            // the same district skips that request but still sends the draft.
            if (TextUtils.isEmpty(this.selectedDistrictCode) || !TextUtils.equals(this.selectedDistrictCode, districtCode)) {
                this.selectedDistrictCode = districtCode;
                loadGasVillages();
            }
            // Sends the stored draft with isDraft false, using the codes just stored.
            sendDraftToServer(false);
        }
    }

    // Initializes form with callbacks, draft data, language, gas agency city, and loading listener
    public void initForm(ResultCallback callback, ApplicantForm draft, String language, String gasCityCode, LoadingStateListener listener) {
        // Only stores references. Nothing is loaded until onCreateView runs bindViews, which reads
        // the draft and the language set here.
        this.resultCallback = callback;
        this.applicantDraft = draft;
        this.languageCode = language;
        this.selectedCityCode = gasCityCode;
        this.loadingListener = listener;
    }

    // Populates relation spinner with loaded data and pre-selects saved relation from draft
    public void onRelationsLoaded(List<Relation> relations) {
        // Called by loadRelations with the server rows. The prompt goes back to index 0 so that
        // position 0 keeps meaning no relation.
        this.relationItems.clear();
        this.relationItems.add(new Relation(getResources().getString(R.string.relationship)));
        this.relationItems.addAll(relations);
        this.relationAdapter.notifyDataSetChanged();
        // Selects the first item whose relation id equals the draft's and returns. Without a
        // match, the spinner keeps its current position.
        if (this.applicantDraft != null && !TextUtils.isEmpty(this.applicantDraft.getRelationId()) && this.relationItems.size() > 1) {
            for (int i = 0; i < this.relationItems.size(); i++) {
                if (TextUtils.equals(this.relationItems.get(i).getRelationId(), this.applicantDraft.getRelationId())) {
                    this.relationSpinner.setSelection(i);
                    return;
                }
            }
        }
    }

    // Fills address fields from the saved user profile
    public void fillAddressFromProfile() {
        CitizenDetails userInfo = ((MyApplication) getActivity().getApplicationContext()).getProfile();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getDistrictName())) {
                this.address4Edit.setText(userInfo.getDistrictName());
            }
            if (!TextUtils.isEmpty(userInfo.getTalukaName())) {
                this.address3Edit.setText(userInfo.getTalukaName());
            }
            if (!TextUtils.isEmpty(userInfo.getAddress())) {
                this.address1Edit.setText(userInfo.getAddress());
            }
        }
    }

    // Cancels all outgoing API calls when fragment view is destroyed
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so the onFailure that Retrofit delivers for a cancelled call
        // returns at its destroyed check.
        this.destroyed = true;
        // isExecuted is true once a call has been enqueued, so only calls that were actually
        // started are cancelled.
        if (this.residenceTypeCall != null && this.residenceTypeCall.isExecuted()) {
            this.residenceTypeCall.cancel();
        }
        if (this.gasAgencyCall != null && this.gasAgencyCall.isExecuted()) {
            this.gasAgencyCall.cancel();
        }
        if (this.villageCall != null && this.villageCall.isExecuted()) {
            this.villageCall.cancel();
        }
        if (this.certificateCall != null && this.certificateCall.isExecuted()) {
            this.certificateCall.cancel();
        }
        if (this.relationCall2 != null && this.relationCall2.isExecuted()) {
            this.relationCall2.cancel();
        }
        if (this.reasonCall != null && this.reasonCall.isExecuted()) {
            this.reasonCall.cancel();
        }
    }

    // Enables options menu support for the fragment
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    // Inflates the form layout and binds views on creation
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to the
        // container.
        this.rootView = inflater.inflate(R.layout.rc_new, container, false);
        // Cleared so that callbacks for the new view run again after an earlier onDestroyView.
        this.destroyed = false;
        // bindViews restores the radios and checkboxes before setupCheckListeners attaches the
        // listeners. Restoring a draft therefore starts none of the loads those listeners would
        // start.
        bindViews();
        setupCheckListeners();
        return this.rootView;
    }
}
