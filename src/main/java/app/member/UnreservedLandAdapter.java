/*
 * Drives a RecyclerView in which a null entry in the land list renders as an entry form with nine
 * text fields and three owner-type radio buttons, and each non-null entry renders as a row of six
 * of the record's values. The form holder is kept in a field when created. An edit click on a row
 * copies the record into the form and stores its FID as the add button's tag, and a delete click
 * sends the FID straight to the listener. The add click validates the form against the language
 * passed in, then reports trimmed values, an owner code and the add-or-edit choice through
 * LandActionListener. The adapter never adds or removes list entries itself.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.model.LandApplicationDetails;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UnreservedLandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row view type; null list entries get defaultViewType 0 and are built as the form.
     */
    private final int viewType = 1;
    int defaultViewType = 0;

    private Context context;
    /**
     * Compared with "English" and "Gujarati" in validateInputs; any other value skips the script
     * checks on the text fields.
     */
    private String language = "";
    private List<LandApplicationDetails> items;
    private UnreservedLandAdapter.LandActionListener listener;
    /**
     * Last form built by onCreateViewHolder; it is null until then, and while null, clearForm,
     * setFormVisible and row edit clicks do nothing.
     */
    private UnreservedLandAdapter.FormViewHolder header;

    public UnreservedLandAdapter(Context context, List<LandApplicationDetails> items, String language) {
        this.items = new ArrayList<>();
        this.context = context;
        // The caller's list replaces the empty list made above and is kept by reference, so the
        // adapter reads the caller's later changes.
        this.items = items;
        this.language = language;
    }

    public void setListener(UnreservedLandAdapter.LandActionListener listener) {
        this.listener = listener;
    }

    /**
     * Resets to add mode with owner type "0" selected and all nine fields empty; the tag goes back
     * to "isSave", so the next click reports isEdit false with an empty id, while the button text
     * is left as it is.
     */
    public void clearForm() {
        if (header != null) {
            header.addButton.setTag("isSave");
            header.radioFat.setChecked(true);
            header.radioMom.setChecked(false);
            header.radioChild.setChecked(false);
            header.villageName.setText("");
            header.landArea.setText("");
            header.irrigationZone.setText("");
            header.irrigatedLandType.setText("");
            header.irrigatedBeanArea.setText("");
            header.irrigatedBeanLandType.setText("");
            header.landAreaPercentage.setText("");
            header.totalIrrigatedLand.setText("");
            header.totalIrrigatedLandPercentage.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries mark the form slot; for example, [null, r1] yields a form followed by one
        // row.
        if (items.get(position) != null) {
            return viewType;
        } else {
            return defaultViewType;
        }
    }

    // Shows or hides the "no records" text in the form header
    public void setFormVisible(boolean visible) {
        // FormViewHolder starts with the text visible, and this call changes it only once the form
        // exists.
        if (header != null) {
            header.noRecordsText.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UnreservedLandAdapter.LandRowViewHolder) {
            UnreservedLandAdapter.LandRowViewHolder row = (UnreservedLandAdapter.LandRowViewHolder) holder;
            // Each of the six row values falls back to "" when null or empty, so a recycled row
            // never shows a previous record's value; the state-law, totals and owner-type values
            // are not shown in rows.
            if (!TextUtils.isEmpty(items.get(position).getVillageF1())) {
                row.villageText.setText(items.get(position).getVillageF1());
            } else {
                row.villageText.setText("");
            }
            if (!TextUtils.isEmpty(items.get(position).getSqureFtF1())) {
                row.squareFtText.setText(items.get(position).getSqureFtF1());
            } else {
                row.squareFtText.setText("");
            }
            if (!TextUtils.isEmpty(items.get(position).getIrrigatedF1())) {
                row.irrigatedText.setText(items.get(position).getIrrigatedF1());
            } else {
                row.irrigatedText.setText("");
            }
            if (!TextUtils.isEmpty(items.get(position).getIrrigatedTypeF1())) {
                row.irrigatedTypeText.setText(items.get(position).getIrrigatedTypeF1());
            } else {
                row.irrigatedTypeText.setText("");
            }
            if (!TextUtils.isEmpty(items.get(position).getNonIrrigatedF1())) {
                row.nonIrrigatedText.setText(items.get(position).getNonIrrigatedF1());
            } else {
                row.nonIrrigatedText.setText("");
            }
            if (!TextUtils.isEmpty(items.get(position).getNonIrrigatedTypeF1())) {
                row.nonIrrigatedTypeText.setText(items.get(position).getNonIrrigatedTypeF1());
            } else {
                row.nonIrrigatedTypeText.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.unreserved_f1_row, parent, false);
            return holder = new UnreservedLandAdapter.LandRowViewHolder(view);
        } else {
            // A new form replaces the stored header, so later edits, clearForm and setFormVisible
            // reach the newest form.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.unreserved_f1, parent, false);
            header = new UnreservedLandAdapter.FormViewHolder(view);
            return holder = header;
        }
    }

    public class LandRowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView villageText;
        TextView squareFtText;
        TextView irrigatedText;
        TextView irrigatedTypeText;
        TextView nonIrrigatedText;
        TextView nonIrrigatedTypeText;
        ImageView editImage;
        ImageView deleteImage;

        public LandRowViewHolder(@NonNull View itemView) {
            super(itemView);

            villageText = itemView.findViewById(R.id.txtVillage);
            squareFtText = itemView.findViewById(R.id.txtSquareFt);
            irrigatedText = itemView.findViewById(R.id.txtIrrigated);
            irrigatedTypeText = itemView.findViewById(R.id.txtIrrigatedType);
            nonIrrigatedText = itemView.findViewById(R.id.txtNonIrrigated);
            nonIrrigatedTypeText = itemView.findViewById(R.id.txtNonIrrigatedType);
            editImage = itemView.findViewById(R.id.imgMemberEdit);
            deleteImage = itemView.findViewById(R.id.imgMemberDelete);

            editImage.setOnClickListener(this);
            deleteImage.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Both icons require a listener, although an edit click only fills the form.
            if (listener != null) {

                if (v.getId() == R.id.imgMemberEdit) {

                    if (header != null) {
                        // An empty owner type leaves the radios as they were; otherwise each radio
                        // is checked only if the code equals its own value, so a code such as "5"
                        // unchecks all three.
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getOwnerType())) {
                            if (TextUtils.equals(items.get(getAdapterPosition()).getOwnerType(), "0")) {
                                header.radioFat.setChecked(true);
                            } else {
                                header.radioFat.setChecked(false);
                            }

                            if (TextUtils.equals(items.get(getAdapterPosition()).getOwnerType(), "1")) {
                                header.radioMom.setChecked(true);
                            } else {
                                header.radioMom.setChecked(false);
                            }

                            if (TextUtils.equals(items.get(getAdapterPosition()).getOwnerType(), "2")) {
                                header.radioChild.setChecked(true);
                            } else {
                                header.radioChild.setChecked(false);
                            }
                        }
                        // Empty fields in the record set "", so those form fields do not keep
                        // text they held before the edit click.
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getVillageF1())) {
                            header.villageName.setText(items.get(getAdapterPosition()).getVillageF1());
                        } else {
                            header.villageName.setText("");
                        }
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getSqureFtF1())) {
                            header.landArea.setText(items.get(getAdapterPosition()).getSqureFtF1());
                        } else {
                            header.landArea.setText("");
                        }
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getIrrigatedF1())) {
                            header.irrigationZone.setText(items.get(getAdapterPosition()).getIrrigatedF1());
                        } else {
                            header.irrigationZone.setText("");
                        }
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getIrrigatedTypeF1())) {
                            header.irrigatedLandType.setText(items.get(getAdapterPosition()).getIrrigatedTypeF1());
                        } else {
                            header.irrigatedLandType.setText("");
                        }
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getNonIrrigatedF1())) {
                            // Record values and form fields pair by position, not by name: the
                            // non-irrigated values fill the irrigatedBean fields, and the
                            // state-law, state-total and total values fill the percentage and
                            // total fields.
                            header.irrigatedBeanArea.setText(items.get(getAdapterPosition()).getNonIrrigatedF1());
                        } else {
                            header.irrigatedBeanArea.setText("");
                        }
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getNonIrrigatedTypeF1())) {
                            header.irrigatedBeanLandType.setText(items.get(getAdapterPosition()).getNonIrrigatedTypeF1());
                        } else {
                            header.irrigatedBeanLandType.setText("");
                        }
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getStateLawF1())) {
                            header.landAreaPercentage.setText(items.get(getAdapterPosition()).getStateLawF1());
                        } else {
                            header.landAreaPercentage.setText("");
                        }
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getSateTotalF1())) {
                            header.totalIrrigatedLand.setText(items.get(getAdapterPosition()).getSateTotalF1());
                        } else {
                            header.totalIrrigatedLand.setText("");
                        }
                        if (!TextUtils.isEmpty(items.get(getAdapterPosition()).getTotalF1())) {
                            header.totalIrrigatedLandPercentage.setText(items.get(getAdapterPosition()).getTotalF1());
                        } else {
                            header.totalIrrigatedLandPercentage.setText("");
                        }
                        // With the FID as tag, the next add click edits this record; only the tag
                        // changes, not the button text.
                        header.addButton.setTag(items.get(getAdapterPosition()).getFID());

                    }

                } else if (v.getId() == R.id.imgMemberDelete) {
                    // Delete goes straight to the listener without touching the list or the form.
                    listener.onLandDeleted(items.get(getAdapterPosition()).getFID());
                }
            }
        }
    }

    public class FormViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        EditText villageName;
        EditText landArea;
        EditText irrigationZone;
        EditText irrigatedLandType;
        EditText irrigatedBeanArea;
        EditText irrigatedBeanLandType;
        EditText landAreaPercentage;
        EditText totalIrrigatedLand;
        EditText totalIrrigatedLandPercentage;
        RadioButton radioFat;
        RadioButton radioMom;
        RadioButton radioChild;
        TextView noRecordsText;
        Button addButton;
        ProgressBar progressBar;

        public FormViewHolder(@NonNull View itemView) {
            super(itemView);

            villageName = itemView.findViewById(R.id.edtVillageName);
            landArea = itemView.findViewById(R.id.edtLandArea);
            irrigationZone = itemView.findViewById(R.id.edtIrrigationZone);
            irrigatedLandType = itemView.findViewById(R.id.edtIrrigatedLandType);
            irrigatedBeanArea = itemView.findViewById(R.id.edtIrrigatedBeanArea);
            irrigatedBeanLandType = itemView.findViewById(R.id.edtIrrigatedBeanLandType);
            landAreaPercentage = itemView.findViewById(R.id.edtLandAreaPercentage);
            totalIrrigatedLand = itemView.findViewById(R.id.edtTotalIrrigatedLand);
            totalIrrigatedLandPercentage = itemView.findViewById(R.id.edtTotalIrrigatedLandPercentage);
            radioFat = itemView.findViewById(R.id.radioFat);
            radioMom = itemView.findViewById(R.id.radioMom);
            radioChild = itemView.findViewById(R.id.radioChild);
            noRecordsText = itemView.findViewById(R.id.txtNoRecords);
            addButton = itemView.findViewById(R.id.btnAdd);
            progressBar = itemView.findViewById(R.id.progressBar);

            // The form starts in add mode with the no-records text shown.
            noRecordsText.setVisibility(View.VISIBLE);
            addButton.setTag("isSave");
            addButton.setOnClickListener(this);
        }

        /**
         * Rejects the form only when all nine fields are blank after trimming; a single filled
         * field passes this step, and then the script checks below decide.
         */
        private boolean validateInputs() {

            // The dialog is reached by casting the application context to MyApplication, so the
            // context must belong to an app using that Application class.
            if (TextUtils.isEmpty(villageName.getText().toString().trim()) &&
                    TextUtils.isEmpty(landArea.getText().toString().trim()) &&
                    TextUtils.isEmpty(irrigationZone.getText().toString().trim()) &&
                    TextUtils.isEmpty(irrigatedLandType.getText().toString().trim()) &&
                    TextUtils.isEmpty(irrigatedBeanArea.getText().toString().trim()) &&
                    TextUtils.isEmpty(irrigatedBeanLandType.getText().toString().trim()) &&
                    TextUtils.isEmpty(landAreaPercentage.getText().toString().trim()) &&
                    TextUtils.isEmpty(totalIrrigatedLand.getText().toString().trim()) &&
                    TextUtils.isEmpty(totalIrrigatedLandPercentage.getText().toString().trim())) {
                ((MyApplication) context.getApplicationContext()).showMessageDialog(
                        context.getString(R.string.fillDetails), context);
                return false;
            } else {
                // The three free-text fields (village, irrigated land type, non-irrigated land
                // type) are checked in that order: English text must contain no Gujarati
                // characters and Gujarati text must pass AppUtils.isGujaratiText. The first field
                // that fails gets an error and ends validation, and emptiness here is tested on
                // untrimmed text, so spaces alone still reach the script check.
                if (!TextUtils.isEmpty(villageName.getText().toString())) {
                    if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(villageName.getText().toString())) {
                        villageName.setError(null);
                        villageName.setError(context.getString(R.string.engAlphaOnly));
                        return false;
                    } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(villageName.getText().toString())) {
                        villageName.setError(null);
                        villageName.setError(context.getString(R.string.gujAlphaOnly));
                        return false;
                    }
                }
                if (!TextUtils.isEmpty(irrigatedLandType.getText().toString())) {
                    if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(irrigatedLandType.getText().toString())) {
                        irrigatedLandType.setError(null);
                        irrigatedLandType.setError(context.getString(R.string.engAlphaOnly));
                        return false;
                    } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(irrigatedLandType.getText().toString())) {
                        irrigatedLandType.setError(null);
                        irrigatedLandType.setError(context.getString(R.string.gujAlphaOnly));
                        return false;
                    }
                }
                if (!TextUtils.isEmpty(irrigatedBeanLandType.getText().toString())) {
                    if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(irrigatedBeanLandType.getText().toString())) {
                        irrigatedBeanLandType.setError(null);
                        irrigatedBeanLandType.setError(context.getString(R.string.engAlphaOnly));
                        return false;
                    } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(irrigatedBeanLandType.getText().toString())) {
                        irrigatedBeanLandType.setError(null);
                        irrigatedBeanLandType.setError(context.getString(R.string.gujAlphaOnly));
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public void onClick(View v) {

            if (listener != null && validateInputs()) {

                // Any tag other than "isSave" is a FID set by a row edit click.
                boolean isAdd = TextUtils.equals(addButton.getTag().toString(), "isSave");
                // The owner code starts at "0" and later radios override it, so Mom gives "1",
                // Child gives "2", and with none checked it stays "0"; if both Mom and Child were
                // checked, "2" wins.
                String ownerType = radioFat.isChecked() ? "0" : "0";
                ownerType = radioMom.isChecked() ? "1" : ownerType;
                ownerType = radioChild.isChecked() ? "2" : ownerType;

                // Every field value is trimmed; fiD is empty for an add and is the trimmed tag for
                // an edit.
                listener.onLandSaved(!isAdd, villageName.getText().toString().trim(), landArea.getText().toString().trim(), irrigationZone.getText().toString().trim(),
                        irrigatedLandType.getText().toString().trim(), irrigatedBeanArea.getText().toString().trim(), irrigatedBeanLandType.getText().toString().trim(),
                        landAreaPercentage.getText().toString().trim(), totalIrrigatedLand.getText().toString().trim(), totalIrrigatedLandPercentage.getText().toString().trim(),
                        ownerType, isAdd ? "" : addButton.getTag().toString().trim());
            }
        }
    }

    /**
     * Values arrive in the order FormViewHolder declares its fields, followed by the owner code
     * and the record id.
     */
    public interface LandActionListener {

        void onLandSaved(Boolean isEdit, String villageName, String landArea, String irrigationZone, String irrigatedLandType,
                         String irrigatedBeanArea, String irrigatedBeanLandType, String landAreaPercentage, String totalIrrigatedLand, String totalIrrigatedLandPercentage, String ownerType, String fiD);

        /**
         * recordId is the row's FID.
         */
        void onLandDeleted(String recordId);
    }
}
