/*
 * Fragment that shows a list of ElectricityBill records in a RecyclerView, with a no-records
 * message when there are none. onCreateView inflates the layout, and initViews wires a vertical
 * linear layout manager and a BillingHistoryAdapter built over the items field. The parent screen
 * then pushes data in through setDetails, which must run after the view exists because it uses
 * noRecordsText and adapter.
 */
package app.tornelia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.member.BillingHistoryAdapter;
import app.model.ElectricityBill;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bill history in the tornelia_details layout, which it shares with SingleDetailsFragment.
 */
public class ListDetailsFragment extends Fragment {

    private View rootView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView noRecordsText;
    private BillingHistoryAdapter adapter;
    /**
     * setDetails clears and refills this list in place and never reassigns it, so it stays the
     * list handed to the adapter in initViews.
     */
    private List<ElectricityBill> items = new ArrayList<>();

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.detailsRecyclerView);
        noRecordsText = (TextView) rootView.findViewById(R.id.txtNoRecords);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        adapter = new BillingHistoryAdapter(items);
        recyclerView.setLayoutManager(manager);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }

    private BillingHistoryAdapter.HistoryListener listener = new BillingHistoryAdapter.HistoryListener() {
    };

    /**
     * Null and empty input both end with an empty list and the no-records text shown. In either
     * case the adapter is told to redraw, so old rows never stay on screen.
     */
    public void setDetails(List<ElectricityBill> bills) {
        items.clear();
        if (bills != null && bills.size() > 0) {
            noRecordsText.setVisibility(View.GONE);
            items.addAll(bills);
            adapter.notifyDataSetChanged();
        } else {
            noRecordsText.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.tornelia_details, container, false);
        initViews();
        return rootView;
    }
}
