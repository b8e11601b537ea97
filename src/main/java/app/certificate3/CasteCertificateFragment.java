/*
 * Shows a caste certificate form, loads its lookup data, checks the entered values and submits
 * them. initViews starts two independent loads: fetchCastes calls the service for the caste list,
 * and the repository delivers relations through locationCallback. Both may pre-select values from
 * the ApplicantDetails handed to setInitialData, so that call must come before onCreateView. The
 * caste is chosen in a CastePickerDialog: a tap only records a pending choice, and the select
 * button commits it. Every network callback checks the destroyed flag before touching views, and
 * fetchCertificate reports its outcome through the ResultCallback.
 */
package app.certificate3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.listener.ClickListener;
import app.listener.ItemClickListener;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import app.model.StateItem;
import app.model.OtpResponse;
import app.model.ListItem;
import app.model.District2;
import app.model.CasteListResponse2;
import app.model.CasteItem2;
import app.model.LookupItem2;

import app.form.ApplicantDetails;

import ui.spinner.BlockSpinnerAdapter;

import app.common.ObservableTrimmedString;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import dialog.CastePickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CasteCertificateFragment extends Fragment {
    private View rootView;
    private ProgressBar progressBar;
    private Spinner relationSpinner;
    private CustomEditText fatherNameEdit;
    private LinearLayout resolutionLayout;
    private TextView resolutionText;
    private ScrollView scrollView;
    private AppPreferences userInfo;
    private BlockSpinnerAdapter relationAdapter;
    private ApiClient serviceProvider;
    private ResultCallback callback;
    private ApplicantDetails userData;
    private Call<OtpResponse> certificateCall;
    private Call<CasteListResponse2> obcCall;
    private CastePickerDialog casteDialog;
    /**
     * Set in onDestroyView and cleared in onCreateView; every asynchronous callback checks it so a
     * late response never touches views that are gone.
     */
    private boolean destroyed = false;
    private int selectionIndex = 0;
    private AppCompatTextView casteTextView;
    private String language = "";
    /**
     * Raw caste rows from the last successful service response; the dialog's casteItems are built
     * from it.
     */
    private List<CasteItem2> casteList = new ArrayList<>();
    /**
     * Pending dialog choice: itemClickListener sets it on each tap, but it reaches selectedCasteId
     * and selectedCasteName only through applySelectedCaste.
     */
    private ListItem selectedCaste;
    private List<LookupItem2> relationList = new ArrayList<>();
    /**
     * Letters and spaces only, so any digit, punctuation or non-Latin character in the father's
     * name fails validateInputs.
     */
    private Pattern namePattern = Pattern.compile("^[a-zA-Z ]+$");
    /**
     * Filled lazily on the first dialog open after castes arrive, not when the response lands.
     */
    public ObservableArrayList<ListItem> casteItems = new ObservableArrayList<>();
    /**
     * Starts as "-1", which buildCertificateCall sends unchanged if no caste was ever applied;
     * validateInputs checks selectedCasteName instead.
     */
    public ObservableTrimmedString selectedCasteId = new ObservableTrimmedString("-1");
    public ObservableTrimmedString selectedCasteName = new ObservableTrimmedString("");

    private void initViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        relationSpinner = rootView.findViewById(R.id.spnRelation);
        fatherNameEdit = rootView.findViewById(R.id.edtFatherName);
        resolutionLayout = rootView.findViewById(R.id.lnrResolutionNo);
        resolutionText = rootView.findViewById(R.id.txtResolutionNo);

        scrollView = rootView.findViewById(R.id.scrollMain);
        casteTextView = rootView.findViewById(R.id.textview_cast);

        MasterDataRepository repository = new MasterDataRepository();
        userInfo = new AppPreferences(getActivity());
        serviceProvider = new ApiClient();

        resolutionLayout.setVisibility(View.VISIBLE);
        // Index 0 is a placeholder that uses the prompt text as both fields; validateInputs treats
        // position 0 as "nothing chosen", and buildCertificateCall sends "" for it.
        relationList.add(new LookupItem2(getResources().getString(R.string.relation), getResources().getString(R.string.relation)));

        // Relation spinner setup
        relationAdapter = new BlockSpinnerAdapter(getActivity(), relationList);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationSpinner.setAdapter(relationAdapter);

        // Both this load and the relation load below show the shared progress bar, and each hides
        // it on its own, so whichever finishes first hides it.
        fetchCastes();

        // Get son-daughter relations
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            repository.loadSonDaughterRelations(getActivity(), locationCallback);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Father's name is taken from userData as it is; the profile name is used only when its
        // script fits the form language.
        if (userData != null) {
            if (!TextUtils.isEmpty(userData.getFatherFullName())) {
                fatherNameEdit.setText(userData.getFatherFullName());
            }
        } else {
            String profileName = ((MyApplication) getActivity().getApplicationContext()).getProfile().getFatherFullName();
            if (!TextUtils.isEmpty(profileName)) {
                // With language "English" a profile name containing Gujarati characters is
                // skipped; for any other language, including an empty one, only a name that is
                // Gujarati text is filled in.
                if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
                    if (AppUtils.hasNoGujaratiChars(profileName)) {
                        fatherNameEdit.setText(profileName);
                    }
                } else {
                    if (AppUtils.isGujaratiText(profileName)) {
                        fatherNameEdit.setText(profileName);
                    }
                }
            }
        }
    }

    /**
     * Maps each caste to a ListItem with the English description as title, the code as id, and the
     * code value; it appends, so callers must only run it while casteItems is empty.
     */
    private void fillCasteItems() {
        for (int i = 0; i < casteList.size(); i++) {
            CasteItem2 caste = casteList.get(i);
            casteItems.add(new ListItem(caste.getDescEng(), caste.getCode(),caste.getCodeValue()));
        }
    }

    /**
     * Ignores a null choice or one with an empty title. It also restores the normal text colour
     * and clears the error that validateInputs may have put on the caste field.
     */
    private void applySelectedCaste() {
        if (selectedCaste != null && !TextUtils.isEmpty(selectedCaste.getTitle())) {
            selectedCasteId.set(selectedCaste.getId());
            selectedCasteName.set(selectedCaste.getTitle());
            casteTextView.setText(selectedCaste.getTitle());
            casteTextView.setTextColor(ContextCompat.getColor(getActivity(),
                    R.color.text_black));
            casteTextView.setError(null);
            showSelectedCasteText();
        }
    }
    /**
     * Shows the caste's code value without its first '#'-separated segment, joining the rest with
     * no separator: "X#Y#Z" shows "YZ". When nothing follows the '#', e.g. "X#", split returns one
     * piece and the value is shown unchanged.
     */
    private void showSelectedCasteText(){
        if (TextUtils.isEmpty(selectedCaste.getCodeValue())){
            resolutionText.setText("");
        }else{
            String value = selectedCaste.getCodeValue();
            if (value.contains("#")){
                String[] split = value.split("#");
                if (split.length >= 2){
                    String newvalue="";
                    for (int i=1; i<split.length; i++){
                        newvalue+=split[i];
                    }
                    value=newvalue;
                }
            }
            resolutionText.setText(value);
        }

    }

    private void setupCasteClick() {
        casteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built once. Items are copied from casteList on any open where
                // they are still empty, so repeated opens never duplicate them.
                if (casteDialog == null) {
                    casteDialog = new CastePickerDialog(getActivity(),
                            locationClickListener, itemClickListener);
                }
                if (casteItems.isEmpty() && !casteList.isEmpty()) {
                    fillCasteItems();
                }
                // The current id is passed so the dialog can mark the applied caste.
                casteDialog.show(selectedCasteId, casteItems);
            }
        });
    }

    /**
     * The select case has no break, so it applies the pending caste and then also runs the dismiss
     * in the cancel case. Cancel only dismisses, leaving the pending selectedCaste set but not
     * applied.
     */
    private final ClickListener locationClickListener =
            new ClickListener() {
                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
                        case R.id.button_location_select:
                            applySelectedCaste();
                        case R.id.button_location_cancel:
                            casteDialog.dismiss();
                    }
                }
            };

    /**
     * Records the tapped row in the dialog and as the pending caste; items that are not ListItem
     * are ignored.
     */
    private final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object item) {
            if (item instanceof ListItem) {
                casteDialog.setSelectedPosition(position);
                selectedCaste = (ListItem) item;
            }
        }
    };

    /**
     * The progress bar is shown before the network check so that both branches can hide it.
     */
    private void fetchCastes() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            obcCall = serviceProvider.getService().getObcCaste(
                    userInfo.getMd5DeviceId(),
                    userInfo.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), userInfo.getUserToken(), "0");
            obcCall.enqueue(new Callback<CasteListResponse2>() {
                @Override
                public void onResponse(Call<CasteListResponse2> call, Response<CasteListResponse2> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            CasteListResponse2 item = response.body();
                            // The key and request token from every 200 response are stored before
                            // the status is checked, whatever that status turns out to be.
                            userInfo.setKey(item.getKey());
                            userInfo.setRequestToken(item.getRequestToken());
                            if (item.getStatus() == 1) {
                                // An empty list leaves the previously loaded castes in place.
                                if (item.getPojoSEBCCasteDatas().size() > 0) {
                                    casteList.clear();
                                    casteList.addAll(item.getPojoSEBCCasteDatas());

                                    // Auto-select caste from userData if available
                                    if (userData != null && !TextUtils.isEmpty(userData.getCasteId())) {
                                        // Auto-selection runs only when more than one caste came
                                        // back. It picks the first caste whose code equals the
                                        // applicant's caste id and applies it straight away,
                                        // without the dialog.
                                        if (casteList.size() > 1) {
                                            for (int i = 0; i < casteList.size(); i++) {
                                                CasteItem2 caste = casteList.get(i);
                                                if (TextUtils.equals(caste.getCode(), userData.getCasteId())) {
                                                    selectedCaste = new ListItem(caste.getDescEng(), caste.getCode(), caste.getCodeValue());
                                                    applySelectedCaste();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (item.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).
                                        showSessionExpiredDialog(item.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(item.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(item.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(item.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Hidden only on a 200 response; a non-200 response leaves it visible.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<CasteListResponse2> call, Throwable t) {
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
     * Must be called before onCreateView: initViews reads userData and language, and both load
     * callbacks use userData for pre-selection.
     */
    public void setInitialData(ResultCallback callback, ApplicantDetails userdata, String language) {
        this.callback = callback;
        this.userData = userdata;
        this.language = language;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ncl_gujarat, container, false);
        // Reset here so callbacks of requests started by this new view are handled even after an
        // earlier view was destroyed.
        destroyed = false;
        initViews();
        // Must run after initViews, which looks up casteTextView.
        setupCasteClick();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        if (certificateCall != null && certificateCall.isExecuted()) {
            // Only calls that were enqueued are cancelled; Retrofit then delivers onFailure, which
            // the destroyed flag already makes do nothing.
            certificateCall.cancel();
        }
        if (obcCall != null && obcCall.isExecuted()) {
            obcCall.cancel();
        }
    }

    /**
     * Each call builds a fresh request from the current field values and replaces certificateCall.
     * The callback receives true only for status 1 and false for every other outcome, including no
     * network, transport failure and non-200 codes.
     */
    public void fetchCertificate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            certificateCall = buildCertificateCall(false);
            certificateCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            OtpResponse item = (OtpResponse) response.body();
                            // The key and request token are stored before the status is checked,
                            // as in fetchCastes.
                            userInfo.setKey(item.getKey());
                            userInfo.setRequestToken(item.getRequestToken());

                            if (item.getStatus() == 1) {
                                if (callback != null) {
                                    callback.onResult(true);
                                }
                            } else if (item.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).
                                        showSessionExpiredDialog(item.getError(), getActivity());
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            } else {
                                if (!TextUtils.isEmpty(item.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(item.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext())
                                            .showMessageDialog(item.getMessage(), getActivity());
                                }
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                            if (callback != null) {
                                callback.onResult(false);
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                if (callback != null) {
                    callback.onResult(false);
                }
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Checks fields in order (name present, name matches namePattern, relation chosen, caste
     * chosen), marks the first failing one and scrolls to the top of the form. Returns true only
     * when all four pass.
     */
    boolean validateInputs() {
        if (fatherNameEdit.validateNotEmpty()) {
            if (namePattern.matcher(fatherNameEdit.getText().toString()).matches()) {
                if (relationSpinner.getSelectedItemPosition() == 0) {
                    // The spinner row is expected to be a LinearLayout whose first child is a
                    // TextView; the prompt is written into that row, because the spinner itself
                    // has no error display.
                    LinearLayout selectedView = (LinearLayout) relationSpinner.getSelectedView();
                    if (selectedView != null && selectedView.getChildCount() > 0) {
                        TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                        selectedTextView.setError("");
                        selectedTextView.setTextColor(ContextCompat.getColor(getActivity(),
                                R.color.require));
                        selectedTextView.setText(getString(R.string.selectRelation));
                        scrollView.scrollTo(relationSpinner.getLeft(), 0);
                    }
                    return false;
                } else {
                    // A missing caste puts an error on the caste field and falls through to the
                    // final return false.
                    if (TextUtils.isEmpty(selectedCasteName.get())) {
                        casteTextView.setError("");
                        casteTextView.setTextColor(ContextCompat.getColor(getActivity(),
                                R.color.require));
                        casteTextView.setText(getString(R.string.selectCaste));
                        scrollView.scrollTo(casteTextView.getLeft(), 0);
                    } else {
                        return true;
                    }
                }
            } else {
                // Clearing first makes the new message replace an error that is already shown.
                fatherNameEdit.setError(null);
                fatherNameEdit.setError(getString(R.string.only_english));
                scrollView.scrollTo(fatherNameEdit.getLeft(), 0);
            }
        } else {
            scrollView.scrollTo(fatherNameEdit.getLeft(), 0);
        }
        return false;
    }

    /**
     * Reads the live form values. An empty caste id is sent as "", the relation placeholder at
     * position 0 is sent as "", and any other position sends that relation's val1. The MD5 device
     * id is passed twice, and isDuplicate goes through AppUtils.toFlag.
     */
    public Call<OtpResponse> buildCertificateCall(boolean isDuplicate) {
        return serviceProvider.getService().nonCreamyLayerCertificateObc(
                userInfo.getMd5DeviceId(),
                userInfo.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),
                userInfo.getMd5DeviceId(),
                userInfo.getIpAddress(),
                userInfo.getUserToken(),
                fatherNameEdit.getText().toString().trim(),
                TextUtils.isEmpty(selectedCasteId.get()) ? "" : selectedCasteId.get(),
                (relationSpinner.getSelectedItemPosition() > 0 ? relationList.get(relationSpinner.getSelectedItemPosition()).getVal1() : ""),
                "A",
                AppUtils.toFlag(isDuplicate),
                "0");
    }

    /**
     * Only onItemsLoaded does anything; the other callbacks are empty.
     */
    private final LocationCallback locationCallback =
            new LocationCallback() {
                @Override
                public void onStatesLoaded(List<StateItem> items) {

                }

                @Override
                public void onTalukasLoaded(List<District2> items, boolean isLoadMore) {

                }

                @Override
                public void onVillagesLoaded(List<District2> items, boolean isLoadMore) {

                }

                @Override
                public void onCastesLoaded(List<CasteItem2> items) {

                }

                @Override
                public void onDistrictsLoaded(List<District2> items) {

                }

                @Override
                public void onItemsLoaded(List<LookupItem2> items, String type) {
                    if (!destroyed) {
                        // Hidden for any lookup type, even though only "Relationship" results are
                        // used.
                        progressBar.setVisibility(View.GONE);
                        if (TextUtils.equals(type, "Relationship")) {
                            relationList.clear();
                            // The placeholder is re-added at index 0 so list indices keep matching
                            // spinner positions after the refresh.
                            relationList.add(new LookupItem2(getResources().getString(R.string.relation), getResources().getString(R.string.relation)));
                            relationList.addAll(items);
                            relationAdapter.notifyDataSetChanged();

                            // Auto-select relation from userData if available
                            if (userData != null &&
                                    !TextUtils.isEmpty(userData.getRelationId()) &&
                                    relationList.size() > 1) {
                                // The scan starts at the placeholder. The first relation whose
                                // val1 equals the applicant's relation id becomes the spinner
                                // selection.
                                for (int i = 0; i < relationList.size(); i++) {
                                    LookupItem2 relation = relationList.get(i);
                                    if (TextUtils.equals(relation.getVal1(), userData.getRelationId())) {
                                        relationSpinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            };
}
