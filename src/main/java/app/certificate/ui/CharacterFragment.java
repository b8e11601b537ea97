/*
 * Captures the applicant's father's name and birth date for a character certificate and checks the
 * name's script against the chosen language. setData supplies saved details and the language
 * before the view is created. onCreateView then fills the fields, from those details or, when none
 * were given, from the father's name in the application profile, and opens a date picker when the
 * birth date field is tapped. validate checks the name, its script and the date in that order and
 * stops at the first problem.
 */
package app.certificate.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.form.CertificateServiceDetail;

import app.util.AppUtils;

public class CharacterFragment extends Fragment {
    /**
     * With the default "" neither script check in validate runs, but populateFields treats it like
     * Gujarati.
     */
    private String language = "";
    private View rootView;
    public CustomEditText fatherName;
    public TextView birthDate;
    private ScrollView scrollView;
    private CertificateServiceDetail characterInfo;

    private void bindBirthDatePicker(){
        birthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker writes the chosen date into birthDate, which validate later requires
                // to be non-empty.
                AppUtils.showDatePicker(getActivity(),birthDate,true);
            }
        });
    }

    /**
     * Saved details take priority over the profile. The profile is used only when no detail object
     * was supplied.
     */
    private void populateFields(){
        birthDate = rootView.findViewById(R.id.edtBirthDate);
        fatherName = rootView.findViewById(R.id.edtFatherName);
        scrollView = rootView.findViewById(R.id.scrollMain);
        String data;
       if(characterInfo!=null){
            if(!TextUtils.isEmpty(characterInfo.getFatherName()))
                fatherName.setText(characterInfo.getFatherName());
            if(!TextUtils.isEmpty(characterInfo.getBirthDate())){
                data = AppUtils.reformatDate(characterInfo.getBirthDate());
                // If the saved date cannot be reformatted, the method returns and leaves the birth
                // date field empty.
                if(null==data)
                    return;
                birthDate.setText(data);
            }
        }
        else{
            // The profile name is filled in only if its script suits the language. "English" needs
            // a name with no Gujarati characters, and any other value, including "", needs
            // Gujarati text. For example, with language "" a name in Latin letters leaves the
            // field empty.
            MyApplication application = (MyApplication) getActivity().getApplicationContext();
            data = application.getProfile().getFatherFullName();
            if(!TextUtils.isEmpty(data)){
                if(!TextUtils.isEmpty(language)&&TextUtils.equals(language,"English"))
                {
                    if (!AppUtils.hasNoGujaratiChars(data))
                        return;
                }
                else if(!AppUtils.isGujaratiText(data))
                    return;
                fatherName.setText(data);
            }
       }
    }

    /**
     * Returns false at the first failure after setting an error message or showing a dialog. A
     * language other than "English" or "Gujarati" skips the script check entirely.
     */
    boolean validate(){
        if(!fatherName.validateNotEmpty()){
            fatherName.setCustomErrorMessage(getString(R.string.emptyFatherFullName));
            scrollView.scrollTo(fatherName.getLeft(),0);
            return false;
        }
        if(TextUtils.equals(language,"English")){
            if(!AppUtils.hasNoGujaratiChars(fatherName.getText().toString())){
                fatherName.setCustomErrorMessage(getString(R.string.engAlphaOnly));
                scrollView.scrollTo(fatherName.getLeft(),0);
                return false;
            }
        }
        else if(TextUtils.equals(language,"Gujarati")){
            if(!AppUtils.isGujaratiText(fatherName.getText().toString())){
                fatherName.setCustomErrorMessage(getString(R.string.gujAlphaOnly));
                scrollView.scrollTo(fatherName.getLeft(),0);
                return false;
            }
        }
        // An empty date is reported through an alert dialog rather than an error message on the
        // field.
        if(TextUtils.isEmpty(birthDate.getText().toString().trim())){
            MyApplication application = (MyApplication) getActivity().getApplicationContext();
            application.showAlertDialog(getResources().getString(R.string.emptyBirthDate), getActivity());
            scrollView.scrollTo(birthDate.getLeft(),0);
            return false;
        }
        return true;
    }
    /**
     * Must be called before onCreateView to pre-fill the fields. A later call still changes the
     * language that validate uses.
     */
    public void setData(CertificateServiceDetail characterInfo,String language) {
        this.characterInfo = characterInfo;
        this.language = language;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //menu/options
        this.setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.character, container, false);
        populateFields();
        bindBirthDatePicker();
        return rootView;
    }


}
