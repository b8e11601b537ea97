/*
 * Shows fee-period records in a vertical list, with a no-records label when the list is empty. The
 * parent FentaTecFragment creates it, calls setup before showing it, and later pushes records
 * through showMembers; each push builds a new adapter. showMembers needs the view to exist, since
 * it writes to the list and the label.
 */
package app.licence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.form.CinemaLicenceForm;
import app.member.CinemaLicenceAdapter;
import app.model.CinemaFeeDetails;

import app.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class MemberListFragment extends Fragment {
    private View rootView;
    private TextView noRecordsText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;

    private CinemaLicenceAdapter adapter;
    private List<CinemaFeeDetails> members = new ArrayList<>();
    private ResultCallback listener;
    private CinemaLicenceForm userInfo;

    private void initViews() {
        noRecordsText = (TextView) rootView.findViewById(R.id.txtNoRecords);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.memberRecyclerView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Uses the application context, so the layout manager does not hold on to the activity.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are seen
     * by the new adapter. Replacing the adapter on each call resets the list to its top.
     */
    public void showMembers(List<CinemaFeeDetails> members) {
        this.members = members;
        adapter = new CinemaLicenceAdapter(getActivity(), this.members);
        recyclerView.setAdapter(adapter);
        // An empty list shows the label while the list area stays empty.
        if (this.members.size() > 0) {
            noRecordsText.setVisibility(View.GONE);
        } else {
            noRecordsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_add_name_details, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only stores the values; the parent adapter calls it before the page is shown.
     */
    public void setup(ResultCallback callback, CinemaLicenceForm userInfo) {
        this.listener = callback;
        this.userInfo = userInfo;
    }
}
