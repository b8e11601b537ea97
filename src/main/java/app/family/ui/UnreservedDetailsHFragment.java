/*
 * A form page with one free-text field, prefilled from the FamilyDetails model's getAnyHDetail
 * value when the view is created and read back by a host through getNecessaryInfo. setup must be
 * called before onCreateView, because initViews reads the model.
 */
package app.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;

import app.form.FamilyDetails;

public class UnreservedDetailsHFragment extends Fragment {
    private View rootView;
    private EditText necessaryInfoField;
    private ProgressBar progressBar;
    private ScrollView scrollView;

    private FamilyDetails model;
    private String infoType = "";

    private void initViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollMain);
        necessaryInfoField = (EditText) rootView.findViewById(R.id.edtNecessaryInfo);

        if (model != null) {
            // An empty or missing stored value leaves the field at its layout default.
            if (!TextUtils.isEmpty(model.getAnyHDetail())) {
                necessaryInfoField.setText(model.getAnyHDetail());
            }
        }
    }

    /**
     * Unlike the income getter, the text is returned without trimming; only a truly empty field
     * gives "".
     */
    public String getNecessaryInfo() {
        if (!TextUtils.isEmpty(necessaryInfoField.getText().toString())) {
            return necessaryInfoField.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Both values must be set before the view is created for the prefill to apply.
     */
    public void setup(FamilyDetails model, String infoType) {
        this.model = model;
        this.infoType = infoType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.unreserved_details_h, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
