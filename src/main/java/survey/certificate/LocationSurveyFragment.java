/*
 * Lets the user pick a district, taluka, village and survey number as a cascade of spinners and a
 * picker dialog, then builds a certificate request from those picks. initViews fills each spinner
 * with a placeholder and starts the district load; each selection listener loads the next level
 * through MasterDataRepository, and choosing a village fetches survey numbers through ApiClient.
 * Every load callback refills its list and, using the codes in the LandRecordDetail given to
 * setDependencies, reselects the saved entry, which in turn fires the next level's load. The
 * destroyed flag is shared by all asynchronous callbacks so that none of them touch views after
 * onDestroyView. validateSelection reports whether all four picks are made, and
 * buildCertificateCall turns the current picks into an unsent request.
 */
package survey.certificate;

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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableArrayList;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.common.ObservableTrimmedString;
import app.form.LandRecordDetail;
import app.model.CasteItem2;
import app.model.District2;
import app.model.DistrictResponse;
import app.model.ListItem;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import app.listener.ClickListener;
import app.listener.ItemClickListener;
import app.callback.LocationCallback;
import app.callback.ResultCallback;

import dialog.CastePickerDialog;

import api.ApiClient;

import ui.spinner.LabelSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationSurveyFragment extends Fragment {

    /**
     * Loads district, taluka and village lists and reports them through locationListener.
     */
    private MasterDataRepository locationService;

    /**
     * Supplies the device ids and user token sent with each request; a successful survey-number
     * response writes a new key and request token back into it.
     */
    private AppPreferences prefs;

    private ResultCallback callback;

    /**
     * Holds the saved codes used to preselect each level; when null, nothing is restored and the
     * user starts from the placeholders.
     */
    private LandRecordDetail userData;

    /**
     * Created on the first tap of the survey number field and reused for later taps.
     */
    private CastePickerDialog surveyDialog;

    private ProgressBar progressBar;

    private Spinner districtSpinner, talukaSpinner, villageSpinner;

    private ScrollView scrollView;

    private AppCompatTextView surveyNumberView;

    private ApiClient apiHolder;

    /**
     * Kept in fields so onDestroyView can cancel any request still in flight.
     */
    private Call<DistrictResponse> surveyNumberCall;

    private Call<OtpResponse> certificateCall, certificateCall2;

    /**
     * The three spinner lists always keep a placeholder at index 0, so position 0 means nothing
     * chosen and real entries start at 1; surveyNumbers has no placeholder and is copied into
     * surveyNumberItems for the dialog.
     */
    private List<District2> districts = new ArrayList<>(), talukas = new ArrayList<>(),
            villages = new ArrayList<>(), surveyNumbers = new ArrayList<>();

    private LabelSpinnerAdapter districtAdapter, villageAdapter, talukaAdapter;

    /**
     * destroyed is reset in onCreateView and set in onDestroyView; villagesLoaded stays false
     * until the first village list arrives and then switches taluka and village loads from
     * restoring saved codes to resetting.
     */
    private boolean destroyed = false, villagesLoaded = false;

    /**
     * The dialog's item list; while it is empty, taps on the survey number field do nothing.
     */
    public ObservableArrayList<ListItem> surveyNumberItems = new ObservableArrayList<>();

    /**
     * "-1" marks that no survey number is chosen; the value is handed to the dialog to mark the
     * current choice and is sent as-is by buildCertificateCall.
     */
    public ObservableTrimmedString surveyNumberId = new ObservableTrimmedString("-1");

    /**
     * An empty value means no survey number is chosen, which validateSelection checks.
     */
    public ObservableTrimmedString surveyNumberText = new ObservableTrimmedString("");

    /**
     * The entry last tapped in the dialog; it only reaches the observable fields and the view when
     * applySelectedSurvey runs.
     */
    private ListItem selectedSurvey;

    private View rootView;

    /**
     * Receives the results of MasterDataRepository loads; the state, caste and lookup callbacks
     * are left empty because this screen only asks for districts, talukas and villages.
     */
    private LocationCallback locationListener = new LocationCallback() {

        @Override
        public void onTalukasLoaded(List<District2> talukaList, boolean scrollToCurrent) {
            // Results can arrive after the view is gone, so everything below is skipped once
            // destroyed is set.
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                talukas.clear();
                // The placeholder is re-added after clear so index 0 stays the "nothing chosen"
                // label that the selection listeners and validateSelection test for.
                talukas.add(new District2("", getResources().getString(R.string.taluka)));
                talukas.addAll(talukaList);
                talukaAdapter.notifyDataSetChanged();
                // The saved taluka is only restored on the first load; later loads reset the selection
                if (!villagesLoaded) {
                    // For example, with talukas [placeholder, id "12", id "15"] and a saved code "
                    // 15 ", the trimmed code matches index 2, and selecting it fires the taluka
                    // listener, which loads that taluka's villages.
                    if (talukas.size() > 1 && userData != null && !TextUtils.isEmpty(userData.getLrcDocTypeCode())
                            && !TextUtils.isEmpty(userData.getLrcDocTypeCode().trim())) {
                        for (int i = 0; i < talukas.size(); i++) {
                            if (TextUtils.equals(talukas.get(i).getId(), userData.getLrcDocTypeCode().trim())) {
                                talukaSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                } else {
                    // Selecting the placeholder also fires the taluka listener, which resets the
                    // village spinner.
                    talukaSpinner.setSelection(0);
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> villageList, boolean scrollToCurrent) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                villages.clear();
                // Same placeholder rule as for talukas, with the village label.
                villages.add(new District2("", getResources().getString(R.string.village)));
                villages.addAll(villageList);
                villageAdapter.notifyDataSetChanged();
                // The saved village is only restored on the first load; later loads reset the selection
                if (!villagesLoaded) {
                    // Selecting the matching village fires the village listener, which requests
                    // survey numbers for the restored district, taluka and village.
                    if (villages.size() > 1 && userData != null && !TextUtils.isEmpty(userData.getLrcDocTypeVersionCode())
                            && !TextUtils.isEmpty(userData.getLrcDocTypeVersionCode().trim())) {
                        for (int i = 0; i < villages.size(); i++) {
                            if (TextUtils.equals(villages.get(i).getId(), userData.getLrcDocTypeVersionCode().trim())) {
                                villageSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                } else {
                    villageSpinner.setSelection(0);
                }
                // Set after the first village list, so any later district or taluka change no
                // longer restores saved talukas or villages.
                villagesLoaded = true;
            }
        }

        @Override
        public void onStatesLoaded(List<StateItem> stateList) {

        }

        @Override
        public void onDistrictsLoaded(List<District2> districtList) {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                districts.clear();
                districts.add(new District2("", getResources().getString(R.string.district)));
                districts.addAll(districtList);
                districtAdapter.notifyDataSetChanged();
                // Unlike talukas and villages, the saved district is restored on every district
                // load; selecting it fires the district listener and starts the taluka load.
                if (districts.size() > 1 && userData != null && !TextUtils.isEmpty(userData.getLrcDocCode())
                        && !TextUtils.isEmpty(userData.getLrcDocCode().trim())) {
                    for (int i = 0; i < districts.size(); i++) {
                        if (TextUtils.equals(districts.get(i).getId(), userData.getLrcDocCode().trim())) {
                            districtSpinner.setSelection(i);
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
        public void onItemsLoaded(List<LookupItem2> items, String type) {

        }
    };

    private final ClickListener dialogClickListener = new ClickListener() {

        @Override
        public void onClick(View view) {
            // The select case has no break, so after applying the pick it runs on into the cancel
            // case and the dialog is dismissed by either button.
            switch (view.getId()) {
                case R.id.button_location_select:
                    applySelectedSurvey();
                case R.id.button_location_cancel:
                    surveyDialog.dismiss();
                    break;
            }
        }
    };

    private final ItemClickListener dialogItemListener = new ItemClickListener() {

        @Override
        public void onItemClick(View view, int position, Object item) {
            // Only highlights the tapped row and remembers it; nothing is committed until the
            // select button runs applySelectedSurvey.
            if (item instanceof ListItem) {
                surveyDialog.setSelectedPosition(position);
                selectedSurvey = (ListItem) item;
            }
        }
    };

    private void setupListeners() {
        surveyNumberView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Taps are ignored until a survey-number list has loaded for the chosen village.
                if (!surveyNumberItems.isEmpty()) {
                    if (surveyDialog == null) {
                        surveyDialog = new CastePickerDialog(getActivity(), dialogClickListener, dialogItemListener);
                    }
                    surveyDialog.setTitle(R.string.surveyNumberVF7);
                    // surveyNumberId is passed so the dialog can show which entry is currently
                    // applied.
                    surveyDialog.show(surveyNumberId, surveyNumberItems);
                }
            }
        });

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                // arg2 is the selected position; 0 is the placeholder, for which the child
                // spinners are only reset.
                if (arg2 != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            // Lower levels are reset before the new talukas arrive so no taluka or
                            // village from the previous district stays selected.
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            // Reads the position back from the spinner; it equals arg2 here and
                            // indexes the districts list, whose entry 0 is the placeholder.
                            locationService.loadTalukasByDistrict(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    locationListener, true, 1);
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
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                // Same pattern one level down: a real taluka loads its villages, the placeholder
                // only resets the village spinner.
                if (arg2 != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            // The district code is sent along with the taluka code, so both
                            // spinners must hold real entries at this point.
                            locationService.loadVillagesByTaluka(getActivity(), districts.get(districtSpinner.getSelectedItemPosition()).getId(),
                                    talukas.get(talukaSpinner.getSelectedItemPosition()).getId(), locationListener, true, 1);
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
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        villageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int arg2, long arg3) {
                // Any village change drops the survey picked for the previous village. Survey
                // numbers are requested only when all three levels have a real selection, going by
                // the listeners above.
                selectedSurvey = null;
                surveyNumberId.set("-1");
                surveyNumberText.set("");
                surveyNumberItems.clear();
                surveyNumberView.setText("");
                // Survey numbers are fetched only for a real village, using all three selected
                // codes.
                if (arg2 != 0) {
                    loadSurveyNumbers(districts.get(districtSpinner.getSelectedItemPosition()).getId(),
                            talukas.get(talukaSpinner.getSelectedItemPosition()).getId(), villages.get(villageSpinner.getSelectedItemPosition()).getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });
    }

    /**
     * Requests the survey numbers for one village and fills surveyNumbers; on success it also
     * restores the saved survey number directly, without opening the dialog.
     */
    private void loadSurveyNumbers(String districtCode, String talukaCode, String villageCode) {
        // The progress bar is shown before the network check, so the offline branch below hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            surveyNumberCall = apiHolder.getService().getSurveyNumberVF(prefs.getMd5DeviceId(), prefs.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                    prefs.getUserToken(), districtCode, talukaCode, villageCode, "0");
            surveyNumberCall.enqueue(new Callback<DistrictResponse>() {

                @Override
                public void onResponse(Call<DistrictResponse> surveyNumberCall, Response<DistrictResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            final DistrictResponse result = response.body();
                            // The returned key and request token are stored before the status is
                            // checked, so they are saved even for session-expired and error
                            // replies.
                            prefs.setKey(result.getKey());
                            prefs.setRequestToken(result.getRequestToken());
                            // Status 1 is success, status 2 shows the session-expired dialog, and
                            // any other status shows the error text, or the message when the error
                            // is empty.
                            if (result.getStatus() == 1) {
                                surveyNumbers.clear();
                                if (result.getPojoDistrictList().size() > 0) {
                                    surveyNumbers.addAll(result.getPojoDistrictList());
                                }

                                // The saved survey number is matched against ids after trimming; a
                                // match is committed at once through applySelectedSurvey, as if
                                // picked in the dialog.
                                if (surveyNumbers.size() > 0 && userData != null && !TextUtils.isEmpty(userData.getLrcSurveyNo())
                                        && !TextUtils.isEmpty(userData.getLrcSurveyNo().trim())) {
                                    for (int i = 0; i < surveyNumbers.size(); i++) {
                                        final District2 item = surveyNumbers.get(i);
                                        if (TextUtils.equals(item.getId(), userData.getLrcSurveyNo().trim())) {
                                            selectedSurvey = new ListItem(item.getName(), item.getId());
                                            applySelectedSurvey();
                                            break;
                                        }
                                    }

                                }
                                // Rebuilt even when the reply holds no entries, which leaves the
                                // dialog list empty and keeps taps on the field ignored.
                                updateSurveyNumberList();
                            } else if (result.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(result.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(result.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(result.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        // Reached for both 200 and other HTTP codes, so the progress bar is hidden
                        // after every reply while the view exists.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<DistrictResponse> surveyNumberCall, Throwable t) {
                    if (!destroyed) {
                        // A cancelled call also lands here, but onDestroyView sets destroyed
                        // first, so no dialog is shown for it.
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
     * Must run after rootView is inflated and before setupListeners, since the listeners read the
     * lists and adapters created here.
     */
    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        surveyNumberView = (AppCompatTextView) rootView.findViewById(R.id.textview_surveyNumber);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);
        locationService = new MasterDataRepository();
        prefs = new AppPreferences(getActivity());
        apiHolder = new ApiClient();

        // Each list is reduced to its placeholder before its adapter is attached, so a recreated
        // view does not show entries from an earlier one.
        districts.clear();
        districts.add(new District2("", getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districts, true);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);

        talukas.clear();
        talukas.add(new District2("", getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukas, true);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        villages.clear();
        villages.add(new District2("", getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villages, true);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        // Only districts are loaded up front; talukas, villages and survey numbers follow from the
        // selection listeners.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            locationService.loadDistricts(getActivity(), locationListener, true, 1);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Converts each District2 into a ListItem of name and id for the dialog, replacing the
     * previous contents.
     */
    private void updateSurveyNumberList() {
        surveyNumberItems.clear();
        for (int i = 0; i < surveyNumbers.size(); i++) {
            final District2 item = surveyNumbers.get(i);
            surveyNumberItems.add(new ListItem(item.getName(), item.getId()));
        }
    }

    /**
     * Commits selectedSurvey to the observable fields and the view, and clears any error colour or
     * marker left by validateSelection; a null pick or one with an empty title is ignored.
     */
    private void applySelectedSurvey() {
        if (selectedSurvey != null && !TextUtils.isEmpty(selectedSurvey.getTitle())) {
            surveyNumberId.set(selectedSurvey.getId());
            surveyNumberText.set(selectedSurvey.getTitle());
            surveyNumberView.setText(selectedSurvey.getTitle());
            surveyNumberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
            surveyNumberView.setError(null);
        }
    }

    /**
     * Checks district, taluka, village and survey number in that order; the first missing one gets
     * an error mark, red text and a scroll to the top, and false is returned.
     */
    boolean validateSelection() {
        if (districtSpinner.getSelectedItemPosition() == 0) {
            // The spinner's selected view is taken to be a LinearLayout whose first child is the
            // label TextView; if it is null or empty, only false is returned with no error shown.
            final LinearLayout selection = (LinearLayout) districtSpinner.getSelectedView();
            if (selection != null && selection.getChildCount() > 0) {
                final TextView error = (TextView) selection.getChildAt(0);
                error.setError("");
                error.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                error.setText(getString(R.string.selectDistrict));
                scrollView.scrollTo(districtSpinner.getLeft(), 0);
            }
            return false;
        } else if (talukaSpinner.getSelectedItemPosition() == 0) {
            final LinearLayout selection = (LinearLayout) talukaSpinner.getSelectedView();
            if (selection != null && selection.getChildCount() > 0) {
                final TextView error = (TextView) selection.getChildAt(0);
                error.setError("");
                error.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                error.setText(getString(R.string.selectTaluka));
                scrollView.scrollTo(talukaSpinner.getLeft(), 0);
            }
            return false;
        } else if (villageSpinner.getSelectedItemPosition() == 0) {
            final LinearLayout selection = (LinearLayout) villageSpinner.getSelectedView();
            if (selection != null && selection.getChildCount() > 0) {
                final TextView error = (TextView) selection.getChildAt(0);
                error.setError("");
                error.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                error.setText(getString(R.string.selectVillage));
                scrollView.scrollTo(villageSpinner.getLeft(), 0);
            }
            return false;
        } else if (TextUtils.isEmpty(surveyNumberText.get())) {
            surveyNumberView.setError("");
            surveyNumberView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
            surveyNumberView.setText(getString(R.string.selectSurveyNumber));
            scrollView.scrollTo(surveyNumberView.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Builds the certificate request from the current picks and returns it without enqueuing it;
     * the caller sends it.
     */
    public Call<OtpResponse> buildCertificateCall(boolean previousSubmit) {
        // Names are taken from getNamegu and codes from getId, and any level left on its
        // placeholder is sent as an empty string; for example, with only a district picked,
        // taluka, village and their codes are all "".
        final String district = districtSpinner.getSelectedItemPosition() != 0 ? districts.get(districtSpinner.getSelectedItemPosition()).getNamegu() : "";
        final String taluka = talukaSpinner.getSelectedItemPosition() != 0 ? talukas.get(talukaSpinner.getSelectedItemPosition()).getNamegu() : "";
        final String village = villageSpinner.getSelectedItemPosition() != 0 ? villages.get(villageSpinner.getSelectedItemPosition()).getNamegu() : "";
        // When no survey number has been applied this is "-1", not an empty string, because
        // surveyNumberId starts and is reset to "-1".
        final String surveyNumber = TextUtils.isEmpty(surveyNumberId.get()) ? "" : surveyNumberId.get();
        final String districtCode = districtSpinner.getSelectedItemPosition() != 0 ? districts.get(districtSpinner.getSelectedItemPosition()).getId() : "";
        final String talukaCode = talukaSpinner.getSelectedItemPosition() != 0 ? talukas.get(talukaSpinner.getSelectedItemPosition()).getId() : "";
        final String villageCode = villageSpinner.getSelectedItemPosition() != 0 ? villages.get(villageSpinner.getSelectedItemPosition()).getId() : "";
        return apiHolder.getService().callVF7CertificateInfo(prefs.getMd5DeviceId(), prefs.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()),
                prefs.getMd5DeviceId(), prefs.getIpAddress(), prefs.getUserToken(), district, taluka, village, surveyNumber, districtCode,
                talukaCode, villageCode, "A", AppUtils.toFlag(previousSubmit), "0");
    }

    /**
     * Must be called before the district, taluka, village and survey-number loads return, or their
     * saved codes cannot be restored.
     */
    public void setDependencies(ResultCallback resultCallback, LandRecordDetail userDetail) {
        callback = resultCallback;
        userData = userDetail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.vf7, container, false);
        // Reset so callbacks for this new view are not blocked by the flag set when a previous
        // view was destroyed.
        destroyed = false;
        // initViews runs first because the listeners attached by setupListeners read the lists and
        // adapters it creates.
        initViews();
        setupListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so callbacks fired by the cancellations find destroyed true and
        // touch no views.
        destroyed = true;
        // Only calls that have been executed are cancelled.
        if (surveyNumberCall != null && surveyNumberCall.isExecuted()) {
            surveyNumberCall.cancel();
        }
        if (certificateCall != null && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }
        if (certificateCall2 != null && certificateCall2.isExecuted()) {
            certificateCall2.cancel();
        }
    }

}
