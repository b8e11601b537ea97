/*
 * Shows a help menu of four fixed entries in a RecyclerView and opens the matching content page
 * for the tapped entry. setupViews finds the views, sets the help title, attaches the adapter and
 * listener, and then fills the list. The listener maps each position to a page key and a title,
 * and adds a CmsPageFragment over this screen.
 */
package app.applicant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;

import app.member.HelpListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServiceRequestFragment2 extends Fragment {

    private RecyclerView recyclerView;
    private HelpListAdapter adapter;

    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * The adapter is built on this list before it has any entries; populateItems fills it
     * afterwards.
     */
    private List<String> items = new ArrayList<>();
    private View rootView;

    /**
     * The adapter and listener must be attached before populateItems, because populateItems calls
     * notifyDataSetChanged on the adapter.
     */
    private void setupViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyView = rootView.findViewById(R.id.txtNoRecords);
        recyclerView = rootView.findViewById(R.id.citizenRecyclerView);
        ((ActivityMain) getActivity()).setTitleRes(R.string.help);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // The listener passed next is the field initialized at construction, so it is already set
        // when this runs.
        adapter = new HelpListAdapter(items);
        adapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(adapter);

        populateItems();
    }

    /**
     * Clears the list first so that a recreated view shows four entries, not eight. The order here
     * must match the switch cases in the listener.
     */
    private void populateItems() {
        items.clear();
        items.add(getResources().getString(R.string.download));
        items.add(getResources().getString(R.string.faqEnglish));
        items.add(getResources().getString(R.string.faqGujarati));
        items.add(getResources().getString(R.string.payment_terms));

        adapter.notifyDataSetChanged();
    }

    /**
     * Positions 0 to 3 match the order in populateItems; each sets the activity title to that
     * entry and passes its page key, with the help string as the second argument.
     */
    private HelpListAdapter.OnItemClickListener listener = new HelpListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            CmsPageFragment fragment = null;
            // A position outside 0 to 3 leaves the fragment null, and nothing is opened.
            switch (position) {
                case 0:
                    ((ActivityMain) getActivity()).setTitleRes(R.string.download);
                    fragment = new CmsPageFragment();
                    // Each case passes a fixed page key, here "download", paired with the entry at
                    // that position.
                    fragment.setPageInfo("download", getString(R.string.help));
                    break;
                case 1:
                    ((ActivityMain) getActivity()).setTitleRes(R.string.faqEnglish);
                    fragment = new CmsPageFragment();
                    fragment.setPageInfo("faq_en", getString(R.string.help));
                    break;
                case 2:
                    ((ActivityMain) getActivity()).setTitleRes(R.string.faqGujarati);
                    fragment = new CmsPageFragment();
                    fragment.setPageInfo("faq_gu", getString(R.string.help));
                    break;
                case 3:
                    ((ActivityMain) getActivity()).setTitleRes(R.string.payment_terms);
                    fragment = new CmsPageFragment();
                    fragment.setPageInfo("payment_term", getString(R.string.help));
                    break;

            }
            if (fragment != null) {
                // Added over the help list with an empty back-stack name, so Back returns here.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_fragment, fragment)
                        .addToBackStack("")
                        .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Lets this fragment take part in the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
        rootView = inflater.inflate(R.layout.service_request, parent, false);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
