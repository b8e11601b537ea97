/*
 * Builds a settings screen with a push-notification toggle, a language spinner and a
 * change-password link. onCreateView inflates the layout, then initViews looks up the views and
 * fills the spinner, and bindListeners attaches the handlers. That order matters, because the
 * listeners are set on the views that initViews assigns. The push toggle only flips an in-memory
 * flag and swaps the button icon.
 */
package app.applicant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;

import app.util.AppPreferences;
import ui.spinner.StringSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment {

    private View rootView;
    private ProgressBar progressBar;
    private ImageButton pushToggle;
    private Spinner languageSpinner;
    private TextView changePasswordText;
    private AppPreferences session;
    /**
     * Starts true, so the first tap shows the off icon and sets the flag to false.
     */
    private Boolean pushEnabled = true;

    /**
     * Requires initViews to have run, or the view fields are still null.
     */
    private void bindListeners() {
        pushToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts the flag and picks the matching icon: true becomes off and
                // false becomes on.
                if (pushEnabled) {
                    pushToggle.setImageResource(R.drawable.off);
                    pushEnabled = false;
                } else {
                    pushToggle.setImageResource(R.drawable.on);
                    pushEnabled = true;
                }
            }
        });

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        changePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initViews() {
        progressBar = rootView.findViewById(R.id.progressBar);
        pushToggle = rootView.findViewById(R.id.btnPushNotification);
        languageSpinner = rootView.findViewById(R.id.spnChangeLanguage);
        changePasswordText = rootView.findViewById(R.id.txtChangePassword);
        session = new AppPreferences(getActivity());
        // List order sets the spinner positions: English is 0 and Gujarati is 1.
        List<String> spinnerItems = new ArrayList<>();
        spinnerItems.add("English");
        spinnerItems.add("Gujarati");
        ArrayAdapter<String> dataAdapter = new StringSpinnerAdapter(getActivity(), spinnerItems);
        // Dropdown rows use the platform's simple list item layout, while the closed spinner uses
        // StringSpinnerAdapter's own view.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
        languageSpinner.setAdapter(dataAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment to take part in the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.settings, container, false);
        initViews();
        bindListeners();
        return rootView;
    }
}
