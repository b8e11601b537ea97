/*
 * Fragment that shows one ConsumerBill as a single-row RecyclerView list, or a no-records message
 * when no bill is given. onCreateView inflates the layout, and initViews builds a
 * BillingDetailsAdapter over the items field. The parent calls setDetail after the view exists to
 * swap the contents.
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

import app.member.BillingDetailsAdapter;
import app.model.ConsumerBill;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows at most one bill, the last transaction, as a one-row list. It shares the tornelia_details
 * layout with ListDetailsFragment.
 */
public class SingleDetailsFragment extends Fragment {

    private View rootView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView noRecordsText;
    private BillingDetailsAdapter adapter;
    /**
     * Holds zero or one bill. setDetail clears and refills it in place, so it stays the list
     * handed to the adapter.
     */
    private List<ConsumerBill> items = new ArrayList<>();

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.detailsRecyclerView);
        noRecordsText = (TextView) rootView.findViewById(R.id.txtNoRecords);

        // Built from the activity's application context, so the fragment must be attached when its
        // view is created.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        adapter = new BillingDetailsAdapter(items);
        recyclerView.setLayoutManager(manager);
        adapter.setListener(listener);
        recyclerView.setAdapter(adapter);
    }

    private BillingDetailsAdapter.DetailsListener listener = new BillingDetailsAdapter.DetailsListener() {
    };

    /**
     * A null bill leaves the list empty and shows the no-records text. A non-null bill becomes the
     * only row, so repeated calls replace the bill rather than add to it.
     */
    public void setDetail(ConsumerBill bill) {
        items.clear();
        if (bill != null) {
            noRecordsText.setVisibility(View.GONE);
            items.add(bill);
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
