/*
 * Drives a RecyclerView of pension nominees, where a null entry in the list becomes an entry form
 * header and every other entry becomes a row with edit and delete icons. The form starts in save
 * mode, marked by the save button's tag "isSave". Tapping a row's edit icon copies that nominee
 * into the form and sets the tag to the nominee's serial number, which switches the form to update
 * mode, and resetForm returns it to save mode. The salute and relation spinners each keep a prompt
 * at index 0 and get their options through updateSalutes and updateRelations. Saves and deletes
 * are passed to NomineeActionListener together with the form's progress bar.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.common.CustomEditText;

import app.model.LookupItem2;
import app.model.PensionApplicant;
import ui.spinner.BlockSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NomineeFamilyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list reference, not a copy; a null entry marks where the entry form header
     * appears.
     */
    private List<PensionApplicant> members;

    private final int memberViewType = 0x00000001;
    /**
     * The most recently created header form, or null before one exists; resetForm,
     * updateRelations, updateSalutes and row edits all do nothing while it is null.
     */
    private NomineeHeaderHolder headerHolder;
    private NomineeActionListener actionListener;
    /**
     * Keeps only the context and the list; spinner options reach the form solely through
     * updateRelations and updateSalutes.
     */
    public  NomineeFamilyAdapter(Context context,List<PensionApplicant> nomineeFamily,List<LookupItem2> relations)
    {
        this.context = context;
        this.members =  nomineeFamily;
    }
    public void setActionListener(NomineeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Clears every field, selects both prompts and puts the tag back to "isSave", so the next save
     * is sent as a new entry.
     */
    public void resetForm() {
        if (headerHolder != null) {
            headerHolder.saveButton.setTag("isSave");
            headerHolder.saveButton.setText(context.getResources().getString(R.string.save));
            headerHolder.surnameField.setText("");
            headerHolder.firstNameField.setText("");
            headerHolder.lastNameField.setText("");
            headerHolder.ageField.setText("");
            headerHolder.relationSpinner.setSelection(0);
            headerHolder.saluteSpinner.setSelection(0);
            headerHolder.pensionCheckBox.setChecked(false);
        }
    }

    /**
     * Options sent before the header form is created are dropped, so the call has to come after
     * the header row exists.
     */
    public void updateRelations(List<LookupItem2> relations) {
        if (headerHolder != null) {
            headerHolder.setRelationOptions(relations);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    // null entries are shown as the entry form header
    @Override
    public int getItemViewType(int position) {
        return members.get(position) != null ? memberViewType : 0x00000000;
    }

    public void onPositionChanged(int i){

    }
    public void updateSalutes(List<LookupItem2> salutes) {
        if (headerHolder != null) {
            headerHolder.setSaluteOptions(salutes);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NomineeRowHolder) {
            // Only nominee rows are bound; the header form keeps its own state in its holder.
            PensionApplicant member = members.get(position);
            ((NomineeRowHolder) holder).bind(member);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == memberViewType) {
            // Nominee rows inflate with the adapter's context, while the header form inflates with
            // the parent's context.
            View view = LayoutInflater.from(context).inflate(R.layout.varsai_nominee_details_row, parent, false);
            return  new NomineeRowHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nominee_family_header, parent, false);
            // Replaces any earlier header holder, so row edits and option updates always reach the
            // newest form.
            headerHolder = new NomineeHeaderHolder(view);
            return headerHolder;
        }

    }

    /**
     * Row for one nominee, whose edit and delete icons are wired to this holder's onClick.
     */
    public class NomineeRowHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView lastNameView;
        TextView firstNameView;
        TextView middleNameView;
        TextView ageView;
        TextView serialNoView;
        TextView saluteView;
        TextView relationView;
        ImageView editButton;
        ImageView deleteButton;
        TextView pensionView;
        public NomineeRowHolder(View itemView) {
            super(itemView);

            lastNameView = (TextView) itemView.findViewById(R.id.txtLastName);
            firstNameView = (TextView) itemView.findViewById(R.id.txtFirstName);
            middleNameView = (TextView) itemView.findViewById(R.id.txtMiddleName);
            ageView = (TextView) itemView.findViewById(R.id.txtAge);
            serialNoView = (TextView) itemView.findViewById(R.id.txtSerialNo);
            saluteView = (TextView) itemView.findViewById(R.id.txtSalute);
            relationView = (TextView) itemView.findViewById(R.id.txtRelation);
            pensionView = (TextView) itemView.findViewById(R.id.txtPensionTaker);

            editButton = (ImageView) itemView.findViewById(R.id.imgMemberEdit);
            deleteButton = (ImageView) itemView.findViewById(R.id.imgMemberDelete);

            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        public void bind(PensionApplicant nominee) {
            lastNameView.setText(nominee.getSurname());
            firstNameView.setText(nominee.getName());
            middleNameView.setText(nominee.getLastname());
            ageView.setText(nominee.getAge());
            serialNoView.setText(nominee.getSrno());
            saluteView.setText(nominee.getSaluteGJ());
            relationView.setText(nominee.getRelationGj());
            // Only the value "1" shows "Yes"; any other value, null included, shows "No".
            pensionView.setText(TextUtils.equals(nominee.getPensionAvail(), "1") ? "Yes" : "No");
        }

        @Override
        public void onClick(View v) {
            // With no listener set, every tap is ignored, even edit, which never calls the
            // listener.
            if (actionListener == null) {
                return;
            }
            if (v.getId() == R.id.imgMemberEdit) {
                // Edit does not call the listener; it loads the tapped nominee into the header
                // form, which then saves in update mode.
                if (headerHolder != null) {
                    PensionApplicant nominee = members.get(getAdapterPosition());
                    headerHolder.bindMember(nominee);
                }
            } else if (v.getId() == R.id.imgMemberDelete) {
                PensionApplicant nominee = members.get(getAdapterPosition());
                // Only the serial number is reported; removing the row from the list is left to
                // the listener.
                actionListener.onDeleteClicked(nominee.getSrno());
            }
        }

    }
    /**
     * Entry form that validates the input and reports a save, either new or an update, to
     * actionListener.
     */
    public class NomineeHeaderHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {
        CustomEditText surnameField;
        CustomEditText firstNameField;
        CustomEditText lastNameField;
        CustomEditText ageField;
        Spinner saluteSpinner;
        Spinner relationSpinner;
        Button saveButton;
        ProgressBar progressBar;
        CheckBox pensionCheckBox;
        /**
         * Both option lists keep a prompt at index 0, and validateForm treats that index as no
         * choice.
         */
        private List<LookupItem2> saluteOptions = new ArrayList<>();
        private List<LookupItem2> relationOptions = new ArrayList<>();
        BlockSpinnerAdapter saluteAdapter;
        BlockSpinnerAdapter relationAdapter;
        /**
         * Serial number of the nominee last loaded through bindMember; it is sent as srNo on a
         * save whenever the list holds more than one entry.
         */
        String memberId;

        public NomineeHeaderHolder(@NonNull View itemView) {
            super(itemView);

            surnameField = (CustomEditText) itemView.findViewById(R.id.edtSurName);
            firstNameField = (CustomEditText) itemView.findViewById(R.id.edtFirstName);
            lastNameField = (CustomEditText) itemView.findViewById(R.id.edtLastName);
            ageField = (CustomEditText) itemView.findViewById(R.id.edtMembersAge);
            saluteSpinner = (Spinner) itemView.findViewById(R.id.spnSalute);
            relationSpinner = (Spinner) itemView.findViewById(R.id.spnRelation);
            saveButton = (Button) itemView.findViewById(R.id.btnSave);
            pensionCheckBox = (CheckBox) itemView.findViewById(R.id.chkPensionAvail);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            // The relation prompt uses the same string for its label and its value.
            relationOptions.add(new LookupItem2(context.getResources().getString(R.string.relationship), context.getResources().getString(R.string.relationship)));
            relationAdapter = new BlockSpinnerAdapter(context, relationOptions);
            relationAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(relationAdapter);
            saluteOptions.add(new LookupItem2(context.getResources().getString(R.string.salute), "પૂર્વગ"));
            saluteAdapter = new BlockSpinnerAdapter(context, saluteOptions);
            saluteAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            saluteSpinner.setAdapter(saluteAdapter);
            // The tag "isSave" means save mode; bindMember replaces it with a serial number, and
            // onClick compares it to decide whether a save is an update.
            saveButton.setTag("isSave");
            saveButton.setOnClickListener(this);
        }
        /**
         * If no salute is chosen, only the salute is marked and nothing else is checked. Otherwise
         * surname, first name, relation and age are checked in that order and only the first gap
         * is marked; last name and the pension box are optional.
         */
        private boolean validateForm() {
            boolean isValid = true;
            if (saluteSpinner.getSelectedItemPosition() == 0) {
                isValid = false;
                LinearLayout spinnerLayout = (LinearLayout) saluteSpinner.getSelectedView();
                if (spinnerLayout != null) {
                    if (spinnerLayout.getChildCount() > 0) {
                        TextView spinnerText = (TextView) spinnerLayout.getChildAt(0);
                        spinnerText.setError("");
                        spinnerText.setTextColor(ContextCompat.getColor(context, R.color.require));
                        spinnerText.setText(context.getString(R.string.selectSalute));
                    }
                }
            } else {
                if (TextUtils.isEmpty(surnameField.getText().toString().trim())) {
                    isValid = false;
                    surnameField.showDefaultError();
                } else if (TextUtils.isEmpty(firstNameField.getText().toString().trim())) {
                    isValid = false;
                    firstNameField.showDefaultError();
                } else if (relationSpinner.getSelectedItemPosition() == 0) {
                    isValid = false;
                    // Marks the error on the spinner's visible text through its first child;
                    // nothing is marked while getSelectedView is null.
                    LinearLayout spinnerLayout = (LinearLayout) relationSpinner.getSelectedView();
                    if (spinnerLayout != null) {
                        if (spinnerLayout.getChildCount() > 0) {
                            TextView spinnerText = (TextView) spinnerLayout.getChildAt(0);
                            spinnerText.setError("");
                            spinnerText.setTextColor(ContextCompat.getColor(context, R.color.require));
                            spinnerText.setText(context.getString(R.string.selectRelation));
                        }
                    }
                } else if (TextUtils.isEmpty(ageField.getText().toString().trim())) {
                    isValid = false;
                    ageField.showDefaultError();
                }
            }
            return isValid;
        }
        /**
         * Sets the edit flag on the model object itself and stores its serial number as both
         * memberId and the button tag. For example, srno "3" gives the tag "3", so the next save
         * is sent as an update.
         */
        public void bindMember(PensionApplicant member) {
            member.setIsEdit(true);
            memberId = member.getSrno();
            saveButton.setText(context.getResources().getString(R.string.update));
            saveButton.setTag(memberId);
            surnameField.setText(member.getSurname());
            firstNameField.setText(member.getName());
            lastNameField.setText(member.getLastname());
            ageField.setText(member.getAge());
            if (TextUtils.equals(member.getPensionAvail(), "1")) {
                pensionCheckBox.setChecked(true);
            } else {
                pensionCheckBox.setChecked(false);
            }
            // Spinners are matched by getVal1 only after real options have loaded, meaning size
            // above 1; with no match, the current selection is kept.
            if (!TextUtils.isEmpty(member.getSalute()) && saluteOptions.size() > 1) {
                for (int i = 0; i < saluteOptions.size(); i++) {
                    if (TextUtils.equals(saluteOptions.get(i).getVal1(), member.getSalute())) {
                        saluteSpinner.setSelection(i);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(member.getRelationid()) && relationOptions.size() > 1) {
                for (int i = 0; i < relationOptions.size(); i++) {
                    if (TextUtils.equals(relationOptions.get(i).getVal1(), member.getRelationid())) {
                        relationSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }
        /**
         * Rebuilds the list with the prompt at index 0; the current spinner selection is not
         * matched to the new options.
         */
        public void setRelationOptions(List<LookupItem2> options) {
            relationOptions.clear();
            relationOptions.add(new LookupItem2(context.getResources().getString(R.string.relationship), context.getResources().getString(R.string.relationship)));
            relationOptions.addAll(options);
            relationAdapter.notifyDataSetChanged();
        }
        public void setSaluteOptions(List<LookupItem2> options) {
            saluteOptions.clear();
            saluteOptions.add(new LookupItem2(context.getResources().getString(R.string.salute), "પૂર્વગ"));
            saluteOptions.addAll(options);
            saluteAdapter.notifyDataSetChanged();
        }
        @Override
        public void onClick(View v) {
            if (actionListener == null) {
                return;
            }
            // A failed validation has already marked its field, so the tap simply ends here.
            if (!validateForm()) {
                return;
            }
            // With a single entry in the list, the save is always new: srNo is empty and isUpdate
            // is false, whatever the tag says.
            if(1==members.size()){
                actionListener.onSaveClicked(surnameField.getText().toString(), firstNameField.getText().toString(), lastNameField.getText().toString(), ageField.getText().toString(), saluteOptions.get(saluteSpinner.getSelectedItemPosition()).getVal1(),
                        relationOptions.get(relationSpinner.getSelectedItemPosition()).getVal1(), "", pensionCheckBox.isChecked() ? "1" : "0", progressBar, false);
            }else{
                // For example, after editing nominee "3" the tag is "3", so isUpdateMode is true
                // and memberId "3" is sent; after resetForm the tag is "isSave" and the value is
                // false.
                boolean isUpdateMode = !TextUtils.equals(saveButton.getTag().toString(), "isSave");
                actionListener.onSaveClicked(surnameField.getText().toString(), firstNameField.getText().toString(), lastNameField.getText().toString(), ageField.getText().toString(), saluteOptions.get(saluteSpinner.getSelectedItemPosition()).getVal1(),
                        relationOptions.get(relationSpinner.getSelectedItemPosition()).getVal1(), memberId, pensionCheckBox.isChecked() ? "1" : "0", progressBar, isUpdateMode);
            }

        }
    }

    public interface NomineeActionListener {
        /**
         * Text values arrive untrimmed, salute and relation arrive as the chosen options' getVal1,
         * and isPension is "1" or "0"; the progress bar belongs to the header form.
         */
        void onSaveClicked(String surname, String firstName, String lastName, String age, String salute, String relation, String srNo, String isPension, ProgressBar progressBar, Boolean isUpdate);
        void onDeleteClicked(String srNo);
    }
}
