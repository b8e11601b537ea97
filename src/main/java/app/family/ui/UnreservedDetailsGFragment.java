/*
 * A form page holding a yearly family income field and two yes/no radio pairs, prefilled from a
 * FamilyDetails model when the view is created. A host reads the answers back through the three
 * public getters, which return the trimmed income and the label of the checked radio button, or an
 * empty string when nothing is set. setup must run before onCreateView, since initViews reads the
 * model, and the getters need the view created, since they read the widgets directly.
 */
package app.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;

import app.form.FamilyDetails;

public class UnreservedDetailsGFragment extends Fragment {
    private View rootView;
    private EditText yearlyIncomeField;
    private RadioButton yesGRadio, noGRadio;
    private RadioButton yesGInRadio, noGInRadio;
    private ProgressBar progressBar;
    private ScrollView scrollView;

    private FamilyDetails model;

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);
        yearlyIncomeField = (EditText) rootView.findViewById(R.id.edtFamilyYrIncome);
        yesGRadio = (RadioButton) rootView.findViewById(R.id.radioYesG);
        noGRadio = (RadioButton) rootView.findViewById(R.id.radioNoG);
        yesGInRadio = (RadioButton) rootView.findViewById(R.id.radioYesGIn);
        noGInRadio = (RadioButton) rootView.findViewById(R.id.radioNoGIn);

        // With no model every field stays at its layout default.
        if (model != null) {

            if (!TextUtils.isEmpty(model.getTotalIncomeG())) {
                yearlyIncomeField.setText(model.getTotalIncomeG());
            }

            if (!TextUtils.isEmpty(model.getTaxPayerG())) {
                // A stored answer is matched against the button labels after trimming and
                // lowercasing both, so a stored " yes " selects a button labelled "Yes"; a value
                // matching neither label leaves both buttons unchecked.
                if (TextUtils.equals(model.getTaxPayerG().trim().toLowerCase(), yesGRadio.getText().toString().trim().toLowerCase())) {
                    yesGRadio.setChecked(true);
                } else if (TextUtils.equals(model.getTaxPayerG().trim().toLowerCase(), noGRadio.getText().toString().trim().toLowerCase())) {
                    noGRadio.setChecked(true);
                }
            }

            if (!TextUtils.isEmpty(model.getPropertyTaxG())) {
                if (TextUtils.equals(model.getPropertyTaxG().trim().toLowerCase(), yesGInRadio.getText().toString().trim().toLowerCase())) {
                    yesGInRadio.setChecked(true);
                } else if (TextUtils.equals(model.getPropertyTaxG().trim().toLowerCase(), noGInRadio.getText().toString().trim().toLowerCase())) {
                    noGInRadio.setChecked(true);
                }
            }

        }

    }

    /**
     * Returns the label text of the checked button in the second pair, which is the same form
     * prefill compares against, or "" when neither is checked.
     */
    public String getGInAnswer() {
        String ans = "";
        if (yesGInRadio.isChecked()) {
            ans = yesGInRadio.getText().toString();
        } else if (noGInRadio.isChecked()) {
            ans = noGInRadio.getText().toString();
        }

        return ans;
    }

    public String getGAnswer() {
        String ans = "";
        if (yesGRadio.isChecked()) {
            ans = yesGRadio.getText().toString();
        } else if (noGRadio.isChecked()) {
            ans = noGRadio.getText().toString();
        }

        return ans;
    }

    public String getFamilyIncome() {
        // Whitespace-only input counts as empty, so "  " gives "" and " 50000 " gives "50000".
        if (!TextUtils.isEmpty(yearlyIncomeField.getText().toString().trim())) {
            return yearlyIncomeField.getText().toString().trim();
        } else {
            return "";
        }
    }

    /**
     * Only the model is stored; it must be set before the view is created so initViews can prefill
     * from it.
     */
    public void setup(FamilyDetails model, String whichIncome) {
        this.model = model;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.unreserved_details_g, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
