/*
 * Runs a four-page wizard inside a CustomViewPager: an applicant-info page, a nested
 * FentaTecFragment page, a document page and a payment page, all built by the inner
 * BelriFenPagerAdapter. In edit mode the adapter is attached only after callEditIncomeWS answers,
 * so the pages are created with the server's edit data; otherwise it is attached at once. Next
 * disables itself and asks the current page to validate and submit. Pages report back through the
 * shared ResultCallback, which advances the pager and re-enables Next, while Previous steps back
 * directly. setParams must run before the view is created, because initViews reads editMode and
 * the adapter reads the applicant fields when it builds pages.
 */
package app.belrifen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomViewPager;

import app.applicant.ApplicantInfoFragment;
import app.applicant.BaseApiFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import app.callback.ResultCallback;

import app.model.BaseResponse;

import app.form.ApplicationRequest;
import app.form.ServiceEditResponse;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import api.ApiClient;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BelriFenFragment2 extends BaseApiFragment {
    private ApiClient apiHelper;
    private View rootView;
    private CustomViewPager viewPager;
    private Button nextButton, previousButton;
    /**
     * Pending edit-data request, kept so onDestroyView can cancel it.
     */
    private Call<ServiceEditResponse> incomeCall;

    /**
     * Set by setParams; editMode decides in initViews whether the pager waits for loadEditData.
     */
    private boolean editMode = false;
    private String applicantName = "";
    private String applicantAddress = "";
    /**
     * Sent in the edit-data request and handed to the document page.
     */
    private String referenceId = "";
    /**
     * Given to the first two pages; bindData may overwrite it from the edit data.
     */
    private String language ="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        // Cleared on every view creation so the async callbacks, which check this inherited flag
        // before touching views, work again after a view is re-created on the same instance.
        destroyed = false;
        apiHelper = new ApiClient();
        // Must precede bindButtons, which sets listeners on the buttons that initViews looks up.
        initViews();
        bindButtons();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Cancels only a request that has been enqueued; the callbacks also check destroyed, so a
        // late answer does not reach views that are gone.
        if (incomeCall != null && incomeCall.isExecuted())
            incomeCall.cancel();
    }

    private void bindButtons(){
        nextButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Disabled to stop repeat taps while a page validates or submits; the shared
                // callback or a failure branch in onNextClicked enables it again.
                nextButton.setEnabled(false);
                onNextClicked();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before switching pages so it does not stay over the new
                // page.
                View v =getActivity().getCurrentFocus();
                if(v!=null){
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Each branch moves back exactly one page and sets the title and button visibility
                // for the page it lands on; landing on page 0 hides Previous, since there is
                // nothing before it.
                if(viewPager.getCurrentItem()==1){
                    ((ActivityMain)getActivity()).setTitleRes(R.string.applicantInfo);
                    viewPager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                }else if(viewPager.getCurrentItem()==2){
                    ((ActivityMain)getActivity()).setTitleRes(R.string.belriFen);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }else if(viewPager.getCurrentItem()==3){
                    ((ActivityMain)getActivity()).setTitleRes(R.string.belriFen);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                }else if(viewPager.getCurrentItem()==4){
                    ((ActivityMain)getActivity()).setTitleRes(R.string.belriFen);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
                // Refreshed after every back step, e.g. going from page 2 to 1 turns the submit
                // label back into the plain next label.
                updateNextButtonText();
            }
        });
    }

    private void initViews() {
        session = new AppPreferences(getActivity());
        apiHelper = new ApiClient();

        viewPager = rootView.findViewById(R.id.pager);
        progressBar = rootView.findViewById(R.id.progressBar);
        nextButton = rootView.findViewById(R.id.btnNext);
        previousButton = rootView.findViewById(R.id.btnPrevious);

        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        // In edit mode no adapter is set here; loadEditData attaches it once the data arrives, and
        // onNextClicked does nothing until then.
        if(editMode)
            loadEditData();
        else {
            BelriFenPagerAdapter myPagerAdapter = new BelriFenPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(myPagerAdapter);
            // A limit of 4 with four pages keeps every page alive, so onNextClicked and
            // primaryCall can find each page among the child fragments.
            viewPager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Fetches the stored application for referenceId and applicantName, then builds the pager from
     * it; without a network it only shows the connection dialog.
     */
    private void loadEditData(){
        progressBar.setVisibility(View.VISIBLE);
        if(NetworkUtils.isNetworkAvailable(getActivity())) {
            incomeCall = apiHelper.getService().callEditIncomeWS(session.getMd5DeviceId(),session.getMd5AppId(),AppUtils.buildDeviceKey(getActivity()),session.getUserToken(),referenceId, applicantName, "0");
            incomeCall.enqueue(new Callback<ServiceEditResponse>() {
                @Override
                public void onResponse(Call<ServiceEditResponse> call, Response<ServiceEditResponse> response) {
                    if (!destroyed) {
                        if (response.code() == 200) {
                            ServiceEditResponse registrationResponse = response.body();
                            // The key and request token are saved from every 200 reply before the
                            // status is checked, so the next request uses the newest values even
                            // when this one reports an error.
                            session.setKey(registrationResponse.getKey());
                            session.setRequestToken(registrationResponse.getRequestToken());

                            // The adapter is created for every 200 reply but attached only when
                            // the status is 1.
                            BelriFenPagerAdapter myPagerAdapter = new BelriFenPagerAdapter(getChildFragmentManager());

                            if (registrationResponse.getStatus() == 1) {
                                if(registrationResponse.getPojoEditData()!=null && registrationResponse.getPojoEditData().a()!=null){
                                    // Both fields are overwritten only when both values are
                                    // non-empty, so a partly filled record keeps the values passed
                                    // to setParams.
                                    if(!TextUtils.isEmpty(registrationResponse.getPojoEditData().a().getCertificateId()) && !TextUtils.isEmpty(registrationResponse.getPojoEditData().a().getApplFee())){
                                        applicantName = registrationResponse.getPojoEditData().a().getCertificateId();
                                        applicantAddress = registrationResponse.getPojoEditData().a().getApplFee();
                                    }

                                    // Bound before setAdapter so the pages, created lazily by the
                                    // adapter, get the edit data and the language derived from it.
                                    myPagerAdapter.bindData(registrationResponse.getPojoEditData());
                                }
                                // A status-1 reply without edit data still attaches the adapter,
                                // which then builds the pages with null data.
                                viewPager.setAdapter(myPagerAdapter);
                                viewPager.setOffscreenPageLimit(4);
                            } else if (registrationResponse.getStatus() == 2) {
                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(registrationResponse.getError(), getActivity());
                            } else {
                                // The error text is shown when present, otherwise the general
                                // message.
                                if (!TextUtils.isEmpty(registrationResponse.getError())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(registrationResponse.getError(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(registrationResponse.getMessage(), getActivity());
                                }
                            }
                        } else
                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        // Hidden for every 200 reply, whatever its status, but skipped once the
                        // view is destroyed.
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ServiceEditResponse> call, Throwable t) {
                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }
            });
        }else{
            // Offline: the request is never made and the pager stays without an adapter.
            if(!destroyed) {
                progressBar.setVisibility(View.GONE);
                ((MyApplication)getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    /**
     * Handed to every page and returned by getLoadingCallback; a true flag moves forward one page,
     * e.g. success on the document page (2) shows page 3 and hides both buttons, while at page 3
     * only the title and buttons are reset.
     */
    private ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(Boolean flag) {
            if(flag){
                if(viewPager.getCurrentItem()==0){
                    ((ActivityMain)getActivity()).setTitleRes(R.string.belriFen);
                    viewPager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                }else if(viewPager.getCurrentItem()==1){
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFen);
                    viewPager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                }else if(viewPager.getCurrentItem()==2){
                    ((ActivityMain) getActivity()).setTitleRes(R.string.belriFen);
                    viewPager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                }
                else if(viewPager.getCurrentItem()==3){
                    ((ActivityMain)getActivity()).setTitleRes(R.string.belriFen);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }
            // Re-enabled whatever the flag, undoing the disable done by the Next click listener.
            nextButton.setEnabled(true);
            updateNextButtonText();
        }
    };

    private void updateNextButtonText() {
        // Pages 2 and 3 show the submit label; pages 0 and 1 show the plain next label.
        nextButton.setText(viewPager.getCurrentItem() >= 2 ? getString(R.string.submit_next) : getString(R.string.next));
    }

    @Override
    public Call<? extends BaseResponse> primaryCall() {
        // Reads the second entry of the child fragment list and returns the request built by
        // FentaTecFragment when that entry is one; an empty list or any other fragment there gives
        // null.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if(!fragmentList.isEmpty() && fragmentList.get(1) instanceof FentaTecFragment)
            return ((FentaTecFragment)fragmentList.get(1)).getIncomeCall();
        else
            return null;
    }

    @Override
    public ResultCallback getLoadingCallback() {
        // The same callback instance the pages receive, so replies handled through the inherited
        // request flow advance the pager the same way.
        return callback;
    }

    @Override
    public Single<BaseResponse> primaryCallSingleUnused() {
        // Builds a verify_income_certificate request with the session credentials, applicantName
        // and the fixed values "A" and "0".
        return apiHelper.getService().verify_income_certificate(session.getMd5DeviceId(),session.getMd5AppId(),AppUtils.buildDeviceKey(getActivity()),session.getUserToken(),applicantName,"A", "0");
    }

    /**
     * Routes the Next tap to the page now shown, matched by both the fragment's type and the pager
     * position.
     */
    private void onNextClicked() {
        View view =getActivity().getCurrentFocus();
        if(view!=null){
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // No adapter yet (edit data still loading or failed): Next is re-enabled and nothing else
        // happens.
        if (viewPager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        List<Fragment> fragmentList = getChildFragmentManager().getFragments() ;
        if(fragmentList!=null){
            for(Fragment fragment: fragmentList){
                // On page 0 a valid form is submitted and Next stays disabled until the page calls
                // back; an invalid form re-enables it at once.
                if(fragment instanceof ApplicantInfoFragment && viewPager.getCurrentItem()==0){
                    if (((ApplicantInfoFragment) fragment).validateForm()){
                        ((ApplicantInfoFragment) fragment).submitUserInfo();
                        break;
                    }else {
                        nextButton.setEnabled(true);
                        break;
                    }
                }else if(fragment instanceof FentaTecFragment && viewPager.getCurrentItem()==1){
                    // On page 1 the decision depends on the inner pager of FentaTecFragment; the
                    // outer pager never moves here, only through the callback.
                    List<Fragment> lanList = fragment.getChildFragmentManager().getFragments() ;

                    if(lanList!=null){
                        for(Fragment lanFragment: lanList){
                            // Inner page 0: a valid BelriFenFragment form moves the inner pager to
                            // its second tab instead of submitting.
                            if(lanFragment instanceof BelriFenFragment && ((FentaTecFragment)fragment).viewPager.getCurrentItem()==0){
                                if(((BelriFenFragment) lanFragment).validateForm()){
                                    ((FentaTecFragment)fragment).viewPager.setCurrentItem(1);
                                    nextButton.setEnabled(true);
                                    break ;
                                }
                            }else if(lanFragment instanceof FamilyDetailsFragment && ((FentaTecFragment)fragment).viewPager.getCurrentItem()==1){
                                // Inner page 1: the BelriFenFragment form is checked again; if
                                // valid it is submitted, otherwise the inner pager returns to tab
                                // 0 so the user sees the errors.
                                A1:
                                for(Fragment save: lanList){
                                    if(save instanceof BelriFenFragment){
                                        if(((BelriFenFragment) save).validateForm()){
                                            nextButton.setEnabled(false);
                                            ((BelriFenFragment) save).submitBelriFen();
                                            break A1;
                                        }else {
                                            nextButton.setEnabled(true);
                                            ((FentaTecFragment)fragment).viewPager.setCurrentItem(0);
                                            break A1;
                                        }
                                    }
                                }
                                break ;
                            }
                            // Reached for each inner fragment that did not end the loop, e.g. when
                            // inner-page-0 validation fails, so Next is usable again.
                            nextButton.setEnabled(true);
                        }
                    }else {
                        nextButton.setEnabled(true);
                    }
                    // Stops scanning the outer fragments once the nested page has been handled.
                    break ;
                }else if(fragment instanceof DocumentFragment && viewPager.getCurrentItem()==2){
                    if(((DocumentFragment)fragment).validateForm()){
                        loadSecondStep();
                        break ;
                    }else {
                        nextButton.setEnabled(true);
                        break ;
                    }
                }
            }
        }
    }

    public class BelriFenPagerAdapter extends FragmentStatePagerAdapter{
        /**
         * Fixed at four pages; positions 0 to 3 are the only ones requested.
         */
        int count =4;
        private ApplicationRequest request=null;

        public BelriFenPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Stores the edit data for getItem and maps the trimmed value of getCertificateEngGuj to a
         * language, e.g. " 2 " becomes "Gujarati"; any value other than "1" or "2" leaves language
         * as setParams set it.
         */
        public void bindData(ApplicationRequest request) {
            this.request = request;

            if(request!=null && request.a()!=null && !TextUtils.isEmpty(request.a().getCertificateEngGuj())){
                if(TextUtils.equals(request.a().getCertificateEngGuj().trim(),"1")){
                    language = "English";
                }else if(TextUtils.equals(request.a().getCertificateEngGuj().trim(),"2")){
                    language = "Gujarati";
                }
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Fragment getItem(int pos) {
            // Each page is given the shared callback; pieces of the request that are missing are
            // passed as null, so each page gets null when there is no edit data.
            switch (pos){
                case 0:
                    ApplicantInfoFragment applicantInfoFragment = new ApplicantInfoFragment();
                    // applicantName and language are read when the page is created, so in edit
                    // mode they hold the values loadEditData set before attaching the adapter.
                    applicantInfoFragment.setFormData(getResources().getString(R.string.belriFen),applicantName,callback, request!=null && request.a()!=null?request.a():null,language);
                    return applicantInfoFragment;
                case 1:
                    FentaTecFragment fentaTecFragment = new FentaTecFragment();
                    fentaTecFragment.setData(callback,request!=null && request.c()!=null?request.c():null,language);
                    return fentaTecFragment;
                case 2:
                    DocumentFragment documentFragment = new DocumentFragment();
                    documentFragment.configureForm(callback, false,request!=null && request.b()!=null?request.b():null,referenceId,applicantName);
                    return documentFragment;
                case 3:
                    PaymentOptionsFragment paymentOptionsFragment = new PaymentOptionsFragment();
                    // The payment page receives the applicant name and address fields as they are
                    // when it is created.
                    paymentOptionsFragment.setPaymentArgs(applicantName, applicantAddress, getString(R.string.belriFen), false);
                    return paymentOptionsFragment;
            }
            // Not reached while getCount returns 4.
            return null;
        }
    }

    /**
     * vadodaraId is stored as applicantAddress and themeColor as language; must be called before
     * the view is created.
     */
    public void setParams(boolean editMode,String referenceId, String name, String vadodaraId,String themeColor) {
        this.editMode = editMode;
        this.referenceId = referenceId;
        this.applicantName = name;
        this.applicantAddress = vadodaraId;
        this.language = themeColor;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to the DocumentFragment children only; other pages do not
        // get them.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments!= null)
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onRequestPermissionsResult(requestCode, permissions,grantResults);
                }
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the DocumentFragment children only, in the same way as
        // permission results.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments!= null)
            for (Fragment fragment : fragments) {
                if (fragment instanceof DocumentFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
    }
}
