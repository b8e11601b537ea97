/*
 * Fragment that hosts a one-page pager whose only page is a ServiceFragment. onCreateView inflates
 * the pager layout, and initViews sets the activity title, hides the previous and next buttons and
 * the bottom bar, and attaches ContainerPagerAdapter. setServiceInfo stores the id that getItem
 * later passes to the child, so it must be called before the pager first builds its page.
 */
package app.tornelia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;
import com.solletor.gujarat.common.CustomViewPager;

import app.callback.ResultCallback;

public class ServiceContainerFragment extends Fragment {

    private View rootView;
    private CustomViewPager viewPager;
    private ProgressBar progressBar;
    private Button nextButton;
    private Button previousButton;
    private LinearLayout bottomLayout;
    private String serviceTitle = "";
    private String serviceId = "";

    /**
     * The values are read only when the pager builds its page, so a later call does not reach a
     * ServiceFragment that already exists.
     */
    public void setServiceInfo(String serviceId, String serviceTitle) {
        this.serviceId = serviceId;
        this.serviceTitle = serviceTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment take part in the host activity's options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_view_pager, container, false);
        initViews();
        return rootView;
    }

    /**
     * Casts the host to ActivityMain, so attaching this fragment to any other activity throws
     * ClassCastException here.
     */
    private void initViews() {
        ((ActivityMain) getActivity()).setTitleRes(R.string.torneLiaService);

        viewPager = (CustomViewPager) rootView.findViewById(R.id.pager);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        nextButton = (Button) rootView.findViewById(R.id.btnNext);
        previousButton = (Button) rootView.findViewById(R.id.btnPrevious);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.relativeBottom);

        // With a single page there is nothing to step through, so the navigation controls and
        // their bar are hidden.
        previousButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        // Uses the child fragment manager, so the page fragment belongs to this fragment and is
        // torn down with it.
        ContainerPagerAdapter mAdapter = new ContainerPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(1);
    }

    ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(Boolean status) {

        }
    };

    public class ContainerPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at one, so getItem is only asked for position 0.
         */
        int pageCount = 1;

        public ContainerPagerAdapter(FragmentManager fragManager) {
            super(fragManager);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    ServiceFragment fragment = new ServiceFragment();
                    // The child receives the fixed torneLiaService title resource, not the
                    // serviceTitle field.
                    fragment.setServiceInfo(serviceId, getResources().getString(R.string.torneLiaService));
                    return fragment;
                default:
                    return null;
            }
        }
    }
}
