/*
 * Drives a form screen with five sections, A to E, each holding a father's and a mother's set of
 * job, salary, business or date fields. The host passes saved answers and a language through
 * setSavedDataAndLanguage. onCreateView then binds every view, fills the views from those saved
 * answers and hides all sections. setFormData afterwards shows the sections whose flags in a model
 * object are "1". validateForm checks only the shown sections and accepts each one if either
 * parent's fields pass, showing an alert otherwise, and collectFormData copies the shown sections
 * back into the same model object with a "1" or "0" flag per section.
 */
package app.family.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.model.FamilyDetails;

import app.util.AppUtils;

/**
 * Keeps every form view in a field so the validators, the saved-data filler and collectFormData
 * can reach them directly. These fields stay null until onCreateView has run, so no public method
 * here that touches a view may be called before that.
 */
public class UnreservedDetailsFragment extends Fragment {
    //Unreserved Details Fragment
    private EditText fatDesignationGov, momFatDesignationGov, fatClassifications, momClassifications,
            fatJob, momJob, fatJobAdd, momJobAdd, fatSalary, momSalary,
            fatOrganizationName, momOrganizationName, fatDesignationInt, momDesignationInt, fatJobDuration, momJobDuration,
            fatDesignation, momDesignation, fatCent, momCent, fatPromotionAge, momPromotionAge,fatSalaryEmp, momSalaryEmp, fatYearlySalary, momYearlySalary,
            momFamYearlySalary, fatDesignationAF, momDesignationAF, fatSalaryAF, momSalaryAF, fatYearlySalaryAF, momYearlySalaryAF, momFamYearlySalaryAF,
            fatDesignationEmp, momDesignationEmp, fatBusinessDetails, momBusinessDetails, fatBusiness, momBusiness;
    /**
     * Date fields shown as TextViews. initClickListeners attaches a date-picker handler to each of
     * these eighteen views, and the validators read their text just like the EditTexts.
     */
    private TextView fatBirthDate, momBirthDate, fatDesignationDate, momDesignationDate, fatRecruitmentDate, momRecruitmentDate,
            fatPromotionDate, momPromotionDate, dateOfDeath, leaveDate, fatAppointmentDate, fatBirthDateGuj, momAppointmentDate, momBirthDateGuj,
            fatAppointmentDateGuj, momAppointmentDateGuj, fatDesignationLeaveDate, momDesignationLeaveDate;
    /**
     * radioFat and radioMom record the section B3 choice and are matched to saved data by label,
     * ignoring case. The four organisation radios record section C's public or private choice per
     * parent and are matched by exact trimmed label. In both cases collectFormData stores the
     * label text itself, not an index.
     */
    private RadioButton radioFatPublicOrganization, radioFatPvtOrganization, radioMomPublicOrganization, radioMomPvtOrganization, radioMom, radioFat;
    /**
     * One container per section. Its visibility is the only switch for what validateForm checks
     * and what collectFormData writes. initClickListeners hides all five, and setFormData shows
     * those flagged "1".
     */
    private LinearLayout sectionALayout, sectionBLayout, sectionCLayout, sectionDLayout, sectionELayout;
    private ProgressBar progressBar;
    /**
     * Inflated layout that bindViews searches for every child view.
     */
    private View rootView;
    /**
     * Every validator calls scrollTo on this view when a field fails.
     */
    private ScrollView scrollMain;
    /**
     * Model filled by collectFormData. It starts as an empty instance, but setFormData replaces it
     * with the caller's object, and from then on that caller-owned object is what gets filled and
     * returned.
     */
    private FamilyDetails formData = new FamilyDetails();
    /**
     * Saved answers held in a different FamilyDetails type from app.form. Only bindViews reads
     * them to pre-fill views, so they must be set through setSavedDataAndLanguage before
     * onCreateView; otherwise nothing is pre-filled.
     */
    private app.form.FamilyDetails savedFormData;
    /**
     * Empty until setSavedDataAndLanguage sets it. Only the exact strings "English" and "Gujarati"
     * turn on the script checks in the validators. Any other value, the empty default included,
     * leaves only the emptiness checks.
     */
    private String language = "";

