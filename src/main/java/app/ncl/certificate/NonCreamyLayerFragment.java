/*
 * Collects the father's name, the applicant's relation and the caste for a non-creamy-layer
 * certificate request, and submits them to the server. When the view is created it starts loading
 * castes and relationship lookups through MasterDataRepository. Those results arrive in
 * dataLoadListener, which preselects values from the CasteCertificateDetail given to configure.
 * The caste is chosen in a reused dialog: tapping a row only records selectedLocation, and the
 * select button copies it into selectedCasteId, selectedCasteName and the caste view. validateForm
 * checks the three inputs, fetchCertificate sends them through buildCertificateCall and reports
 * the outcome to resultCallback, and isDestroyed stops asynchronous callbacks from touching views
 * after onDestroyView.
 */
package app.ncl.certificate;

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

import app.model.CasteItem2;
import app.model.District2;
import app.model.ListItem;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;

import app.form.CasteCertificateDetail;

import ui.spinner.BlockSpinnerAdapter;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import app.common.ObservableTrimmedString;

import dialog.CastePickerDialog;

import api.ApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NonCreamyLayerFragment extends Fragment {
    private View rootView;
    private ProgressBar progressBar;
    private Spinner relationSpinner;
    private CustomEditText fatherNameField;
    private ScrollView scrollView;
    private AppPreferences sessionStore;
    private ApiClient apiClientHolder;
    private BlockSpinnerAdapter relationAdapter;
    private CastePickerDialog locationPicker;
    /**
     * Set by configure; when non-null its father name, caste id and relation id prefill the form,
     * and when null the profile name is offered instead.
     */
    private CasteCertificateDetail applicantData;
    private AppCompatTextView casteView;
    /**
     * Caste highlighted in the picker or matched from applicantData; it reaches the observables
     * and the caste view only through applySelectedLocation.
     */
    private ListItem selectedLocation;
    private ResultCallback resultCallback;
    /**
     * Latest certificate request, kept so onDestroyView can cancel it.
     */
    private Call<OtpResponse> pendingCall;
    /**
     * Set true in onDestroyView and reset in onCreateView; every asynchronous callback returns
     * early while it is true, because the views it would update belong to a destroyed layout.
     */
    private boolean isDestroyed = false;
    /**
     * Only the exact value "English" selects the Latin-script check in initViews; any other value,
     * empty included, requires Gujarati text for the prefilled name.
     */
    private String language = "";
    private List<CasteItem2> locationOptions = new ArrayList<>();

    /**
     * Index 0 always holds a placeholder built from R.string.relation, so spinner position 0 means
     * no relation chosen; validateForm and buildCertificateCall both rely on this.
     */
    private List<LookupItem2> relationOptions = new ArrayList<>();
    /**
     * Rows shown by the caste picker, filled once from locationOptions on the first open after
     * castes have loaded.
     */
    public ObservableArrayList<ListItem> locationItems = new ObservableArrayList<>();
    /**
     * Starts at "-1" and is passed to the picker to mark the current row; validateForm tests
     * selectedCasteName instead, since "-1" is not empty.
     */
    public ObservableTrimmedString selectedCasteId = new ObservableTrimmedString("-1");
    public ObservableTrimmedString selectedCasteName = new ObservableTrimmedString("");

    /**
     * Only onCastesLoaded and onItemsLoaded act; the other callbacks are left empty.
     */
    private LocationCallback dataLoadListener = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> akaLevels, boolean onlyState) {

        }

        @Override
        public void onVillagesLoaded(List<District2> akaLevels, boolean onlyState) {

        }

        @Override
        public void onStatesLoaded(List<StateItem> states) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> akaLevels) {

        }

        @Override
        public void onCastesLoaded(List<CasteItem2> castes) {
            if (isDestroyed) {
                return;
            }
            // Both loads share one progress bar, so it is hidden by whichever result arrives
            // first.
            progressBar.setVisibility(View.GONE);
            locationOptions.clear();
            locationOptions.addAll(castes);
            // Preselect the caste stored in the existing application data
            if (applicantData != null && !TextUtils.isEmpty(applicantData.getCasteId()) && locationOptions.size() > 1) {
                for (int i = 0; i < locationOptions.size(); i++) {
                    CasteItem2 cast = locationOptions.get(i);
                    if (TextUtils.equals(cast.getCode(), applicantData.getCasteId())) {
                        // Committing at once shows the stored caste in the view without the picker
                        // ever being opened.
                        selectedLocation = new ListItem(cast.getDescEng(), cast.getCode());
                        applySelectedLocation();

                        break;
                    }
                }
            }
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> options, String type) {
            if (isDestroyed) {
                return;
            }
            progressBar.setVisibility(View.GONE);
            // Lookups of any other type are ignored here.
            if (TextUtils.equals(type, "Relationship")) {
                relationOptions.clear();
                // The placeholder is re-added at index 0 after clearing so that real options start
                // at position 1.
                relationOptions.add(new LookupItem2(getResources().getString(R.string.relation), getResources().getString(R.string.relation)));
                relationOptions.addAll(options);
                relationAdapter.notifyDataSetChanged();
                // Spinner positions follow relationOptions indices, so a stored relation id equal
                // to the value of the option at index 2 selects position 2.
                if (applicantData != null && !TextUtils.isEmpty(applicantData.getRelationId()) && relationOptions.size() > 1) {
                    for (int i = 0; i < relationOptions.size(); i++) {
                        if (TextUtils.equals(relationOptions.get(i).getVal1(), applicantData.getRelationId())) {
                            relationSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }
    };
    /**
     * Select commits the row last tapped and closes the picker; cancel only closes it, leaving
     * selectedCasteId and the caste view as they were.
     */
    private final ClickListener buttonClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.button_location_select:
                    applySelectedLocation();
                    locationPicker.dismiss();
                    break;
                case R.id.button_location_cancel:
                    locationPicker.dismiss();
                    break;
            }
        }
    };
    /**
     * A tap only highlights and records the row; nothing reaches selectedCasteId until the select
     * button runs applySelectedLocation.
     */
    private final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position, Object object) {
            if (object instanceof ListItem) {
                locationPicker.setSelectedPosition(position);
                selectedLocation = (ListItem) object;
            }
        }
    };


    /**
     * Appends one row per caste, titled with the English description and keyed by the code; it
     * never clears first, so it is called only while locationItems is empty.
     */
    private void populateLocationItems() {
        for (int i = 0; i < locationOptions.size(); i++) {
            CasteItem2 block = locationOptions.get(i);
            locationItems.add(new ListItem(block.getDescEng(), block.getCode()));
        }
    }


    /**
     * Ignores a null or untitled selection; otherwise writes id and title into the observables and
     * the view, and restores the black text and empty error that validateForm may have replaced.
     */
    private void applySelectedLocation() {
        if (selectedLocation == null || TextUtils.isEmpty(selectedLocation.getTitle())) {
            return;
        }
        selectedCasteId.set(selectedLocation.getId());
        selectedCasteName.set(selectedLocation.getTitle());
        casteView.setText(selectedLocation.getTitle());
        casteView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
        casteView.setError(null);
    }

    private void setupCastePicker() {

        casteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and reused. Its items are copied from locationOptions
                // on the first open after the castes have loaded.
                if (locationPicker == null) {
                    locationPicker = new CastePickerDialog(getActivity(), buttonClickListener, itemClickListener);
                }
                // Filling only when the rows are empty and castes exist lets a tap made before
                // loading finishes open an empty picker, with a later tap filling it.
                if (locationItems.isEmpty() && !locationOptions.isEmpty()) {
                    populateLocationItems();
                }
                locationPicker.show(selectedCasteId, locationItems);
            }
        });
    }


    /**
     * Needs rootView already inflated; the placeholder is added before the adapter is set so the
     * spinner starts on position 0.
     */
    private void initViews() {

        progressBar = rootView.findViewById(R.id.progressBar);
        relationSpinner = rootView.findViewById(R.id.spnRelation);
        fatherNameField = rootView.findViewById(R.id.edtFatherName);
        scrollView = rootView.findViewById(R.id.scrollMain);
        casteView = (AppCompatTextView) rootView.findViewById(R.id.textview_cast);

        MasterDataRepository masterDataReq = new MasterDataRepository();
        sessionStore = new AppPreferences(getActivity());
        apiClientHolder = new ApiClient();
        relationOptions.add(new LookupItem2(getResources().getString(R.string.relation), getResources().getString(R.string.relation)));
        relationAdapter = new BlockSpinnerAdapter(getActivity(), relationOptions);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationSpinner.setAdapter(relationAdapter);

        // Offline, neither load starts, so the caste list stays empty and the relation spinner
        // holds only the placeholder.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            masterDataReq.loadCastes(getActivity(), dataLoadListener);
            masterDataReq.loadSonDaughterRelations(getActivity(), dataLoadListener);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // Existing application data takes precedence; the profile name is tried only when no data
        // was configured.
        if (applicantData != null) {
            if (!TextUtils.isEmpty(applicantData.getFatherFullName())) {
                fatherNameField.setText(applicantData.getFatherFullName());
            }
        } else {
            String fullName = ((MyApplication) getActivity().getApplicationContext()).getProfile().getFullName();
            if (!TextUtils.isEmpty(fullName)) {
                boolean isValid;

                // The prefilled name must match the script of the selected form language
                if (!TextUtils.isEmpty(language) && TextUtils.equals(language, "English")) {
                    isValid = AppUtils.hasNoGujaratiChars(fullName);
                } else {
                    isValid = AppUtils.isGujaratiText(fullName);
                }

                if (isValid) {
                    fatherNameField.setText(fullName);
                }
            }
        }
    }

    /**
     * Values are read by initViews during onCreateView, so calling this after the view exists
     * changes the prefill only once the view is recreated.
     */
    public void configure(ResultCallback callback, CasteCertificateDetail data, String language) {
        resultCallback = callback;
        applicantData = data;
        this.language = language;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ncl_gujarat, container, false);
        // Reset so callbacks from loads started by this view act again after a recreation.
        isDestroyed = false;
        initViews();
        setupCastePicker();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDestroyed = true;
        // The request is cancelled only when it has been enqueued; without this its callback could
        // still arrive, though isDestroyed would then stop it.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows progress and, when online, enqueues the request; resultCallback receives true only for
     * HTTP 200 with status 1, and false for every other outcome.
     */
    public void fetchCertificate() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            pendingCall = buildCertificateCall(false);
            pendingCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (isDestroyed) {
                        return;
                    }
                    if (response.code() == 200) {
                        OtpResponse res = response.body();
                        // Key and request token are stored on every 200 response, before the
                        // status is examined.
                        sessionStore.setKey(res.getKey());
                        sessionStore.setRequestToken(res.getRequestToken());
                        if (res.getStatus() == 1) {
                            if (resultCallback != null) {
                                resultCallback.onResult(true);
                            }
                        } else if (res.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(res.getError(), getActivity());
                            if (resultCallback != null) {
                                resultCallback.onResult(false);
                            }
                        } else {
                            // Any other status shows the error text when present, otherwise the
                            // message text.
                            if (!TextUtils.isEmpty(res.getError())) {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                            }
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
                    // Reached after every branch of a received response, so the progress bar
                    // always hides here.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (isDestroyed) {
                        return;
                    }
                    if (resultCallback != null) {
                        resultCallback.onResult(false);
                    }
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else {
            // Offline path reports false at once and shows the connection dialog instead of a
            // request.
            if (isDestroyed) {
                return;
            }
            if (resultCallback != null) {
                resultCallback.onResult(false);
            }
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Checks name, relation, then caste, and stops at the first failure, so only one field is
     * marked at a time; an empty name returns false before the relation is looked at.
     */
    boolean validateForm() {
        if (!fatherNameField.validateNotEmpty()) {
            // The field's left edge is passed as x and 0 as y, so the scroll goes to the top.
            scrollView.scrollTo(fatherNameField.getLeft(), 0);
            return false;
        }
        if (relationSpinner.getSelectedItemPosition() == 0) {
            // The spinner's current view is marked in place: its first TextView gets an error and
            // the prompt text, replacing the placeholder label.
            LinearLayout rl = (LinearLayout) relationSpinner.getSelectedView();
            if (rl != null && rl.getChildCount() > 0) {
                TextView tv = (TextView) rl.getChildAt(0);
                tv.setError("");
                tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                tv.setText(getString(R.string.selectRelation));
                scrollView.scrollTo(relationSpinner.getLeft(), 0);
            }
            return false;
        }
        // The caste name stays empty until applySelectedLocation sets it, which makes it a sure
        // sign that no caste was committed.
        if (TextUtils.isEmpty(selectedCasteName.get())) {
            casteView.setError("");
            casteView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            casteView.setText(getString(R.string.selectCaste));
            scrollView.scrollTo(casteView.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * saveOnly is converted by AppUtils.toFlag; an empty caste id is sent as "", and spinner
     * position 3 sends the value of relationOptions.get(3), while position 0 sends "".
     */
    public Call<OtpResponse> buildCertificateCall(boolean saveOnly) {
        return apiClientHolder.getService().nonCreamyLayerCertificateSEBC(sessionStore.getMd5DeviceId(), sessionStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), sessionStore.getMd5DeviceId(), sessionStore.getIpAddress(), sessionStore.getUserToken()
                , fatherNameField.getText().toString().trim(),
                TextUtils.isEmpty(selectedCasteId.get()) ? "" : selectedCasteId.get(),
                (relationSpinner.getSelectedItemPosition() > 0) ? relationOptions.get(relationSpinner.getSelectedItemPosition()).getVal1() : "",
                "A", AppUtils.toFlag(saveOnly), "0");
    }
}
