/*
 * Runs a four-page wizard for a ration card request inside a CustomViewPager: applicant info,
 * member details, documents and payment. Next disables itself and asks the current page to
 * validate and submit. The page answers through pageCallback, which advances the pager on success
 * and re-enables Next in every case. In edit mode the saved application is fetched first and the
 * adapter is built from it; otherwise an empty adapter is set at once. Activity and permission
 * results are forwarded to the document page, and setEditArguments must run before onCreateView.
 */
package app.addition;

import android.content.Context;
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

import app.form.ApplicationSubmit;
import app.form.RationEditResponse;

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;

import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NetworkUtils;

import app.callback.ResultCallback;

import api.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NameAdditionPagerFragment extends Fragment {

    private View                rootView;
    private CustomViewPager     pager;
    private ProgressBar         progressBar;
    private Button              nextButton;
    private Button              previousButton;
    private AppPreferences      sessionManager;
    private ApiClient           apiHelper;
    /**
     * The edit data request; onDestroyView cancels it if it is still running.
     */
    private Call<RationEditResponse> talukaCall;

    /**
     * Passed to pages 0, 2 and 3. In edit mode a successful load can replace it before the pages
     * are built.
     */
    private String applicantName = "";

    /**
     * Passed to pages 0 and 1. PagerAdapter.setData may overwrite it from the loaded certificate
     * language code.
     */
    private String                   language       = "";
    /**
     * Sent to the edit data request and to the document page.
     */
    private String                   applicantId     = "";
    private String                   applicantFather = "";
    /**
     * Read once in initPager to choose between loading saved data and starting empty.
     */
    private boolean                  isEditMode;
    /**
     * True after onDestroyView. The edit data callbacks test it before touching views.
     */
    private boolean destroyed = false;

    /**
     * getItem builds each page on demand and wires it to pageCallback. A page is rebuilt from
     * currentData and the outer fields whenever the pager asks for it again.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Fixes the pager at positions 0 to 3; getItem has a case for each.
         */
        int pageCount = 4;

        /**
         * Edit data set by setData, or null for a new application. Each page gets its own part, or
         * null when this is null.
         */
        private ApplicationSubmit currentData;

        public PagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Stores the data first, then maps the certificate language code after trimming. For
         * example " 2 " becomes "2" and gives "Gujarati", and "1" gives "English". Any other
         * non-empty code returns early and an empty code skips the mapping, so in both cases
         * language keeps its earlier value.
         */
        public void setData(ApplicationSubmit jsonModel) {

            currentData = jsonModel;

            if (jsonModel != null && jsonModel.a() != null) {

                String language = "";

                if (!TextUtils.isEmpty(jsonModel.a().getCertificateEngGuj())) {

                    if (TextUtils.equals(jsonModel.a().getCertificateEngGuj().trim(), "1")) {

                        language = "English";

                    } else if (TextUtils.equals(jsonModel.a().getCertificateEngGuj().trim(), "2")) {

                        language = "Gujarati";

                    } else {

                        return;
                    }

                    // Writes the outer field, not the local variable, so pages built afterwards
                    // receive the mapped language.
                    NameAdditionPagerFragment.this.language = language;
                }
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 3 fall through to return null; getCount keeps the pager from
            // asking for them.
            switch (position) {

                case 0:

                    ApplicantInfoFragment applicantFragment = new ApplicantInfoFragment();
                    // The applicant page gets the request title, name, callback, its part of the
                    // edit data and the language.
                    applicantFragment.setFormData(getResources().getString(R.string.changeInTalukaInRationCard), applicantName, pageCallback, currentData != null && currentData.a() != null ? currentData.a() : null, language);

                    return applicantFragment;

                case 1:

                    NameAdditionFragment additionFragment = new NameAdditionFragment();
                    // The member page gets language as its relation argument. Its changeTaluka
                    // result comes back through pageCallback and drives navigation.
                    additionFragment.setArguments(pageCallback, currentData != null && currentData.c() != null ? currentData.c() : null, language);

                    return additionFragment;

                case 2:

                    DocumentFragment documentFragment = new DocumentFragment();
                    // The document page gets the callback, a fixed false flag, its part of the
                    // edit data, and the applicant id and name.
                    documentFragment.configureForm(pageCallback, false, currentData != null && currentData.b() != null ? currentData.b() : null, applicantId, applicantName);

                    return documentFragment;

                case 3:

                    PaymentOptionsFragment paymentFragment = new PaymentOptionsFragment();
                    // The payment page gets no callback, so it never advances the pager.
                    paymentFragment.setPaymentArgs(applicantName, applicantFather, getString(R.string.changeInTalukaInRationCard), false);

                    return paymentFragment;
            }

            return null;
        }
    }

    /**
     * Called by the current page after it submits. On true it moves one page forward: 0→1 and 1→2
     * keep both buttons visible, 2→3 hides both, and true on page 3 keeps them hidden. On false
     * the page stays.
     */
    private ResultCallback pageCallback = new ResultCallback() {

        @Override
        public void onResult(Boolean value) {

            if (value) {

                if (pager.getCurrentItem() == 0) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInTalukaInRationCard);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 1) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInTalukaInRationCard);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 2) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInTalukaInRationCard);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                } else if (pager.getCurrentItem() == 3) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInTalukaInRationCard);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }

            // Runs for true and false alike, undoing the disable done when Next was clicked.
            nextButton.setEnabled(true);
        }
    };

    private void initNavigation() {

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Kept disabled until pageCallback answers or submitCurrentPage re-enables it, so
                // a second tap can't start a second submit while a request is running.
                nextButton.setEnabled(false);

                submitCurrentPage();
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Steps one page back and resets the title. Going to page 0 uses the applicant
                // info title and hides Back; the other steps keep Back visible. On page 0 it
                // returns without change.
                if (pager.getCurrentItem() == 1) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);

                } else if (pager.getCurrentItem() == 2) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInTalukaInRationCard);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 3) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInTalukaInRationCard);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 4) {

                    ((ActivityMain) getActivity()).setTitleRes(R.string.changeInTalukaInRationCard);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    return;

                } else {

                    return;
                }

                // Reached after stepping back from page 1, 2 or 3. From page 3 it brings back
                // Next, which was hidden on the payment page.
                nextButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fetches the saved application for applicantId and applicantName. The pager gets an adapter
     * only on status 1; on any other result it stays without one, and submitCurrentPage then only
     * re-enables Next.
     */
    private void loadTalukaData() {

        progressBar.setVisibility(View.VISIBLE);

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            talukaCall = apiHelper.getService().callEditRCChangeTalukaWS(
                            sessionManager.getMd5DeviceId(),
                            sessionManager.getMd5AppId(),
                            AppUtils.buildDeviceKey(getActivity()),
                            sessionManager.getUserToken(),
                            applicantId,
                            applicantName,
                            "0");

            talukaCall.enqueue(new Callback<RationEditResponse>() {

                @Override
                public void onFailure(Call<RationEditResponse> call, Throwable t) {

                    if (!destroyed) {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                    }
                }

                @Override
                public void onResponse(Call<RationEditResponse> call, Response<RationEditResponse> response) {

                    if (!destroyed) {

                        if (response.code() == 200) {

                            RationEditResponse jsonModel = response.body();

                            // Stored before the status check, as elsewhere, so later calls use the
                            // newest key and token.
                            sessionManager.setKey(jsonModel.getKey());
                            sessionManager.setRequestToken(jsonModel.getRequestToken());

                            // A fresh adapter is created here but is attached only in the status 1
                            // branch.
                            PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());

                            if (jsonModel.getStatus() == 1) {

                                if (jsonModel.getPojoEditData() != null && jsonModel.getPojoEditData().a() != null) {

                                    // Both values must be non-empty to replace the outer fields.
                                    // applicantName takes the certificate id value and
                                    // applicantFather the application fee value, as the code reads
                                    // them.
                                    if (!TextUtils.isEmpty(jsonModel.getPojoEditData().a().getCertificateId()) && !TextUtils.isEmpty(jsonModel.getPojoEditData().a().getApplFee())) {

                                        applicantName   = jsonModel.getPojoEditData().a().getCertificateId();
                                        applicantFather = jsonModel.getPojoEditData().a().getApplFee();
                                    }

                                    // setData runs before setAdapter so that getItem already sees
                                    // currentData and the mapped language.
                                    pagerAdapter.setData(jsonModel.getPojoEditData());
                                }

                                pager.setAdapter(pagerAdapter);
                                // A limit of 4 covers every page, so no page is destroyed while
                                // the user moves between them. submitCurrentPage relies on finding
                                // the current page among the child fragments.
                                pager.setOffscreenPageLimit(4);

                            } else if (jsonModel.getStatus() == 2) {

                                ((MyApplication) getActivity().getApplicationContext()).showSessionExpiredDialog(jsonModel.getMessage(), getActivity());

                            } else {

                                if (!TextUtils.isEmpty(jsonModel.getMessage())) {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(jsonModel.getMessage(), getActivity());
                                } else {
                                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(jsonModel.getError(), getActivity());
                                }
                            }
                        } else {

                            ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        }

                        // Hidden after every HTTP outcome, including non-200 codes.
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

    private void submitCurrentPage() {

        // Hides the soft keyboard first so that it does not cover the result dialogs or the next
        // page.
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);


            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // No adapter yet, because edit data is still loading or failed, so there is no page to
        // submit.
        if (pager.getAdapter() == null) {
            nextButton.setEnabled(true);
            return;
        }
        // Scans the child fragments for the one that matches the current page; a submit returns
        // with Next still disabled, waiting for pageCallback.
        List<Fragment> list = getChildFragmentManager().getFragments();

        if (list != null) {

            for (Fragment f : list) {

                if (f instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0) {

                    // A valid applicant form submits and returns; an invalid one falls through to
                    // re-enable Next.
                    if (((ApplicantInfoFragment) f).validateForm()) {
                        ((ApplicantInfoFragment) f).submitUserInfo();
                        return;
                    }

                } else if (f instanceof NameAdditionFragment && pager.getCurrentItem() == 1) {

                    // hasMembers serves as the member page's validation; changeTaluka then reports
                    // back through pageCallback.
                    if (((NameAdditionFragment) f).hasMembers()) {
                        ((NameAdditionFragment) f).changeTaluka();
                        return;
                    }
                } else if (f instanceof DocumentFragment && pager.getCurrentItem() == 2) {

                    // Both document outcomes return: submit waits for the callback, and an invalid
                    // form re-enables Next at once.
                    if (((DocumentFragment) f).validateForm()) {
                        ((DocumentFragment) f).submitDeclaration();
                        return;
                    } else {
                        nextButton.setEnabled(true);
                        return;
                    }

                } else {

                    // Fragments that don't match the current page are skipped without touching
                    // Next. If none matches, Next stays disabled.
                    continue;
                }

                // Reached only when validation on page 0 or 1 fails.
                nextButton.setEnabled(true);
            }
        }
    }

    private void initPager() {
        // The session and API client must exist before loadTalukaData, which uses both straight
        // away in edit mode.
        sessionManager = new AppPreferences(getActivity());
        apiHelper = new ApiClient();
        pager = (CustomViewPager) rootView.findViewById(R.id.pager);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);

        // Starting state for page 0: no Back, Next visible.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (isEditMode) {

            loadTalukaData();

        } else {

            PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
            pager.setAdapter(pagerAdapter);
            // Same offscreen limit as in edit mode, so every page stays alive from the start.
            pager.setOffscreenPageLimit(4);
        }
    }

    /**
     * Forwards each result to every DocumentFragment child, the only page this fragment passes
     * results to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        List<Fragment> list = getChildFragmentManager().getFragments();

        if (list != null) {

            for (Fragment f : list) {
                if (f instanceof DocumentFragment)
                    f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.common_view_pager, container, false);

        // Reset so that callbacks of a new load act again after an earlier onDestroyView.
        destroyed = false;

        apiHelper = new ApiClient();

        // initPager runs before initNavigation; the click handlers use pager, nextButton and
        // previousButton, which initPager binds.
        initPager();

        initNavigation();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Set before cancelling, because Retrofit delivers onFailure for the cancelled call and
        // that callback must see the flag.
        destroyed = true;

        if (talukaCall != null && talukaCall.isExecuted()) {
            talukaCall.cancel();
        }
    }

    /**
     * Forwards permission results to every DocumentFragment child, as onActivityResult does.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<Fragment> list = getChildFragmentManager().getFragments();

        if (list != null) {

            for (Fragment f : list) {

                if (f instanceof DocumentFragment)
                    f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Stores plain fields, not a Bundle. It must be called before onCreateView, since initPager
     * reads isEditMode and loadTalukaData reads applicantId and applicantName.
     */
    public void setEditArguments(boolean isEdit, String applicantId, String applicantName, String applicantFather, String language) {
        this.isEditMode = isEdit;
        this.applicantId = applicantId;
        this.applicantName = applicantName;
        this.applicantFather = applicantFather;
        this.language = language;
    }
}
