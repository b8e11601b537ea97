/*
 * Collects a father's name, a relationship and a caste, then submits them as one Retrofit request
 * and reports the outcome through a ResultCallback. setCallbackAndProfile supplies the saved
 * profile and language, and these must be set before the view is created so that prefilling and
 * restoring can use them. onCreateView calls initViews, which starts the caste and relationship
 * loads; dataListener then fills the lists and restores saved choices. A caste is picked in a
 * reusable dialog and the relationship in a spinner. The owner calls validateSelections and then
 * loadCertificate, and the shared destroyed flag makes every async callback skip view work once
 * the view is gone.
 */
package app.certificate4;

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

import app.model.BaseResponse;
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

public class NonCreamyLayerFragment extends Fragment
{
    private View rootView;
    private ScrollView mainScroll;
    /**
     * Set to false in onCreateView and to true in onDestroyView; each repository and network
     * callback checks it before touching views or the activity.
     */
    private boolean destroyed = false;
    private ResultCallback resultCallback;
    private CastePickerDialog casteDialog;
    private ProgressBar progressBar;
    private Spinner relationSpinner;
    private CustomEditText fatherNameInput;
    private BlockSpinnerAdapter relationAdapter;
    private AppCompatTextView casteText;
    /**
     * Kept in a field so onDestroyView can cancel a request still in flight.
     */
    private Call<OtpResponse> certificateCall;
    private ApiClient certificateApi;
    private AppPreferences preferences;
    private CasteCertificateDetail userProfile;
    /**
     * Only the exact value "English" selects the non-Gujarati prefill check; any other value,
     * including empty, requires Gujarati text.
     */
    private String language = "";
    /**
     * Pending caste choice, set by a dialog item click or by restoring from the profile; it
     * reaches casteId and casteName only through showSelectedCaste.
     */
    private ListItem selectedCaste;
    /**
     * Holds the caste records delivered by onCastesLoaded; buildCasteItems reads it to fill the
     * dialog list.
     */
    private List<CasteItem2> districts = new ArrayList<>();
    /**
     * Index 0 is always a placeholder hint, so spinner position 0 means no relationship chosen and
     * position n maps to relations.get(n).
     */
    private List<LookupItem2> relations = new ArrayList<>();

    /**
     * Stays "-1" until a caste is shown; it is also handed to the dialog so it can mark the
     * current choice.
     */
    public ObservableTrimmedString casteId = new ObservableTrimmedString("-1");
    /**
     * Empty means no caste has been applied; validateSelections relies on this.
     */
    public ObservableTrimmedString casteName = new ObservableTrimmedString("");
    /**
     * Dialog rows, built lazily on the first tap after castes load rather than when they arrive.
     */
    public ObservableArrayList<ListItem> casteItems = new ObservableArrayList<>();

