/*
 * Edits the signed-in citizen's profile: it fetches the stored profile, fills bilingual name,
 * contact and address widgets, lets the user attach a photo from the camera or gallery, and saves
 * only after a one-time password round trip. Data enters through loadProfile, which calls
 * populateFields and then asks MasterDataRepository for salutes and districts; the shared
 * locationListener fills the spinner lists and reselects saved ids, and each district or taluka
 * selection cascades into the next level's load. Saving runs validateForm, sendOtp, showOtpDialog
 * and validateOtp, then either uploadProfileWithImage or updateProfileWithoutImage depending on
 * whether photo data exists. Every asynchronous callback checks the destroyed flag, set in
 * onDestroyView, before touching any view.
 */
package app.applicant;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;
import com.solletor.gujarat.webservice.MyInterface;

import callback.BooleanCallback;
import app.callback.LocationCallback;

import app.model.AadhaarData;
import app.model.AadhaarResponse;
import app.model.CasteItem2;
import app.model.CitizenDetails;
import app.model.District2;
import app.model.LoginResponse;
import app.model.LookupItem2;
import app.model.OtpResponse;
import app.model.StateItem;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.LabelSpinnerAdapter;
import ui.spinner.StringSpinnerAdapter;

import app.common.GlideUtils;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment that must be hosted by ActivityMain, because findViews and navigateHome cast
 * getActivity() to it. A caller can use setSourceAndListener before showing it to receive a
 * success callback and to make a successful save return to the home screen. Network calls, loader
 * results and activity results all arrive on the main thread and share the fields below, so the
 * order in which they land decides which saved values get reselected.
 */
public class UpdateProfileFragment extends Fragment {

    /**
     * Optional success hook; it stays null unless setSourceAndListener supplies one, and it is
     * only invoked, with true, after an update response with status 1.
     */
    private BooleanCallback updateListener = null;
    private View rootView;
    private LinearLayout profileLayout;
    private Button viewVerifyButton, updateButton, cancelButton, otpOkButton, resendOtpButton;
    private CustomEditText firstNameGujEdit, lastNameGujEdit, firstNameEdit, lastNameEdit, fatherHusbandEdit;
    /**
     * Assigned only when the OTP dialog is first built in showOtpDialog, so it is null until the
     * first successful OTP send and is reused on resends.
     */
    private com.solletor.gujarat.common.CustomEditText otpEdit;
    private Spinner saluteGujSpinner, saluteSpinner, districtSpinner, talukaSpinner, zonalOfficeSpinner, villageSpinner, districtPermanentSpinner, talukaPermanentSpinner, zonalOfficePermanentSpinner, villagePermanentSpinner;
    private TextView dobText, remainTimeText;
    private ProgressBar progressBar, otpProgressBar;
    private ImageView photoView;
    private EditText middleNameGujEdit, middleNameEdit, mobileEdit, emailEdit, currentAddressEdit, permanentAddressEdit;
    private ImageButton calendarButton;
    /**
     * cameraCheck and photoCheck belong to the image picker dialog rather than the main layout;
     * they are assigned in showImagePickerDialog, and openCameraCapture and openGalleryPick read
     * them later, after any permission round trip, so those methods depend on the picker having
     * been shown first.
     */
    private CheckBox samePermanentAddressCheck,cameraCheck,photoCheck;
    private ScrollView mainScroll;
    private RadioButton fatherRadio, husbandRadio, maleRadio, femaleRadio, otherRadio;
    /**
     * These three helpers are created in findViews, so they are null until onCreateView has run
     * and every method that uses them assumes that order.
     */
    private MasterDataRepository locationLoader;
    private AppPreferences userSession;
    private ApiClient apiClient;
    /**
     * Each pending call is kept so onDestroyView can cancel it. profileCall is assigned both by
     * loadProfile and by updateProfileWithoutImage, so it refers to whichever of those was started
     * last.
     */
    private Call<OtpResponse> otpCall;
    private Call<AadhaarResponse> validateOtpCall;
    private Call<LoginResponse> profileCall,updateCall;
    /**
     * Request codes for startActivityForResult; onActivityResult compares the returned code
     * against these two values to pick the camera or gallery handler.
     */
    private int requestCodeCamera = 1, requestCodeGallery = 2;
    /**
     * Reset to false in onCreateView and set to true in onDestroyView; each network and loader
     * callback tests it first, so a response that lands after the view is gone never touches
     * detached widgets.
     */
    private boolean destroyed = false;

    // Data models
    private List<LookupItem2> saluteList = new ArrayList<>();
    /**
     * Each location list keeps a placeholder at index 0, added in findViews and re-added whenever
     * a taluka or village list is rebuilt, so spinner position 0 means nothing is chosen and real
     * entries start at 1. districtList serves both district spinners through one adapter, so a
     * position from either spinner indexes it.
     */
    private List<District2> districtList = new ArrayList<>();
    private List<District2> talukaList = new ArrayList<>();
    private List<District2> permanentTalukaList = new ArrayList<>();
    /**
     * Holds exactly two entries, rural at index 0 and urban at index 1; both zonal office spinners
     * map their position straight onto this list, and that position also decides whether the
     * matching village spinner is shown.
     */
    private List<String> ruralUrbanList = new ArrayList<>();
    private List<District2> villageList = new ArrayList<>();
    private List<District2> permanentVillageList = new ArrayList<>();


    // Location adapters
    private BlockSpinnerAdapter saluteAdapter;
    /**
     * Every adapter wraps the list object it was built with, so the loader callbacks change those
     * lists in place and call notifyDataSetChanged instead of replacing the list objects.
     */
    private LabelSpinnerAdapter districtAdapter, talukaAdapter, talukaPermanentAdapter, villageAdapter, villagePermanentAdapter;

    /**
     * Starts empty and is replaced by the server copy in loadProfile; the loader callbacks match
     * its saved ids against freshly loaded lists, write the resolved names back into it and push
     * it to MyApplication.
     */
    private CitizenDetails profileData = new CitizenDetails();
    private Dialog otpDialog;
    private File photoFile;
    /**
     * Consulted only while restoringAddress is true; the permanent district, taluka and village
     * callbacks then pick the first entry whose name contains the matching field here, instead of
     * matching the saved id.
     */
    private AadhaarData addressHint = new AadhaarData();
    /**
     * villageLoaded and permanentVillageLoaded turn true after the first village load of each
     * kind; after that, taluka and village refreshes reset their spinners to the placeholder
     * instead of reselecting the saved profile id, so saved ids are applied only during the
     * initial cascade.
     */
    private boolean villageLoaded = false, permanentVillageLoaded = false, restoringAddress = false;
    /**
     * Length of the resend countdown; with the one-second interval used in showOtpDialog, 120000
     * ms gives 120 ticks before the resend button is enabled again.
     */
    private long otpTimeoutMillis = 120000; // 2 mins
    private OtpResendTimer otpTimer;
    /**
     * Reset to 0 on each update click; the resend button increments it and hides itself and the
     * countdown text once it reaches 2.
     */
    private int resendAttempts = 0; // at most two resends
    private Uri photoUri;
    /**
     * Compared in returnToAppointmentIfNeeded with a string resource to decide whether a
     * successful save should clear the back stack.
     */
    public String sourceScreen;


