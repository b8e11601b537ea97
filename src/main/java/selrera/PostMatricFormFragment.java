/*
 * Runs a four-step post-matric scholarship application inside a paged view: registration, academic
 * details, bank details and documents. The Next button validates the child page on screen, copies
 * its data into the shared formState and moves on through stepCallback, while Previous steps back.
 * In edit mode, the saved application is fetched from the server before the pager gets its
 * adapter, and the reply's service data seeds every page. setFormParams must run before the view
 * is created, because setupViews reads the scheme code and edit flag. Activity and permission
 * results are passed down to the document page.
 */
package selrera;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomViewPager;

import app.model.PostMatricForm;

import app.form.ServiceSubmitData;
import app.form.ServiceSubmitResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.applicant.DocumentFragment;

import app.callback.ResultCallback;

import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostMatricFormFragment extends Fragment {

    /**
     * Holds the four pages; it has no adapter until setupViews or a successful edit fetch sets
     * one, and handleNextClick checks for that.
     */
    private CustomViewPager viewPager;
    private ProgressBar progressBar;
    private Button nextButton, previousButton;
    private View rootView;
    private ApiClient apiProvider;
    private AppPreferences formStore;
    private String schemeTitle, schemeCode, streamId, instituteId, subjectId;
    private FormPagerAdapter pagerAdapter;
    /**
     * isDestroyed is set when the view is torn down so that late network callbacks skip all UI
     * work.
     */
    private boolean isEditMode, isDestroyed = false;
    /**
     * Kept so onDestroyView can cancel an edit fetch that is still in flight.
     */
    private Call<ServiceSubmitResponse> pendingCall;
    /**
     * Gathers each page's validated data as the user moves forward; the bank and document pages
     * read it from here.
     */
    private PostMatricForm formState;

    /**
     * Shared by the Next handler and by the bank and document pages, which call it once their own
     * async work ends. On success it moves one page on and sets the buttons; on failure it only
     * re-enables Next.
     */
    private ResultCallback stepCallback = new ResultCallback() {
        @Override
        public void onResult(Boolean success) {
            if (success) {
                if (viewPager.getCurrentItem() == 0) {
                    ((ActivityMain) getActivity()).setTitleText(schemeTitle);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleText(schemeTitle);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleText(schemeTitle);
                    // Entering the document page hides Previous and turns Next into "Submit",
                    // which handleNextClick checks to choose the final action.
                    viewPager.setCurrentItem(3);
                    nextButton.setText("Submit");
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleText(schemeTitle);
                    // A success on the last page does not move the pager; it relabels Next to
                    // "Print", so the next tap prints instead of submitting again.
                    nextButton.setText("Print");
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
            // Runs on success and failure alike, undoing the disable done in the Next click
            // handler.
            nextButton.setEnabled(true);
        }
    };

    public PostMatricFormFragment() {
        // Empty defaults let TextUtils.equals and the title lookup run even if setFormParams is
        // never called.
        streamId = instituteId = subjectId = schemeTitle = schemeCode = "";
        formState = new PostMatricForm();
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once to block double taps while validation or a request runs;
                // stepCallback or a failed validation turns it back on.
                nextButton.setEnabled(false);
                handleNextClick();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back one page; on the first page, or any page not listed, it returns and
                // leaves the buttons unchanged.
                if (viewPager.getCurrentItem() == 1) {
                    ((ActivityMain) getActivity()).setTitleText(schemeTitle);
                    PostMatricFormFragment.this.viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 2) {
                    ((ActivityMain) getActivity()).setTitleText(schemeTitle);
                    PostMatricFormFragment.this.viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 3) {
                    ((ActivityMain) getActivity()).setTitleText(schemeTitle);
                    PostMatricFormFragment.this.viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                } else if (viewPager.getCurrentItem() == 4) {
                    ((ActivityMain) getActivity()).setTitleText(schemeTitle);
                    PostMatricFormFragment.this.viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    return;
                } else {
                    return;
                }
                // Reached only from pages 1 to 3, so Next shows again after going back.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the saved application for edit mode and builds the adapter from the reply. The pager
     * only gets an adapter on status 1, so after any other reply Next just re-enables itself and
     * does nothing.
     */
    private void postEditRequest() {
        progressBar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // The fixed "A" and "0" go to the service with the scheme, stream, institute and
            // subject chosen through setFormParams.
            pendingCall = apiProvider.getService().callEditPostMatricWS(
                    formStore.getUserId(), formStore.getMd5AppId(), AppUtils.buildDeviceKey(getActivity()), formStore.getUserToken(), schemeCode, streamId, instituteId, subjectId, "A", "0");
            pendingCall.enqueue(new Callback<ServiceSubmitResponse>() {
                @Override
                public void onResponse(Call<ServiceSubmitResponse> call, Response<ServiceSubmitResponse> response) {
                    // Guards against the view being destroyed before the reply arrives, when
                    // getActivity and the views may no longer be usable.
                    if (!isDestroyed) {
                        if (response.code() == 200) {
                            ServiceSubmitResponse res = response.body();
                            // The key and request token are saved before the status is checked, so
                            // later calls use the newest values even after a rejected reply.
                            formStore.setKey(res.getKey());
                            formStore.setRequestToken(res.getRequestToken());
                            pagerAdapter = new FormPagerAdapter(getChildFragmentManager());
                            if (res.getStatus() == 1) {
                                if (res.getPojoEditData() != null && res.getPojoEditData().getService() != null) {
                                    // streamId is replaced only when both the stream and the class
                                    // course are non-empty; for example, stream "12" with an empty
                                    // class course keeps the streamId passed to setFormParams,
                                    // which the document page later receives.
                                    if (!TextUtils.isEmpty(res.getPojoEditData().getService().getStuPresentCourseStream()) && !TextUtils.isEmpty(res.getPojoEditData().getService().getStuPresentClassCourse())) {
                                        streamId = res.getPojoEditData().getService().getStuPresentCourseStream();
                                    }
                                    pagerAdapter.setPageData(res.getPojoEditData());
                                }
                                // The adapter is set even if the reply carried no edit data, so
                                // the pages then open empty.
                                viewPager.setAdapter(pagerAdapter);
                                // A limit of 5 is more than the four pages, so every page stays
                                // alive and remains in the child fragment manager, where
                                // handleNextClick looks for it.
                                viewPager.setOffscreenPageLimit(5);
                            } else if (res.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(res.getMessage(), getActivity());
                            } else {
                                // The server message is preferred; if it is empty, the error field
                                // is shown instead.
                                if (!TextUtils.isEmpty(res.getMessage()))
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getMessage(), getActivity());
                                else
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(res.getError(), getActivity());
                            }
                        } else {
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ServiceSubmitResponse> call, Throwable t) {
                    // The progress bar is hidden only while the view is alive, since its view may
                    // already be gone.
                    if (!isDestroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        } else if (!isDestroyed) {
            // With no network, no request is sent and the connection dialog is shown instead.
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }
    }

    /**
     * Checks the page on screen and acts on its result. It pairs each child fragment type with a
     * page index, and only the fragment on that page acts; any other fragment is skipped.
     */
    private void handleNextClick() {
        View view = getActivity().getCurrentFocus();
        // Hides the soft keyboard so it does not cover the validation messages or the next page.
        if (view != null) {
            ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // With no adapter yet, for example after a failed edit fetch, there is nothing to check,
        // so Next is re-enabled.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Page 0: the registration data is stored and the pager moves on at once through
                // stepCallback.
                if ((fragment instanceof RegistrationFormFragment) && viewPager.getCurrentItem() == 0) {
                    if (((RegistrationFormFragment) fragment).isValid()) {
                        formState.setPojoPostMatricRegistration(((RegistrationFormFragment) fragment).collectFormData());
                        stepCallback.onResult(true);
                        return;
                    }
                } else if ((fragment instanceof SelreRaFragment) && viewPager.getCurrentItem() == 1) {
                    if (((SelreRaFragment) fragment).isValid()) {
                        formState.setPojoPostMatricAcademic(((SelreRaFragment) fragment).getSelreRa());
                        // For scheme "598", the chosen stream and course are broadcast so that a
                        // listener elsewhere in the app can refresh its kit details before the
                        // later pages are used.
                        if (TextUtils.equals(schemeCode, "598")) {
                            Intent intent = new Intent(getResources().getString(R.string.broadCastPostMatricKitDetail));
                            intent.putExtra("StreamId", formState.getPojoPostMatricAcademic().getPresentStream());
                            intent.putExtra("CourseId", formState.getPojoPostMatricAcademic().getPresentCourse());
                            ((MyApplication) getActivity().getApplicationContext()).getBroadcastManager().sendBroadcast(intent);
                        }
                        stepCallback.onResult(true);
                        return;
                    }
                } else if ((fragment instanceof BankDetailsFragment) && viewPager.getCurrentItem() == 2) {
                    // Page 2 does not move on directly; the bank page gets formState and reports
                    // back through the stepCallback it was given in getItem.
                    if (((BankDetailsFragment) fragment).validateForm()) {
                        ((BankDetailsFragment) fragment).submitForm(formState);
                        // Next stays disabled here. BankDetailsFragment holds stepCallback from
                        // setSchemeData, and advancing and re-enabling are left to that callback.
                        return;
                    }
                } else if ((fragment instanceof DocumentFragment) && viewPager.getCurrentItem() == 3) {
                    // The button label decides the action: "Submit" sends the final application,
                    // and "Print" shows the completed form after a successful submit.
                    if (((DocumentFragment) fragment).validateAllBottomDocuments()) {
                        if (TextUtils.equals(nextButton.getText().toString(), "Submit")) {
                            ((DocumentFragment) fragment).submitFinal();
                            return;
                        } else if (TextUtils.equals(nextButton.getText().toString(), "Print")) {
                            ((DocumentFragment) fragment).showPostMatricForm();
                            return;
                        } else {
                            return;
                        }
                    }
                } else {
                    // Fragments that do not belong to the page on screen are skipped, so the loop
                    // goes on to the next fragment.
                    continue;
                }
                // the current page failed validation
                nextButton.setEnabled(true);
                return;
            }
        }
    }

    /**
     * Needs rootView to be inflated and setFormParams to have run. It resolves the title, binds
     * the views and either starts the edit fetch or builds an empty adapter.
     */
    private void setupViews() {
        formStore = new AppPreferences(getActivity());
        apiProvider = new ApiClient();
        // Maps the scheme code to its title string; for example "590" gives higherEducationScheme.
        // A code not listed keeps the current title, which is the empty default.
        if (TextUtils.equals(schemeCode, "590")) {
            schemeTitle = getResources().getString(R.string.higherEducationScheme);
        } else if (TextUtils.equals(schemeCode, "591")) {
            schemeTitle = getResources().getString(R.string.fellowshipScheme);
        } else if (TextUtils.equals(schemeCode, "592")) {
            schemeTitle = getResources().getString(R.string.researchScholarship);
        } else if (TextUtils.equals(schemeCode, "593")) {
            schemeTitle = getResources().getString(R.string.scholarshipForGovtColleges);
        } else if (TextUtils.equals(schemeCode, "595")) {
            schemeTitle = getResources().getString(R.string.ebcFeesExemptionScheme);
        } else if (TextUtils.equals(schemeCode, "596")) {
            schemeTitle = getResources().getString(R.string.warConcessionScheme);
        } else if (TextUtils.equals(schemeCode, "565")) {
            schemeTitle = getResources().getString(R.string.bck78SSCForGirlsSEBC);
        } else if (TextUtils.equals(schemeCode, "574")) {
            schemeTitle = getResources().getString(R.string.bck137SSCForGirlsNTDNT);
        } else if (TextUtils.equals(schemeCode, "575")) {
            schemeTitle = getResources().getString(R.string.bck81SSCForBoysSEBC);
        } else if (TextUtils.equals(schemeCode, "576")) {
            schemeTitle = getResources().getString(R.string.bck138SSCForBoysNTDNT);
        } else if (TextUtils.equals(schemeCode, "577")) {
            schemeTitle = getResources().getString(R.string.bck80MedicalSEBC);
        } else if (TextUtils.equals(schemeCode, "578")) {
            schemeTitle = getResources().getString(R.string.bck79FoodBillForMedicalSEBC);
        } else if (TextUtils.equals(schemeCode, "579")) {
            schemeTitle = getResources().getString(R.string.bck83SVProfessionalSEBC);
        } else if (TextUtils.equals(schemeCode, "580")) {
            schemeTitle = getResources().getString(R.string.bck83SVProfessionalEBC);
        } else if (TextUtils.equals(schemeCode, "581")) {
            schemeTitle = getResources().getString(R.string.bck83SVProfessionalMinority);
        } else if (TextUtils.equals(schemeCode, "582")) {
            schemeTitle = getResources().getString(R.string.bck139SVProfessionalNTDNT);
        } else if (TextUtils.equals(schemeCode, "583")) {
            schemeTitle = getResources().getString(R.string.bck98MPhilPhdSEBC);
        } else if (TextUtils.equals(schemeCode, "584")) {
            schemeTitle = getResources().getString(R.string.bck82HigherSecondarySEBC);
        } else if (TextUtils.equals(schemeCode, "585")) {
            schemeTitle = getResources().getString(R.string.bck82HigherSecondaryEBC);
        } else if (TextUtils.equals(schemeCode, "586")) {
            schemeTitle = getResources().getString(R.string.bck82HigherSecondaryMinority);
        } else if (TextUtils.equals(schemeCode, "587")) {
            schemeTitle = getResources().getString(R.string.bck81cIndiraGandhiSEBC);
        } else if (TextUtils.equals(schemeCode, "588")) {
            schemeTitle = getResources().getString(R.string.bck325AssistanceNTDNT);
        } else if (TextUtils.equals(schemeCode, "589")) {
            schemeTitle = getResources().getString(R.string.bck353Tablet12ScienceSEBC);
        } else if (TextUtils.equals(schemeCode, "597")) {
            schemeTitle = getResources().getString(R.string.vky157FoodBillCollageRelatedHostels);
        } else if (TextUtils.equals(schemeCode, "598")) {
            schemeTitle = getResources().getString(R.string.vky164InstrumentalToStudentsOfMedical);
        } else if (TextUtils.equals(schemeCode, "599")) {
            schemeTitle = getResources().getString(R.string.vky158SVForDiplomaAndIndustrialCourses);
        } else if (TextUtils.equals(schemeCode, "601")) {
            schemeTitle = getResources().getString(R.string.vky156ForGirlsHavingIncome);
        } else if (TextUtils.equals(schemeCode, "611")) {
            schemeTitle = getResources().getString(R.string.vky6_1STStudent);
        }
        ((ActivityMain) getActivity()).setTitleText(schemeTitle);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // In edit mode the adapter is left unset until postEditRequest gets data, so the pages can
        // be built with the saved values.
        if (isEditMode) {
            postEditRequest();
        } else {
            pagerAdapter = new FormPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(5);
        }
    }

    /**
     * Results from started activities, such as file pickers, are passed only to the document page,
     * the only child that handles them here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, intent);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Tells the host that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.common_view_pager, viewGroup, false);
        // Reset on each view creation so a re-created view accepts network callbacks again.
        isDestroyed = false;
        apiProvider = new ApiClient();
        setupViews();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set before cancelling, so any callback that still runs sees the flag and skips the UI.
        isDestroyed = true;
        // Only a call that has been enqueued is cancelled; a null call means no edit fetch was
        // ever made.
        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
    }

    /**
     * Permission results are passed on only to the document page, which needs them for picking or
     * capturing files.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    /**
     * Must be called before the fragment's view is created. setupViews reads these values once,
     * and later changes only reach pages the adapter has not yet built.
     */
    public void setFormParams(boolean isEditMode, String schemeCode, String streamId, String instituteId, String subjectId) {
        this.isEditMode = isEditMode;
        this.schemeCode = schemeCode;
        this.streamId = streamId;
        this.instituteId = instituteId;
        this.subjectId = subjectId;
    }

    /**
     * Builds each page fresh, passing the saved service data when an edit fetch supplied it;
     * otherwise the pages get null and start empty.
     */
    public class FormPagerAdapter extends FragmentStatePagerAdapter {
        private ServiceSubmitData pageData = null;
        /**
         * A fixed count of 4, for pages 0 to 3, which the offscreen limit of 5 keeps alive
         * together.
         */
        int pageCount = 4;

        public FormPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void setPageData(ServiceSubmitData serviceSubmitData) {
            pageData = serviceSubmitData;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                RegistrationFormFragment registrationFormFragment = new RegistrationFormFragment();
                // The service object is passed only when both pageData and its service exist;
                // otherwise null tells the page it has no saved data.
                registrationFormFragment.setSavedData(schemeCode, (pageData == null || pageData.getService() == null) ? null : pageData.getService());
                return registrationFormFragment;
            } else if (position == 1) {
                SelreRaFragment selreRaFragment = new SelreRaFragment();
                selreRaFragment.setData(schemeCode, (pageData == null || pageData.getService() == null) ? null : pageData.getService());
                return selreRaFragment;
            } else if (position == 2) {
                BankDetailsFragment bankDetailsFragment = new BankDetailsFragment();
                // The bank page gets stepCallback so that, after its own submission, it can move
                // the pager on and re-enable Next.
                bankDetailsFragment.setSchemeData(schemeCode, stepCallback, (pageData == null || pageData.getService() == null) ? null : pageData.getService());
                return bankDetailsFragment;
            } else if (position == 3) {
                DocumentFragment documentFragment = new DocumentFragment();
                // The document page gets the streamId in effect when it is built, which includes
                // any value taken from the edit reply before the adapter was set.
                documentFragment.configureForm(stepCallback, true, null, schemeCode, streamId);
                return documentFragment;
            } else {
                // Only positions 0 to 3 are requested while getCount returns 4.
                return null;
            }
        }
    }
}