    /**
     * Public no-argument constructor, which the platform needs to recreate a fragment. Data
     * reaches this fragment through the setter methods below rather than through the constructor.
     */
    public UnreservedDetailsFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares to the host that this fragment takes part in options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.unreserved_details, container, false);
        // Must come first: it assigns the fields that initClickListeners dereferences, and it
        // fills the views from savedFormData.
        bindViews();
        // This call ends by hiding all five sections, so any visibility set before now is lost and
        // setFormData has to follow view creation.
        initClickListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // A visible section fails only when both the father's and the mother's entries are incomplete
    public boolean validateForm() {
        // Sections are checked in the order A, B1, B2, C, D, E, and the first failure returns, so
        // at most one alert appears per call. Because && short-circuits, the mother's validator
        // runs only when the father's fails. If it also fails, its scroll position is the one left
        // on screen. Example: section A is shown, fatDesignation is empty, and momDesignation and
        // momDesignationDate are filled. The father check fails, the mother check passes, and the
        // section is accepted. Any error text set on the father's fields stays visible in that
        // case.
        if (sectionALayout.getVisibility() == View.VISIBLE && !validateFatDesignation() && !validateMomDesignation()) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getString(R.string.fillDesignation), getActivity());
            return false;
        }
        // Section B is judged twice, by B1 here and by B2 below, and each is its own either-parent
        // test. So the father can satisfy B1 while only the mother satisfies B2, and section B
        // still passes.
        if (sectionBLayout.getVisibility() == View.VISIBLE && !validateFatJobSection() && !validateMomJobSection()) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getString(R.string.fillSectionB1), getActivity());
            return false;
        }
        if (sectionBLayout.getVisibility() == View.VISIBLE && !validateFatOrganization() && !validateMomOrganization()) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getString(R.string.fillSectionB2), getActivity());
            return false;
        }
        // Both section C validators require the shared family-income field momFamYearlySalary.
        // With it empty, section C fails whichever parent is filled in.
        if (sectionCLayout.getVisibility() == View.VISIBLE && !validateFatEmployment() && !validateMomEmployment()) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getString(R.string.fillSectionC), getActivity());
            return false;
        }
        // Section D follows the same pattern with momFamYearlySalaryAF as the shared required
        // field.
        if (sectionDLayout.getVisibility() == View.VISIBLE && !validateFatAbroad() && !validateMomAbroad()) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getString(R.string.fillSectionD), getActivity());
            return false;
        }
        if (sectionELayout.getVisibility() == View.VISIBLE && !validateFatBusiness() && !validateMomBusiness()) {
            ((MyApplication) getActivity().getApplicationContext()).showAlertDialog(getString(R.string.businessType), getActivity());
            return false;
        }
        // Also reached when every section is hidden, so a form with no shown section always
        // validates.
        return true;
    }

    /**
     * Checks the father's B1 fields in a fixed order and stops at the first problem: birth date,
     * job, cent, office address, designation, salary, then classification. Each text field must be
     * non-empty after trimming. Then, by language, it must pass AppUtils.hasNoGujaratiChars for
     * "English" or AppUtils.isGujaratiText for "Gujarati". The recruitment and promotion fields
     * are not examined.
     */
    private boolean validateFatJobSection() {
        // The birth date gates the whole section. When it is empty, no other field is checked, and
        // the else branch at the end scrolls to the date.
        if (!TextUtils.isEmpty(fatBirthDate.getText().toString().trim())) {
            if (TextUtils.isEmpty(fatJob.getText().toString().trim())) {
                // Only clears the error and sets no message, so an empty field gets no inline
                // mark. Apart from the scroll, the user learns of it through validateForm's alert,
                // and only when the other parent's side fails too.
                fatJob.setError(null);
                // scrollTo takes x then y, so this passes the field's left edge as the horizontal
                // offset and 0 as the vertical offset. Every failure path in this class scrolls
                // the same way.
                scrollMain.scrollTo(fatJob.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatJob.getText().toString())) {
                fatJob.setError(null);
                fatJob.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(fatJob.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatJob.getText().toString())) {
                fatJob.setError(null);
                fatJob.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(fatJob.getLeft(), 0);
                return false;
            }
            // Same three-step rule for fatCent, which collectFormData stores as the father's job
            // type.
            if (TextUtils.isEmpty(fatCent.getText().toString().trim())) {
                fatCent.setError(null);
                scrollMain.scrollTo(fatCent.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatCent.getText().toString())) {
                fatCent.setError(null);
                fatCent.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(fatCent.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatCent.getText().toString())) {
                fatCent.setError(null);
                fatCent.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(fatCent.getLeft(), 0);
                return false;
            }
            // fatJobAdd holds the father's office address, per setOfficeAddressFatherB in
            // collectFormData.
            if (TextUtils.isEmpty(fatJobAdd.getText().toString().trim())) {
                fatJobAdd.setError(null);
                scrollMain.scrollTo(fatJobAdd.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatJobAdd.getText().toString())) {
                fatJobAdd.setError(null);
                fatJobAdd.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(fatJobAdd.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatJobAdd.getText().toString())) {
                fatJobAdd.setError(null);
                fatJobAdd.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(fatJobAdd.getLeft(), 0);
                return false;
            }
            // fatDesignationGov is stored as the father's section B designation.
            if (TextUtils.isEmpty(fatDesignationGov.getText().toString().trim())) {
                fatDesignationGov.setError(null);
                scrollMain.scrollTo(fatDesignationGov.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatDesignationGov.getText().toString())) {
                fatDesignationGov.setError(null);
                fatDesignationGov.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(fatDesignationGov.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatDesignationGov.getText().toString())) {
                fatDesignationGov.setError(null);
                fatDesignationGov.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(fatDesignationGov.getLeft(), 0);
                return false;
            }
            // Salary is required but gets no script check. The classification after it is optional
            // and is script-checked only when present. That presence test does not trim, so a
            // value of only spaces still goes through the script checks.
            if (!TextUtils.isEmpty(fatSalary.getText().toString().trim())) {
                if (!TextUtils.isEmpty(fatClassifications.getText().toString())) {
                    if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatClassifications.getText().toString())) {
                        fatClassifications.setError(null);
                        fatClassifications.setError(getString(R.string.engAlphaOnly));
                        scrollMain.scrollTo(fatClassifications.getLeft(), 0);
                        return false;
                    } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatClassifications.getText().toString())) {
                        fatClassifications.setError(null);
                        fatClassifications.setError(getString(R.string.gujAlphaOnly));
                        scrollMain.scrollTo(fatClassifications.getLeft(), 0);
                        return false;
                    }
                }
            } else {
                // An empty salary fails without any change to the field's error state.
                scrollMain.scrollTo(fatSalary.getLeft(), 0);
                return false;
            }
        } else {
            // Reached only when the birth-date gate above finds no date.
            scrollMain.scrollTo(fatBirthDate.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Mirror of validateFatJobSection over the mother's fields, in the same order and with the
     * same stop-at-first-problem rule. momFatDesignationGov is the mother's designation here, as
     * setDesignationMotherB in collectFormData shows.
     */
    private boolean validateMomJobSection() {
        // Without the mother's birth date, none of her B1 fields are examined and the method fails
        // at once.
        if (!TextUtils.isEmpty(momBirthDate.getText().toString().trim())) {
            if (TextUtils.isEmpty(momJob.getText().toString().trim())) {
                momJob.setError(null);
                scrollMain.scrollTo(momJob.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momJob.getText().toString())) {
                momJob.setError(null);
                momJob.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(momJob.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momJob.getText().toString())) {
                momJob.setError(null);
                momJob.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(momJob.getLeft(), 0);
                return false;
            }
            // momCent holds the mother's job type, checked like her job title.
            if (TextUtils.isEmpty(momCent.getText().toString().trim())) {
                momCent.setError(null);
                scrollMain.scrollTo(momCent.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momCent.getText().toString())) {
                momCent.setError(null);
                momCent.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(momCent.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momCent.getText().toString())) {
                momCent.setError(null);
                momCent.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(momCent.getLeft(), 0);
                return false;
            }
            if (TextUtils.isEmpty(momJobAdd.getText().toString().trim())) {
                momJobAdd.setError(null);
                scrollMain.scrollTo(momJobAdd.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momJobAdd.getText().toString())) {
                momJobAdd.setError(null);
                momJobAdd.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(momJobAdd.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momJobAdd.getText().toString())) {
                momJobAdd.setError(null);
                momJobAdd.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(momJobAdd.getLeft(), 0);
                return false;
            }
            // Despite the Fat in its name, this field is the mother's section B designation.
            if (TextUtils.isEmpty(momFatDesignationGov.getText().toString().trim())) {
                momFatDesignationGov.setError(null);
                scrollMain.scrollTo(momFatDesignationGov.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momFatDesignationGov.getText().toString())) {
                momFatDesignationGov.setError(null);
                momFatDesignationGov.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(momFatDesignationGov.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momFatDesignationGov.getText().toString())) {
                momFatDesignationGov.setError(null);
                momFatDesignationGov.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(momFatDesignationGov.getLeft(), 0);
                return false;
            }
            // Required salary and optional, script-checked classification, as on the father's
            // side.
            if (!TextUtils.isEmpty(momSalary.getText().toString().trim())) {
                if (!TextUtils.isEmpty(momClassifications.getText().toString())) {
                    if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momClassifications.getText().toString())) {
                        momClassifications.setError(null);
                        momClassifications.setError(getString(R.string.engAlphaOnly));
                        scrollMain.scrollTo(momClassifications.getLeft(), 0);
                        return false;
                    } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momClassifications.getText().toString())) {
                        momClassifications.setError(null);
                        momClassifications.setError(getString(R.string.gujAlphaOnly));
                        scrollMain.scrollTo(momClassifications.getLeft(), 0);
                        return false;
                    }
                }
            } else {
                scrollMain.scrollTo(momSalary.getLeft(), 0);
                return false;
            }
        } else {
            // The mother's birth date is the scroll target when her B1 gate fails.
            scrollMain.scrollTo(momBirthDate.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * B2 check for the father: organisation name, then designation, each non-empty and
     * script-checked. There is no birth-date gate here. fatJobDuration, which collectFormData
     * stores as the time period, is not checked.
     */
    private boolean validateFatOrganization() {
        if (TextUtils.isEmpty(fatOrganizationName.getText().toString().trim())) {
            fatOrganizationName.setError(null);
            scrollMain.scrollTo(fatOrganizationName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatOrganizationName.getText().toString())) {
            fatOrganizationName.setError(null);
            fatOrganizationName.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(fatOrganizationName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatOrganizationName.getText().toString())) {
            fatOrganizationName.setError(null);
            fatOrganizationName.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(fatOrganizationName.getLeft(), 0);
            return false;
        }
        // fatDesignationInt is stored as the father's B2 designation.
        if (TextUtils.isEmpty(fatDesignationInt.getText().toString().trim())) {
            fatDesignationInt.setError(null);
            scrollMain.scrollTo(fatDesignationInt.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatDesignationInt.getText().toString())) {
            fatDesignationInt.setError(null);
            fatDesignationInt.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(fatDesignationInt.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatDesignationInt.getText().toString())) {
            fatDesignationInt.setError(null);
            fatDesignationInt.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(fatDesignationInt.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Mother's B2 check, mirroring validateFatOrganization. momJobDuration is likewise not
     * checked.
     */
    private boolean validateMomOrganization() {
        if (TextUtils.isEmpty(momOrganizationName.getText().toString().trim())) {
            momOrganizationName.setError(null);
            scrollMain.scrollTo(momOrganizationName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momOrganizationName.getText().toString())) {
            momOrganizationName.setError(null);
            momOrganizationName.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(momOrganizationName.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momOrganizationName.getText().toString())) {
            momOrganizationName.setError(null);
            momOrganizationName.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(momOrganizationName.getLeft(), 0);
            return false;
        }
        // momDesignationInt is stored as the mother's B2 designation.
        if (TextUtils.isEmpty(momDesignationInt.getText().toString().trim())) {
            momDesignationInt.setError(null);
            scrollMain.scrollTo(momDesignationInt.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momDesignationInt.getText().toString())) {
            momDesignationInt.setError(null);
            momDesignationInt.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(momDesignationInt.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momDesignationInt.getText().toString())) {
            momDesignationInt.setError(null);
            momDesignationInt.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(momDesignationInt.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Section C for the father. An organisation type must be chosen first, and then the birth date
     * in fatBirthDateGuj gates the rest. The designation is script-checked, while salary type,
     * yearly income and the shared family income need only be non-empty. The appointment date
     * fatAppointmentDate is not checked.
     */
    private boolean validateFatEmployment() {
        // Either radio satisfies this step. The public-organisation button is the scroll target
        // whichever one is missing.
        if (!radioFatPublicOrganization.isChecked() && !radioFatPvtOrganization.isChecked()) {
            scrollMain.scrollTo(radioFatPublicOrganization.getLeft(), 0);
            return false;
        } else if (!TextUtils.isEmpty(fatBirthDateGuj.getText().toString().trim())) {
            if (TextUtils.isEmpty(fatDesignationEmp.getText().toString().trim())) {
                fatDesignationEmp.setError(null);
                scrollMain.scrollTo(fatDesignationEmp.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatDesignationEmp.getText().toString())) {
                fatDesignationEmp.setError(null);
                fatDesignationEmp.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(fatDesignationEmp.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatDesignationEmp.getText().toString())) {
                fatDesignationEmp.setError(null);
                fatDesignationEmp.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(fatDesignationEmp.getLeft(), 0);
                return false;
            }
            // These three amount fields get no setError call, so a failure shows only through the
            // scroll and, if the mother's side fails too, validateForm's alert.
            if (TextUtils.isEmpty(fatSalaryEmp.getText().toString().trim())) {
                scrollMain.scrollTo(fatSalaryEmp.getLeft(), 0);
                return false;
            } else if (TextUtils.isEmpty(fatYearlySalary.getText().toString().trim())) {
                scrollMain.scrollTo(fatYearlySalary.getLeft(), 0);
                return false;
            } else if (TextUtils.isEmpty(momFamYearlySalary.getText().toString().trim())) {
                scrollMain.scrollTo(momFamYearlySalary.getLeft(), 0);
                return false;
            }
        } else {
            scrollMain.scrollTo(fatBirthDateGuj.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Section C for the mother, mirroring validateFatEmployment. The radio choice comes first,
     * then momBirthDateGuj gates her remaining fields.
     */
    private boolean validateMomEmployment() {
        if (!radioMomPublicOrganization.isChecked() && !radioMomPvtOrganization.isChecked()) {
            scrollMain.scrollTo(radioMomPublicOrganization.getLeft(), 0);
            return false;
        } else if (!TextUtils.isEmpty(momBirthDateGuj.getText().toString().trim())) {
            if (TextUtils.isEmpty(momDesignationEmp.getText().toString().trim())) {
                momDesignationEmp.setError(null);
                scrollMain.scrollTo(momDesignationEmp.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momDesignationEmp.getText().toString())) {
                momDesignationEmp.setError(null);
                momDesignationEmp.setError(getString(R.string.engAlphaOnly));
                scrollMain.scrollTo(momDesignationEmp.getLeft(), 0);
                return false;
            } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momDesignationEmp.getText().toString())) {
                momDesignationEmp.setError(null);
                momDesignationEmp.setError(getString(R.string.gujAlphaOnly));
                scrollMain.scrollTo(momDesignationEmp.getLeft(), 0);
                return false;
            }
            if (TextUtils.isEmpty(momSalaryEmp.getText().toString().trim())) {
                scrollMain.scrollTo(momSalaryEmp.getLeft(), 0);
                return false;
            } else if (TextUtils.isEmpty(momYearlySalary.getText().toString().trim())) {
                scrollMain.scrollTo(momYearlySalary.getLeft(), 0);
                return false;
            } else if (TextUtils.isEmpty(momFamYearlySalary.getText().toString().trim())) {
                scrollMain.scrollTo(momFamYearlySalary.getLeft(), 0);
                return false;
            }
        } else {
            // Scrolls to the mother's section C birth date when it is empty.
            scrollMain.scrollTo(momBirthDateGuj.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Section D for the father. The designation is script-checked, and then salary type, yearly
     * income and the shared family income momFamYearlySalaryAF are required. There is no
     * birth-date gate, and fatAppointmentDateGuj, which holds the section D join date, is not
     * checked.
     */
    private boolean validateFatAbroad() {
        if (TextUtils.isEmpty(fatDesignationAF.getText().toString().trim())) {
            fatDesignationAF.setError(null);
            scrollMain.scrollTo(fatDesignationAF.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatDesignationAF.getText().toString())) {
            fatDesignationAF.setError(null);
            fatDesignationAF.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(fatDesignationAF.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatDesignationAF.getText().toString())) {
            fatDesignationAF.setError(null);
            fatDesignationAF.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(fatDesignationAF.getLeft(), 0);
            return false;
        }
        // Amount fields only need to be non-empty, and none of them gets an error message.
        if (TextUtils.isEmpty(fatSalaryAF.getText().toString().trim())) {
            scrollMain.scrollTo(fatSalaryAF.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(fatYearlySalaryAF.getText().toString().trim())) {
            scrollMain.scrollTo(fatYearlySalaryAF.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(momFamYearlySalaryAF.getText().toString().trim())) {
            scrollMain.scrollTo(momFamYearlySalaryAF.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Section D for the mother, mirroring validateFatAbroad. momAppointmentDateGuj is not checked
     * either.
     */
    private boolean validateMomAbroad() {
        if (TextUtils.isEmpty(momDesignationAF.getText().toString().trim())) {
            momDesignationAF.setError(null);
            scrollMain.scrollTo(momDesignationAF.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momDesignationAF.getText().toString())) {
            momDesignationAF.setError(null);
            momDesignationAF.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(momDesignationAF.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momDesignationAF.getText().toString())) {
            momDesignationAF.setError(null);
            momDesignationAF.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(momDesignationAF.getLeft(), 0);
            return false;
        }
        if (TextUtils.isEmpty(momSalaryAF.getText().toString().trim())) {
            scrollMain.scrollTo(momSalaryAF.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(momYearlySalaryAF.getText().toString().trim())) {
            scrollMain.scrollTo(momYearlySalaryAF.getLeft(), 0);
            return false;
        } else if (TextUtils.isEmpty(momFamYearlySalaryAF.getText().toString().trim())) {
            scrollMain.scrollTo(momFamYearlySalaryAF.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Section E for the father. fatBusinessDetails, stored as the business, and fatBusiness,
     * stored as the business type, must both be non-empty and pass the script check.
     */
    private boolean validateFatBusiness() {
        if (TextUtils.isEmpty(fatBusinessDetails.getText().toString().trim())) {
            fatBusinessDetails.setError(null);
            scrollMain.scrollTo(fatBusinessDetails.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatBusinessDetails.getText().toString())) {
            fatBusinessDetails.setError(null);
            fatBusinessDetails.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(fatBusinessDetails.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatBusinessDetails.getText().toString())) {
            fatBusinessDetails.setError(null);
            fatBusinessDetails.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(fatBusinessDetails.getLeft(), 0);
            return false;
        }
        // Checked only after the business details pass, so one call reports one field at most.
        if (TextUtils.isEmpty(fatBusiness.getText().toString().trim())) {
            fatBusiness.setError(null);
            scrollMain.scrollTo(fatBusiness.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatBusiness.getText().toString())) {
            fatBusiness.setError(null);
            fatBusiness.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(fatBusiness.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatBusiness.getText().toString())) {
            fatBusiness.setError(null);
            fatBusiness.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(fatBusiness.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Section E for the mother, mirroring validateFatBusiness over momBusinessDetails and
     * momBusiness.
     */
    private boolean validateMomBusiness() {
        if (TextUtils.isEmpty(momBusinessDetails.getText().toString().trim())) {
            momBusinessDetails.setError(null);
            scrollMain.scrollTo(momBusinessDetails.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momBusinessDetails.getText().toString())) {
            momBusinessDetails.setError(null);
            momBusinessDetails.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(momBusinessDetails.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momBusinessDetails.getText().toString())) {
            momBusinessDetails.setError(null);
            momBusinessDetails.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(momBusinessDetails.getLeft(), 0);
            return false;
        }
        if (TextUtils.isEmpty(momBusiness.getText().toString().trim())) {
            momBusiness.setError(null);
            scrollMain.scrollTo(momBusiness.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momBusiness.getText().toString())) {
            momBusiness.setError(null);
            momBusiness.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(momBusiness.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momBusiness.getText().toString())) {
            momBusiness.setError(null);
            momBusiness.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(momBusiness.getLeft(), 0);
            return false;
        }
        return true;
    }

    /**
     * Looks up every view by id and then, if saved answers exist, copies them into the views. It
     * must run after rootView is inflated. findViewById returns null for an id missing from the
     * layout, which would leave that field null until something dereferences it.
     */
    private void bindViews() {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        fatDesignation = (EditText) rootView.findViewById(R.id.edtFatDesignation);
        fatDesignationDate = (TextView) rootView.findViewById(R.id.txtFatDesignationDate);
        fatDesignationLeaveDate = (TextView) rootView.findViewById(R.id.txtFatDesignationLeaveDate);
        momDesignation = (EditText)  rootView.findViewById(R.id.edtMomDesignation);
        momDesignationDate = (TextView) rootView.findViewById(R.id.txtMomDesignationDate);
        momDesignationLeaveDate = (TextView) rootView.findViewById(R.id.txtMomDesignationLeaveDate);
        fatBirthDate = (TextView) rootView.findViewById(R.id.txtFatBirthDate);
        fatJob = (EditText) rootView.findViewById(R.id.edtFatJob);
        fatCent = (EditText) rootView.findViewById(R.id.edtFatCent);
        fatJobAdd = (EditText) rootView.findViewById(R.id.edtFatJobAdd);
        fatDesignationGov = (EditText) rootView.findViewById(R.id.edtFatFatDesignationGov);
        fatSalary = (EditText) rootView.findViewById(R.id.edtFatSalary);
        fatClassifications = (EditText) rootView.findViewById(R.id.edtFatClassifications);
        fatRecruitmentDate = (TextView) rootView.findViewById(R.id.txtFatRecruitmentDate);
        fatPromotionAge = (EditText) rootView.findViewById(R.id.edtFatPromotionAge);
        fatPromotionDate = (TextView) rootView.findViewById(R.id.txtFatPromotionDate);
        momBirthDate = (TextView) rootView.findViewById(R.id.txtMomBirthDate);
        momJob = (EditText) rootView.findViewById(R.id.edtMomJob);
        momCent = (EditText) rootView.findViewById(R.id.edtMomCent);
        momJobAdd = (EditText) rootView.findViewById(R.id.edtMomJobAdd);
        momFatDesignationGov = (EditText) rootView.findViewById(R.id.edtMomFatDesignationGov);
        momSalary = (EditText) rootView.findViewById(R.id.edtMomSalary);
        momClassifications = (EditText) rootView.findViewById(R.id.edtMomClassifications);
        momRecruitmentDate = (TextView) rootView.findViewById(R.id.txtMomRecruitmentDate);
        momPromotionAge = (EditText) rootView.findViewById(R.id.edtMomPromotionAge);
        momPromotionDate = (TextView) rootView.findViewById(R.id.txtMomPromotionDate);
        fatOrganizationName = (EditText) rootView.findViewById(R.id.edtFatOrganizationName);
        fatDesignationInt = (EditText) rootView.findViewById(R.id.edtFatDesignationInt);
        fatJobDuration = (EditText) rootView.findViewById(R.id.edtFatJobDuration);
        momOrganizationName = (EditText) rootView.findViewById(R.id.edtMomOrganizationName);
        momDesignationInt = (EditText) rootView.findViewById(R.id.edtMomDesignationInt);
        momJobDuration = (EditText) rootView.findViewById(R.id.edtMomJobDuration);
        dateOfDeath = (TextView) rootView.findViewById(R.id.txtDateOfDeath);
        leaveDate = (TextView) rootView.findViewById(R.id.txtLeaveDate);
        fatAppointmentDate = (TextView) rootView.findViewById(R.id.txtFatAppointmentDate);
        fatBirthDateGuj = (TextView) rootView.findViewById(R.id.txtFatBirthDateGuj);
        fatDesignationEmp = (EditText) rootView.findViewById(R.id.edtFatDesignationEmp);
        fatSalaryEmp = (EditText) rootView.findViewById(R.id.edtFatSalaryEmp);
        fatYearlySalary = (EditText) rootView.findViewById(R.id.edtFatYearlySalary);
        momAppointmentDate = (TextView) rootView.findViewById(R.id.txtMomAppointmentDate);
        momBirthDateGuj = (TextView) rootView.findViewById(R.id.txtMomBirthDateGuj);
        momDesignationEmp = (EditText) rootView.findViewById(R.id.edtMomDesignationEmp);
        momSalaryEmp = (EditText) rootView.findViewById(R.id.edtMomSalaryEmp);
        momYearlySalary = (EditText) rootView.findViewById(R.id.edtMomYearlySalary);
        momFamYearlySalary = (EditText) rootView.findViewById(R.id.edtMomFamYearlySalary);
        fatDesignationAF = (EditText) rootView.findViewById(R.id.edtFatDesignationAF);
        fatSalaryAF = (EditText) rootView.findViewById(R.id.edtFatSalaryAF);
        fatAppointmentDateGuj = (TextView) rootView.findViewById(R.id.txtFatAppointmentDateGuj);
        fatYearlySalaryAF = (EditText) rootView.findViewById(R.id.edtFatYearlySalaryAF);
        momDesignationAF = (EditText) rootView.findViewById(R.id.edtMomDesignationAF);
        momSalaryAF = (EditText) rootView.findViewById(R.id.edtMomSalaryAF);
        momAppointmentDateGuj = (TextView) rootView.findViewById(R.id.txtMomAppointmentDateGuj);
        momYearlySalaryAF = (EditText) rootView.findViewById(R.id.edtMomYearlySalaryAF);
        momFamYearlySalaryAF = (EditText) rootView.findViewById(R.id.edtMomFamYearlySalaryAF);
        fatBusinessDetails = (EditText) rootView.findViewById(R.id.edtFatBusinessDetails);
        fatBusiness = (EditText) rootView.findViewById(R.id.edtFatBusiness);
        momBusinessDetails= (EditText)rootView.findViewById(R.id.edtMomBusinessDetails);
        momBusiness= (EditText)rootView.findViewById(R.id.edtMomBusiness);
        radioMom = (RadioButton) rootView.findViewById(R.id.radioMom);
        radioFat = (RadioButton) rootView.findViewById(R.id.radioFat);
        radioFatPublicOrganization = (RadioButton) rootView.findViewById(R.id.radioFatPublicOrganization);
        radioFatPvtOrganization = (RadioButton) rootView.findViewById(R.id.radioFatPvtOrganization);
        radioMomPublicOrganization = (RadioButton) rootView.findViewById(R.id.radioMomPublicOrganization);
        radioMomPvtOrganization = (RadioButton) rootView.findViewById(R.id.radioMomPvtOrganization);
        // The five section containers are looked up here but keep their layout visibility until
        // initClickListeners hides them.
        sectionALayout = (LinearLayout) rootView.findViewById(R.id.lnrFillSectionA);
        sectionBLayout = (LinearLayout) rootView.findViewById(R.id.lnrFillSectionB);
        sectionCLayout = (LinearLayout) rootView.findViewById(R.id.lnrFillSectionC);
        sectionDLayout = (LinearLayout) rootView.findViewById(R.id.lnrFillSectionD);
        sectionELayout = (LinearLayout) rootView.findViewById(R.id.lnrFillSectionE);
        scrollMain = rootView.findViewById(R.id.scrollMain);
        // Fill the views from the saved data, section by section
        if (savedFormData != null) {
            // A section is filled only when its flag, trimmed, is exactly "1"; the isEmpty test
            // first keeps trim from running on null. Within a section, each view is set only when
            // its saved value is non-empty, so the other views keep their layout text. The text
            // stays in place while initClickListeners hides the section and appears once
            // setFormData shows it.
            if (!TextUtils.isEmpty(savedFormData.getChkA()) && TextUtils.equals(savedFormData.getChkA().trim(), "1")) {
                if (!TextUtils.isEmpty(savedFormData.getFatherDesignationA()))
                    fatDesignation.setText(savedFormData.getFatherDesignationA());
                if (!TextUtils.isEmpty(savedFormData.getMotherDesignationA()))
                    momDesignation.setText(savedFormData.getMotherDesignationA());
                if (!TextUtils.isEmpty(savedFormData.getFatherJoinDateA()))
                    fatDesignationDate.setText(savedFormData.getFatherJoinDateA());
                if (!TextUtils.isEmpty(savedFormData.getMotherJoinDateA()))
                    momDesignationDate.setText(savedFormData.getMotherJoinDateA());
                if (!TextUtils.isEmpty(savedFormData.getFatherRelievingDateA()))
                    fatDesignationLeaveDate.setText(savedFormData.getFatherRelievingDateA());
                if (!TextUtils.isEmpty(savedFormData.getMotherRelievingDateA()))
                    momDesignationLeaveDate.setText(savedFormData.getMotherRelievingDateA());
            }
            // Section B carries the B1, B2 and B3 values together under the single ChkB flag.
            if (!TextUtils.isEmpty(savedFormData.getChkB()) && TextUtils.equals(savedFormData.getChkB().trim(), "1")) {
                if (!TextUtils.isEmpty(savedFormData.getFatherBirthDateB()))
                    fatBirthDate.setText(savedFormData.getFatherBirthDateB());
                if (!TextUtils.isEmpty(savedFormData.getMotherBirthDateB()))
                    momBirthDate.setText(savedFormData.getMotherBirthDateB());
                if (!TextUtils.isEmpty(savedFormData.getFatherJobB()))
                    fatJob.setText(savedFormData.getFatherJobB());
                if (!TextUtils.isEmpty(savedFormData.getMotherJobB()))
                    momJob.setText(savedFormData.getMotherJobB());
                // The saved job type goes into fatCent, the same pairing collectFormData uses in
                // reverse.
                if (!TextUtils.isEmpty(savedFormData.getFatherJobTypeB()))
                    fatCent.setText(savedFormData.getFatherJobTypeB());
                if (!TextUtils.isEmpty(savedFormData.getMotherJobTypeB()))
                    momCent.setText(savedFormData.getMotherJobTypeB());
                if (!TextUtils.isEmpty(savedFormData.getFatherOfficeAddressB()))
                    fatJobAdd.setText(savedFormData.getFatherOfficeAddressB());
                if (!TextUtils.isEmpty(savedFormData.getMotherOfficeAddressB()))
                    momJobAdd.setText(savedFormData.getMotherOfficeAddressB());
                if (!TextUtils.isEmpty(savedFormData.getFatherDesignationB()))
                    fatDesignationGov.setText(savedFormData.getFatherDesignationB());
                if (!TextUtils.isEmpty(savedFormData.getMotherDesignationB()))
                    momFatDesignationGov.setText(savedFormData.getMotherDesignationB());
                if (!TextUtils.isEmpty(savedFormData.getFatherSalaryB()))
                    fatSalary.setText(savedFormData.getFatherSalaryB());
                if (!TextUtils.isEmpty(savedFormData.getMotherSalaryB()))
                    momSalary.setText(savedFormData.getMotherSalaryB());
                if (!TextUtils.isEmpty(savedFormData.getFatherClassB()))
                    fatClassifications.setText(savedFormData.getFatherClassB());
                if (!TextUtils.isEmpty(savedFormData.getMotherClassB()))
                    momClassifications.setText(savedFormData.getMotherClassB());
                if (!TextUtils.isEmpty(savedFormData.getFatherJoinDateB()))
                    fatRecruitmentDate.setText(savedFormData.getFatherJoinDateB());
                if (!TextUtils.isEmpty(savedFormData.getMotherJoinDateB()))
                    momRecruitmentDate.setText(savedFormData.getMotherJoinDateB());
                if (!TextUtils.isEmpty(savedFormData.getFatherPromotionAgeB()))
                    fatPromotionAge.setText(savedFormData.getFatherPromotionAgeB());
                if (!TextUtils.isEmpty(savedFormData.getMotherPromotionAgeB()))
                    momPromotionAge.setText(savedFormData.getMotherPromotionAgeB());
                if (!TextUtils.isEmpty(savedFormData.getFatherPromotionDateB()))
                    fatPromotionDate.setText(savedFormData.getFatherPromotionDateB());
                if (!TextUtils.isEmpty(savedFormData.getMotherPromotionDateB()))
                    momPromotionDate.setText(savedFormData.getMotherPromotionDateB());
                if (!TextUtils.isEmpty(savedFormData.getFatherOrganisationB2()))
                    fatOrganizationName.setText(savedFormData.getFatherOrganisationB2());
                if (!TextUtils.isEmpty(savedFormData.getMotherOrganisationB2()))
                    momOrganizationName.setText(savedFormData.getMotherOrganisationB2());
                if (!TextUtils.isEmpty(savedFormData.getFatherDesignationB2()))
                    fatDesignationInt.setText(savedFormData.getFatherDesignationB2());
                if (!TextUtils.isEmpty(savedFormData.getMotherDesignationB2()))
                    momDesignationInt.setText(savedFormData.getMotherDesignationB2());
                if (!TextUtils.isEmpty(savedFormData.getFatherTimePeriodB2()))
                    fatJobDuration.setText(savedFormData.getFatherTimePeriodB2());
                if (!TextUtils.isEmpty(savedFormData.getMotherTimePeriodB2()))
                    momJobDuration.setText(savedFormData.getMotherTimePeriodB2());
                // The saved B3 choice is compared with each radio's label, with both trimmed and
                // lower-cased, and the father is tried first. Example: a saved value " Xy" and a
                // label "xy" both reduce to "xy", so that radio is checked. With no match, neither
                // radio is checked.
                if (!TextUtils.isEmpty(savedFormData.getDeathB3())) {
                    if (TextUtils.equals(savedFormData.getDeathB3().trim().toLowerCase(), radioFat.getText().toString().trim().toLowerCase())) {
                        radioFat.setChecked(true);
                    } else if (TextUtils.equals(savedFormData.getDeathB3().trim().toLowerCase(), radioMom.getText().toString().trim().toLowerCase())) {
                        radioMom.setChecked(true);
                    }
                }
                if (!TextUtils.isEmpty(savedFormData.getDeathDateB3()))
                    dateOfDeath.setText(savedFormData.getDeathDateB3());
                if (!TextUtils.isEmpty(savedFormData.getJobReleaseDateB3()))
                    leaveDate.setText(savedFormData.getJobReleaseDateB3());
            }
            // Section C restores the organisation-type radios first, then the dates and amounts.
            if (!TextUtils.isEmpty(savedFormData.getChkC()) && TextUtils.equals(savedFormData.getChkC().trim(), "1")) {
                if (!TextUtils.isEmpty(savedFormData.getFatherOrganisationTypeC())) {
                    // Unlike B3, this match is case-sensitive: only trim is applied to both sides.
                    if (TextUtils.equals(savedFormData.getFatherOrganisationTypeC().trim(), radioFatPublicOrganization.getText().toString().trim())) {
                        radioFatPublicOrganization.setChecked(true);
                    } else if (TextUtils.equals(savedFormData.getFatherOrganisationTypeC().trim(), radioFatPvtOrganization.getText().toString().trim())) {
                        radioFatPvtOrganization.setChecked(true);
                    }
                }
                if (!TextUtils.isEmpty(savedFormData.getMotherOrganisationTypeC())) {
                    if (TextUtils.equals(savedFormData.getMotherOrganisationTypeC().trim(), radioMomPublicOrganization.getText().toString().trim())) {
                        radioMomPublicOrganization.setChecked(true);
                    } else if (TextUtils.equals(savedFormData.getMotherOrganisationTypeC().trim(), radioMomPvtOrganization.getText().toString().trim())) {
                        radioMomPvtOrganization.setChecked(true);
                    }
                }
                if (!TextUtils.isEmpty(savedFormData.getFatherJoinDateC()))
                    fatAppointmentDate.setText(savedFormData.getFatherJoinDateC());
                if (!TextUtils.isEmpty(savedFormData.getMotherJoinDateC()))
                    momAppointmentDate.setText(savedFormData.getMotherJoinDateC());
                // The section C birth date goes into fatBirthDateGuj, the view that gates
                // validateFatEmployment.
                if (!TextUtils.isEmpty(savedFormData.getFatherBirthDateC()))
                    fatBirthDateGuj.setText(savedFormData.getFatherBirthDateC());
                if (!TextUtils.isEmpty(savedFormData.getMotherBirthDateC()))
                    momBirthDateGuj.setText(savedFormData.getMotherBirthDateC());
                if (!TextUtils.isEmpty(savedFormData.getFatherDesignationC()))
                    fatDesignationEmp.setText(savedFormData.getFatherDesignationC());
                if (!TextUtils.isEmpty(savedFormData.getMotherDesignationC()))
                    momDesignationEmp.setText(savedFormData.getMotherDesignationC());
                if (!TextUtils.isEmpty(savedFormData.getFatherSalaryTypeC()))
                    fatSalaryEmp.setText(savedFormData.getFatherSalaryTypeC());
                if (!TextUtils.isEmpty(savedFormData.getMotherSalaryTypeC()))
                    momSalaryEmp.setText(savedFormData.getMotherSalaryTypeC());
                if (!TextUtils.isEmpty(savedFormData.getFatherYearlyIncomeC()))
                    fatYearlySalary.setText(savedFormData.getFatherYearlyIncomeC());
                if (!TextUtils.isEmpty(savedFormData.getMotherYearlyIncomeC()))
                    momYearlySalary.setText(savedFormData.getMotherYearlyIncomeC());
                // The saved family income lands in the mother-prefixed field momFamYearlySalary.
                if (!TextUtils.isEmpty(savedFormData.getFamilyIncomeC()))
                    momFamYearlySalary.setText(savedFormData.getFamilyIncomeC());
            }
            // Section D values go into the AF-suffixed fields that validateFatAbroad and
            // validateMomAbroad check.
            if (!TextUtils.isEmpty(savedFormData.getChkD()) && TextUtils.equals(savedFormData.getChkD().trim(), "1")) {
                if (!TextUtils.isEmpty(savedFormData.getFatherDesignationD()))
                    fatDesignationAF.setText(savedFormData.getFatherDesignationD());
                if (!TextUtils.isEmpty(savedFormData.getMotherDesignationD()))
                    momDesignationAF.setText(savedFormData.getMotherDesignationD());
                if (!TextUtils.isEmpty(savedFormData.getFatherSalaryTypeD()))
                    fatSalaryAF.setText(savedFormData.getFatherSalaryTypeD());
                if (!TextUtils.isEmpty(savedFormData.getMotherSalaryTypeD()))
                    momSalaryAF.setText(savedFormData.getMotherSalaryTypeD());
                // The section D join date is shown in fatAppointmentDateGuj.
                if (!TextUtils.isEmpty(savedFormData.getFatherJoinDateD()))
                    fatAppointmentDateGuj.setText(savedFormData.getFatherJoinDateD());
                if (!TextUtils.isEmpty(savedFormData.getMotherJoinDateD()))
                    momAppointmentDateGuj.setText(savedFormData.getMotherJoinDateD());
                if (!TextUtils.isEmpty(savedFormData.getFatherYearlyIncomeD()))
                    fatYearlySalaryAF.setText(savedFormData.getFatherYearlyIncomeD());
                if (!TextUtils.isEmpty(savedFormData.getMotherYearlyIncomeD()))
                    momYearlySalaryAF.setText(savedFormData.getMotherYearlyIncomeD());
                if (!TextUtils.isEmpty(savedFormData.getFamilyIncomeD()))
                    momFamYearlySalaryAF.setText(savedFormData.getFamilyIncomeD());
            }
            // Section E restores the two business fields per parent.
            if (!TextUtils.isEmpty(savedFormData.getChkE()) && TextUtils.equals(savedFormData.getChkE().trim(), "1")) {
                if (!TextUtils.isEmpty(savedFormData.getFatherBusinessE()))
                    fatBusinessDetails.setText(savedFormData.getFatherBusinessE());
                if (!TextUtils.isEmpty(savedFormData.getMotherBusinessE()))
                    momBusinessDetails.setText(savedFormData.getMotherBusinessE());
                if (!TextUtils.isEmpty(savedFormData.getFatherBusinessTypeE()))
                    fatBusiness.setText(savedFormData.getFatherBusinessTypeE());
                if (!TextUtils.isEmpty(savedFormData.getMotherBusinessTypeE()))
                    momBusiness.setText(savedFormData.getMotherBusinessTypeE());
            }
        }
    }

    /**
     * Gives each date TextView a click handler that calls AppUtils.showDatePicker with that view,
     * then hides all sections. It runs after bindViews, because every view it touches must already
     * be assigned.
     */
    private void initClickListeners() {
        fatDesignationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler passes its own TextView and the same true as the third argument.
                // All eighteen handlers differ only in the view.
                AppUtils.showDatePicker(getActivity(), fatDesignationDate, true);
            }
        });
        fatDesignationLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), fatDesignationLeaveDate, true);
            }
        });
        momDesignationDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), momDesignationDate, true);
            }
        });
        momDesignationLeaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), momDesignationLeaveDate, true);
            }
        });
        fatBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), fatBirthDate, true);
            }
        });
        fatRecruitmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), fatRecruitmentDate, true);
            }
        });
        fatPromotionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), fatPromotionDate, true);
            }
        });
        momBirthDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), momBirthDate, true);
            }
        });
        momRecruitmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), momRecruitmentDate, true);
            }
        });
        momPromotionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), momPromotionDate, true);
            }
        });
        dateOfDeath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), dateOfDeath, true);
            }
        });
        leaveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), leaveDate, true);
            }
        });
        fatAppointmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), fatAppointmentDate, true);
            }
        });
        fatBirthDateGuj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), fatBirthDateGuj, true);
            }
        });
        momAppointmentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), momAppointmentDate, true);
            }
        });
        momBirthDateGuj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), momBirthDateGuj, true);
            }
        });
        fatAppointmentDateGuj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), fatAppointmentDateGuj, true);
            }
        });
        momAppointmentDateGuj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.showDatePicker(getActivity(), momAppointmentDateGuj, true);
            }
        });
        // This hiding runs on every view creation, after bindViews has filled in the data.
        // Sections reappear only through setFormData, which needs the bound views, so it must be
        // called after onCreateView and again whenever the view is recreated.
        sectionALayout.setVisibility(View.GONE);
        sectionBLayout.setVisibility(View.GONE);
        sectionCLayout.setVisibility(View.GONE);
        sectionDLayout.setVisibility(View.GONE);
        sectionELayout.setVisibility(View.GONE);
    }

    /**
     * Section A for the father. The designation must be non-empty and pass the language check, and
     * then the join date in fatDesignationDate must be set. The relieving date
     * fatDesignationLeaveDate is not checked.
     */
    private boolean validateFatDesignation() {
        if (TextUtils.isEmpty(fatDesignation.getText().toString().trim())) {
            fatDesignation.setError(null);
            scrollMain.scrollTo(fatDesignation.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fatDesignation.getText().toString())) {
            fatDesignation.setError(null);
            fatDesignation.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(fatDesignation.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fatDesignation.getText().toString())) {
            fatDesignation.setError(null);
            fatDesignation.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(fatDesignation.getLeft(), 0);
            return false;
        } else {
            // The date is checked only after the designation passes, so an empty date fails
            // without any error text on the field.
            if (TextUtils.isEmpty(fatDesignationDate.getText().toString().trim())) {
                scrollMain.scrollTo(fatDesignationDate.getLeft(), 0);
                return false;
            }
        }
        return true;
    }

    /**
     * Section A for the mother, mirroring validateFatDesignation over momDesignation and
     * momDesignationDate. Her relieving date is not checked.
     */
    private boolean validateMomDesignation() {
        if (TextUtils.isEmpty(momDesignation.getText().toString().trim())) {
            momDesignation.setError(null);
            scrollMain.scrollTo(momDesignation.getLeft(), 0);
            return false;
        }else if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(momDesignation.getText().toString())) {
            momDesignation.setError(null);
            momDesignation.setError(getString(R.string.engAlphaOnly));
            scrollMain.scrollTo(momDesignation.getLeft(), 0);
            return false;
        } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(momDesignation.getText().toString())) {
            momDesignation.setError(null);
            momDesignation.setError(getString(R.string.gujAlphaOnly));
            scrollMain.scrollTo(momDesignation.getLeft(), 0);
            return false;
        }
        else {
            if (TextUtils.isEmpty(momDesignationDate.getText().toString().trim())) {
                scrollMain.scrollTo(momDesignationDate.getLeft(), 0);
                return false;
            }
        }
        return true;
    }

    /**
     * Copies each shown section's views into formData with flag "1", and writes only flag "0" for
     * hidden sections. Values are copied as typed, without trimming. For hidden sections, values
     * already in formData are left untouched, so an object passed to setFormData keeps its old
     * fields for those sections. Nothing here validates; that is validateForm's job.
     */
    public FamilyDetails collectFormData() {
        // Example: after setFormData with ChkA "1" and the other flags "0", only A is shown. This
        // call then sets ChkA to "1" with the six A values, and ChkB through ChkE to "0".
        if (sectionALayout.getVisibility() == View.VISIBLE) {
            formData.setChkA("1");
            formData.setDesignationFatherA(fatDesignation.getText().toString());
            formData.setDesignationMotherA(momDesignation.getText().toString());
            formData.setJoinDateFatherA(fatDesignationDate.getText().toString());
            formData.setJoinDateMotherA(momDesignationDate.getText().toString());
            formData.setRelievingDateFatherA(fatDesignationLeaveDate.getText().toString());
            formData.setRelievingDateMotherA(momDesignationLeaveDate.getText().toString());
        } else {
            formData.setChkA("0");
        }
        if (sectionBLayout.getVisibility() == View.VISIBLE) {
            formData.setChkB("1");
            formData.setBirthDateFatherB(fatBirthDate.getText().toString());
            formData.setBirthDateMotherB(momBirthDate.getText().toString());
            formData.setJobFatherB(fatJob.getText().toString());
            formData.setJobMotherB(momJob.getText().toString());
            // The cent fields are written as the B job types, matching how bindViews restored
            // them.
            formData.setJobTypeFatherB(fatCent.getText().toString());
            formData.setJobTypeMotherB(momCent.getText().toString());
            formData.setOfficeAddressFatherB(fatJobAdd.getText().toString());
            formData.setOfficeAddressMotherB(momJobAdd.getText().toString());
            formData.setDesignationFatherB(fatDesignationGov.getText().toString());
            formData.setDesignationMotherB(momFatDesignationGov.getText().toString());
            formData.setSalaryFatherB(fatSalary.getText().toString());
            formData.setSalaryMotherB(momSalary.getText().toString());
            formData.setClassFatherB(fatClassifications.getText().toString());
            formData.setClassMotherB(momClassifications.getText().toString());
            formData.setJoinDateFatherB(fatRecruitmentDate.getText().toString());
            formData.setJoinDateMotherB(momRecruitmentDate.getText().toString());
            formData.setPromotionAgeFatherB(fatPromotionAge.getText().toString());
            formData.setPromotionAgeMotherB(momPromotionAge.getText().toString());
            formData.setPromotionDateFatherB(fatPromotionDate.getText().toString());
            formData.setPromotionDateMotherB(momPromotionDate.getText().toString());
            // The B2 values come from the organisation fields checked by validateFatOrganization
            // and validateMomOrganization. The two job-duration fields are written here even
            // though no validator reads them.
            formData.setOrganisationFatherB2(fatOrganizationName.getText().toString());
            formData.setOrganisationMotherB2(momOrganizationName.getText().toString());
            formData.setDesignationFatherB2(fatDesignationInt.getText().toString());
            formData.setDesignationMotherB2(momDesignationInt.getText().toString());
            formData.setTimeperiodFatherB2(fatJobDuration.getText().toString());
            formData.setTimeperiodMotherB2(momJobDuration.getText().toString());
            // With neither radio checked, an empty string is stored. Nothing in validateForm
            // checks this choice or the two dates below it.
            formData.setDeathB3(radioMom.isChecked() ? radioMom.getText().toString() : (radioFat.isChecked() ? radioFat.getText().toString() : ""));
            formData.setDeathDateB3(dateOfDeath.getText().toString());
            formData.setJobReleaseDateB3(leaveDate.getText().toString());
        } else {
            formData.setChkB("0");
        }
        if (sectionCLayout.getVisibility() == View.VISIBLE) {
            formData.setChkC("1");
            // With neither radio checked, an empty string is stored. validateForm needs only one
            // parent to pass section C, so the other parent's choice can be left empty.
            formData.setOrganisationtypeFatherC(radioFatPublicOrganization.isChecked() ? radioFatPublicOrganization.getText().toString() : (radioFatPvtOrganization.isChecked() ? radioFatPvtOrganization.getText().toString() : ""));
            formData.setOrganisationtypeMotherC(radioMomPublicOrganization.isChecked() ? radioMomPublicOrganization.getText().toString() : (radioMomPvtOrganization.isChecked() ? radioMomPvtOrganization.getText().toString() : ""));
            formData.setJoinDateFatherC(fatAppointmentDate.getText().toString());
            formData.setJoinDateMotherC(momAppointmentDate.getText().toString());
            // Section C's birth dates come from the Guj-suffixed views, not from section B's
            // birth-date views.
            formData.setBirthDateFatherC(fatBirthDateGuj.getText().toString());
            formData.setBirthDateMotherC(momBirthDateGuj.getText().toString());
            formData.setDesignationFatherC(fatDesignationEmp.getText().toString());
            formData.setDesignationMotherC(momDesignationEmp.getText().toString());
            formData.setSalaryTypeFatherC(fatSalaryEmp.getText().toString());
            formData.setSalarytypeMotherC(momSalaryEmp.getText().toString());
            formData.setYearlyIncomeFatherC(fatYearlySalary.getText().toString());
            formData.setYearlyIncomeMotherC(momYearlySalary.getText().toString());
            // A single family income for section C, read from the shared momFamYearlySalary field.
            formData.setFamilyincomeC(momFamYearlySalary.getText().toString());
        } else {
            formData.setChkC("0");
        }
        if (sectionDLayout.getVisibility() == View.VISIBLE) {
            formData.setChkD("1");
            formData.setDesignationFatherD(fatDesignationAF.getText().toString());
            formData.setDesignationMotherD(momDesignationAF.getText().toString());
            formData.setSalaryTypeFatherD(fatSalaryAF.getText().toString());
            formData.setSalaryTypeMotherD(momSalaryAF.getText().toString());
            formData.setJoineDateFatherD(fatAppointmentDateGuj.getText().toString());
            formData.setJoinDateMotherD(momAppointmentDateGuj.getText().toString());
            formData.setYearlyIncomeFatherD(fatYearlySalaryAF.getText().toString());
            formData.setYearlyIncomeMotherD(momYearlySalaryAF.getText().toString());
            // The section D family income comes from the shared momFamYearlySalaryAF field.
            formData.setFamilyIncomeD(momFamYearlySalaryAF.getText().toString());
        } else {
            formData.setChkD("0");
        }
        if (sectionELayout.getVisibility() == View.VISIBLE) {
            formData.setChkE("1");
            formData.setBusinessFatherE(fatBusinessDetails.getText().toString());
            formData.setBusinessMotherE(momBusinessDetails.getText().toString());
            formData.setBusinessTypeFatherE(fatBusiness.getText().toString());
            formData.setBusinessTypeMotherE(momBusiness.getText().toString());
        } else {
            formData.setChkE("0");
        }
        // Returns the same instance on every call, so repeated calls overwrite it in place rather
        // than producing separate snapshots.
        return formData;
    }

    /**
     * Takes the caller's model as formData and sets each section's visibility from its flag. Only
     * an exact "1", with no trim, shows a section; a null or any other value hides it. It touches
     * the section layouts, so onCreateView must have run first.
     */
    public void setFormData(FamilyDetails data) {
        // Keeps a reference to the caller's object, so later collectFormData calls write into it.
        formData = data;
        // TextUtils.equals accepts null, so a missing flag hides the section instead of throwing.
        // A flag of "1 " shows here as hidden, although bindViews, which trims, would have filled
        // that section.
        if (TextUtils.equals(data.getChkA(), "1")) {
            sectionALayout.setVisibility(View.VISIBLE);
        } else {
            sectionALayout.setVisibility(View.GONE);
        }
        if (TextUtils.equals(data.getChkB(), "1")) {
            sectionBLayout.setVisibility(View.VISIBLE);
        } else {
            sectionBLayout.setVisibility(View.GONE);
        }
        if (TextUtils.equals(data.getChkC(), "1")) {
            sectionCLayout.setVisibility(View.VISIBLE);
        } else {
            sectionCLayout.setVisibility(View.GONE);
        }
        if (TextUtils.equals(data.getChkD(), "1")) {
            sectionDLayout.setVisibility(View.VISIBLE);
        } else {
            sectionDLayout.setVisibility(View.GONE);
        }
        if (TextUtils.equals(data.getChkE(), "1")) {
            sectionELayout.setVisibility(View.VISIBLE);
        } else {
            sectionELayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the two values, which take effect later. savedFormData is read when bindViews
     * runs in onCreateView, and language is read on each validator call. The data must therefore
     * be set before the view is created to appear, while a new language applies from the next
     * validateForm call.
     */
    public void setSavedDataAndLanguage(app.form.FamilyDetails data, String lang) {
        savedFormData = data;
        language = lang;
    }
}
