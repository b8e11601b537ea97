/*
 * Looks up a guardian by RU ID and shows the first match in the form fields. When the application
 * passed to setData already names a guardian RU ID, initViews prefills it and starts the lookup at
 * once. Otherwise the Show button runs it with the typed value. Results land in listener, which
 * fills or clears the fields and sets dataLoaded, and getGuardianInfo later reads the fields back
 * into a FamilyMember.
 */
package app.applicant.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.callback.ApplicationCallback;

import app.model.FamilyMember;
import app.model.RuIdPerson;
import app.model.RationCardMembers;
import app.model.VoterRecord;

import app.form.RationCardApplication;

import app.util.NetworkUtils;
import app.util.MasterDataRepository;

import app.callback.ResultCallback;

import java.util.List;

public class RationCardGuardianFragment extends Fragment {

    private View rootView;
    private ScrollView scrollView;
    private ProgressBar progressBar;

    private CustomEditText ruIdInput;
    private EditText srNoInput;
    private EditText ruIdGuardianInput;
    private EditText nameInput;
    private EditText aadhaarInput;
    private EditText epicInput;
    private CustomEditText mobileInput;
    private EditText ageInput;

    private Button showButton;

    private MasterDataRepository service;

    /**
     * True only while the last lookup returned a usable first entry; isDataLoaded reports it.
     */
    private boolean dataLoaded = false;
    private RationCardApplication memberData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_member_guardian, container, false);
        initViews();
        setupClickListener();
        return rootView;
    }

    private void initViews() {
        scrollView = rootView.findViewById(R.id.scrollMain);
        progressBar = rootView.findViewById(R.id.progressBar);
        ruIdInput = rootView.findViewById(R.id.edtRuId);
        srNoInput = rootView.findViewById(R.id.edtGuardianSRNo);
        ruIdGuardianInput = rootView.findViewById(R.id.edtGuardianRUID);
        nameInput = rootView.findViewById(R.id.edtGuardianName);
        aadhaarInput = rootView.findViewById(R.id.edtAadhaarNo);
        epicInput = rootView.findViewById(R.id.edtEPICNo);
        mobileInput = rootView.findViewById(R.id.edtMobileNo);
        ageInput = rootView.findViewById(R.id.edtAge);
        showButton = rootView.findViewById(R.id.btnShow);
        service = new MasterDataRepository();
        // setData must be called before onCreateView for this prefill and automatic lookup to
        // happen.
        if (memberData != null && !TextUtils.isEmpty(memberData.getGuardianMemberRUID())) {
            ruIdGuardianInput.setText(memberData.getGuardianMemberRUID());
            ruIdInput.setText(memberData.getGuardianMemberRUID());
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                progressBar.setVisibility(View.VISIBLE);
                service.loadRuIds(getActivity(), memberData.getGuardianMemberRUID(), listener);
            } else {
                progressBar.setVisibility(View.GONE);
                ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
            }
        }
    }

    private void setupClickListener() {
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookup runs only when the RU ID field passes its non-empty check, and the
                // typed value is trimmed before it is sent.
                if (ruIdInput.validateNotEmpty()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        progressBar.setVisibility(View.VISIBLE);
                        service.loadRuIds(getActivity(), ruIdInput.getText().toString().trim(), listener);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        ((MyApplication) getActivity().getApplicationContext()).showConnectionDialog(getActivity());
                    }
                }
            }
        });
    }

    public boolean isDataLoaded() {
        if (!dataLoaded)
            return false;
        return true;
    }

    private ApplicationCallback listener = new ApplicationCallback() {

        @Override
        public void onRuIdsLoaded(List<RuIdPerson> ruIds) {
            // Hidden first, so the bar goes away whether the lookup found a person or not.
            progressBar.setVisibility(View.GONE);
            // Only the first entry is used; a null list, an empty list or a null first entry
            // clears the fields instead.
            if (ruIds != null && !ruIds.isEmpty() && ruIds.get(0) != null) {
                RuIdPerson item = ruIds.get(0);
                // The Aadhaar field is not touched in either branch, so whatever the user typed
                // there is kept.
                srNoInput.setText(item.getSrNo());
                ruIdGuardianInput.setText(item.getRuid());
                nameInput.setText(item.getName());
                epicInput.setText(item.getEpicno());
                mobileInput.setText(item.getMobileno());
                ageInput.setText(item.getAge());
                dataLoaded = true;
            } else {
                srNoInput.setText("");
                ruIdGuardianInput.setText("");
                nameInput.setText("");
                epicInput.setText("");
                mobileInput.setText("");
                ageInput.setText("");
                dataLoaded = false;
            }
        }

        @Override
        public void onEpicDataLoaded(VoterRecord voterRecord) {

        }

        @Override
        public void onRationCardLoaded(RationCardMembers p, String token) {

        }
    };

    /**
     * Values are trimmed but empty strings are left as they are;
     * RationCardAdditionFragment.buildRequest later turns them into null.
     */
    public FamilyMember getGuardianInfo() {
        return new FamilyMember(ruIdGuardianInput.getText().toString().trim(),
                srNoInput.getText().toString().trim(),
                nameInput.getText().toString().trim(),
                aadhaarInput.getText().toString().trim(),
                epicInput.getText().toString().trim(),
                mobileInput.getText().toString().trim(),
                ageInput.getText().toString().trim());
    }

    /**
     * Only the application is stored; its guardian RU ID is read when the view is created.
     */
    public void setData(ResultCallback callback, RationCardApplication member) {
        this.memberData = member;
    }
}
