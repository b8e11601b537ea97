/*
 * Drives a RecyclerView in which a null entry in the member list renders as an entry form and each
 * non-null entry renders as a row showing the member's name. The form holder is kept in a field
 * when it is created, so row clicks and clearForm can write into it. An edit click copies the
 * member into the form and stores the member's id as the save button's tag, while a delete click
 * passes the id straight to the listener. The save click validates the form and reports the values
 * through FamilyActionListener, using the button tag to tell an add ("isSave") from an update. The
 * adapter never adds or removes list entries itself.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import app.model.FamilyMember2;
import app.model.LookupItem2;
import ui.spinner.BlockSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for member rows; getItemViewType returns 0 for null entries, which
     * onCreateViewHolder builds as the form header.
     */
    private final int viewType = 1;
    private Context context;
    private List<FamilyMember2> items = new ArrayList<>();
    /**
     * Relation choices shared by the spinner adapter and the save and edit handlers;
     * validateInputs treats index 0 as nothing chosen, and getVal1 of the chosen entry is the code
     * sent to the listener.
     */
    private List<LookupItem2> relations = new ArrayList<>();
    private FamilyActionListener listener;
    /**
     * Last form header built by onCreateViewHolder; it is null until the header is first laid out,
     * and until then clearForm and row edit clicks do nothing.
     */
    private FamilyHeaderViewHolder header;

    public FamilyMemberAdapter(Context context, List<FamilyMember2> items, List<LookupItem2> relations) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so the adapter reads whatever the
        // caller later puts in it.
        this.items = items;
        this.relations = relations;
    }

    public void setListener(FamilyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the form back in add mode: tag "isSave" makes the next save report isEdit false, the
     * button shows the save label again, and the spinner returns to index 0, the unselected entry.
     */
    public void clearForm() {
        if (header != null) {
            header.saveButton.setTag("isSave");
            header.saveButton.setText(context.getResources().getString(R.string.save));
            header.nameField.setText("");
            header.ageField.setText("");
            header.businessField.setText("");
            header.yearlyIncomeField.setText("");
            header.relationSpinner.setSelection(0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark the form slot; for example, a list [null, m1, m2] gives types 0, 1, 1,
        // which is one form above two rows.
        if (items.get(position) != null) {
            return viewType;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Form holders bind nothing here, so their typed text is not overwritten on rebind; rows
        // show the name, or an empty string when it is null or empty, so a recycled row drops the
        // old name.
        if (holder instanceof FamilyRowViewHolder) {
            FamilyRowViewHolder row = (FamilyRowViewHolder) holder;
            row.nameText.setText(!TextUtils.isEmpty(items.get(position).getNameMemb()) ? items.get(position).getNameMemb() : "");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.income_family_details_row, parent, false);
            return holder = new FamilyRowViewHolder(view);
        } else {
            // Building a header replaces the stored reference, so later row edits and clearForm
            // target this newest form.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.income_family_header, parent, false);
            header = new FamilyHeaderViewHolder(view);
            return holder = header;
        }
    }

    public class FamilyRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;
        ImageView editImage;
        ImageView deleteImage;

        public FamilyRowViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.txtMemberName);
            editImage = itemView.findViewById(R.id.imgMemberEdit);
            deleteImage = itemView.findViewById(R.id.imgMemberDelete);

            editImage.setOnClickListener(this);
            deleteImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Edit and delete both require a listener, even though an edit click only fills the
            // form.
            if (listener != null) {

                if (v.getId() == R.id.imgMemberEdit) {

                    if (header != null) {

                        // Flags the member as being edited, switches the button label to update
                        // and fills each text field from the member.
                        items.get(getAdapterPosition()).setEdit(true);
                        header.saveButton.setText(context.getResources().getString(R.string.update));

                        header.nameField.setText(items.get(getAdapterPosition()).getNameMemb());
                        header.ageField.setText(items.get(getAdapterPosition()).getAgeMemb());
                        header.businessField.setText(items.get(getAdapterPosition()).getBusinessMemb());
                        header.yearlyIncomeField.setText(items.get(getAdapterPosition()).getIncomeMemb());

                        // The spinner is set to the first relation whose getVal1 equals the
                        // member's code; when nothing matches, or the code is empty, the spinner
                        // keeps its current selection.
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getRelationMemb())) {
                            for (int i = 0; i < relations.size(); i++) {
                                if (TextUtils.equals(items.get(getAdapterPosition()).getRelationMemb(), relations.get(i).getVal1())) {
                                    header.relationSpinner.setSelection(i);
                                    break;
                                }
                            }
                        }

                        // With the member id as tag, the next save click is an update and passes
                        // this id back as memberId.
                        header.saveButton.setTag(items.get(getAdapterPosition()).getPkIncomememb());
                    }

                } else if (v.getId() == R.id.imgMemberDelete) {
                    listener.onMemberDeleted(items.get(getAdapterPosition()).getPkIncomememb());
                }
            }
        }
    }

    public class FamilyHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomEditText nameField;
        CustomEditText ageField;
        CustomEditText businessField;
        CustomEditText yearlyIncomeField;
        Spinner relationSpinner;
        Button saveButton;
        ProgressBar progressBar;

        public FamilyHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            nameField = itemView.findViewById(R.id.edtMembersName);
            ageField = itemView.findViewById(R.id.edtMembersAge);
            businessField = itemView.findViewById(R.id.edtMembersBusiness);
            yearlyIncomeField = itemView.findViewById(R.id.edtMembersYrIncome);
            relationSpinner = itemView.findViewById(R.id.spnRelation);
            saveButton = itemView.findViewById(R.id.btnSave);
            progressBar = itemView.findViewById(R.id.progressBar);

            // The spinner lists the same relations list, so spinner positions line up with the
            // relations indices read on save.
            ArrayAdapter areaAdapter = new BlockSpinnerAdapter(context, relations);
            areaAdapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
            relationSpinner.setAdapter(areaAdapter);

            saveButton.setTag("isSave");
            saveButton.setOnClickListener(this);
        }

        /**
         * Checks fields in order (name, relation, age, business, yearly income) and stops at the
         * first failure, so only one error shows at a time; text is trimmed first, so whitespace
         * alone counts as empty.
         */
        private boolean validateInputs() {

            if (TextUtils.isEmpty(nameField.getText().toString().trim())) {
                nameField.showDefaultError();
                return false;
            } else if (relationSpinner.getSelectedItemPosition() == 0) {
                // The relation error is drawn on the spinner's selected view, which this code
                // casts to a LinearLayout whose first child is a TextView; that text gets an error
                // mark, the required colour and a prompt.
                LinearLayout selectedView = (LinearLayout) relationSpinner.getSelectedView();
                if (selectedView != null && selectedView.getChildCount() > 0) {
                    TextView selectedTextView = (TextView) selectedView.getChildAt(0);
                    selectedTextView.setError("");
                    selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.require));
                    selectedTextView.setText(context.getString(R.string.selectRelation));
                }
                return false;
            } else if (TextUtils.isEmpty(ageField.getText().toString().trim())) {
                ageField.showDefaultError();
                return false;
            } else if (TextUtils.isEmpty(businessField.getText().toString().trim())) {
                businessField.showDefaultError();
                return false;
            } else if (TextUtils.isEmpty(yearlyIncomeField.getText().toString().trim())) {
                yearlyIncomeField.showDefaultError();
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void onClick(View v) {

            if (listener != null && validateInputs()) {

                // With a single list entry, the save is always reported as an add with an empty
                // member id, whatever the button tag holds.
                if (items.size() == 1) {
                    listener.onMemberSaved(
                            nameField.getText().toString(),
                            relations.get(relationSpinner.getSelectedItemPosition()).getVal1(),
                            ageField.getText().toString(),
                            businessField.getText().toString(),
                            yearlyIncomeField.getText().toString(),
                            progressBar,
                            false,
                            "");
                } else {
                    // Otherwise the tag decides: "isSave" gives isEdit false, and any other tag
                    // gives isEdit true; the tag text is passed as memberId in both cases, so an
                    // add sends "isSave".
                    boolean isAdd = TextUtils.equals(saveButton.getTag().toString(), "isSave");
                    listener.onMemberSaved(
                            nameField.getText().toString(),
                            relations.get(relationSpinner.getSelectedItemPosition()).getVal1(),
                            ageField.getText().toString(),
                            businessField.getText().toString(),
                            yearlyIncomeField.getText().toString(),
                            progressBar,
                            isAdd ? false : true,
                            saveButton.getTag().toString());
                }
            }
        }
    }

    /**
     * Callbacks from the form and rows; field values arrive untrimmed and the relation arrives as
     * its getVal1 code.
     */
    public interface FamilyActionListener {

        /**
         * progressBar is the form header's own bar, passed along with the values.
         */
        void onMemberSaved(String name, String relationshipCode, String age, String businessDescription, String pdyincome, ProgressBar progressBar, Boolean isEdit, String memberId);

        void onMemberDeleted(String recordId);
    }
}
