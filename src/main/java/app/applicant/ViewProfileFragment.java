/*
 * Fetches the signed-in citizen's verified profile once per view and shows each field coloured by
 * whether it is verified. onCreateView clears the destroyed flag, and initViews finds every view
 * and then calls loadProfile, whose Retrofit callback on success stores the reply in profile and
 * calls bindProfile. bindProfile writes each non-empty field, colours it approved only when its
 * verified flag is exactly "1", loads the photo taken from the application-wide profile, and
 * finally reveals dataLayout. The destroyed flag keeps a reply that arrives after onDestroyView
 * from touching views.
 */
package app.applicant;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;

import app.common.GlideRequestBuilder;
import app.common.GlideUtils;
import app.model.VerifiedProfileData;
import app.model.VerifyProfileResponse;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.MasterDataRepository;
import app.util.NetworkUtils;

import api.ApiClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewProfileFragment extends Fragment {

    private View rootView;

    /**
     * Made visible only at the end of bindProfile, so the profile block appears only after a
     * successful status-1 reply that carries data.
     */
    private LinearLayout dataLayout;

    private AppPreferences userSession;

    private TextView firstNameView;

    private TextView middleNameView;

    private TextView lastNameView;

    private TextView firstNameGujView;

    private TextView lastNameGujView;

    private TextView middleNameGujView;

    private TextView fatherNameView;

    private TextView genderView;

    private TextView dateOfBirthView;

    private TextView mobileView;

    private TextView districtView;

    private TextView talukaView;

    private TextView villageView;

    private TextView addressView;

    private TextView permanentDistrictView;

    private TextView permanentTalukaView;

    private TextView permanentVillageView;

    private TextView permanentAddressView;

    private TextView aadhaarView;

    private TextView voterIdView;

    private TextView rationCardNoView;

    private TextView photoApprovedView;

    private ProgressBar progressBar;

    private ImageView photoImageView;

    private MasterDataRepository dataHelper;

    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Call<VerifyProfileResponse> profileCall;

    private ApiClient apiClient;

    /**
     * Set in onDestroyView and cleared in onCreateView. Every callback checks it before touching views,
     * because a response can arrive after the view is gone.
     */
    private boolean destroyed = false;

    /**
     * Starts as an empty object and is replaced only by a status-1 reply with non-null data;
     * bindProfile reads only this field for the text values.
     */
    private VerifiedProfileData profile = new VerifiedProfileData();

    // layout
    private void onLayoutReady() {
    }

    // get profile
    private void loadProfile() {
        // The progress bar is shown before the network check, so the offline branch must hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);

        // if internet connection available
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // call your request method
            profileCall = apiClient.getService().getVerifyProfile(
                    userSession.getMd5DeviceId(),
                    userSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    userSession.getUserToken(),
                    "0");

            // enque call
            profileCall.enqueue(new Callback<VerifyProfileResponse>() {
                @Override
                public void onFailure(Call<VerifyProfileResponse> call, Throwable t) {
                    // Unlike a repeated search, only one profile request is made per view, so the
                    // destroyed flag alone is enough to skip stale callbacks.
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                getResources().getString(R.string.msg_failure),
                                getActivity());
                    }
                }

                @Override
                public void onResponse(Call<VerifyProfileResponse> call, Response<VerifyProfileResponse> response) {
                    if (!destroyed) {
                        VerifyProfileResponse verifyProfileResponse;
                        // if response successful
                        if (response.code() == 200) {
                            verifyProfileResponse = response.body();
                            // Stored before the status is checked, so every 200 reply refreshes
                            // the key and request token, whatever its status.
                            userSession.setKey(verifyProfileResponse.getKey());
                            userSession.setRequestToken(verifyProfileResponse.getRequestToken());
                            if (verifyProfileResponse.getStatus() == 1) {
                                // A status-1 reply without data does not call bindProfile, so
                                // dataLayout is not made visible and no message is shown.
                                if (verifyProfileResponse.getPojoVerifyProfileData() != null) {
                                    profile = verifyProfileResponse.getPojoVerifyProfileData();
                                    bindProfile();
                                }
                            } else if (verifyProfileResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(verifyProfileResponse.getError(),
                                        getActivity());
                            } else {
                                // The server's error text is preferred; the message text is shown
                                // only when the error is empty.
                                if (!TextUtils.isEmpty(verifyProfileResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            verifyProfileResponse.getError(),
                                            getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(
                                            verifyProfileResponse.getMessage(),
                                            getActivity());
                                }
                            }
                        }
                        progressBar.setVisibility(View.GONE);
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

    // bind profile
    private void bindProfile() {
        // Every block below follows one rule: the view is written only when the value is
        // non-empty, otherwise it keeps its layout text, and its colour is approved only when the
        // flag equals "1" exactly, so "0", "true", null or empty all give not_approved.
        if (!TextUtils.isEmpty(profile.getAadhaarNo())) {
            aadhaarView.setText(profile.getAadhaarNo());
            if (!TextUtils.isEmpty(profile.getIsAadhaarVerfied()) &&
                    TextUtils.equals(profile.getIsAadhaarVerfied(), "1")) {
                aadhaarView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                aadhaarView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getVoterCardNo())) {
            voterIdView.setText(profile.getVoterCardNo());
            if (!TextUtils.isEmpty(profile.getVoterCardNoIsVerified()) &&
                    TextUtils.equals(profile.getVoterCardNoIsVerified(), "1")) {
                voterIdView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                voterIdView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getRationCardNo())) {
            rationCardNoView.setText(profile.getRationCardNo());
            if (!TextUtils.isEmpty(profile.getRationCardNoIsVerified()) &&
                    TextUtils.equals(profile.getRationCardNoIsVerified(), "1")) {
                rationCardNoView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                rationCardNoView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getDistrict())) {
            districtView.setText(profile.getDistrict());
            if (!TextUtils.isEmpty(profile.getDistrictIsVerified()) &&
                    TextUtils.equals(profile.getDistrictIsVerified(), "1")) {
                districtView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                districtView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getPermanentDistrict())) {
            permanentDistrictView.setText(profile.getPermanentDistrict());
            if (!TextUtils.isEmpty(profile.getPermanentDistrictIsVerified()) &&
                    TextUtils.equals(profile.getPermanentDistrictIsVerified(), "1")) {
                permanentDistrictView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                permanentDistrictView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getTaluka())) {
            talukaView.setText(profile.getTaluka());
            if (!TextUtils.isEmpty(profile.getTalukaIsVerified()) &&
                    TextUtils.equals(profile.getTalukaIsVerified(), "1")) {
                talukaView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                talukaView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getPermanentTaluka())) {
            permanentTalukaView.setText(profile.getPermanentTaluka());
            if (!TextUtils.isEmpty(profile.getPermanentTalukaIsVerified()) &&
                    TextUtils.equals(profile.getPermanentTalukaIsVerified(), "1")) {
                permanentTalukaView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                permanentTalukaView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        // The village value is shown exactly as received, with no lookup applied to it.
        if (!TextUtils.isEmpty(profile.getVillageID())) {
            villageView.setText(profile.getVillageID());
            if (!TextUtils.isEmpty(profile.getVillageIDIsVerified()) &&
                    TextUtils.equals(profile.getVillageIDIsVerified(), "1")) {
                villageView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                villageView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getPermanentVillageID())) {
            permanentVillageView.setText(profile.getPermanentVillageID());
            if (!TextUtils.isEmpty(profile.getPermanentVillageIDIsVerified()) &&
                    TextUtils.equals(profile.getPermanentVillageIDIsVerified(), "1")) {
                permanentVillageView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                permanentVillageView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        // The code is lower-cased first, so "M" or "m" gives Male and "F" or "f" gives Female; any
        // other non-empty code, such as "T", gives Other. These labels are literal English
        // strings, not resources.
        if (!TextUtils.isEmpty(profile.getGender())) {
            if (TextUtils.equals(profile.getGender().toLowerCase(), "m")) {
                genderView.setText("Male");
            } else if (TextUtils.equals(profile.getGender().toLowerCase(), "f")) {
                genderView.setText("Female");
            } else {
                genderView.setText("Other");
            }
            if (!TextUtils.isEmpty(profile.getGenderIsVerified()) &&
                    TextUtils.equals(profile.getGenderIsVerified(), "1")) {
                genderView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                genderView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getLastname())) {
            lastNameView.setText(profile.getLastname());
            if (!TextUtils.isEmpty(profile.getLastNameIsVerified()) &&
                    TextUtils.equals(profile.getLastNameIsVerified(), "1")) {
                lastNameView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                lastNameView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getFirstname())) {
            firstNameView.setText(profile.getFirstname());
            if (!TextUtils.isEmpty(profile.getFNameIsVerified()) &&
                    TextUtils.equals(profile.getFNameIsVerified(), "1")) {
                firstNameView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                firstNameView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getMiddlename())) {
            middleNameView.setText(profile.getMiddlename());
            if (!TextUtils.isEmpty(profile.getMNameIsVerified()) &&
                    TextUtils.equals(profile.getMNameIsVerified(), "1")) {
                middleNameView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                middleNameView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getLastnameGuj())) {
            lastNameGujView.setText(profile.getLastnameGuj());
            if (!TextUtils.isEmpty(profile.getLastnameGujIsVerified()) &&
                    TextUtils.equals(profile.getLastnameGujIsVerified(), "1")) {
                lastNameGujView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                lastNameGujView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getFirstnameGuj())) {
            firstNameGujView.setText(profile.getFirstnameGuj());
            if (!TextUtils.isEmpty(profile.getFirstnameGujIsVerified()) &&
                    TextUtils.equals(profile.getFirstnameGujIsVerified(), "1")) {
                firstNameGujView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                firstNameGujView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getMiddlenameGuj())) {
            middleNameGujView.setText(profile.getMiddlenameGuj());
            if (!TextUtils.isEmpty(profile.getMiddlenameGujIsVerified()) &&
                    TextUtils.equals(profile.getMiddlenameGujIsVerified(), "1")) {
                middleNameGujView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                middleNameGujView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getMobileNo())) {
            mobileView.setText(profile.getMobileNo());
            if (!TextUtils.isEmpty(profile.getMobileNoIsVerified()) &&
                    TextUtils.equals(profile.getMobileNoIsVerified(), "1")) {
                mobileView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                mobileView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getFatherFullName())) {
            fatherNameView.setText(profile.getFatherFullName());
            if (!TextUtils.isEmpty(profile.getFatherFullNameIsVerified()) &&
                    TextUtils.equals(profile.getFatherFullNameIsVerified(), "1")) {
                fatherNameView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                fatherNameView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        // Two shapes are handled: "15-08-1990" splits into three parts whose first has two digits,
        // so it is shown unchanged and no parsing happens; "1990-08-15" has a four-digit first
        // part and is reformatted to "15/08/1990".
        if (!TextUtils.isEmpty(profile.getDOB())) {
            String[] dateArray = null;
            if (profile.getDOB().contains("-")) {
                dateArray = profile.getDOB().split("-");
            }

            // The flag is set when the value already starts with a two-digit day, and in that case
            // the parse below is skipped.
            boolean isServerYearFirst = false;
            if (dateArray != null && dateArray.length == 3) {
                if (dateArray[0].length() == 2) {
                    dateOfBirthView.setText(profile.getDOB());
                    isServerYearFirst = true;
                }
            }

            if (!isServerYearFirst) {
                // now convert to mobile standards dd/MM/yyyy
                SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                Date parsedDate = null;
                try {
                    // A value with no dash, such as "15/08/1990", fails to parse here; the
                    // exception is only printed, parsedDate stays null and the view keeps its
                    // layout text.
                    parsedDate = serverDateFormat.parse(profile.getDOB());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (parsedDate != null) {
                    SimpleDateFormat mobileDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    dateOfBirthView.setText(mobileDateFormat.format(parsedDate));
                }
            }

            // The colour is applied even when the parse failed and no date text was set.
            if (!TextUtils.isEmpty(profile.getDOBIsVerified()) &&
                    TextUtils.equals(profile.getDOBIsVerified(), "1")) {
                dateOfBirthView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                dateOfBirthView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getAddress())) {
            addressView.setText(profile.getAddress());
            if (!TextUtils.isEmpty(profile.getAddressIsVerified()) &&
                    TextUtils.equals(profile.getAddressIsVerified(), "1")) {
                addressView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                addressView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        if (!TextUtils.isEmpty(profile.getPermanentAddress())) {
            permanentAddressView.setText(profile.getPermanentAddress());
            if (!TextUtils.isEmpty(profile.getPermanentAddressIsVerified()) &&
                    TextUtils.equals(profile.getPermanentAddressIsVerified(), "1")) {
                permanentAddressView.setTextColor(getResources().getColor(R.color.approved));
            } else {
                permanentAddressView.setTextColor(getResources().getColor(R.color.not_approved));
            }
        }

        // attachments
        if (!TextUtils.isEmpty(((MyApplication) getActivity().getApplicationContext()).getProfile().getCitizenPhoto())) {
            // load profile photo from URL
            if (((MyApplication) getActivity().getApplicationContext()).getProfile().getCitizenPhoto().startsWith("http")) {
                // Any value starting with "http", https included, is treated as an image address
                // and handed to Glide with the placeholder as the error image.
                GlideRequestBuilder builder = GlideUtils.with(getActivity())
                        .load(((MyApplication) getActivity().getApplicationContext()).getProfile().getCitizenPhoto());

                builder
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.photo_placeholder_profile)
                        .error(R.drawable.photo_placeholder_profile)
                        .centerCrop()
                        .into(photoImageView);
            } else {
                // decode Base64 encoded photo
                byte[] imageBytes = Base64.decode(((MyApplication) getActivity().getApplicationContext()).getProfile().getCitizenPhoto(), Base64.DEFAULT);

                // An empty decode result starts no load, so the image view keeps whatever it
                // already shows.
                if (imageBytes != null && imageBytes.length > 0) {
                    GlideRequestBuilder builder = GlideUtils.with(getActivity())
                            .asBitmap()
                            .load(imageBytes);

                    builder
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.photo_placeholder_profile)
                            .error(R.drawable.photo_placeholder_profile)
                            .centerCrop()
                            .into(photoImageView);
                }
            }

            // The approval text is set only when a photo string exists; without a photo,
            // photoApprovedView keeps its layout text.
            if (!TextUtils.isEmpty(profile.getCitizenOrganizationIsVerified()) &&
                    TextUtils.equals(profile.getCitizenOrganizationIsVerified(), "1")) {
                photoApprovedView.setTextColor(getResources().getColor(R.color.approved));
                photoApprovedView.setText("Citizen photo is approved.");
            } else {
                photoApprovedView.setTextColor(getResources().getColor(R.color.not_approved));
                photoApprovedView.setText("Citizen photo is not approved.");
            }
        }

        // Reached after every field is bound, and this is the only place that reveals dataLayout.
        dataLayout.setVisibility(View.VISIBLE);
    }

    // layout
    private void initViews() {
        dataHelper = new MasterDataRepository();
        userSession = new AppPreferences(getActivity());

        // initialize net service
        apiClient = new ApiClient();

        ((ActivityMain) getActivity()).setTitleRes(R.string.viewProfile);

        dataLayout = (LinearLayout) rootView.findViewById(R.id.linearData);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        firstNameView = (TextView) rootView.findViewById(R.id.txtFirstName);
        lastNameView = (TextView) rootView.findViewById(R.id.txtLastName);
        middleNameView = (TextView) rootView.findViewById(R.id.txtMiddleName);

        firstNameGujView = (TextView) rootView.findViewById(R.id.txtFirstNameGuj);
        lastNameGujView = (TextView) rootView.findViewById(R.id.txtLastNameGuj);
        middleNameGujView = (TextView) rootView.findViewById(R.id.txtMiddleNameGuj);

        fatherNameView = (TextView) rootView.findViewById(R.id.txtFatherFullName);
        genderView = (TextView) rootView.findViewById(R.id.txtGender);
        dateOfBirthView = (TextView) rootView.findViewById(R.id.txtDateOfBirth);

        mobileView = (TextView) rootView.findViewById(R.id.txtMobile);

        districtView = (TextView) rootView.findViewById(R.id.txtDistrict);
        talukaView = (TextView) rootView.findViewById(R.id.txtTaluka);
        villageView = (TextView) rootView.findViewById(R.id.txtVillage);
        addressView = (TextView) rootView.findViewById(R.id.txtAddress);

        permanentDistrictView = (TextView) rootView.findViewById(R.id.txtPermanentDistrict);
        permanentTalukaView = (TextView) rootView.findViewById(R.id.txtPermanentTaluka);
        permanentVillageView = (TextView) rootView.findViewById(R.id.txtPermanentVillage);
        permanentAddressView = (TextView) rootView.findViewById(R.id.txtPermanentAddress);

        aadhaarView = (TextView) rootView.findViewById(R.id.txtAadhaarNo);
        voterIdView = (TextView) rootView.findViewById(R.id.txtVoterId);
        rationCardNoView = (TextView) rootView.findViewById(R.id.txtRationCardNo);
        photoApprovedView = (TextView) rootView.findViewById(R.id.txtPhotoApproved);
        photoImageView = (ImageView) rootView.findViewById(R.id.imgPhotoAttach);

        // Called last because the reply is bound into the views found above; starting the request
        // earlier could bind into fields still null.
        loadProfile();
    }

    // override methods
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_profile, container, false);

        // Cleared before initViews, because loadProfile's offline branch checks the flag
        // synchronously and would otherwise skip its dialog on a recreated view.
        destroyed = false;
        initViews();
        onLayoutReady();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set before cancelling so that the onFailure Retrofit delivers for the cancelled call
        // finds the flag set and does not touch the views.
        destroyed = true;
        if (profileCall != null) {
            if (profileCall.isExecuted()) {
                profileCall.cancel();
            }
        }
    }
}
