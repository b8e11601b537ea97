/*
 * Shows the Elrimex menu and opens either the advance-booking form or the ticket-cancellation
 * screen. Each screen is added over R.id.main_fragment with a back-stack entry, so pressing back
 * returns here. The partial-cancellation button is hidden when the view is built, and its click
 * handler does nothing.
 */
package app.elrimex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solletor.gujarat.R;
import com.solletor.gujarat.activity.main.ActivityMain;

public class ElrimexOptionsFragment extends Fragment {
    private View rootView;
    private ProgressBar progressBar;
    private Button advanceBookingButton, partiallyCancellationButton, fullyCancellationButton;
    public String text = "";

    /**
     * Must run after initViews, because each listener uses a button found there.
     */
    private void setClickListeners() {
        advanceBookingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElrimexAdvanceBookingFragment elrimexAdvanceBookingFragment = new ElrimexAdvanceBookingFragment();
                // Added rather than replaced, under "elrimex_1", so this menu stays underneath and
                // the booking form's own search pushes "elrimex_2" above it.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, elrimexAdvanceBookingFragment).addToBackStack("elrimex_1").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        });
        partiallyCancellationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fullyCancellationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelTicketFragment cancelTicketFragment = new CancelTicketFragment();
                // Opens the cancellation screen the same way, under the back-stack name
                // "cancelTicket".
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, cancelTicketFragment).addToBackStack("cancelTicket").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
            }
        });
    }

    /**
     * Sets the activity title, finds the buttons and hides the partial-cancellation option before
     * any listener is attached.
     */
    private void initViews() {
        ((ActivityMain) getActivity()).setTitleRes(R.string.elrimex);
        progressBar = rootView.findViewById(R.id.progressBar);
        advanceBookingButton = rootView.findViewById(R.id.btnAdvanceBooking);
        partiallyCancellationButton = rootView.findViewById(R.id.btnPartiallyCancellation);
        fullyCancellationButton = rootView.findViewById(R.id.btnFullyCancellation);
        partiallyCancellationButton.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.elrimex_options, container, false);
        // The order matters: setClickListeners dereferences the buttons that initViews assigns.
        initViews();
        setClickListeners();
        return rootView;
    }
}
