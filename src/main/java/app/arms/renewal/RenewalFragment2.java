/*
 * Runs a four-page arms licence renewal wizard in a pager: applicant info, renewal details,
 * documents, then payment. If loadOnline is set, the fragment first fetches saved form data from
 * the server and attaches the pager adapter only on a successful reply; otherwise it attaches an
 * empty adapter at once. Next asks the child fragment for the current page to validate and submit,
 * and the first three pages receive stepListener, which moves the pager forward and resets the
 * buttons. Previous steps back directly. setFormData must run before the view is created, because
 * initViews and getItem read the values it stores.
 */
package app.arms.renewal;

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

import app.applicant.ApplicantInfoFragment;
import app.applicant.DocumentFragment;
import app.applicant.PaymentOptionsFragment;
import app.form.ApplicantInfo;
import app.form.ApplicationBundle;
import app.form.AttachmentList;
import app.form.EditResponse;
import app.form.LicenceServiceDetails;

import app.util.AppUtils;
import app.util.NetworkUtils;
import app.util.AppPreferences;

import api.ApiClient;

import app.callback.ResultCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenewalFragment2 extends Fragment
{
    private View rootView;
    private CustomViewPager pager;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button previousButton;

    /**
     * Set true in onDestroyView so that network callbacks arriving afterwards return early instead
     * of touching views that no longer exist; onCreateView resets it for a new view.
     */
    private boolean destroyed = false;
    /**
     * Read once in initViews: true fetches saved data before any adapter exists, false builds the
     * pager with no form data.
     */
    private boolean loadOnline;

    private AppPreferences formSession;              // Session manager class
    private ApiClient apiService;

    /**
     * These start empty and come from setFormData; the server reply can overwrite licenceNumber
     * and applicantNumber, but only both together.
     */
    private String licenceNumber = "";
    private String applicantNumber = "";
    private String armsLicenceId = "";
    /**
     * Can be replaced by applyLanguage before the pager is attached, so pages built later by
     * getItem receive the updated value.
     */
    private String language = "";

    /**
     * Kept so onDestroyView can cancel the edit request still in flight when the view goes away.
     */
    private Call<EditResponse> myCall;

    /**
     * Inner class so getItem reads the fragment's current licenceNumber, applicantNumber,
     * armsLicenceId, language and stepListener when each page is built; every instance here is
     * created with a count of 4.
     */
    public class StepPagerAdapter extends FragmentStatePagerAdapter
    {
        int pageCount;
        private ApplicationBundle formData;

        public StepPagerAdapter(FragmentManager fragmentManager, int pageCount)
        {
            super(fragmentManager);
            this.pageCount = pageCount;
        }

        /**
         * Stores formData for getItem and maps the trimmed certificate language code to a name,
         * e.g. " 2 " trims to "2" and gives "Gujarati". Null data, a null applicant, an empty code
         * or any code other than "1" or "2" leaves language as it was.
         */
        public void applyLanguage(ApplicationBundle formData)
        {
            this.formData = formData;

            if (formData != null)
            {
                if (formData.getApplicant() != null)
                {
                    if (!TextUtils.isEmpty(formData.getApplicant().getCertificateEngGuj()))
                    {
                        if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "1"))
                        {
                            language = "English";
                        } else if (TextUtils.equals(formData.getApplicant().getCertificateEngGuj().trim(), "2"))
                        {
                            language = "Gujarati";
                        }
                    }
                }
            }
        }

        @Override
        public int getCount()
        {
            return pageCount;
        }

        /**
         * Each page gets only its own slice of formData, or null when formData or that slice is
         * missing; in the offline path formData is never set, so the first three pages get null.
         * Any position outside 0 to 3 returns null.
         */
        @Override
        public Fragment getItem(int position)
        {
            Fragment fragment = null;

            switch (position)
            {
                case 0:
                {
                    fragment = new ApplicantInfoFragment();
                    ApplicantInfo applicant = formData != null && formData.getApplicant() != null ? formData.getApplicant() : null;
                    ((ApplicantInfoFragment) fragment).setFormData(getResources().getString(R.string.renewalOfArmsLicence), licenceNumber, stepListener, applicant, language);

                    break;
                }

                case 1:
                {
                    fragment = new RenewalFragment();
                    LicenceServiceDetails pojoService = formData != null && formData.getService() != null ? formData.getService() : null;
                    ((RenewalFragment) fragment).setData(stepListener, pojoService);
                    break;
                }

                case 2:
                {
                    fragment = new DocumentFragment();
                    AttachmentList pojoAttachment = formData != null && formData.getPojoAttachment() != null ? formData.getPojoAttachment() : null;
                    ((DocumentFragment) fragment).configureForm(stepListener, false, pojoAttachment, armsLicenceId, licenceNumber);
                    break;
                }

                case 3:
                {
                    // The payment page is not given stepListener, so no step callback reaches this
                    // fragment from it.
                    fragment = new PaymentOptionsFragment();
                    ((PaymentOptionsFragment) fragment).setPaymentArgs(licenceNumber, applicantNumber, getString(R.string.renewalOfArmsLicence), false);
                    break;
                }
            }

            return fragment;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Lets this fragment populate the options menu
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        apiService = new ApiClient();
        // Needed because the same fragment instance can get a new view after onDestroyView has set
        // the flag.
        destroyed = false;

        initViews();
        bindClickListeners();
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        destroyed = true;
        // isExecuted becomes true once enqueue has been called, so a request sent from this view
        // is cancelled here.
        if (myCall != null)
            if (myCall.isExecuted())
                myCall.cancel();
    }

    private void bindClickListeners()
    {
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Disabled at once to block repeated taps; advanceStep re-enables it when there is
                // no adapter or validation fails, and stepListener re-enables it after a child
                // reports back.
                nextButton.setEnabled(false);
                advanceStep();
            }
        });
        previousButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each branch moves exactly one page back; only landing on page 0 restores the
                // applicant info title and hides Previous, since there is no earlier page.
                if (pager.getCurrentItem() == 1)           // RenewalFragment
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.applicantInfo);
                    pager.setCurrentItem(0);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 2)    // DocumentFragment
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalOfArmsLicence);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 3)    // PaymentFragment
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalOfArmsLicence);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 4)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalOfArmsLicence);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private void fetchFormData()
    {
        progressBar.setVisibility(View.VISIBLE);

        // Without a network the request is never made, so the pager keeps no adapter and Next only
        // re-enables itself.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
        {
            myCall = apiService.getService().callEditReArmsWS(formSession.getMd5DeviceId(),
                    formSession.getMd5AppId(),
                    AppUtils.buildDeviceKey(getActivity()),
                    formSession.getUserToken(),
                    armsLicenceId,
                    licenceNumber,
                    "0");

            myCall.enqueue(new Callback<EditResponse>()
            {
                @Override
                public void onResponse(Call<EditResponse> call, Response<EditResponse> response)
                {
                    // Returning early also leaves the progress bar alone, since its view is gone.
                    if (destroyed)
                        return;

                    if (response.code() == 200)
                    {
                        EditResponse body = response.body();
                        // The key and request token are saved from every 200 reply before the
                        // status is checked, so they are stored even when status is not 1.
                        formSession.setKey(body.getKey());
                        formSession.setRequestToken(body.getRequestToken());

                        // Attached only when status is 1; on any other status a dialog is shown
                        // and the pager stays without an adapter.
                        StepPagerAdapter pagerAdapter = new StepPagerAdapter(getChildFragmentManager(), 4);

                        if (body.getStatus() == 1)
                        {
                            if (body.getPojoEditData() != null && body.getPojoEditData().getApplicant() != null)
                            {
                                // Both values must be non-empty; if either is missing, the values
                                // passed to setFormData are kept. applicantNumber is taken from
                                // getApplFee.
                                if (!TextUtils.isEmpty(body.getPojoEditData().getApplicant().getCertificateId()) && !TextUtils.isEmpty(body.getPojoEditData().getApplicant().getApplFee()))
                                {
                                    licenceNumber = body.getPojoEditData().getApplicant().getCertificateId();
                                    applicantNumber = body.getPojoEditData().getApplicant().getApplFee();
                                }

                                // Runs before setAdapter, so language is settled before getItem
                                // builds any page.
                                pagerAdapter.applyLanguage(body.getPojoEditData());
                            }

                            // An offscreen limit of 4 keeps all four pages attached, so
                            // advanceStep can find each page's fragment among the child fragments.
                            pager.setAdapter(pagerAdapter);
                            pager.setOffscreenPageLimit(4);

                        } else
                        {
                            // The server's error text is shown in preference to its message; the
                            // message is used only when the error is empty.
                            if (!TextUtils.isEmpty(body.getError()))
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(body.getError(), getActivity());
                            else
                                ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(body.getMessage(), getActivity());
                        }

                    } else
                        ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());

                    // Reached after both the success path and the error dialogs of a 200 reply; a
                    // non-200 reply also ends here.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<EditResponse> call, Throwable t)
                {
                    if (destroyed)
                        return;

                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext()).showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            });
        } else
        {
            // The dialog is skipped if the view has already been destroyed.
            if (!destroyed)
            {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    private void advanceStep()
    {
        // Hides the soft keyboard before validation so error feedback or the next page is not
        // covered.
        View focus = getActivity().getCurrentFocus();
        if (focus != null)
        {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        // While a fetch is pending or after it failed there are no pages to validate, so the
        // button is re-enabled and nothing else happens.
        if (pager.getAdapter() == null)
        {
            nextButton.setEnabled(true);
            return;
        }
        // The child fragment is matched both by type and by the current page index. For pages 1
        // and 2 the loop stops at the first match whatever the result; on page 3 no branch
        // matches, and stepListener has already hidden Next there.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null)
        {
            for (Fragment formFragment : fragments)
            {
                if (formFragment instanceof ApplicantInfoFragment && pager.getCurrentItem() == 0)
                {
                    // On success the page submits its data and the loop stops; the button stays
                    // disabled until stepListener runs.
                    if (((ApplicantInfoFragment) formFragment).validateForm())
                    {
                        ((ApplicantInfoFragment) formFragment).submitUserInfo();
                        break;
                    }
                    // Re-enables the button and keeps checking the remaining child fragments
                    nextButton.setEnabled(true);
                } else if (formFragment instanceof RenewalFragment && pager.getCurrentItem() == 1)
                {
                    // A failed check re-enables the button at once; a passing one leaves
                    // re-enabling to stepListener.
                    if (((RenewalFragment) formFragment).validateForm())
                        ((RenewalFragment) formFragment).submitRenewal();
                    else
                        nextButton.setEnabled(true);
                    break;

                } else if (formFragment instanceof DocumentFragment && pager.getCurrentItem() == 2)
                {
                    if (((DocumentFragment) formFragment).validateForm())
                        ((DocumentFragment) formFragment).submitDeclaration();
                    else
                        nextButton.setEnabled(true);
                    break;
                }
            }
        }
    }

    /**
     * Must run after rootView is inflated, and formSession must be set before fetchFormData, which
     * reads the device ids and token from it.
     */
    private void initViews()
    {
        formSession = new AppPreferences(getActivity());
        apiService = new ApiClient();

        pager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);

        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);

        if (loadOnline)
            fetchFormData();
        else
        {
            // Offline mode: the pager is attached with no form data, so pages open empty apart
            // from the values from setFormData.
            StepPagerAdapter pagerAdapter = new StepPagerAdapter(getChildFragmentManager(), 4);
            pager.setAdapter(pagerAdapter);
            pager.setOffscreenPageLimit(4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are passed on only to DocumentFragment children; other pages get
        // nothing from here.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null)
        {
            for (Fragment childFragment : fragments)
            {
                if (childFragment instanceof DocumentFragment)
                    childFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results go only to DocumentFragment children, in the same way as activity
        // results.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null)
        {
            for (Fragment childFragment : fragments)
            {
                if (childFragment instanceof DocumentFragment)
                    childFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Callback used to detect step navigation.
     */
    private ResultCallback stepListener = new ResultCallback()
    {
        @Override
        public void onResult(Boolean result)
        {
            // A false result leaves the page unchanged but still re-enables Next, so the user can
            // try again.
            if (result)
            {
                // Each branch moves exactly one page forward. Reaching payment hides both buttons,
                // so the wizard cannot be left by button from that page.
                if (pager.getCurrentItem() == 0)
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalOfArmsLicence);
                    pager.setCurrentItem(1);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 1)           // RenewalFragment
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalOfArmsLicence);
                    pager.setCurrentItem(2);
                    previousButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);

                } else if (pager.getCurrentItem() == 2)    // DocumentFragment
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalOfArmsLicence);
                    pager.setCurrentItem(3);
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);

                } else if (pager.getCurrentItem() == 3)    // PaymentFragment
                {
                    ((ActivityMain) getActivity()).setTitleRes(R.string.renewalOfArmsLicence);
                    // Already on the last page, so only the title and buttons are reset and the
                    // pager does not move.
                    previousButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                }
            }

            // Runs for both results; this is where Next becomes usable again after a successful
            // submit.
            nextButton.setEnabled(true);
        }
    };

    /**
     * Call before the fragment's view is created: initViews reads loadOnline, and getItem and
     * fetchFormData read the ids, numbers and language.
     */
    public void setFormData(boolean loadOnline, String armsLicenceId, String licenceNumber, String applicantNumber, String language)
    {
        this.loadOnline = loadOnline;
        this.armsLicenceId = armsLicenceId;
        this.licenceNumber = licenceNumber;
        this.applicantNumber = applicantNumber;
        this.language = language;
    }
}