    /**
     * Only onCastesLoaded and onItemsLoaded do any work; the location callbacks are empty.
     */
    private LocationCallback dataListener = new LocationCallback() {
        @Override
        public void onTalukasLoaded(List<District2> list, boolean z) {}

        @Override
        public void onVillagesLoaded(List<District2> list, boolean z) {}

        @Override
        public void onStatesLoaded(List<StateItem> list)
        {
        }

        @Override
        public void onDistrictsLoaded(List<District2> list)
        {
        }

        @Override
        public void onCastesLoaded(List<CasteItem2> items) {
            if(!destroyed) {
                progressBar.setVisibility(View.GONE);
                districts.clear();
                districts.addAll(items);
                // Restoration needs a profile caste id and more than one caste; with a one-item
                // list it is skipped. The first record whose code equals the profile id is wrapped
                // and applied.
                if(userProfile!=null && !TextUtils.isEmpty(userProfile.getCasteId()) && districts.size()>1)
                {
                    for(int i=0;i<districts.size();i++)
                    {
                        CasteItem2 item = districts.get(i);
                        if(TextUtils.equals(item.getCode(),userProfile.getCasteId()))
                        {
                            selectedCaste = new ListItem(item.getDescEng(),item.getCode());
                            showSelectedCaste();
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onItemsLoaded(List<LookupItem2> items, String str)
        {
            if(!destroyed) {
                progressBar.setVisibility(View.GONE);
                // The tag string tells lists apart, and only the "Relationship" list is handled
                // here.
                if (TextUtils.equals(str, "Relationship")) {
                    relations.clear();
                    // The placeholder is re-added because clear removed it, keeping position 0 as
                    // the hint; the adapter holds this same list, so notifyDataSetChanged is
                    // enough to refresh it.
                    relations.add(new LookupItem2(getResources().getString(R.string.relation),getResources().getString(R.string.relation)));
                    relations.addAll(items);
                    relationAdapter.notifyDataSetChanged();
                    // A size above 1 means at least one real entry besides the placeholder. The
                    // loop starts at 0, so the placeholder is compared too, by its val1 of the
                    // hint text.
                    if(userProfile!=null && !TextUtils.isEmpty(userProfile.getRelationId()) && relations.size()>1)
                    {
                        for(int i=0;i<relations.size();i++)
                        {
                            if(TextUtils.equals(relations.get(i).getVal1(),userProfile.getRelationId()))
                            {
                                relationSpinner.setSelection(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Select applies the pending selectedCaste; cancel leaves casteId and casteName unchanged,
     * though selectedCaste keeps the last clicked row.
     */
    private final ClickListener casteClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.button_location_cancel) {
                casteDialog.dismiss();
            } else if (view.getId() == R.id.button_location_select) {
                showSelectedCaste();
                casteDialog.dismiss();
            }
        }
    };

    /**
     * A click only marks the row and records the item; nothing is shown until the select button is
     * pressed.
     */
    private final ItemClickListener casteItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int i, Object obj) {
            if (obj instanceof ListItem) {
                casteDialog.setSelectedPosition(i);
                selectedCaste = (ListItem) obj;
            }
        }
    };

    /**
     * Appends without clearing, so it is only called while casteItems is empty to avoid duplicate
     * rows.
     */
    private void buildCasteItems()
    {
        for(int i=0;i<districts.size();i++)
        {
            CasteItem2 item = districts.get(i);
            casteItems.add(new ListItem(item.getDescEng(),item.getCode()));
        }
    }

    /**
     * Ignored when nothing is pending or the title is empty. Resetting the color and clearing the
     * error undoes the marking that validateSelections applies.
     */
    private void showSelectedCaste()
    {
        if(selectedCaste!=null && !TextUtils.isEmpty(selectedCaste.getTitle())) {
            casteId.set(selectedCaste.getId());
            casteName.set(selectedCaste.getTitle());
            casteText.setText(selectedCaste.getTitle());
            casteText.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_black));
            casteText.setError(null);
        }
    }

    private void bindCasteClick()
    {
        casteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created once and reused; casteItems is filled on the first tap
                // after castes have loaded.
                if (casteDialog == null) {
                    casteDialog = new CastePickerDialog(getActivity(), casteClickListener, casteItemClickListener);
                }

                // If castes have not loaded yet, the dialog opens with an empty list, and a later
                // tap tries the build again.
                if (casteItems.isEmpty() && !districts.isEmpty()) {
                    buildCasteItems();
                }

                casteDialog.show(casteId, casteItems);
            }
        });
    }

    private void initViews()
    {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        relationSpinner = (Spinner) rootView.findViewById(R.id.spnRelation);
        fatherNameInput = (CustomEditText) rootView.findViewById(R.id.edtFatherName);
        mainScroll = (ScrollView) rootView.findViewById(R.id.scrollMain);
        casteText = (AppCompatTextView) rootView.findViewById(R.id.textview_cast);

        // The repository is local; its results come back only through dataListener.
        MasterDataRepository repository = new MasterDataRepository();
        preferences = new AppPreferences(getActivity());
        certificateApi = new ApiClient();

        // The placeholder must be in place before the adapter is attached so the spinner opens on
        // position 0.
        relations.clear();
        relations.add(new LookupItem2(getResources().getString(R.string.relation),getResources().getString(R.string.relation)));
        relationAdapter = new BlockSpinnerAdapter(getActivity(),relations);
        relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        relationSpinner.setAdapter(relationAdapter);


        // Both loads share one progress bar, so whichever callback arrives first hides it while
        // the other may still be pending.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            repository.loadCastes(getActivity(), dataListener);
            repository.loadSonDaughterRelations(getActivity(), dataListener);
        } else {
            progressBar.setVisibility(View.GONE);
            ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
        }

        // With a profile, only its father name is prefilled; without one, the app profile's full
        // name is offered if its script matches the language.
        if(userProfile!=null)
        {
            if(!TextUtils.isEmpty(userProfile.getFatherFullName()))
                fatherNameInput.setText(userProfile.getFatherFullName());
        }
        else
        {
            String profileName = ((MyApplication) getActivity().getApplicationContext()).getProfile().getFullName();
            // Prefill only when the profile name fits the script of the selected language
            if(!TextUtils.isEmpty(profileName)
                    && ((!TextUtils.isEmpty(language) && TextUtils.equals(language, "English"))
                        ? AppUtils.hasNoGujaratiChars(profileName) : AppUtils.isGujaratiText(profileName))) {
                fatherNameInput.setText(profileName);
            }
        }
    }

    /**
     * Stores references only; calling it after onCreateView has no effect on the already prefilled
     * fields.
     */
    public void setCallbackAndProfile(ResultCallback callback, CasteCertificateDetail profile, String language) {
        resultCallback = callback;
        userProfile = profile;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.ncl_gujarat, container, false);
        destroyed = false;

        initViews();
        bindCasteClick();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Only a call that has been enqueued is cancelled; a call object that was never executed
        // is left alone.
        if((certificateCall!=null) && certificateCall.isExecuted()) {
            certificateCall.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Does not run validateSelections itself, so the owner is expected to call it first. The
     * request always uses isUpdate false, and every outcome, including no network, ends in exactly
     * one onResult call while the view exists.
     */
    public void loadCertificate()
    {
        progressBar.setVisibility(View.VISIBLE);

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if(!destroyed) {
                if(resultCallback!=null)
                    resultCallback.onResult(false);
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
            return;
        }

        certificateCall = buildCertificateCall(false);
        certificateCall.enqueue(new Callback<OtpResponse>() {
            @Override
            public void onResponse(Call<OtpResponse> call, Response<OtpResponse> response) {
                if(!destroyed) {
                    // Only HTTP 200 bodies are read; any other code shows the generic failure
                    // message.
                    if (response.code() == 200) {
                        BaseResponse baseResponse = response.body();
                        // The key and request token are stored from every 200 response before the
                        // status is checked, so even failed statuses update them.
                        preferences.setKey(baseResponse.getKey());
                        preferences.setRequestToken(baseResponse.getRequestToken());

                        // Status 1 is success, 2 shows the session-expired dialog, and any other
                        // value shows the error text, falling back to the message when the error
                        // is empty.
                        if (baseResponse.getStatus() == 1) {
                            if(resultCallback!=null)
                                resultCallback.onResult(true);
                        } else if (baseResponse.getStatus() == 2) {
                            ((MyApplication) getActivity().getApplicationContext())
                                    .showSessionExpiredDialog(baseResponse.getError(), getActivity());
                            if(resultCallback!=null)
                                resultCallback.onResult(false);
                        } else {
                            if (!TextUtils.isEmpty(baseResponse.getError())) {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(baseResponse.getError(), getActivity());
                            } else {
                                ((MyApplication) getActivity().getApplicationContext())
                                        .showMessageDialog(baseResponse.getMessage(), getActivity());
                            }
                            if(resultCallback!=null)
                                resultCallback.onResult(false);
                        }
                    } else {
                        ((MyApplication) getActivity().getApplicationContext())
                                .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                        if(resultCallback!=null)
                            resultCallback.onResult(false);
                    }
                    // Reached after both the 200 and non-200 branches, so the bar is hidden for
                    // every response.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<OtpResponse> call, Throwable th) {
                if (!destroyed) {
                    if(resultCallback!=null)
                        resultCallback.onResult(false);
                    progressBar.setVisibility(View.GONE);
                    ((MyApplication) getActivity().getApplicationContext())
                            .showMessageDialog(getResources().getString(R.string.msg_failure), getActivity());
                }
            }
        });
    }

    /**
     * Checks the fields in screen order and stops at the first failure, marking that field and
     * scrolling; each scrollTo uses the field's left edge as x and 0 as y.
     */
    boolean validateSelections()
    {
        if(!fatherNameInput.validateNotEmpty()) {
            mainScroll.scrollTo(fatherNameInput.getLeft(), 0);
            return false;
        }
        // Position 0 is the placeholder. The selected row view is cast to LinearLayout, and its
        // first child is treated as the text to mark in the required color.
        if(relationSpinner.getSelectedItemPosition()==0) {
            ViewGroup relationGroup = (LinearLayout) relationSpinner.getSelectedView();
            if(relationGroup!=null && relationGroup.getChildCount()>0) {
                TextView selectedTextView = (TextView) relationGroup.getChildAt(0);
                selectedTextView.setError("");
                selectedTextView.setTextColor(ContextCompat.getColor(getActivity(),R.color.require));
                selectedTextView.setText(getString(R.string.selectRelation));
                mainScroll.scrollTo(relationSpinner.getLeft(), 0);
            }
            return false;
        }

        // casteName is set only by showSelectedCaste, so a caste shown from the dialog or the
        // restored profile passes this check.
        if(TextUtils.isEmpty(casteName.get()))
        {
            casteText.setError("");
            casteText.setTextColor(ContextCompat.getColor(getActivity(),R.color.require));
            casteText.setText(getString(R.string.selectCaste));
            mainScroll.scrollTo(casteText.getLeft(), 0);
            return false;
        }

        return true;
    }

    /**
     * Reads the current field values at call time. The device id preference fills both the first
     * and fourth arguments, an empty caste id becomes "", the placeholder relation becomes "", and
     * isUpdate is converted by AppUtils.toFlag.
     */
    public Call<OtpResponse> buildCertificateCall(boolean isUpdate)
    {
        return certificateApi.getService().nonCreamyLayerCertificateSEBCPanchayat(preferences.getMd5DeviceId(), preferences.getMd5AppId(),
                AppUtils.buildDeviceKey(getActivity()),preferences.getMd5DeviceId(), preferences.getIpAddress(),
                preferences.getUserToken(), fatherNameInput.getText().toString().trim(),
                TextUtils.isEmpty(casteId.get()) ? "" : casteId.get(),
                (relationSpinner.getSelectedItemPosition()>0) ? relations.get(relationSpinner.getSelectedItemPosition()).getVal1() : "",
                "A", AppUtils.toFlag(isUpdate), "0");
    }
}
