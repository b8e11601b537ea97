/*
 * Shows a household's members as a RecyclerView list in which each non-null entry becomes a
 * read-only row and each null entry becomes a data-entry form for adding or editing a member. The
 * adapter keeps the most recently created form holder in a shared field, so the public setters,
 * the row edit buttons and the form's own handlers all act on that one form. Tapping a row's edit
 * icon copies that member into the form and tags the save button with the member's serial. The
 * form's save button validates the fields, builds a FamilyMemberDetails and hands it to
 * MemberActionListener. The gender and relation spinners read lists owned by the adapter whose
 * first entry is a placeholder, and the Aadhaar number must be marked verified again after every
 * change before a save passes.
 */
package app.member;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;
import com.solletor.gujarat.common.CustomEditText;

import app.model.FamilyMemberDetails;
import app.model.Relation;
import app.model.LookupItem2;
import app.model.RationCardMember2;
import app.model.VoterRecord;

import app.util.AppUtils;

import ui.spinner.BlockSpinnerAdapter;
import ui.spinner.PlaceSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate row layouts, read string and colour resources and open pickers and alert
     * dialogs; validateForm also casts its application context to MyApplication.
     */
    private Context context;

    /**
     * The caller's list itself, not a copy. A null entry stands for the form and a non-null one
     * for a member row, and its indexes are the adapter positions used by edit and delete.
     */
    private List<RationCardMember2> members = new ArrayList<>();

    /**
     * Assigned in onCreateViewHolder each time a form view is created and null until then.
     * setEditMode does not check it, so it must not be called before the form exists; the other
     * setters do nothing in that case.
     */
    private FormHolder formHolder;

    /**
     * Relation choices shared with the form's spinner adapter. Once a form exists, index 0 is the
     * placeholder prompt, so spinner position i maps to list index i and position 0 means nothing
     * chosen.
     */
    private List<Relation> relations = new ArrayList<>();

    /**
     * Gender choices, indexed the same way as relations, with the placeholder at index 0 once a
     * form exists.
     */
    private List<LookupItem2> genders = new ArrayList<>();

    /**
     * Created by the form holder over the relations list and notified by bindRelations after each
     * rebuild.
     */
    private PlaceSpinnerAdapter relationAdapter;

    /**
     * Created by the form holder over the genders list and notified by bindGenders.
     */
    private BlockSpinnerAdapter genderAdapter;

    /**
     * Read at click time by every handler in this class; while it is null, all row and form taps
     * are ignored.
     */
    private MemberActionListener listener;

    /**
     * Adapter position of the member last opened for editing. It starts at 0, and bindRelations
     * treats 0 as meaning no member is selected.
     */
    private int selectedMemberPosition = 0;

    /**
     * Returned for non-null members and creates a member row; the other view type, 0, creates the
     * form.
     */
    private final int headerViewType = 1;

    /**
     * Stores the given list by reference, so the adapter always reads the caller's current
     * contents.
     */
    public MemberAdapter4(Context context, List<RationCardMember2> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * Can be set at any time, because handlers look the listener up when a tap happens rather than
     * when views are created.
     */
    public void setListener(MemberActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null entries that stand for the form.
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for [null, memberA, memberB] this returns 0, 1, 1, so position 0 shows the form
        // and the other two show rows.
        return members.get(position) != null ? headerViewType : 0;
    }

    /**
     * Sets the verification flag directly: true lets validateForm pass its Aadhaar check, and
     * false also empties the stored verified number. Any later change to the Aadhaar field resets
     * the flag through its watcher, so this must be called after the field is filled, not before.
     * In this class it is the only way the flag becomes true.
     */
    public void setEditMode(boolean isEdit) {
        formHolder.aadhaarVerified = isEdit;

        if (!isEdit) {
            formHolder.verifiedAadhaarNumber = "";
        }
    }

    /**
     * Returns the form to new-member state. The 'isSave' tag makes the next save report isEdit
     * false, the text fields are emptied and both spinners go back to their placeholder. Clearing
     * the Aadhaar field also clears verification through its watcher, and the serial field is left
     * empty rather than the '1' set when the form is created.
     */
    public void resetForm() {
        if (formHolder != null) {
            formHolder.saveButton.setTag("isSave");
            formHolder.serialNumberField.setText("");
            formHolder.husbandNameField.setText("");
            formHolder.fatherHusbandNameField.setText("");
            formHolder.surnameGujField.setText("");
            formHolder.selfNameField.setText("");
            formHolder.fatherHusbandNameEngField.setText("");
            formHolder.surnameEngField.setText("");
            formHolder.birthDateField.setText("");
            formHolder.eidNoField.setText("");
            formHolder.epicNoField.setText("");
            formHolder.eidDateTimeField.setText("");
            formHolder.aadhaarNoField.setText("");
            formHolder.mobileNoField.setText("");
            formHolder.genderSpinner.setSelection(0);
            formHolder.relationSpinner.setSelection(0);

            // Reset every yes/no radio pair to "No"
            formHolder.handicappedYesButton.setChecked(false);
            // Both buttons of each pair are set, so a pair never shows both or neither checked.
            formHolder.handicappedNoButton.setChecked(true);
            formHolder.diseasesYesButton.setChecked(false);
            formHolder.diseasesNoButton.setChecked(true);
            formHolder.ageAboveYesButton.setChecked(false);
            formHolder.ageAboveNoButton.setChecked(true);
            formHolder.twoWheelerYesButton.setChecked(false);
            formHolder.twoWheelerNoButton.setChecked(true);
            formHolder.fourWheelerYesButton.setChecked(false);
            formHolder.fourWheelerNoButton.setChecked(true);
            formHolder.govtEmployeeYesButton.setChecked(false);
            formHolder.govtEmployeeNoButton.setChecked(true);
            formHolder.monthlyIncomeYesButton.setChecked(false);
            formHolder.monthlyIncomeNoButton.setChecked(true);
            formHolder.incomeTaxYesButton.setChecked(false);
            formHolder.incomeTaxNoButton.setChecked(true);
            formHolder.businessTaxYesButton.setChecked(false);
            formHolder.businessTaxNoButton.setChecked(true);
            formHolder.landYesButton.setChecked(false);
            formHolder.landNoButton.setChecked(true);
        }
    }

    /**
     * Only member rows are bound, so the form keeps its typed state across rebinds. Each text view
     * is written even when the value is empty, so a recycled row never keeps the previous member's
     * text.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberAdapter4.MemberRowHolder) {
            if (!TextUtils.isEmpty(members.get(position).getFirstNmEng())) {
                ((MemberRowHolder) holder).firstNameView.setText(members.get(position).getFirstNmEng());
            } else {
                ((MemberRowHolder) holder).firstNameView.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getMiddleNmEng())) {
                ((MemberRowHolder) holder).middleNameView.setText(members.get(position).getMiddleNmEng());
            } else {
                ((MemberRowHolder) holder).middleNameView.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getLastNmEng())) {
                ((MemberRowHolder) holder).lastNameView.setText(members.get(position).getLastNmEng());
            } else {
                ((MemberRowHolder) holder).lastNameView.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getRelation())) {
                ((MemberRowHolder) holder).relationView.setText(members.get(position).getRelation());
            } else {
                ((MemberRowHolder) holder).relationView.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getAge())) {
                ((MemberRowHolder) holder).ageView.setText(members.get(position).getAge());
            } else {
                ((MemberRowHolder) holder).ageView.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getSex())) {
               ((MemberRowHolder) holder).sexView.setText(members.get(position).getSex());
            } else {
                ((MemberRowHolder) holder).sexView.setText("");
            }

            if (!TextUtils.isEmpty(members.get(position).getDOB())) {
                ((MemberRowHolder) holder).birthDateView.setText(members.get(position).getDOB());
            } else {
                ((MemberRowHolder) holder).birthDateView.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 1 inflates a member row with the adapter's context. Any other type inflates
        // the form layout and replaces the shared formHolder, so the setters below always act on
        // the newest form.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == headerViewType) {
            View myview = LayoutInflater.from(context).inflate(R.layout.rc_member_details_row, parent, false);
            viewHolder = new MemberRowHolder(myview);
        } else {
            View myview = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_new_member_header, parent, false);
            formHolder = new FormHolder(myview);
            viewHolder = formHolder;
        }

        return viewHolder;
    }

    /**
     * Forwards a voter record to the form's EPIC details panel; ignored while no form exists.
     */
    public void showMemberDetails(VoterRecord voterRecord) {
        if (formHolder != null) {
            formHolder.showDetails(voterRecord);
        }
    }

    /**
     * Replaces the gender choices. It is ignored until the form exists, because the form holder
     * creates the placeholder and the spinner adapter.
     */
    public void setGenders(List<LookupItem2> getGenders) {
        if (formHolder != null) {
            formHolder.bindGenders(getGenders);
        }
    }

    /**
     * Replaces the relation choices and may reselect the edited member's relation; ignored until
     * the form exists.
     */
    public void setRelations(List<Relation> getFamilyDetails) {
        if (formHolder != null) {
            formHolder.bindRelations(getFamilyDetails);
        }
    }

    /**
     * Writes the number as text, so 3 shows '3'; ignored while no form exists.
     */
    public void setSerialNumber(int serialNo) {
        if (formHolder != null) {
            formHolder.serialNumberField.setText(String.valueOf(serialNo));
        }
    }

    /**
     * Callbacks raised by member rows and by the form. The adapter itself never changes the member
     * list in response to them.
     */
    public interface MemberActionListener {
        void onMemberDelete(String srNo, int position);
        void onGenderSelected(String genderCode);
        void onAadhaarVerify(String srNo, String aadharNo);
        void onViewEpic(String epicNo);
        void onSave(Boolean isEdit, FamilyMemberDetails familyMemberDetails);
    }

    /**
     * Read-only row for one member. Its edit icon fills the shared form and its delete icon is
     * passed on to the listener.
     */
    public class MemberRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView firstNameView, middleNameView, lastNameView,
                relationView, ageView, sexView, birthDateView;

        ImageView editButton, deleteButton;

        public MemberRowHolder(@NonNull View itemView) {
            super(itemView);

            firstNameView = (TextView) itemView.findViewById(R.id.txtFirstName);
            middleNameView = (TextView) itemView.findViewById(R.id.txtMiddleName);
            lastNameView = (TextView) itemView.findViewById(R.id.txtLastName);
            relationView = (TextView) itemView.findViewById(R.id.txtRelation);
            ageView = (TextView) itemView.findViewById(R.id.txtAge);
            sexView = (TextView) itemView.findViewById(R.id.txtSex);
            birthDateView = (TextView) itemView.findViewById(R.id.txtBirthDate);
            editButton = (ImageView) itemView.findViewById(R.id.imgMemberEdit);
            deleteButton = (ImageView) itemView.findViewById(R.id.imgMemberDelete);
            // Both icons are forced visible, whatever the row layout declares.
            editButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);

            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        /**
         * The whole handler, including the edit path that never calls the listener, is skipped
         * when no listener is set. getAdapterPosition is read at click time, so the member used is
         * whichever one is at this row's position now.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.imgMemberEdit) {
                    // Copy the selected member into the form
                    if (formHolder != null) {
                        // Kept so that bindRelations can reselect this member's relation if
                        // relations arrive after the edit.
                        selectedMemberPosition = getAdapterPosition();

                        // The form is reset first, so an empty member field leaves that field
                        // blank or on its default. Setting aadhaarNoField clears aadhaarVerified
                        // through its watcher.
                        resetForm();
                        // Each value is copied only when it is non-empty; an empty one keeps the
                        // blank left by resetForm. Example: a member with no mobile number leaves
                        // the mobile field empty.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getSrNo())) {
                            formHolder.serialNumberField.setText(members.get(getAdapterPosition()).getSrNo());
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getFirstNm())) {
                            formHolder.husbandNameField.setText(members.get(getAdapterPosition()).getFirstNm());
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getMiddleNm())) {
                            formHolder.fatherHusbandNameField.setText(members.get(getAdapterPosition()).getMiddleNm());
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getLastNm())) {
                            formHolder.surnameGujField.setText(members.get(getAdapterPosition()).getLastNm());
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getFirstNmEng())) {
                            formHolder.selfNameField.setText(members.get(getAdapterPosition()).getFirstNmEng());
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getMiddleNmEng())) {
                            formHolder.fatherHusbandNameEngField.setText(members.get(getAdapterPosition()).getMiddleNmEng());
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getLastNmEng())) {
                            formHolder.surnameEngField.setText(members.get(getAdapterPosition()).getLastNmEng());
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getDOB())) {
                            formHolder.birthDateField.setText(members.get(getAdapterPosition()).getDOB());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getEPICNo())) {
                            formHolder.epicNoField.setText(members.get(getAdapterPosition()).getEPICNo());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getAadharNo())) {
                            // Setting this field fires the Aadhaar watcher and clears
                            // verification, so an edited member must be verified again, or marked
                            // verified through setEditMode(true).
                            formHolder.aadhaarNoField.setText(members.get(getAdapterPosition()).getAadharNo());
                        }
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getMobileNo())) {
                            formHolder.mobileNoField.setText(members.get(getAdapterPosition()).getMobileNo());
                        }

                        // Stored EID data is split by AppUtils.splitDateTimeParts into the number
                        // (part 0) and the date-time (part 1), and each part is written only when
                        // non-empty. Setting eidNoField runs its watcher, which leaves a full
                        // 16-character value unchanged because it only reacts at lengths 4 and 10.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getEidData())) {
                            String[] eidParts = AppUtils.splitDateTimeParts(members.get(getAdapterPosition()).getEidData());
                            if (!TextUtils.isEmpty(eidParts[0]))
                                formHolder.eidNoField.setText(eidParts[0]);
                            if (!TextUtils.isEmpty(eidParts[1]))
                                formHolder.eidDateTimeField.setText(eidParts[1]);
                        }

                        // Gender is matched by comparing each entry's getVal1 with the member's
                        // sex id. The search runs only when more than the placeholder is loaded,
                        // and no match leaves the placeholder selected.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getSexId())) {
                            if (genders.size() > 1) {
                                for (int i = 0; i < genders.size(); i++) {
                                    if (TextUtils.equals(genders.get(i).getVal1(), members.get(getAdapterPosition()).getSexId())) {
                                        formHolder.genderSpinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                        }

                        // Relation is matched by relation id. If relations are not loaded yet,
                        // only the placeholder is scanned, and bindRelations later reselects using
                        // selectedMemberPosition.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getRelationId())) {
                            for (int i = 0; i < relations.size(); i++) {
                                if (TextUtils.equals(relations.get(i).getRelationId(), members.get(getAdapterPosition()).getRelationId())) {
                                    formHolder.relationSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }

                        // For each yes/no flag, '1' checks Yes and any other non-empty value
                        // checks No; an empty value keeps the No set by resetForm. Example: '0'
                        // and 'N' both show No.
                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsHandicaped())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsHandicaped(), "1")) {
                                formHolder.handicappedYesButton.setChecked(true);
                                formHolder.handicappedNoButton.setChecked(false);
                            } else {
                                formHolder.handicappedYesButton.setChecked(false);
                                formHolder.handicappedNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsCriticalDiseases())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsCriticalDiseases(), "1")) {
                                formHolder.diseasesYesButton.setChecked(true);
                                formHolder.diseasesNoButton.setChecked(false);
                            } else {
                                formHolder.diseasesYesButton.setChecked(false);
                                formHolder.diseasesNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsAgeAbove65())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsAgeAbove65(), "1")) {
                                formHolder.ageAboveYesButton.setChecked(true);
                                formHolder.ageAboveNoButton.setChecked(false);
                            } else {
                                formHolder.ageAboveYesButton.setChecked(false);
                                formHolder.ageAboveNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsTwoWheeler())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsTwoWheeler(), "1")) {
                                formHolder.twoWheelerYesButton.setChecked(true);
                                formHolder.twoWheelerNoButton.setChecked(false);
                            } else {
                                formHolder.twoWheelerYesButton.setChecked(false);
                                formHolder.twoWheelerNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsFourWheeler())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsFourWheeler(), "1")) {
                                formHolder.fourWheelerYesButton.setChecked(true);
                                formHolder.fourWheelerNoButton.setChecked(false);
                            } else {
                                formHolder.fourWheelerYesButton.setChecked(false);
                                formHolder.fourWheelerNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsGovtEmp())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsGovtEmp(), "1")) {
                                formHolder.govtEmployeeYesButton.setChecked(true);
                                formHolder.govtEmployeeNoButton.setChecked(false);
                            } else {
                                formHolder.govtEmployeeYesButton.setChecked(false);
                                formHolder.govtEmployeeNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsMonthlyAbove10K())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsMonthlyAbove10K(), "1")) {
                                formHolder.monthlyIncomeYesButton.setChecked(true);
                                formHolder.monthlyIncomeNoButton.setChecked(false);
                            } else {
                                formHolder.monthlyIncomeYesButton.setChecked(false);
                                formHolder.monthlyIncomeNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsIncomeTax())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsIncomeTax(), "1")) {
                                formHolder.incomeTaxYesButton.setChecked(true);
                                formHolder.incomeTaxNoButton.setChecked(false);
                            } else {
                                formHolder.incomeTaxYesButton.setChecked(false);
                                formHolder.incomeTaxNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsBusinessTax())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsBusinessTax(), "1")) {
                                formHolder.businessTaxYesButton.setChecked(true);
                                formHolder.businessTaxNoButton.setChecked(false);
                            } else {
                                formHolder.businessTaxYesButton.setChecked(false);
                                formHolder.businessTaxNoButton.setChecked(true);
                            }
                        }

                        if (!TextUtils.isEmpty(members.get(getAdapterPosition()).getIsLandAbove75())) {
                            if (TextUtils.equals(members.get(getAdapterPosition()).getIsLandAbove75(), "1")) {
                                formHolder.landYesButton.setChecked(true);
                                formHolder.landNoButton.setChecked(false);
                            } else {
                                formHolder.landYesButton.setChecked(false);
                                formHolder.landNoButton.setChecked(true);
                            }
                        }
                    }

                    // Tagging the save button with the member's serial replaces the 'isSave' tag
                    // set by resetForm above, so the next save reports isEdit true. It must run
                    // after resetForm, or the reset would undo it.
                    formHolder.saveButton.setTag(members.get(getAdapterPosition()).getSrNo());
                } else if (v.getId() == R.id.imgMemberDelete) {
                    // Gives the listener the member's serial and its current adapter position; the
                    // row is not removed here.
                    listener.onMemberDelete(members.get(getAdapterPosition()).getSrNo(), getAdapterPosition());
                }
            }
        }
    }

    /**
     * The add/edit form. It holds every input, installs the field watchers, validates on save and
     * reports through the listener. Its constructor also seeds the adapter's gender and relation
     * lists with their placeholders.
     */
    public class FormHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        EditText serialNumberField;
        CustomEditText husbandNameField;
        CustomEditText fatherHusbandNameField;
        CustomEditText surnameGujField;
        EditText selfNameField;
        EditText fatherHusbandNameEngField;
        EditText surnameEngField;
        TextView birthDateField;
        CustomEditText epicNoField;
        CustomEditText aadhaarNoField;
        EditText eidNoField;
        TextView eidDateTimeField;
        EditText mobileNoField;

        Spinner genderSpinner, relationSpinner;

        Button viewButton, verifyAadhaarButton, saveButton, clearButton;

        RadioButton handicappedYesButton, handicappedNoButton, diseasesYesButton,
                diseasesNoButton, ageAboveYesButton, ageAboveNoButton, twoWheelerYesButton,
                twoWheelerNoButton, fourWheelerYesButton, fourWheelerNoButton, govtEmployeeYesButton,
                govtEmployeeNoButton, monthlyIncomeYesButton, monthlyIncomeNoButton,
                incomeTaxYesButton, incomeTaxNoButton, businessTaxYesButton, businessTaxNoButton,
                landYesButton, landNoButton;

        LinearLayout epicDetailsLayout;

        TextView nameText, epicText, ageText, genderText;

        /**
         * True only after setEditMode(true) and until the Aadhaar text next changes; validateForm
         * refuses to save while it is false.
         */
        private boolean aadhaarVerified;
        /**
         * The number captured when verification was last requested; setEditMode(false) empties it.
         */
        private String verifiedAadhaarNumber;

        /**
         * Looks up each view by id and casts it to the type the fields declare, so the form layout
         * must provide all these ids with matching view types.
         */
        public FormHolder(@NonNull View itemView) {
            super(itemView);

            serialNumberField = (EditText) itemView.findViewById(R.id.edtSerialNumber);
            husbandNameField = (CustomEditText) itemView.findViewById(R.id.edtHusband);
            fatherHusbandNameField = (CustomEditText) itemView.findViewById(R.id.edtFatHusband);
            surnameGujField = (CustomEditText) itemView.findViewById(R.id.edtSurNameGuj);
            selfNameField = (EditText) itemView.findViewById(R.id.edtSelfName);
            fatherHusbandNameEngField = (EditText) itemView.findViewById(R.id.edtFatHusbandEng);
            surnameEngField = (EditText) itemView.findViewById(R.id.edtSurNameEng);
            birthDateField = (TextView) itemView.findViewById(R.id.txtBirthDate);
            epicNoField = (CustomEditText) itemView.findViewById(R.id.edtEPICNo);
            aadhaarNoField = (CustomEditText) itemView.findViewById(R.id.edtAadhaarCard);
            eidNoField = (EditText) itemView.findViewById(R.id.edtEidNo);
            eidDateTimeField = (TextView) itemView.findViewById(R.id.txtEidDateTime);
            mobileNoField = (EditText) itemView.findViewById(R.id.edtMobileNo);
            genderSpinner = (Spinner) itemView.findViewById(R.id.spnGender);
            relationSpinner = (Spinner) itemView.findViewById(R.id.spnRelationEng);
            viewButton = (Button) itemView.findViewById(R.id.btnView);
            verifyAadhaarButton = (Button) itemView.findViewById(R.id.btnverify_aadhar);
            saveButton = (Button) itemView.findViewById(R.id.btnSaveMember);
            clearButton = (Button) itemView.findViewById(R.id.btnClearMember);
            handicappedYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsHandicapped);
            handicappedNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsHandicapped);
            diseasesYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsDiseases);
            diseasesNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsDiseases);
            ageAboveYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsAgeAbove);
            ageAboveNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsAgeAbove);
            twoWheelerYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsTwoWheeler);
            twoWheelerNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsTwoWheeler);
            fourWheelerYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsFourWheeler);
            fourWheelerNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsFourWheeler);
            govtEmployeeYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsGovtEmployee);
            govtEmployeeNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsGovtEmployee);
            monthlyIncomeYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsMonthlyIncome);
            monthlyIncomeNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsMonthlyIncome);
            incomeTaxYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsIncomeTax);
            incomeTaxNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsIncomeTax);
            businessTaxYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsBusinessTax);
            businessTaxNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsBusinessTax);
            landYesButton = (RadioButton) itemView.findViewById(R.id.rbYesIsLand);
            landNoButton = (RadioButton) itemView.findViewById(R.id.rbNoIsLand);

            epicDetailsLayout = (LinearLayout) itemView.findViewById(R.id.lnrEPICDetails);
            nameText = (TextView) itemView.findViewById(R.id.txtName);
            epicText = (TextView) itemView.findViewById(R.id.txtEPICNo);
            ageText = (TextView) itemView.findViewById(R.id.txtAge);
            genderText = (TextView) itemView.findViewById(R.id.txtGender);

            // Placeholder at index 0, so the spinner opens on a prompt; both of its values are the
            // prompt text. bindGenders rebuilds the list and keeps this first entry.
            genders.add(new LookupItem2(context.getResources().getString(R.string.gender), context.getResources().getString(R.string.gender)));

            genderAdapter = new BlockSpinnerAdapter(context,genders);
            genderAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            genderSpinner.setAdapter(genderAdapter);

            // Relation placeholder at index 0; bindRelations puts it back on every rebuild.
            relations.add(new Relation(context.getResources().getString(R.string.relationship)));

            relationAdapter = new PlaceSpinnerAdapter(context,relations);
            relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(relationAdapter);

            // Reports the chosen gender's getVal2 value. Position 0, the placeholder, is never
            // reported.
            genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null)
                        if (position != 0)
                            listener.onGenderSelected(genders.get(position).getVal2());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Formats the EID number by appending '/' when the text reaches 4 and then 10
            // characters, giving groups of 4, 5 and 5. Example: typing 1234 shows '1234/', and
            // five more digits give '1234/56789/'. The setText call reruns this watcher at length
            // 5 or 11, which matches neither case, so it does not loop, and the cursor is then
            // moved to the end.
            eidNoField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (eidNoField.getText().length() > 0) {
                            if (eidNoField.getText().length()==4 || eidNoField.getText().length()==10) {
                                eidNoField.setText(new StringBuilder(eidNoField.getText().toString()).insert(eidNoField.getText().toString().length(), "/").toString());
                                eidNoField.setSelection(eidNoField.getText().length());
                            }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Any delete key clears the whole EID field. Otherwise, deleting back from '1234/' to
            // '1234' would hit length 4 again and the watcher would put the slash back. Returning
            // false lets the key event continue to normal handling.
            eidNoField.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_DEL) {
                        eidNoField.setText("");
                    }
                    return false;
                }
            });

            // Any change to the Aadhaar text, whether typed or set by code such as resetForm or
            // the edit path, drops verification.
            aadhaarNoField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    aadhaarVerified = false;
                }
            });

            // A new form starts as serial 1 with the 'isSave' tag, so saves report isEdit false
            // until a row is edited.
            serialNumberField.setText("1");
            saveButton.setTag("isSave");

            // All six clickable views share this holder's onClick, which dispatches on the view
            // id.
            viewButton.setOnClickListener(this);
            verifyAadhaarButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            birthDateField.setOnClickListener(this);
            eidDateTimeField.setOnClickListener(this);
        }

        /**
         * Checks fields in a fixed order and returns false at the first failure, so at most one
         * problem is flagged per save attempt. The three Gujarati name fields are required and
         * must pass AppUtils.isGujaratiText. The English name fields are optional, but when not
         * blank they must pass AppUtils.hasNoGujaratiChars.
         */
        private boolean validateForm() {
            if (!husbandNameField.validateNotEmpty()) {
                return false;
            }

            if (!AppUtils.isGujaratiText(husbandNameField.getText().toString())) {
                husbandNameField.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            }

            if (!fatherHusbandNameField.validateNotEmpty()) {
                return false;
            }

            if (!AppUtils.isGujaratiText(fatherHusbandNameField.getText().toString())) {
                fatherHusbandNameField.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            }

            if (!surnameGujField.validateNotEmpty()) {
                return false;
            }

            if (!AppUtils.isGujaratiText(surnameGujField.getText().toString())) {
                surnameGujField.setError(context.getString(R.string.gujAlphaOnly));
                return false;
            }

            if (!TextUtils.isEmpty(selfNameField.getText().toString().trim())) {
                if (!AppUtils.hasNoGujaratiChars(selfNameField.getText().toString())) {
                    selfNameField.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                }
            }

            if (!TextUtils.isEmpty(fatherHusbandNameEngField.getText().toString().trim())) {
                if (!AppUtils.hasNoGujaratiChars(fatherHusbandNameEngField.getText().toString())) {
                    fatherHusbandNameEngField.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                }
            }

            if (!TextUtils.isEmpty(surnameEngField.getText().toString().trim())) {
                if (!AppUtils.hasNoGujaratiChars(surnameEngField.getText().toString())) {
                    surnameEngField.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                }
            }

            // Position 0 is the placeholder, so no gender was chosen. The displayed item is cast
            // to a LinearLayout whose first child is a TextView, and that text gets an error
            // marker, the require colour and a select-gender prompt.
            if (genderSpinner.getSelectedItemPosition() == 0) {
                LinearLayout selectedView =  (LinearLayout) genderSpinner.getSelectedView();
                if (selectedView != null && selectedView.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selectedTextView.setText(context.getString(R.string.selectGender));
                }

                return false;
            }

            // Same handling as gender: the placeholder position marks the displayed relation item
            // and stops validation.
            if (relationSpinner.getSelectedItemPosition() == 0) {
                LinearLayout selectedView =  (LinearLayout) relationSpinner.getSelectedView();
                if (selectedView != null && selectedView.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selectedTextView.setText(context.getString(R.string.selectRelation));
                }

                return false;
            }

            // An empty birth date is reported through MyApplication's alert dialog rather than a
            // field error. birthDateField is a TextView that is filled by the date picker opened
            // in onClick.
            if (TextUtils.isEmpty(birthDateField.getText().toString().trim())) {
                ((MyApplication) context.getApplicationContext())
                        .showAlertDialog(context.getResources().getString(R.string.emptyBirthDate), context);
                return false;
            }

            // Aadhaar is required and needs at least 12 characters; longer text is not rejected
            // here. Example: an 11-digit entry fails with the validAadhaar error.
            if (!aadhaarNoField.validateNotEmpty()) {
                return false;
            }

            if (!TextUtils.isEmpty(aadhaarNoField.getText().toString())) {
                if (aadhaarNoField.getText().length() < 12) {
                    aadhaarNoField.setError(context.getString(R.string.validAadhaar));
                    return false;
                }
            }

            // Aadhaar must have been verified since it was last edited
            if (!aadhaarVerified) {
                ((MyApplication) context.getApplicationContext())
                        .showAlertDialog(context.getResources().getString(R.string.emptyVerifyAadhar), context);
                return false;
            }

            // The EID number is optional. When present, it needs at least 16 characters, which is
            // the 4/5/5 pattern plus two slashes built by the watcher.
            if (!TextUtils.isEmpty(eidNoField.getText().toString())) {
                if (eidNoField.getText().length() < 16) {
                    eidNoField.setError(context.getString(R.string.validEidNo));
                    return false;
                }
            }

            // Once an EID number is given, its date-time becomes required.
            if (!TextUtils.isEmpty(eidNoField.getText().toString())
                    && TextUtils.isEmpty(eidDateTimeField.getText().toString())) {
                eidDateTimeField.setError(context.getString(R.string.emptyEidDateTime));
                return false;
            }

            // A date-time, when present, must be at least 19 characters long.
            if (!TextUtils.isEmpty(eidDateTimeField.getText().toString())) {
                if (eidDateTimeField.getText().length() < 19) {
                    eidDateTimeField.setError(context.getString(R.string.validEidDateTime));
                    return false;
                }
            }

            // A mobile number is optional. When not blank, it must be exactly 10 characters,
            // counted on the untrimmed text, so ten digits with a leading space (11 characters)
            // fail.
            if (!TextUtils.isEmpty(mobileNoField.getText().toString().trim())) {
                if (mobileNoField.getText().toString().length() != 10) {
                    mobileNoField.setError(context.getResources().getString(R.string.validMobileNo));
                    return false;
                }
            }

            return true;
        }

        /**
         * Reveals the EPIC details panel and fills it from the voter record, showing empty text
         * for missing values. Sex text containing an upper-case 'M' shows 'Male' and any other
         * non-empty text shows 'Female'; for example, 'M' gives Male and 'F' gives Female.
         */
        public void showDetails(VoterRecord voterRecord) {
            epicDetailsLayout.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(voterRecord.getEPICNONAME())) {
                nameText.setText("");
            } else {
                nameText.setText(voterRecord.getEPICNONAME());
            }

            if (TextUtils.isEmpty(voterRecord.getNamecode())) {
                epicText.setText("");
            } else {
                epicText.setText(voterRecord.getNamecode());
            }

            if (TextUtils.isEmpty(voterRecord.getAGE())) {
                ageText.setText("");
            } else {
                ageText.setText(voterRecord.getAGE());
            }

            if (TextUtils.isEmpty(voterRecord.getSEX())) {
                genderText.setText("");
            } else {
                genderText.setText(
                        voterRecord.getSEX().contains("M") ? "Male" : "Female");
            }
        }

        /**
         * Rebuilds the shared gender list with the placeholder first, then notifies the spinner's
         * adapter. Unlike bindRelations, it does not restore the edited member's selection.
         */
        public void bindGenders(List<LookupItem2> getGenders) {
            genders.clear();

            genders.add(new LookupItem2(context.getResources()
                    .getString(R.string.gender), context.getResources()
                    .getString(R.string.gender)));
            genders.addAll(getGenders);
            genderAdapter.notifyDataSetChanged();
        }

        /**
         * Same rebuild for relations, followed by reselecting the relation of the member last
         * opened for editing, since an edit made before relations loaded could only scan the
         * placeholder. The reselect is skipped while selectedMemberPosition is still 0 or the
         * member list has at most one entry.
         */
        public void bindRelations(List<Relation> getRelations) {
            relations.clear();

            relations.add(new Relation(context.getResources()
                    .getString(R.string.relationship)));
            relations.addAll(getRelations);
            relationAdapter.notifyDataSetChanged();

            if (selectedMemberPosition != 0
                    && members != null
                    && members.size() > 1) {

                if (!TextUtils.isEmpty(members.get(selectedMemberPosition).getRelationId())
                        && relations.size() > 0) {
                    for (int i = 0; i < relations.size(); i++) {
                        if (TextUtils.equals(relations.get(i).getRelationId(),
                                members.get(selectedMemberPosition).getRelationId())) {
                            formHolder.relationSpinner.setSelection(i);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Dispatches on the view id. Nothing happens without a listener, including the date
         * pickers and the clear button.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.btnSaveMember
                        && validateForm()) {
                    // isEdit is false only while the save tag is still 'isSave'; an edited row's
                    // serial in the tag makes it true.
                    boolean isEdit = true;

                    if (TextUtils.equals(saveButton.getTag().toString(), "isSave")) {
                        isEdit = false;
                    }

                    // Spinner values fall back to empty strings at position 0, although
                    // validateForm has already rejected that case. Gender passes its English
                    // description and getVal1 code, relation its name and id, and each yes/no flag
                    // becomes '1' when Yes is checked and '0' otherwise.
                    FamilyMemberDetails member = new FamilyMemberDetails(
                            serialNumberField.getText().toString(),
                            husbandNameField.getText().toString().trim(),
                            fatherHusbandNameField.getText().toString().trim(),
                            surnameGujField.getText().toString().trim(),
                            selfNameField.getText().toString().trim(),
                            fatherHusbandNameEngField.getText().toString().trim(),
                            surnameEngField.getText().toString().trim(),
                            (genderSpinner.getSelectedItemPosition() > 0) ?
                                    genders.get(genderSpinner.getSelectedItemPosition()).getLookDescEn() : "",
                            (genderSpinner.getSelectedItemPosition() > 0) ?
                                    genders.get(genderSpinner.getSelectedItemPosition()).getVal1() : "",
                            (relationSpinner.getSelectedItemPosition() > 0) ?
                                    relations.get(relationSpinner.getSelectedItemPosition()).getRelationName() : "",
                            (relationSpinner.getSelectedItemPosition() > 0) ?
                                    relations.get(relationSpinner.getSelectedItemPosition()).getRelationId() : "",
                            birthDateField.getText().toString().trim(),
                            epicNoField.getText().toString().trim(),
                            aadhaarNoField.getText().toString().trim(),
                            eidNoField.getText().toString().trim(),
                            eidDateTimeField.getText().toString(),
                            mobileNoField.getText().toString().trim(),
                            (ageAboveYesButton.isChecked()) ? "1" : "0",
                            (twoWheelerYesButton.isChecked()) ? "1" : "0",
                            (fourWheelerYesButton.isChecked()) ? "1" : "0",
                            (govtEmployeeYesButton.isChecked()) ? "1" : "0",
                            (monthlyIncomeYesButton.isChecked()) ? "1" : "0",
                            (incomeTaxYesButton.isChecked()) ? "1" : "0",
                            (businessTaxYesButton.isChecked()) ? "1" : "0",
                            (landYesButton.isChecked()) ? "1" : "0",
                            (handicappedYesButton.isChecked()) ? "1" : "0",
                            (diseasesYesButton.isChecked()) ? "1" : "0"
                    );

                    // Nothing in the adapter changes after a save: the list, the form and the edit
                    // tag stay as they are for the listener to handle.
                    listener.onSave(isEdit, member);
                } else if (v.getId() == R.id.btnView) {
                    // Asks the listener to look up the typed EPIC number; showMemberDetails is the
                    // adapter's entry point for displaying a voter record.
                    if (epicNoField.validateNotEmpty()) {
                        listener.onViewEpic(epicNoField.getText().toString().trim());
                    }
                } else if (v.getId() == R.id.btnverify_aadhar) {
                    // Applies the same required and 12-character checks as validateForm, stores
                    // the number and asks the listener to verify it along with the form's serial.
                    // This does not set the verified flag.
                    if (aadhaarNoField.validateNotEmpty()) {
                        if (!TextUtils.isEmpty(aadhaarNoField.getText().toString())) {
                            if (aadhaarNoField.getText().length() < 12) {
                                aadhaarNoField.setError(context.getString(R.string.validAadhaar));
                                return;
                            }
                        }

                        verifiedAadhaarNumber = aadhaarNoField.getText().toString().trim();
                        listener.onAadhaarVerify(serialNumberField.getText().toString(), aadhaarNoField.getText().toString().trim());
                    }
                } else if (v.getId() == R.id.txtBirthDate) {
                    // Birth date opens a date picker and the EID field a date-time picker, each
                    // writing its result into the tapped TextView.
                    AppUtils.showDatePicker(context, birthDateField,true);
                } else if (v.getId() == R.id.txtEidDateTime) {
                    AppUtils.showDateTimePicker(context, eidDateTimeField,false);
                } else if (v.getId() == R.id.btnClearMember) {
                    // Clear returns the form to new-member mode, dropping any edit tag and Aadhaar
                    // verification.
                    resetForm();
                }
            }
        }
    }
}
