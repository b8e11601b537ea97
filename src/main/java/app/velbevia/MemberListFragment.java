/*
 * Shows a list of fee records in a RecyclerView, with a no-records text when the list is empty.
 * The host supplies the records through showMembers once the view exists, and a callback and form
 * through setup.
 */
package app.velbevia;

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

import app.callback.ResultCallback;
import app.form.CinemaLicenceForm;
import app.member.CinemaLicenceAdapter;
import app.model.CinemaFeeDetails;

import java.util.ArrayList;
import java.util.List;

public class MemberListFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private CinemaLicenceAdapter adapter;
    private ProgressBar progressBar;
    /**
     * Replaced by the list passed to showMembers. It is held by reference, so it is the host's own
     * list object.
     */
    private List<CinemaFeeDetails> members = new ArrayList<>();
    private TextView emptyText;
    private ResultCallback listener;
    private CinemaLicenceForm detailInfo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.rc_add_name_details, container, false);
        setupRecycler();
        return rootView;
    }

    private void setupRecycler() {
        emptyText = (TextView) rootView.findViewById(R.id.txtNoRecords);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.memberRecyclerView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Uses the application context with the default vertical orientation.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Needs onCreateView to have run, since it uses the recycler and the empty text. Each call
     * builds a new adapter over the given list. Zero records makes the no-records text visible,
     * and one record hides it.
     */
    public void showMembers(List<CinemaFeeDetails> members) {
        this.members = members;
        adapter = new CinemaLicenceAdapter(getActivity(), this.members);
        recyclerView.setAdapter(adapter);
        emptyText.setVisibility(this.members.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void setup(ResultCallback listener, CinemaLicenceForm detail) {
        this.listener = listener;
        this.detailInfo = detail;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