    /**
     * One callback object serves every MasterDataRepository request made here; the boolean tehsil
     * argument routes a taluka or village result to the current-address lists when true and to the
     * permanent-address lists when false, matching the flag each spinner listener passes.
     */
    private LocationCallback locationListener = new LocationCallback() {
        @Override
        public void onStatesLoaded(List<StateItem> list_State) {}

        @Override
        public void onDistrictsLoaded(List<District2> subDistrictList) {
            // Districts are appended after the placeholder rather than replacing the list, which
            // keeps index 0 as the prompt; setting a district selection below fires that spinner's
            // listener, which is how the saved profile cascades into taluka and village loads.
            if (!destroyed) {
                 progressBar.setVisibility(View.GONE);
                districtList.addAll(subDistrictList);
                districtAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(profileData.getDistrict())) {
                    if (districtList.size() > 0) {
                        for (int i = 0; i < districtList.size(); i++) {
                            if (TextUtils.equals(districtList.get(i).getId(), profileData.getDistrict())) {
                                districtSpinner.setSelection(i);
                                profileData.setDistrictName(districtList.get(i).getName());
                                ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                break;
                            }
                        }
                    }
                }
                // For the permanent district, restoringAddress with a non-empty district hint
                // switches from id matching to name containment; in both loops the first match
                // wins because of the break, for example a hint contained in the third and fifth
                // names selects the third.
                if (!TextUtils.isEmpty(profileData.getPermanentDistrict())) {
                    if (districtList.size() > 0) {
                        if(restoringAddress && !TextUtils.isEmpty(addressHint.getDist())) {
                            for (int i = 0; i < districtList.size(); i++) {
                                if (districtList.get(i).getName().contains(addressHint.getDist())) {
                                    districtPermanentSpinner.setSelection(i);
                                    profileData.setPermanentDistrictName(districtList.get(i).getName());
                                    ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                    break;
                                }
                            }
                        }else{
                            for (int i = 0; i < districtList.size(); i++) {
                                if (TextUtils.equals(districtList.get(i).getId(), profileData.getPermanentDistrict())) {
                                    districtPermanentSpinner.setSelection(i);
                                    profileData.setPermanentDistrictName(districtList.get(i).getName());
                                    ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onVillagesLoaded(List<District2> subDistrictList, boolean tehsil) {
            if (!destroyed) {
                // tehsil true means the result belongs to the current address; the list is cleared
                // and the placeholder re-added so index 0 is again the village prompt before the
                // loaded villages follow.
                if (tehsil) {
                    progressBar.setVisibility(View.GONE);
                    villageList.clear();
                    villageList.add(new District2(getResources().getString(R.string.village)));
                    villageList.addAll(subDistrictList);
                    villageAdapter.notifyDataSetChanged();
                    // Once a village list has been loaded before, a new list means the user picked
                    // another taluka, so the selection returns to the placeholder; only the very
                    // first load restores the saved village id.
                    if(villageLoaded){
                        villageSpinner.setSelection(0);
                    }else {
                        if (!TextUtils.isEmpty(profileData.getVillageID()) && villageList.size() > 0) {
                            for (int i = 0; i < villageList.size(); i++) {
                                if (TextUtils.equals(villageList.get(i).getId(), profileData.getVillageID())) {
                                    villageSpinner.setSelection(i);
                                    profileData.setVillageName(villageList.get(i).getName());
                                    ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                    break;
                                }
                            }
                        }
                    }
                    // Marked after the first current-address village load; onTalukasLoaded also
                    // reads this flag, so from then on a taluka refresh stops restoring the saved
                    // taluka.
                    villageLoaded = true;
                } else {
                    progressBar.setVisibility(View.GONE);
                    permanentVillageList.clear();
                    permanentVillageList.add(new District2(getResources().getString(R.string.village)));
                    permanentVillageList.addAll(subDistrictList);
                    villagePermanentAdapter.notifyDataSetChanged();
                    if (permanentVillageList.size() > 0) {
                        if(permanentVillageLoaded){
                            villagePermanentSpinner.setSelection(0);
                        }else {
                            // With the same-address box ticked, the permanent village takes the
                            // current village spinner's position, which assumes both village lists
                            // were loaded for the same taluka so that equal positions name the
                            // same village.
                            if (samePermanentAddressCheck.isChecked()) {
                                villagePermanentSpinner.setSelection(villageSpinner.getSelectedItemPosition());
                            } else if (restoringAddress && !TextUtils.isEmpty(addressHint.getVillage())) {
                                // Before matching by name, the permanent zonal office spinner is
                                // set to index 1 of ruralUrbanList, whose listener hides the
                                // permanent village spinner; the matching village is still
                                // selected in the loop below.
                                zonalOfficePermanentSpinner.setSelection(1);
                                for (int i = 0; i < permanentVillageList.size(); i++) {
                                    if (permanentVillageList.get(i).getName().contains(addressHint.getVillage())) {
                                        villagePermanentSpinner.setSelection(i);
                                        profileData.setPermanentVillageName(permanentVillageList.get(i).getName());
                                        ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                        break;
                                    }
                                }
                            } else if (!TextUtils.isEmpty(profileData.getPermanentVillageID())) {
                                for (int i = 0; i < permanentVillageList.size(); i++) {
                                    if (TextUtils.equals(permanentVillageList.get(i).getId(), profileData.getPermanentVillageID())) {
                                        villagePermanentSpinner.setSelection(i);
                                        profileData.setPermanentVillageName(permanentVillageList.get(i).getName());
                                        ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Marked after the first permanent village load; onTalukasLoaded reads this
                    // same flag for the permanent taluka branch, and ticking the same-address box
                    // sets it back to false.
                    permanentVillageLoaded = true;
                }
            }
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> casteItems) {}

        @Override
        public void onItemsLoaded(List<LookupItem2> lookupItems, String type) {
            if (!destroyed) {
                saluteList.addAll(lookupItems);
                saluteAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(profileData.getSalute())) {
                    if (saluteList.size() > 0) {
                        for (int i = 0; i < saluteList.size(); i++) {
                            if (TextUtils.equals(saluteList.get(i).getVal1(), profileData.getSalute())) {
                                saluteSpinner.setSelection(i);
                                saluteGujSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
                // The progress bar is hidden only after the salute matching has run, and it is
                // hidden whether or not a match was found.
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTalukasLoaded(List<District2> talukaItems, boolean tehsil) {
            if (!destroyed) {
                if (tehsil) {
                    progressBar.setVisibility(View.GONE);
                    talukaList.clear();
                    talukaList.add(new District2(getResources().getString(R.string.taluka)));
                    talukaList.addAll(talukaItems);
                    talukaAdapter.notifyDataSetChanged();
                    // villageLoaded still false means this is the first cascade from the saved
                    // profile, so the saved taluka id is reselected; after the first village load
                    // every taluka refresh resets to the placeholder instead.
                    if (!villageLoaded) {
                        if (!TextUtils.isEmpty(profileData.getTaluka()) && talukaList.size() > 0) {
                            for (int i = 0; i < talukaList.size(); i++) {
                                if (TextUtils.equals(talukaList.get(i).getId(), profileData.getTaluka())) {
                                    talukaSpinner.setSelection(i);
                                    profileData.setTalukaName(talukaList.get(i).getName());
                                    ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                    break;
                                }
                            }
                        }
                    }else{
                        talukaSpinner.setSelection(0);
                    }
                } else {
                    progressBar.setVisibility(View.GONE);
                    permanentTalukaList.clear();
                    permanentTalukaList.add(new District2(getResources().getString(R.string.taluka)));
                    permanentTalukaList.addAll(talukaItems);
                    talukaPermanentAdapter.notifyDataSetChanged();
                    // The permanent branch keys off permanentVillageLoaded rather than any taluka
                    // flag, so after the first permanent village load each permanent taluka
                    // refresh resets to the placeholder.
                    if(permanentTalukaList.size() > 0){
                        if(permanentVillageLoaded) {
                            talukaPermanentSpinner.setSelection(0);
                        }
                        else {

                            // When the same-address box is ticked the permanent taluka mirrors the
                            // current taluka's position; this path becomes reachable again after
                            // the checkbox listener resets permanentVillageLoaded to false.
                            if (samePermanentAddressCheck.isChecked()) {
                                talukaPermanentSpinner.setSelection(talukaSpinner.getSelectedItemPosition());
                            } else if (restoringAddress && !TextUtils.isEmpty(addressHint.getTaluka())) {
                                for (int i = 0; i < permanentTalukaList.size(); i++) {
                                    if (permanentTalukaList.get(i).getName().contains(addressHint.getTaluka())) {
                                        talukaPermanentSpinner.setSelection(i);
                                        profileData.setPermanentTalukaName(permanentTalukaList.get(i).getName());
                                        ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                        break;
                                    }
                                }
                            } else if (!TextUtils.isEmpty(profileData.getPermanentTaluka())) {
                                for (int i = 0; i < permanentTalukaList.size(); i++) {
                                    if (TextUtils.equals(permanentTalukaList.get(i).getId(), profileData.getPermanentTaluka())) {
                                        talukaPermanentSpinner.setSelection(i);
                                        profileData.setPermanentTalukaName(permanentTalukaList.get(i).getName());
                                        ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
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
        rootView = inflater.inflate(R.layout.update_profile, container, false);
        // A fragment kept on the back stack can rebuild its view after onDestroyView, so the flag
        // is cleared here for the new view's callbacks to run.
        destroyed = false;
        // findViews must run before setListeners because the listeners attach to the views it
        // looks up; findViews also starts loadProfile, whose response arrives later on the main
        // thread, so the listeners are in place before any profile data triggers selections.
        findViews();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is set before cancelling so that any response already queued on the main thread
        // is ignored; only calls that have been enqueued report isExecuted, so calls never started
        // are skipped.
        destroyed = true;
        if (otpCall != null && otpCall.isExecuted()) {
            otpCall.cancel();
        }
        if (validateOtpCall != null && validateOtpCall.isExecuted()) {
            validateOtpCall.cancel();
        }
        if (profileCall != null && profileCall.isExecuted()) {
            profileCall.cancel();
        }
        if (updateCall != null && updateCall.isExecuted()) {
            updateCall.cancel();
        }
    }

    // ---------------------- PERMISSION ----------------------

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 104 comes from requestCameraPermission and 103 from requestStoragePermission or the OK
        // button of the local showAlertDialog; AppUtils.checkPermissionResults receives the grant
        // results with a message resource and its boolean decides whether capture or picking
        // continues.
        if (requestCode == 104) {
            if (AppUtils.checkPermissionResults(UpdateProfileFragment.this, permissions, grantResults, getResources().getString(R.string.request_camera_write_storage_permission))) {
                openCameraCapture();
            }
        } else if (requestCode == 103) {
            if (AppUtils.checkPermissionResults(UpdateProfileFragment.this, permissions, grantResults, getResources().getString(R.string.request_write_storage_permission))) {
                openGalleryPick();
            }
        }
        // The superclass call comes after the dispatch, so the camera or gallery intent has
        // already been started by the time it runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // ---------------------- UI SETUP ----------------------

    private void findViews() {
        // Layout
        profileLayout = (LinearLayout) rootView.findViewById(R.id.linearProfile);

        // Buttons
        viewVerifyButton = (Button) rootView.findViewById(R.id.btnViewVerifyProfile);

        // Image
        photoView = (ImageView) rootView.findViewById(R.id.imgPhotoAttach);

        // Gujarati Name Section
        saluteGujSpinner = (Spinner) rootView.findViewById(R.id.spnSaluteGuj);
        firstNameGujEdit = (CustomEditText) rootView.findViewById(R.id.edtFirstNameGuj);
        lastNameGujEdit = (CustomEditText) rootView.findViewById(R.id.edtLastNameGuj);
        middleNameGujEdit = (EditText) rootView.findViewById(R.id.edtMiddleNameGuj);

        // English Name Section
        saluteSpinner = (Spinner) rootView.findViewById(R.id.spnSalute);
        firstNameEdit = (CustomEditText) rootView.findViewById(R.id.edtFirstName);
        lastNameEdit = (CustomEditText) rootView.findViewById(R.id.edtLastName);
        middleNameEdit = (EditText) rootView.findViewById(R.id.edtMiddleName);

        // Father / Husband Radio Buttons
        fatherRadio = (RadioButton) rootView.findViewById(R.id.rbFather);
        husbandRadio = (RadioButton) rootView.findViewById(R.id.rbHusband);
        fatherHusbandEdit = (CustomEditText) rootView.findViewById(R.id.edtFatherHusbandName);

        // Gender Radio Buttons
        maleRadio = (RadioButton) rootView.findViewById(R.id.rbMale);
        femaleRadio = (RadioButton) rootView.findViewById(R.id.rbFemale);
        otherRadio = (RadioButton) rootView.findViewById(R.id.rbOther);

        // DOB + Calendar
        dobText = (TextView) rootView.findViewById(R.id.edtDOB);
        calendarButton = (ImageButton) rootView.findViewById(R.id.btnCalendar);

        // Contact
        mobileEdit = (EditText) rootView.findViewById(R.id.edtMobileNo);
        emailEdit = (EditText) rootView.findViewById(R.id.edtEmail);

        // Current Address
        districtSpinner = (Spinner) rootView.findViewById(R.id.spnDistrict);
        talukaSpinner = (Spinner) rootView.findViewById(R.id.spnTaluka);
        zonalOfficeSpinner = (Spinner) rootView.findViewById(R.id.spnZonalOffice);
        villageSpinner = (Spinner) rootView.findViewById(R.id.spnVillage);
        currentAddressEdit = (EditText) rootView.findViewById(R.id.edtCurrentAddress);

        // Permanent Address
        districtPermanentSpinner = (Spinner) rootView.findViewById(R.id.spnDistrictPermanent);
        talukaPermanentSpinner = (Spinner) rootView.findViewById(R.id.spnTalukaPermanent);
        zonalOfficePermanentSpinner = (Spinner) rootView.findViewById(R.id.spnZonalOfficePermanent);
        villagePermanentSpinner = (Spinner) rootView.findViewById(R.id.spnVillagePermanent);
        permanentAddressEdit = (EditText) rootView.findViewById(R.id.edtPermanentAddress);

        // Common Checkbox
        samePermanentAddressCheck = (CheckBox) rootView.findViewById(R.id.chkSamePermanentAdd);

        // Progress / Common UI
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        updateButton = (Button) rootView.findViewById(R.id.btnUpdateProfile);
        cancelButton = (Button) rootView.findViewById(R.id.btnCancelProfile);
        mainScroll = (ScrollView) rootView.findViewById(R.id.scrollMain);

        // Utility / Session / API
        locationLoader = new MasterDataRepository();
        userSession = new AppPreferences(getActivity());
        apiClient = new ApiClient();

        // Toolbar Title
        ((ActivityMain) getActivity()).setTitleRes(R.string.citizenProfile);

        // Salutation List
        saluteList.add(new LookupItem2(getResources().getString(R.string.salute), "પૂર્વગ"));
        // Two adapters wrap the one saluteList, so the English and Gujarati spinners always list
        // the same items at the same positions; the pair of salute listeners in setListeners
        // relies on that to mirror selections by index.
        saluteAdapter = new BlockSpinnerAdapter(getActivity(), saluteList);
        saluteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        saluteSpinner.setAdapter(saluteAdapter);

        ArrayAdapter saluteGUjAdapter = new BlockSpinnerAdapter(getActivity(), saluteList);
        saluteGUjAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        saluteGujSpinner.setAdapter(saluteGUjAdapter);

        // District List
        districtList.add(new District2(getResources().getString(R.string.district)));
        districtAdapter = new LabelSpinnerAdapter(getActivity(), districtList);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        districtSpinner.setAdapter(districtAdapter);
        // Both district spinners share districtAdapter, so a single notifyDataSetChanged in
        // onDistrictsLoaded refreshes both, and a position from either spinner is a valid index
        // into districtList.
        districtPermanentSpinner.setAdapter(districtAdapter);

        // Taluka List
        talukaList.add(new District2(getResources().getString(R.string.taluka)));
        talukaAdapter = new LabelSpinnerAdapter(getActivity(), talukaList);
        talukaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaSpinner.setAdapter(talukaAdapter);

        permanentTalukaList.add(new District2(getResources().getString(R.string.taluka)));
        talukaPermanentAdapter = new LabelSpinnerAdapter(getActivity(), permanentTalukaList);
        talukaPermanentAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        talukaPermanentSpinner.setAdapter(talukaPermanentAdapter);

        // Rural/Urban
        ruralUrbanList.add(getString(R.string.rural));
        ruralUrbanList.add(getString(R.string.urban));
        StringSpinnerAdapter ruralUrbanAdapter = new StringSpinnerAdapter(getActivity(), ruralUrbanList);
        ruralUrbanAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        // The rural/urban adapter is likewise shared by both zonal office spinners, so position 0
        // means rural and position 1 urban for the current and the permanent address alike.
        zonalOfficeSpinner.setAdapter(ruralUrbanAdapter);
        zonalOfficePermanentSpinner.setAdapter(ruralUrbanAdapter);

        // Village List
        villageList.add(new District2(getResources().getString(R.string.village)));
        villageAdapter = new LabelSpinnerAdapter(getActivity(), villageList);
        villageAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villageSpinner.setAdapter(villageAdapter);

        permanentVillageList.add(new District2(getResources().getString(R.string.village)));
        villagePermanentAdapter = new LabelSpinnerAdapter(getActivity(), permanentVillageList);
        villagePermanentAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        villagePermanentSpinner.setAdapter(villagePermanentAdapter);

        // Load user profile
        loadProfile();
    }

    // ---------------------- IMAGE CAPTURE / PICKER ----------------------

    private void openCameraCapture() {
        // photoUri is cleared first so a URI from an earlier pick cannot be read by
        // handleCameraResult if capture never sets a new one. Below API 24 (N) a plain file URI is
        // handed to the camera app; from N onward AppUtils.getFileUri supplies the URI, since the
        // platform refuses file URIs passed to other apps on those versions.
        photoUri = null;
        if (getActivity() != null && cameraCheck.isChecked()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                File photoTemp = AppUtils.createTempFile(getActivity(), ".jpg");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    photoUri = Uri.fromFile(photoTemp);
                } else {
                    photoUri = AppUtils.getFileUri(getActivity(), photoTemp);
                }
                // EXTRA_OUTPUT makes the camera app write the full image to photoUri;
                // handleCameraResult then reads that file and never looks at the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, requestCodeCamera);
            } else {
                ((MyApplication) getActivity().getApplicationContext())
                        .showAlertDialog(getResources().getString(R.string.camera_enable), getActivity());
            }
        }
    }

    /**
     * The picked image's URI comes back in the result intent, which onActivityResult copies into
     * photoUri before calling handleGalleryResult.
     */
    private void openGalleryPick() {
        photoUri = null;
        if (getActivity() != null && photoCheck.isChecked()) {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, requestCodeGallery);
        }
    }

    /**
     * Rebuilds the captured file's path from the file name at the end of photoUri joined to
     * AppUtils.getPicturesDirPath, so it depends on createTempFile having placed the file there; a
     * missing URI, an empty name, or a missing or empty file all fall through to the generic error
     * dialog.
     */
    private void handleCameraResult() {
        if (getActivity() != null) {
            String fileName;
            String snapFullPath = null;
            if (photoUri != null) {
                fileName = AppUtils.getFileNameFromPath(photoUri.toString());
                if (!TextUtils.isEmpty(fileName)) {
                    File f = new File(AppUtils.getPicturesDirPath(getActivity()) + fileName);
                    if (AppUtils.isFileNonEmpty(f)) {
                        snapFullPath = f.getPath();
                        // resizeImageIfNeeded(...) returns a File; showPhoto() reads photoFile
                        photoFile = AppUtils.resizeImageIfNeeded(getActivity(), snapFullPath, true);
                        showPhoto();
                        return;
                    }
                }
            }
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.something_wrong), getActivity());
        }
    }

    /**
     * Only extensions exactly equal to jpg, jpeg or png, as returned by AppUtils.getFileExtension,
     * are compressed and shown; for example a returned "gif" or "JPG" shows the
     * validJPEGFileFormat alert and leaves photoFile as it was.
     */
    private void handleGalleryResult() {
        if (getActivity() != null) {
            if (photoUri != null) {
                String ext = AppUtils.getFileExtension(getActivity(), photoUri);
                if (TextUtils.equals("jpg", ext) || TextUtils.equals("jpeg", ext) || TextUtils.equals("png", ext)) {
                    photoFile = AppUtils.saveCompressedImage(photoUri, getActivity(), true);
                    showPhoto();
                } else {
                    ((MyApplication) getActivity().getApplicationContext())
                            .showAlertDialog(getResources().getString(R.string.validJPEGFileFormat), getActivity());
                }
            } else {
                ((MyApplication) getActivity().getApplicationContext())
                        .showAlertDialog(getResources().getString(R.string.something_wrong), getActivity());
            }
        }
    }

    /**
     * Unlike MyApplication.showAlertDialog, this dialog's OK button requests write-storage
     * permission with code 103 on API 29 (Q) and below, which onRequestPermissionsResult turns
     * into openGalleryPick; showPhoto uses it when the photo file is empty.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);

        builder.setPositiveButton(getResources().getString(R.string.msg_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The Q boundary matches requestStoragePermission, which treats storage permission
                // as already granted above Q.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.msg_btn_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // ---------------------- DIALOGS ----------------------

    private void showOtpDialog(String otpDialogMessage, boolean isResendOTP) {
        // The dialog and its child views are built only on a first send; a resend reuses them and
        // only restarts the countdown and refills the OTP field. A new update click passes false,
        // so it builds a fresh dialog and reassigns the dialog fields.
        if (!isResendOTP) {
            otpDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            otpDialog.setCancelable(false);

            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.otp_dialog, null);

            // The title divider is looked up by name, and getIdentifier yields 0 when the id does
            // not exist, so the divider may be null and is only recoloured when found.
            int dividerId = otpDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = otpDialog.findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(android.graphics.Color.TRANSPARENT);

            otpEdit = (CustomEditText) view.findViewById(R.id.edtEnterOTP);
            otpOkButton = (Button) view.findViewById(R.id.btnOk);
            resendOtpButton = (Button) view.findViewById(R.id.btnResendOTP);
            remainTimeText = (TextView) view.findViewById(R.id.remainTime);

            Button cancelButton = (Button) view.findViewById(R.id.btnCancel);
            otpProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

            // A countdown left over from an earlier dialog is cancelled so two timers never write
            // to the countdown text or re-enable the resend button.
            if (otpTimer != null) {
                otpTimer.cancel();
            }

            otpOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling OK blocks a second submit while validation is in flight;
                    // validateOtp re-enables it on every response, failure and offline path.
                    otpOkButton.setEnabled(false);
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(otpEdit.getWindowToken(), 0);
                    validateOtp(otpEdit.getText().toString());
                }
            });

            resendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Caps resends at two: the first click makes the count 1, the second makes it
                    // 2 and hides the button and countdown, and further clicks cannot happen.
                    // Disabling the button here keeps it off until the restarted timer finishes.
                    if (resendAttempts < 2) {
                        resendAttempts++;
                        resendOtpButton.setEnabled(false);
                        sendOtp(true);
                        if (resendAttempts == 2) {
                            resendOtpButton.setVisibility(View.GONE);
                            remainTimeText.setVisibility(View.GONE);
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (otpDialog != null && otpDialog.isShowing()) {
                        otpDialog.dismiss();
                    }
                    if (otpTimer != null) {
                        otpTimer.cancel();
                    }
                }
            });

            otpDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });

            otpDialog.setContentView(view);
            otpDialog.show();
        }
        // Runs for both first sends and resends: the button stays disabled until
        // OtpResendTimer.onFinish enables it 120 seconds later. After the second resend
        // resendAttempts is 2, so the countdown text stays hidden even though a new timer starts.
        if (resendOtpButton != null) {
            resendOtpButton.setEnabled(false);
            if (remainTimeText != null && resendAttempts < 2) {
                remainTimeText.setVisibility(View.VISIBLE);
            }
            remainTimeText.setText("");
            otpTimer = new OtpResendTimer(otpTimeoutMillis, 1000);
            otpTimer.start();
        }
        // When the server response carries an OTP string it is written into the entry field, so
        // the user can submit it directly.
        if (otpEdit != null && !TextUtils.isEmpty(otpDialogMessage)) {
            otpEdit.setText(otpDialogMessage);
        }
    }

    /**
     * The camera and gallery boxes behave as a pair: ticking one unticks the other, OK starts the
     * permission path for whichever is ticked, and with neither ticked OK only closes the dialog.
     */
    private void showImagePickerDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.select_image_dialog, null);

        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null)
            divider.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        // These fields are reassigned every time the picker opens, so later reads in
        // openCameraCapture and openGalleryPick see the boxes of the most recent picker.
        cameraCheck = (CheckBox) view.findViewById(R.id.chkCamera);
        photoCheck = (CheckBox) view.findViewById(R.id.chkPhoto);

        RelativeLayout uploadPdfRel = (RelativeLayout) view.findViewById(R.id.rltUploadPDF);
        uploadPdfRel.setVisibility(View.GONE); // Hide PDF section

        Button okButton = (Button) view.findViewById(R.id.btnOk);
        Button cancelButton = (Button) view.findViewById(R.id.btnCancel);

        cameraCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    photoCheck.setChecked(false);
                }
            }
        });

        photoCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cameraCheck.setChecked(false);
                }
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cameraCheck.isChecked()) {
                    requestCameraPermission();
                } else if (photoCheck.isChecked()) {
                    requestStoragePermission();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface paramDialogInterface) {
                paramDialogInterface.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
    }

    // ---------------------- LISTENERS ----------------------

    private void setListeners() {
        viewVerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile view is added on top rather than replacing this fragment, so this
                // fragment and its entered values remain underneath and come back on back
                // navigation.
                ViewProfileFragment viewProfileFragment = new ViewProfileFragment();
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, viewProfileFragment)
                        .addToBackStack(getResources().getString(R.string.applicantInfo))
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        });
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar button and the date text both open the same picker, which writes
                // the chosen date into dobText; that text is what validateForm checks and what the
                // upload sends.
                AppUtils.showDatePicker(getActivity(), dobText, true);
            }
        });

        dobText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), dobText, true);
            }
        });

        // Choosing a salute in either spinner selects the same index in the other; the inequality
        // check stops each listener from re-triggering the other once both agree.
        saluteSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(saluteGujSpinner.getSelectedItemPosition() !=  i){
                    saluteGujSpinner.setSelection(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        saluteGujSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(saluteSpinner.getSelectedItemPosition() !=  i){
                    saluteSpinner.setSelection(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so the taluka and village selections and lists
                // are reset. Any other position resets the child spinners first, so a stale taluka
                // or village is not left selected, then loads talukas for the chosen district with
                // tehsil true, routing the result to the current-address lists.
                if (i != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            talukaSpinner.setSelection(0);
                            villageSpinner.setSelection(0);
                            locationLoader.loadTalukasByDistrict(getActivity(), districtList.get(districtSpinner.getSelectedItemPosition()).getId(),locationListener,true,0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                }else{
                    talukaSpinner.setSelection(0);
                    villageSpinner.setSelection(0);
                    AppUtils.clearList(talukaList);
                    AppUtils.clearList(villageList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        talukaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villageSpinner.setSelection(0);
                            // Village loading needs both the district and the taluka ids; the
                            // taluka id is read from talukaList because talukaSpinner is backed by
                            // it.
                            locationLoader.loadVillagesByTaluka(getActivity(),districtList.get(districtSpinner.getSelectedItemPosition()).getId(),talukaList.get(talukaSpinner.getSelectedItemPosition()).getId(),locationListener,true,0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                }else{
                    villageSpinner.setSelection(0);
                    AppUtils.clearList(villageList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        districtPermanentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            talukaPermanentSpinner.setSelection(0);
                            villagePermanentSpinner.setSelection(0);
                            // tehsil false routes the result to the permanent lists; the district
                            // id still comes from districtList because both district spinners
                            // share that list.
                            locationLoader.loadTalukasByDistrict(getActivity(), districtList.get(districtPermanentSpinner.getSelectedItemPosition()).getId(),locationListener,false,0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                }else{
                    talukaPermanentSpinner.setSelection(0);
                    villagePermanentSpinner.setSelection(0);
                    AppUtils.clearList(permanentTalukaList);
                    AppUtils.clearList(permanentVillageList);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        talukaPermanentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (!destroyed) {
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            progressBar.setVisibility(View.VISIBLE);
                            villagePermanentSpinner.setSelection(0);
                            // The permanent taluka id is read from permanentTalukaList, the list
                            // behind talukaPermanentSpinner, and tehsil false sends the villages
                            // to permanentVillageList.
                            locationLoader.loadVillagesByTaluka(getActivity(),districtList.get(districtPermanentSpinner.getSelectedItemPosition()).getId(),permanentTalukaList.get(talukaPermanentSpinner.getSelectedItemPosition()).getId(), locationListener,false,0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                        }
                    }
                }else{
                    villagePermanentSpinner.setSelection(0);
                    AppUtils.clearList(permanentVillageList);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    // Validation runs first; on success the keyboard is hidden, restoringAddress
                    // is cleared so the loaders match saved ids again, and resendAttempts is reset
                    // so each save attempt gets two fresh resends before the OTP is requested for
                    // the mobile and email currently typed.
                    if (validateForm()) {
                        View view = getActivity().getCurrentFocus();
                        if (view != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        restoringAddress = false;
                        resendAttempts = 0;
                        sendOtp(false);
                    }
                }
            }
        });

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePickerDialog();
            }
        });

        samePermanentAddressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking copies the rural/urban choice and the address text and, when districts
                // have loaded and a current district is chosen, selects the same permanent
                // district, which triggers a permanent taluka load; permanentVillageLoaded is
                // reset so the mirroring branches in the loader callbacks run. Unticking returns
                // every permanent spinner to its placeholder and clears the text.
                if(isChecked){
                    permanentVillageLoaded = false;
                    zonalOfficePermanentSpinner.setSelection(zonalOfficeSpinner.getSelectedItemPosition());
                    permanentAddressEdit.setText(currentAddressEdit.getText().toString());
                    if(districtList.size() > 1) {
                        if (districtSpinner.getSelectedItemPosition() != 0) {
                            districtPermanentSpinner.setSelection(districtSpinner.getSelectedItemPosition());
                        }
                    }
                } else {
                    districtPermanentSpinner.setSelection(0);
                    talukaPermanentSpinner.setSelection(0);
                    villagePermanentSpinner.setSelection(0);
                    permanentAddressEdit.setText("");
                }
            }
        });

        zonalOfficeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 (rural) shows the village spinner and 1 (urban) hides it; both upload
                // methods send a village id only while that spinner is visible, so this choice
                // decides whether a village reaches the server.
                switch (i) {
                    case 0:
                        villageSpinner.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        villageSpinner.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        zonalOfficePermanentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        villagePermanentSpinner.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        villagePermanentSpinner.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves without saving by clearing ActivityMain's back stack.
                navigateHome();
            }
        });
    }

    /**
     * Inner class so it can reach the OTP dialog views; onTick rewrites the countdown text every
     * interval and onFinish enables resend and hides the text. With the 120000 ms and 1000 ms
     * values passed in showOtpDialog, it ticks about once per second for two minutes.
     */
    public class OtpResendTimer extends CountDownTimer {
        public OtpResendTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            if (resendOtpButton != null) {
                resendOtpButton.setEnabled(true);
            }
            if (remainTimeText != null) {
                remainTimeText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (remainTimeText != null) {
                remainTimeText.setText("Resend OTP after " + AppUtils.formatDuration(millisUntilFinished));
            }
        }
    }

    // ---------------------- DATA LOAD ----------------------

    private void loadProfile() {
        // Requests the stored profile with the session's device and app ids, a device key built by
        // AppUtils and the user token. On HTTP 200 the returned key and request token are saved to
        // the session before the status is checked, the same order every response handler here
        // follows; status 1 is success, 2 shows the session-expired dialog, and anything else
        // shows the error text or, when that is empty, the message.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            profileCall = apiClient.getService().getProfileData(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(), "0");
            profileCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            final LoginResponse login = response.body();
                            userSession.setKey(login.getKey());
                            userSession.setRequestToken(login.getRequestToken());
                            if (login.getStatus().intValue() == 1) {
                                if (login.getPojoLoginDetails() != null) {
                                    profileData = login.getPojoLoginDetails();
                                    // The photo is taken from the profile already held by
                                    // MyApplication rather than from this response, so the locally
                                    // known photo carries over into profileData.
                                    profileData.setCitizenPhoto(((MyApplication) getActivity().getApplicationContext()).getProfile().getCitizenPhoto());
                                    // At this point saluteList and districtList usually hold only
                                    // their placeholders, so the selection loops in populateFields
                                    // find nothing; the loader callbacks started below repeat the
                                    // matching once real lists arrive.
                                    populateFields();
                                    ((MyApplication) getActivity().getApplicationContext()).setProfile(profileData);
                                }
                                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // Salutes and districts are requested only after profileData
                                    // holds the server values, so their callbacks can match the
                                    // saved ids.
                                    locationLoader.loadSalutes(getActivity(), locationListener, "Title");
                                    locationLoader.loadDistricts(getActivity(), locationListener, true, 0);
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                                }
                            } else if (login.getStatus().intValue() == 2) {
                                progressBar.setVisibility(View.GONE);
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(login.getError(), getActivity());
                            } else {
                                progressBar.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(login.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(login.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(login.getMessage(), getActivity());
                                }
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity());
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

    // ---------------------- API CALLS ----------------------

    private void sendOtp(final boolean isResendOtp) {
        // Requests an OTP for the mobile and email currently in the form. On status 1 the dialog
        // is built or refreshed, with isResendOtp deciding which; the progress bar is hidden after
        // any HTTP response, whether 200 or not.
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            otpCall = apiClient.getService().sendOtpUpdateProfile(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    mobileEdit.getText().toString(),
                    emailEdit.getText().toString(),
                    "updateprofile",
                    userSession.getUserToken(), "0");
            otpCall.enqueue(new Callback<OtpResponse>() {
                @Override
                public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            final OtpResponse otpResponse = response.body();
                            userSession.setKey(otpResponse.getKey());
                            userSession.setRequestToken(otpResponse.getRequestToken());
                            if (otpResponse.getStatus() == 1) {
                                showOtpDialog(otpResponse.getOtp(), isResendOtp);
                            } else if (otpResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<OtpResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity());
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

    private void validateOtp(String otp) {
        // Uses the dialog's own progress bar, since the OTP dialog sits above the page's progress
        // bar.
        otpProgressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            validateOtpCall = apiClient.getService().validateOtpUpdateProfile(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    otp,
                    userSession.getUserToken(), "0"
            );
            validateOtpCall.enqueue(new Callback<AadhaarResponse>() {
                @Override
                public void onResponse(Call<AadhaarResponse> call, Response<AadhaarResponse> response) {
                    if (!destroyed) {
                        int code = response.code();
                        otpProgressBar.setVisibility(View.GONE);
                        if (code == 200) {
                            final AadhaarResponse otpResponse = response.body();

                            userSession.setKey(otpResponse.getKey());
                            userSession.setRequestToken(otpResponse.getRequestToken());

                            if (otpOkButton != null) otpOkButton.setEnabled(true);

                            // On status 1 the countdown and dialog are closed, and getTToken from
                            // this response is passed on as reqToken to whichever update call
                            // follows.
                            if (otpResponse.getStatus().intValue() == 1) {
                                if (otpTimer != null) otpTimer.cancel();
                                if (otpDialog != null && otpDialog.isShowing()) otpDialog.dismiss();

                                // Without a picked file, fall back to the stored Base64 photo; with neither, update without image
                                byte[] photo = null;
                                // Stored photo bytes are decoded only when no file exists and the
                                // stored value is not a URL. populateFields already writes a
                                // Base64 photo to photoFile, so typically a stored URL with no new
                                // pick leads to updateProfileWithoutImage, which sends that URL
                                // string as is.
                                if (photoFile == null) {
                                    if (profileData != null && !TextUtils.isEmpty(profileData.getCitizenPhoto()) && !profileData.getCitizenPhoto().startsWith("http")) {
                                        photo = Base64.decode(profileData.getCitizenPhoto(), Base64.DEFAULT);
                                    }
                                }
                                // Chooses the multipart upload whenever a file or non-empty
                                // decoded bytes exist; otherwise the plain-field update runs.
                                if (photoFile != null || (photo != null && photo.length > 0)) {
                                    uploadProfileWithImage(otpResponse.getTToken(), photo);
                                } else {
                                    updateProfileWithoutImage(otpResponse.getTToken());
                                }
                            } else if (otpResponse.getStatus().intValue() == 2) {
                                // Session expiry stops the countdown but leaves the dialog open
                                // behind the session-expired dialog.
                                if (otpTimer != null) otpTimer.cancel();
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(otpResponse.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(otpResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(otpResponse.getMessage(), getActivity());
                                }
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                    }
                }
                @Override
                public void onFailure(Call<AadhaarResponse> call, Throwable t) {
                    if (!destroyed) {
                        if (otpTimer != null) otpTimer.cancel();
                        if (otpOkButton != null) otpOkButton.setEnabled(true);
                        otpProgressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                if (otpTimer != null) otpTimer.cancel();
                if (otpOkButton != null) otpOkButton.setEnabled(true);
                otpProgressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    // ---------------------- VALIDATION & POPULATE ----------------------

    private boolean validateForm(){
        // Checks fields in screen order and stops at the first failure, marking it and scrolling
        // before returning false. Middle names are checked only when non-empty; mobile, email, the
        // location spinners and the permanent address are not checked here.
        if(saluteGujSpinner.getSelectedItemPosition() == 0){
            // A spinner error is shown by recolouring and rewriting the selected view's first
            // child, which assumes the spinner's item layout is a LinearLayout whose first child
            // is a TextView; setError with an empty string shows the error icon.
            final LinearLayout spinnerLayout = (LinearLayout) saluteGujSpinner.getSelectedView();
            if(spinnerLayout != null && spinnerLayout.getChildCount() > 0) {
                final TextView textView = (TextView) spinnerLayout.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectSaluteGuj));
                // scrollTo takes the spinner's left edge as x and 0 as y, so the scroll view
                // returns to its top.
                mainScroll.scrollTo(saluteGujSpinner.getLeft(), 0);
            }
            return false;
        }else if (!firstNameGujEdit.validateNotEmpty()) {
            mainScroll.scrollTo(firstNameGujEdit.getLeft(), 0);
            return false;
        }else if (!AppUtils.isGujaratiText(firstNameGujEdit.getText().toString().trim())) {
            firstNameGujEdit.setError(getString(R.string.gujAlphaOnly));
            mainScroll.scrollTo(firstNameGujEdit.getLeft(), 0);
            return false;
        }else if(!TextUtils.isEmpty(middleNameGujEdit.getText().toString().trim()) && !AppUtils.isGujaratiText(middleNameGujEdit.getText().toString().trim())){
            middleNameGujEdit.setError(getString(R.string.gujAlphaOnly));
            mainScroll.scrollTo(middleNameGujEdit.getLeft(), 0);
            return false;
        }else if(!lastNameGujEdit.validateNotEmpty()){
            mainScroll.scrollTo(lastNameGujEdit.getLeft(), 0);
            return false;
        }else if (!AppUtils.isGujaratiText(lastNameGujEdit.getText().toString().trim())) {
            lastNameGujEdit.setError(getString(R.string.gujAlphaOnly));
            mainScroll.scrollTo(lastNameGujEdit.getLeft(), 0);
            return false;
        }else if(saluteSpinner.getSelectedItemPosition() == 0){
            final LinearLayout spinnerLayout = (LinearLayout) saluteSpinner.getSelectedView();
            if(spinnerLayout != null && spinnerLayout.getChildCount() > 0) {
                final TextView textView = (TextView) spinnerLayout.getChildAt(0);
                textView.setError("");
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.require));
                textView.setText(getString(R.string.selectSalute));
                mainScroll.scrollTo(saluteSpinner.getLeft(), 0);
            }
            return false;
        }else if (!firstNameEdit.validateNotEmpty()) {
            mainScroll.scrollTo(firstNameEdit.getLeft(), 0);
            return false;
        }else if (!AppUtils.hasNoGujaratiChars(firstNameEdit.getText().toString().trim())) {
            firstNameEdit.setError(getString(R.string.engAlphaOnly));
            mainScroll.scrollTo(firstNameEdit.getLeft(), 0);
            return false;
        }else if(!lastNameEdit.validateNotEmpty()){
            mainScroll.scrollTo(lastNameEdit.getLeft(), 0);
            return false;
        }else if (!TextUtils.isEmpty(middleNameEdit.getText().toString().trim()) && !AppUtils.hasNoGujaratiChars(middleNameEdit.getText().toString().trim())) {
            middleNameEdit.setError(getString(R.string.engAlphaOnly));
            mainScroll.scrollTo(middleNameEdit.getLeft(), 0);
            return false;
        } else if (!AppUtils.hasNoGujaratiChars(lastNameEdit.getText().toString().trim())) {
            lastNameEdit.setError(getString(R.string.engAlphaOnly));
            mainScroll.scrollTo(lastNameEdit.getLeft(), 0);
            return false;
        } else if (!fatherHusbandEdit.validateNotEmpty()) {
            mainScroll.scrollTo(fatherHusbandEdit.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(dobText.getText().toString().trim())) {
            ((MyApplication)getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.emptyBirthDate), getActivity());
            mainScroll.scrollTo(dobText.getLeft(), 0);
            return false;
        }else if (TextUtils.isEmpty(currentAddressEdit.getText().toString().trim())){
            currentAddressEdit.setError(getResources().getString(R.string.emptyCurrentAddress));
            mainScroll.scrollTo(currentAddressEdit.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Copies profileData into the widgets; each value is written only when non-empty, so blank
     * server values leave the widgets as they are. The salute and district loops succeed only if
     * those lists have already loaded, and the loader callbacks repeat the same matching.
     */
    private void populateFields() {
        // Salute
        if (!TextUtils.isEmpty(profileData.getSalute()) && !TextUtils.isEmpty(profileData.getSalute())) {
            if (saluteList.size() > 0) {
                for (int i = 0; i < saluteList.size(); i++) {
                    if (TextUtils.equals(saluteList.get(i).getVal1(), profileData.getSalute())) {
                        saluteSpinner.setSelection(i);
                        saluteGujSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
        // District
        if (!TextUtils.isEmpty(profileData.getDistrict()) && !TextUtils.isEmpty(profileData.getDistrict())) {
            if (districtList.size() > 0) {
                for (int i = 0; i < districtList.size(); i++) {
                    if (TextUtils.equals(districtList.get(i).getId(), profileData.getDistrict())) {
                        districtSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
        // District Permanent
        if (!TextUtils.isEmpty(profileData.getPermanentDistrict()) && !TextUtils.isEmpty(profileData.getPermanentDistrict())) {
            if (districtList.size() > 0) {
                for (int i = 0; i < districtList.size(); i++) {
                    if (TextUtils.equals(districtList.get(i).getId(), profileData.getPermanentDistrict())) {
                        districtPermanentSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
       // Father / Husband
        if (!TextUtils.isEmpty(profileData.getFatherhusband())) {
            // "0" ticks father and "1" ticks husband, the same encoding the update methods send as
            // sFatherOrHusband; any other value leaves both radios unchanged.
            if (TextUtils.equals(profileData.getFatherhusband(), "0")) {
                fatherRadio.setChecked(true);
            } else if (TextUtils.equals(profileData.getFatherhusband(), "1")) {
                husbandRadio.setChecked(true);
            }
        }
        // Gender (M / F / Other)
        if (!TextUtils.isEmpty(profileData.getGender())) {
            // Gender is compared lower-cased, so "M" or "m" ticks male and "F" or "f" ticks
            // female, and any other non-empty value ticks other; the update methods send "M", "F"
            // or "O" back.
            if (TextUtils.equals(profileData.getGender().toLowerCase(), "m")) {
                maleRadio.setChecked(true);
            } else if (TextUtils.equals(profileData.getGender().toLowerCase(), "f")) {
                femaleRadio.setChecked(true);
            } else {
                otherRadio.setChecked(true);
            }
        }
        // Names
        if (!TextUtils.isEmpty(profileData.getLastname())) {
            lastNameEdit.setText(profileData.getLastname());
        }
        if (!TextUtils.isEmpty(profileData.getFirstname())) {
            firstNameEdit.setText(profileData.getFirstname());
        }
        if (!TextUtils.isEmpty(profileData.getMiddlename())) {
            middleNameEdit.setText(profileData.getMiddlename());
        }
        // Gujarati Names
        if (!TextUtils.isEmpty(profileData.getLastnameGuj())) {
            lastNameGujEdit.setText(profileData.getLastnameGuj());
        }
        if (!TextUtils.isEmpty(profileData.getFirstnameGuj())) {
            firstNameGujEdit.setText(profileData.getFirstnameGuj());
        }
        if (!TextUtils.isEmpty(profileData.getMiddlenameGuj())) {
            middleNameGujEdit.setText(profileData.getMiddlenameGuj());
        }
        // Mobile
        if (!TextUtils.isEmpty(profileData.getMobileNo())) {
            mobileEdit.setText(profileData.getMobileNo());
        }
        // Father Husband Name
        if (!TextUtils.isEmpty(profileData.getFatherFullName())) {
            fatherHusbandEdit.setText(profileData.getFatherFullName());
        }
        // Email
        if (!TextUtils.isEmpty(profileData.getEmailId())) {
            emailEdit.setText(profileData.getEmailId());
        }
        // DOB
        if (!TextUtils.isEmpty(profileData.getDob())) {
            // A value that splits on '-' into three parts with a two-character first part is shown
            // unchanged; anything else is parsed as yyyy-MM-dd and reformatted as dd/MM/yyyy. A
            // value that fails to parse leaves dobText untouched and the empty-date check in
            // validateForm then blocks saving.
            boolean checkCorrectFormat = false;
            String[] parts = null;
            if (profileData.getDob().contains("-")) {
                parts = profileData.getDob().split("-");
            }
            if (parts != null) {
                if (parts.length == 3) {
                    if (parts[0].length() == 2) {
                        checkCorrectFormat = true;
                        dobText.setText(profileData.getDob());
                    }
                }
            }
            if (!checkCorrectFormat) {
                DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date dateObject = null;
                try {
                    dateObject = inputFormat.parse(profileData.getDob());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dateObject != null) {
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    dobText.setText(dateFormat.format(dateObject));
                }
            }
        }
        // Current Address
        if (!TextUtils.isEmpty(profileData.getAddress())) {
            currentAddressEdit.setText(profileData.getAddress());
        }
        // Permanent Address
        if (!TextUtils.isEmpty(profileData.getPermanentAddress())) {
            permanentAddressEdit.setText(profileData.getPermanentAddress());
        }
        // Photo
        if (!TextUtils.isEmpty(profileData.getCitizenPhoto())) {
            // A URL is loaded straight into the view; any other value is treated as Base64,
            // written to CitizenPhoto.jpg as photoFile and shown, so a later save uploads that
            // file even when the user picks no new photo.
            if (profileData.getCitizenPhoto().startsWith("http")) {
                GlideUtils.with(getActivity()).load(profileData.getCitizenPhoto()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder).centerCrop().into(photoView);
            } else {
                byte[] photo = Base64.decode(profileData.getCitizenPhoto(), Base64.DEFAULT);
                if (photo != null && photo.length > 0) {
                    photoFile = AppUtils.saveBytesToFile(photo, "CitizenPhoto.jpg");
                    GlideUtils.with(getActivity()).asBitmap().load(photo).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.photo_placeholder).error(R.drawable.photo_placeholder).centerCrop().into(photoView);
                }
            }
        }
        // isPermanentSameAsCurrent
        if (!TextUtils.isEmpty(profileData.getIsPermanentSameAsCurrent())) {
            // "1" ticks the same-address box, which fires its listener and copies the current
            // address and district into the permanent fields; the address widgets are filled above
            // so the copy picks up the loaded text.
            if (TextUtils.equals(profileData.getIsPermanentSameAsCurrent(), "1")) {
                samePermanentAddressCheck.setChecked(true);
            } else {
                samePermanentAddressCheck.setChecked(false);
            }
        }
        // Rural Urban
        if (!TextUtils.isEmpty(profileData.getRuralUrban())) {
            // The stored value is compared, trimmed and lower-cased, with the urban string
            // resource; a match selects index 1 and hides the village spinner, and any other value
            // selects rural.
            if (TextUtils.equals(profileData.getRuralUrban().trim().toLowerCase(), getString(R.string.urban).toLowerCase())) {
                villageSpinner.setVisibility(View.GONE);
                zonalOfficeSpinner.setSelection(1);
            } else {
                villageSpinner.setVisibility(View.VISIBLE);
                zonalOfficeSpinner.setSelection(0);
            }
        }
        // Permanent Rural Urban
        if (!TextUtils.isEmpty(profileData.getPermanentRuralUrban())) {
            if (TextUtils.equals(profileData.getPermanentRuralUrban().trim().toLowerCase(), getString(R.string.urban).toLowerCase())) {
                villagePermanentSpinner.setVisibility(View.GONE);
                zonalOfficePermanentSpinner.setSelection(1);
            } else {
                villagePermanentSpinner.setVisibility(View.VISIBLE);
                zonalOfficePermanentSpinner.setSelection(0);
            }
        }
        // The form is revealed only after all fields have been filled.
        profileLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Builds a multipart update: the photo part named citizon_photo comes from photoFile with that
     * file's name, or otherwise from the decoded bytes under filename.jpg. Every other field is a
     * text part read from the widgets at this moment.
     */
    private void uploadProfileWithImage(String reqToken, byte[] photo) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            RequestBody requestFile;
            String fileName = "filename.jpg";
            if (photoFile != null) {
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photoFile);
                fileName = photoFile.getName();
            } else {
                requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), photo);
            }
            MultipartBody.Part body = MultipartBody.Part.createFormData("citizon_photo", fileName, requestFile);

            MyInterface service = apiClient.getService();

            RequestBody userMD5DeviceId = RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5DeviceId());
            RequestBody userMD5AppId = RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getMd5AppId());
            RequestBody userSDeviceId = RequestBody.create(MediaType.parse("multipart/form-data"), AppUtils.buildDeviceKey(getActivity()));
            // validateForm has already rejected position 0, so once saluteList holds more than the
            // placeholder the selected entry is a loaded salute whose getVal1 is sent.
            RequestBody userSalute = RequestBody.create(MediaType.parse("multipart/form-data"), saluteList.size() > 1 ? saluteList.get(saluteSpinner.getSelectedItemPosition()).getVal1() : "");
            RequestBody userFirstName = RequestBody.create(MediaType.parse("multipart/form-data"), firstNameEdit.getText().toString());
            RequestBody userMiddleName = RequestBody.create(MediaType.parse("multipart/form-data"), middleNameEdit.getText().toString());
            RequestBody userLastName = RequestBody.create(MediaType.parse("multipart/form-data"), lastNameEdit.getText().toString());
            RequestBody userFirstNameGuj = RequestBody.create(MediaType.parse("multipart/form-data"), firstNameGujEdit.getText().toString());
            RequestBody userMiddleNameGuj = RequestBody.create(MediaType.parse("multipart/form-data"), middleNameGujEdit.getText().toString());
            RequestBody userLastNameGuj = RequestBody.create(MediaType.parse("multipart/form-data"), lastNameGujEdit.getText().toString());
            RequestBody userFatherName = RequestBody.create(MediaType.parse("multipart/form-data"), fatherHusbandEdit.getText().toString());
            RequestBody userGender = RequestBody.create(MediaType.parse("multipart/form-data"), maleRadio.isChecked() ? "M" : femaleRadio.isChecked() ? "F" : "O");
            RequestBody userDOB = RequestBody.create(MediaType.parse("multipart/form-data"), dobText.getText().toString());
            RequestBody userMobile = RequestBody.create(MediaType.parse("multipart/form-data"), mobileEdit.getText().toString());
            // A placeholder selection or a list holding only the placeholder sends an empty
            // string; otherwise the id at the selected position is sent, for example position 3 in
            // a ten-entry list sends districtList.get(3).getId().
            RequestBody userDistrict = RequestBody.create(MediaType.parse("multipart/form-data"), districtSpinner.getSelectedItemPosition() == 0 || districtList.size() <= 1 ? "" : districtList.get(districtSpinner.getSelectedItemPosition()).getId());
            RequestBody userTaluka = RequestBody.create(MediaType.parse("multipart/form-data"), talukaSpinner.getSelectedItemPosition() == 0 || talukaList.size() <= 1 ? "" : talukaList.get(talukaSpinner.getSelectedItemPosition()).getId());
            // The rural/urban value is sent as the displayed string from ruralUrbanList, not as an
            // index.
            RequestBody userRuralUrban = RequestBody.create(MediaType.parse("multipart/form-data"), ruralUrbanList.get(zonalOfficeSpinner.getSelectedItemPosition()));
            RequestBody userVillage = null;
            // The village part stays null unless the village spinner is visible (rural) and a real
            // village is selected.
            if (villageSpinner.getVisibility() == View.VISIBLE) {
                if (villageSpinner.getSelectedItemPosition() > 0) {
                    userVillage = RequestBody.create(MediaType.parse("multipart/form-data"), villageList.get(villageSpinner.getSelectedItemPosition()).getId());
                }
            }
            RequestBody userAddress = RequestBody.create(MediaType.parse("multipart/form-data"), currentAddressEdit.getText().toString());

            RequestBody userPDistrict = RequestBody.create(MediaType.parse("multipart/form-data"), districtPermanentSpinner.getSelectedItemPosition() == 0 || districtList.size() <= 1 ? "" : districtList.get(districtPermanentSpinner.getSelectedItemPosition()).getId());
            RequestBody userPTaluka = RequestBody.create(MediaType.parse("multipart/form-data"), talukaPermanentSpinner.getSelectedItemPosition() == 0 || permanentTalukaList.size() <= 1 ? "" : permanentTalukaList.get(talukaPermanentSpinner.getSelectedItemPosition()).getId());
            RequestBody userPRuralUrban = RequestBody.create(MediaType.parse("multipart/form-data"), ruralUrbanList.get(zonalOfficePermanentSpinner.getSelectedItemPosition()));
            RequestBody userPVillage = null;
            if (villagePermanentSpinner.getVisibility() == View.VISIBLE) {
                if (villagePermanentSpinner.getSelectedItemPosition() > 0) {
                    userPVillage = RequestBody.create(MediaType.parse("multipart/form-data"), permanentVillageList.get(villagePermanentSpinner.getSelectedItemPosition()).getId());
                }
            }
            RequestBody userPAddress = RequestBody.create(MediaType.parse("multipart/form-data"), permanentAddressEdit.getText().toString());

            // The token returned by validateOtp is sent in the part held by deviceKey, and the
            // session's user token in the part held by sRoleID.
            RequestBody deviceKey = RequestBody.create(MediaType.parse("multipart/form-data"), reqToken);
            RequestBody sRoleID = RequestBody.create(MediaType.parse("multipart/form-data"), userSession.getUserToken());
            // Encodes the father/husband radio the same way populateFields decodes it: father
            // ticked gives "0", anything else "1".
            RequestBody sFatherOrHusband = RequestBody.create(MediaType.parse("multipart/form-data"), fatherRadio.isChecked() ? "0" : "1");

            RequestBody userFileExt = RequestBody.create(MediaType.parse("multipart/form-data"), "0");
            RequestBody userApplicantType = RequestBody.create(MediaType.parse("multipart/form-data"), "A");
            updateCall = service.updateProfileWithImage(
                    userMD5DeviceId,
                    userMD5AppId,
                    userSDeviceId,
                    userSalute,
                    userFirstName,
                    userMiddleName,
                    userLastName,
                    userFirstNameGuj,
                    userMiddleNameGuj,
                    userLastNameGuj,
                    userFatherName,
                    userGender,
                    userDOB,
                    userMobile,
                    userDistrict,
                    userTaluka,
                    userRuralUrban,
                    userVillage,
                    userAddress,
                    userPDistrict,
                    userPTaluka,
                    userPRuralUrban,
                    userPVillage,
                    userPAddress,
                    deviceKey,
                    sRoleID,
                    sFatherOrHusband,
                    body, userFileExt, userApplicantType);
            updateCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            final LoginResponse login = response.body();
                            userSession.setKey(login.getKey());
                            userSession.setRequestToken(login.getRequestToken());
                            // On success the district, taluka and village names are filled from
                            // the current selections onto the returned profile before it is stored
                            // in MyApplication, and the profile-updated flag is set in the
                            // session.
                            if (login.getStatus().intValue() == 1) {
                                login.getPojoLoginDetails().setDistrictName(districtSpinner.getSelectedItemPosition() == 0 || districtList.size() <= 1 ? "" : districtList.get(districtSpinner.getSelectedItemPosition()).getName());
                                login.getPojoLoginDetails().setTalukaName(talukaSpinner.getSelectedItemPosition() == 0 || talukaList.size() <= 1 ? "" : talukaList.get(talukaSpinner.getSelectedItemPosition()).getName());
                                String village = "";
                                if (villageSpinner.getVisibility() == View.VISIBLE) {
                                    if (villageSpinner.getSelectedItemPosition() > 0) {
                                        village = villageList.get(villageSpinner.getSelectedItemPosition()).getName();
                                    }
                                }
                                login.getPojoLoginDetails().setVillageName(village);
                                ((MyApplication) getActivity().getApplicationContext()).setProfile(login.getPojoLoginDetails());
                                userSession.setProfileUpdate(true);
                                // A broadcast whose action is a string resource is sent through
                                // MyApplication's broadcast manager with isLoggedIn set to "true",
                                // letting other screens react to the updated profile.
                                Intent intentImgPath = new Intent(getResources().getString(R.string.broadCastProfileImage));
                                intentImgPath.putExtra("isLoggedIn", "true");
                                ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intentImgPath);
                                // The return home runs before the listener and the toast, so when
                                // the caller came from the appointment screen the back stack is
                                // already cleared when they fire.
                                returnToAppointmentIfNeeded();
                                if (updateListener != null) {
                                    updateListener.onResult(true);
                                }
                                Toast.makeText(getActivity(), login.getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (login.getStatus().intValue() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(login.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(login.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(login.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(login.getMessage(), getActivity());
                                }
                            }
                        }
                        // The progress bar is hidden after any HTTP response, whatever its code or
                        // status.
                        progressBar.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity());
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
     * Sends the same fields as the multipart version as plain strings, plus the stored photo
     * string, which may be a URL or empty, as citizonPhoto. The call is stored in profileCall, so
     * the profileCall branch in onDestroyView covers it.
     */
    private void updateProfileWithoutImage(String reqToken) {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            String photo64 = "";
            if (profileData != null && !TextUtils.isEmpty(profileData.getCitizenPhoto())) {
                photo64 = profileData.getCitizenPhoto();
            }
            MyInterface service = apiClient.getService();
            final String userMD5DeviceId = userSession.getMd5DeviceId();
            final String userMD5AppId = userSession.getMd5AppId();
            final String userSDeviceId = AppUtils.buildDeviceKey(getActivity());
            final String userSalute = saluteList.size() > 1 ? saluteList.get(saluteSpinner.getSelectedItemPosition()).getVal1() : "";
            final String userFirstName = firstNameEdit.getText().toString();
            final String userMiddleName = middleNameEdit.getText().toString();
            final String userLastName = lastNameEdit.getText().toString();
            final String userFirstNameGuj = firstNameGujEdit.getText().toString();
            final String userMiddleNameGuj = middleNameGujEdit.getText().toString();
            final String userLastNameGuj = lastNameGujEdit.getText().toString();
            final String userFatherName = fatherHusbandEdit.getText().toString();
            final String userGender = maleRadio.isChecked() ? "M" : femaleRadio.isChecked() ? "F" : "O";
            final String userDOB = dobText.getText().toString();
            final String userMobile = mobileEdit.getText().toString();
            // An unset current district is sent as null here, while the other unset location ids
            // are sent as empty strings.
            final String userDistrict = districtSpinner.getSelectedItemPosition() == 0 || districtList.size() <= 1 ? null : districtList.get(districtSpinner.getSelectedItemPosition()).getId();
            final String userTaluka = talukaSpinner.getSelectedItemPosition() == 0 || talukaList.size() <= 1 ? "" : talukaList.get(talukaSpinner.getSelectedItemPosition()).getId();
            final String userRuralUrban = ruralUrbanList.get(zonalOfficeSpinner.getSelectedItemPosition());
            String userVillage = null;
            // As in the multipart version, a village id is sent only when its spinner is visible
            // and a real village is selected; otherwise null is passed.
            if (villageSpinner.getVisibility() == View.VISIBLE && villageSpinner.getSelectedItemPosition() > 0) {
                userVillage = villageList.get(villageSpinner.getSelectedItemPosition()).getId();
            }
            final String userAddress = currentAddressEdit.getText().toString();

            final String userPDistrict = districtPermanentSpinner.getSelectedItemPosition() == 0 || districtList.size() <= 1 ? "" : districtList.get(districtPermanentSpinner.getSelectedItemPosition()).getId();
            final String userPTaluka = talukaPermanentSpinner.getSelectedItemPosition() == 0 || permanentTalukaList.size() <= 1 ? "" : permanentTalukaList.get(talukaPermanentSpinner.getSelectedItemPosition()).getId();
            final String userPRuralUrban = ruralUrbanList.get(zonalOfficePermanentSpinner.getSelectedItemPosition());
            String userPVillage = null;
            if (villagePermanentSpinner.getVisibility() == View.VISIBLE && villagePermanentSpinner.getSelectedItemPosition() > 0) {
                userPVillage = permanentVillageList.get(villagePermanentSpinner.getSelectedItemPosition()).getId();
            }
            final String userPAddress = permanentAddressEdit.getText().toString();

            final String sRoleID = userSession.getUserToken();
            final String sFatherOrHusband = fatherRadio.isChecked() ? "0" : "1";

            final String citizonPhoto = photo64;
            final String deviceKey = reqToken;
            profileCall = service.updateProfile(
                    userMD5DeviceId, userMD5AppId, userSDeviceId,
                    userSalute, userFirstName, userMiddleName, userLastName,
                    userFirstNameGuj, userMiddleNameGuj, userLastNameGuj,
                    userFatherName, userGender, userDOB, userMobile, userDistrict,
                    userTaluka, userRuralUrban,
                    userVillage, userAddress,
                    userPDistrict, userPTaluka,
                    userPRuralUrban,
                    userPVillage, userPAddress,
                    deviceKey, sRoleID, sFatherOrHusband, citizonPhoto, "0");

            profileCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            final LoginResponse login = response.body();
                            userSession.setKey(login.getKey());
                            userSession.setRequestToken(login.getRequestToken());
                            // Success handling matches uploadProfileWithImage: names from the
                            // spinners are stamped onto the returned profile, it is stored
                            // app-wide, the broadcast is sent, then the optional return home, the
                            // listener and the toast follow in that order.
                            if (login.getStatus().intValue() == 1) {
                                login.getPojoLoginDetails().setDistrictName(districtSpinner.getSelectedItemPosition() == 0 || districtList.size() <= 1 ? "" : districtList.get(districtSpinner.getSelectedItemPosition()).getName());
                                login.getPojoLoginDetails().setTalukaName(talukaSpinner.getSelectedItemPosition() == 0 || talukaList.size() <= 1 ? "" : talukaList.get(talukaSpinner.getSelectedItemPosition()).getName());
                                String village = "";
                                if (villageSpinner.getVisibility() == View.VISIBLE) {
                                    if (villageSpinner.getSelectedItemPosition() > 0) {
                                        village = villageList.get(villageSpinner.getSelectedItemPosition()).getName();
                                    }
                                }
                                login.getPojoLoginDetails().setVillageName(village);
                                ((MyApplication) getActivity().getApplicationContext()).setProfile(login.getPojoLoginDetails());
                                userSession.setProfileUpdate(true);
                                Intent intentImgPath = new Intent(getResources().getString(R.string.broadCastProfileImage));
                                intentImgPath.putExtra("isLoggedIn", "true");
                                ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intentImgPath);
                                returnToAppointmentIfNeeded();
                                if (updateListener != null) {
                                    updateListener.onResult(true);
                                }
                                Toast.makeText(getActivity(), login.getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (login.getStatus().intValue() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(login.getError(), getActivity());
                            } else {
                                if (!TextUtils.isEmpty(login.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(login.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(login.getMessage(), getActivity());
                                }
                            }
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity());
                    }
                }
            });
        } else {
            if (!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Above API 29 (Q) only the camera permission is needed; at Q and below write storage is
     * requested too. If everything is already granted the camera opens at once; otherwise the
     * request uses code 104 and onRequestPermissionsResult continues the flow.
     */
    private void requestCameraPermission() {
        boolean isPermissionGranted = false;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            isPermissionGranted = checkPermissions(new String[]{Manifest.permission.CAMERA}, 104);
        }else{
            isPermissionGranted = checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
        }
        if (isPermissionGranted) {
            openCameraCapture();
        }
    }

    /**
     * Above Q no storage request is made and the gallery opens at once; at Q and below a denied
     * permission is requested with code 103 and the gallery opens from onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        boolean isStoragePermissionGranted = false;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            isStoragePermissionGranted = true;
        } else {
            isStoragePermissionGranted = checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
        }
        if (isStoragePermissionGranted) {
            openGalleryPick();
        }
    }

    /**
     * Below API 23 (M) permissions are granted at install, so it returns true. Otherwise it
     * returns true when AppUtils reports no denied permission, or null; when some are denied it
     * requests only those with the given code and returns false so the caller waits for the
     * result.
     */
    public boolean checkPermissions(String permissions[], int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissionsCam = AppUtils.getDeniedPermissions(permissions, getActivity());
            boolean flag = true;
            if (deniedPermissionsCam != null && deniedPermissionsCam.size() > 0) {
                flag = false;
            }
            if (flag) {
                return true;
            } else {
                requestPermissions(deniedPermissionsCam.toArray(new String[deniedPermissionsCam.size()]), requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Shows photoFile only when it is non-empty and AppUtils.isFileValid accepts it; the tag is
     * cleared before loading and set to "Attached" afterwards, marking the view as carrying a
     * user-attached image.
     */
    public void showPhoto(){
        if (getActivity() != null) {
            if (AppUtils.isFileNonEmpty(photoFile)) {
                if (AppUtils.isFileValid(photoFile.getPath(), false)) {
                    photoView.setTag(null);
                    GlideUtils.with(getActivity()).load(Uri.fromFile(photoFile)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.photo_placeholder_profile)
                            .error(R.drawable.photo_placeholder_profile)
                            .centerCrop()
                            .into(photoView);
                    photoView.setTag("Attached");
                } else {
                    ((MyApplication)getActivity().getApplicationContext()).showAlertDialog(getResources().getString(R.string.photoValidation),getActivity());
                }
            } else {
                // An empty or missing file shows the local dialog, whose OK button offers the
                // storage permission path again.
                showAlertDialog(getResources().getString(R.string.something_wrong));
            }
        }
    }

    /**
     * Requires ActivityMain as host; clearing its back stack drops this fragment along with
     * anything added above it.
     */
    public void navigateHome() {
        ((ActivityMain) getActivity()).clearBackStack();
    }

    /**
     * Stores both values, and the listener may be null; returnToAppointmentIfNeeded and the update
     * callbacks read them only after a successful save.
     */
    public void setSourceAndListener(String sourceScreen, final BooleanCallback updateListener){
        this.sourceScreen = sourceScreen;
        this.updateListener = updateListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled capture or pick leaves photoFile unchanged.
        // The camera path ignores data because the image was written to photoUri; the gallery path
        // needs the returned URI and skips silently when data is null.
        if(resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeCamera) {
                handleCameraResult();
            } else if (requestCode == requestCodeGallery) {
                if (data != null) {
                    photoUri = data.getData();
                    handleGalleryResult();
                }
            }
        }
    }

    public void returnToAppointmentIfNeeded() {
        // Only when sourceScreen equals the zalvoNorAppointment string does a successful save
        // clear the back stack; an empty or other source leaves the user on this screen.
        if (!TextUtils.isEmpty(sourceScreen) && TextUtils.equals(sourceScreen, getString(R.string.zalvoNorAppointment))) {
            navigateHome();
        }
    }
}
