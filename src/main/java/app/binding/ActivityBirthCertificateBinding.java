package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solletor.gujarat.R;
import com.solletor.gujarat.common.CustomEditText;

/**
 * View binding for activity_birth_certificate: the search form (hospital reference, mobile number,
 * year), the progress bar, and the found record's details with its two actions.
 */
public class ActivityBirthCertificateBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;
    @NonNull
    public final CustomEditText edtHospitalReferenceNumber;
    @NonNull
    public final CustomEditText edtMobileNumber;
    @NonNull
    public final CustomEditText edtYear;
    @NonNull
    public final Button submit;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Hidden until a record is found.
     */
    @NonNull
    public final LinearLayout certificateDetails;
    @NonNull
    public final TextView tvEnteredApplicationNumber;
    @NonNull
    public final TextView tvEnteredMobileNumber;
    @NonNull
    public final TextView tvEnteredYear;
    @NonNull
    public final TextView tvSrNo;
    @NonNull
    public final TextView tvRegNo;
    @NonNull
    public final TextView tvTempApplicationNo;
    @NonNull
    public final TextView tvRegistrationUnitVillage;
    @NonNull
    public final TextView tvDob;
    @NonNull
    public final TextView tvRegDate;
    @NonNull
    public final TextView tvChildName;
    @NonNull
    public final TextView tvFatherName;
    @NonNull
    public final TextView tvMotherName;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvHospital;
    @NonNull
    public final TextView tvYear;
    @NonNull
    public final Button downloadCertificate;
    @NonNull
    public final Button addChildName;

    private ActivityBirthCertificateBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.back = rootView.findViewById(R.id.back);
        this.edtHospitalReferenceNumber = rootView.findViewById(R.id.edt_hospital_reference_number);
        this.edtMobileNumber = rootView.findViewById(R.id.edt_mobile_number);
        this.edtYear = rootView.findViewById(R.id.edt_year);
        this.submit = rootView.findViewById(R.id.submit);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
        this.certificateDetails = rootView.findViewById(R.id.certificate_details);
        this.tvEnteredApplicationNumber = rootView.findViewById(R.id.tv_entered_application_number);
        this.tvEnteredMobileNumber = rootView.findViewById(R.id.tv_entered_mobile_number);
        this.tvEnteredYear = rootView.findViewById(R.id.tv_entered_year);
        this.tvSrNo = rootView.findViewById(R.id.tv_sr_no);
        this.tvRegNo = rootView.findViewById(R.id.tv_reg_no);
        this.tvTempApplicationNo = rootView.findViewById(R.id.tv_temp_application_no);
        this.tvRegistrationUnitVillage = rootView.findViewById(R.id.tv_registration_unit_village);
        this.tvDob = rootView.findViewById(R.id.tv_dob);
        this.tvRegDate = rootView.findViewById(R.id.tv_reg_date);
        this.tvChildName = rootView.findViewById(R.id.tv_child_name);
        this.tvFatherName = rootView.findViewById(R.id.tv_father_name);
        this.tvMotherName = rootView.findViewById(R.id.tv_mother_name);
        this.tvGender = rootView.findViewById(R.id.tv_gender);
        this.tvHospital = rootView.findViewById(R.id.tv_hospital);
        this.tvYear = rootView.findViewById(R.id.tv_year);
        this.downloadCertificate = rootView.findViewById(R.id.download_certificate);
        this.addChildName = rootView.findViewById(R.id.add_child_name);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout with no parent; the caller sets the root as its content.
     */
    @NonNull
    public static ActivityBirthCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_birth_certificate, null, false);
        return new ActivityBirthCertificateBinding((LinearLayout) root);
    }
}
