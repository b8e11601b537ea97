/*
 * A screen that shows ration members through an adapter and listener injected by setData, which
 * must run before the view is created because initViews attaches the listener to that adapter.
 * Tapping a ration card row passes its number to the host's onVerifyRequested. The split button
 * sends the adapter's current card number to onSplitRequested. The button is revealed only when
 * the host calls showSplitButton.
 */
package app.fentatec;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.member.RationMemberAdapter;

public class SplitDetailsFragment extends Fragment {

    private View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView noRecordsText;
    private Button splitButton;
    private RationMemberAdapter adapter;
    private FentaTecFragment.DetailActionListener listener;
    /**
     * Forwards the selected row's ration card number to the host. If no listener was supplied, the
     * selection is dropped.
     */
    private RationMemberAdapter.OnRationSelectListener adapterListener = new RationMemberAdapter.OnRationSelectListener()
    {
        @Override
        public void onRationSelected(String rationCardNumber) {
            if(listener!=null)
            {
                listener.onVerifyRequested(rationCardNumber);
            }
        }
    };

    private void bindListeners()
    {
        splitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                {
                    // The card number is read from the adapter at the moment of the click, so it
                    // reflects whatever selection the adapter holds then.
                    listener.onSplitRequested(adapter.getCardNumber());
                }
            }
        });
    }

    private void initViews()
    {
        progressBar=rootView.findViewById(R.id.progressBar);
        noRecordsText=rootView.findViewById(R.id.txtNoRecords);
        recyclerView=rootView.findViewById(R.id.memberRecyclerView);
        splitButton=rootView.findViewById(R.id.btnSplit);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        adapter.setListener(adapterListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs the view to exist, because splitButton is only bound in initViews; before onCreateView
     * the field is null.
     */
    public void showSplitButton()
    {
        splitButton.setVisibility(View.VISIBLE);
    }

    public void setData(RationMemberAdapter adapter,FentaTecFragment.DetailActionListener listener)
    {
        this.adapter=adapter;
        this.listener=listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rc_separate_split_details, container, false);
        initViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
