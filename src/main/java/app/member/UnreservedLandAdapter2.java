/*
 * Lists PropertyFormData records (property, property detail and use) and hosts an input form,
 * created for each null entry, used to add or edit them. The form holder is stored in footerHolder
 * when it is created. A row's edit button fills the form from its record and puts the record id in
 * the add button's tag, and clearForm resets the tag to "isSave". Pressing add runs validateInput,
 * which checks that at least one field is filled and that each filled field fits the language, and
 * then calls onSave with the three trimmed values and the tag id. The adapter never changes the
 * list itself; saving and deleting are left to the listener.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;
import com.solletor.gujarat.application.MyApplication;

import app.model.PropertyFormData;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UnreservedLandAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Compared exactly against "English" and "Gujarati"; any other value skips the script checks
     * in validateInput.
     */
    private String language = "";
    /**
     * Most recently created form holder; null until RecyclerView creates a row for a null entry,
     * and until then clearForm, setFooterVisible and row edits do nothing.
     */
    private LandFooterHolder footerHolder;
    private final int itemType = 1;
    private List<PropertyFormData> records = new ArrayList<>();

    private LandListener listener;

    public void setListener(LandListener listener) {
        this.listener = listener;
    }

    public UnreservedLandAdapter2(Context context, List<PropertyFormData> cards, String language) {
        this.context = context;
        this.records = cards;
        this.language = language;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    // A null entry stands for the input form shown as footer
    @Override
    public int getItemViewType(int position) {
        return records.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LandItemHolder) {
            LandItemHolder itemHolder = (LandItemHolder) holder;

            // Every field is set in both branches so that a recycled row never keeps text from the
            // record it showed before.
            if (!TextUtils.isEmpty(records.get(position).getPropertyF3())) {
                itemHolder.propertyName.setText(records.get(position).getPropertyF3());
            } else {
                itemHolder.propertyName.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getPropertyDetailF3())) {
                itemHolder.propertyDetail.setText(records.get(position).getPropertyDetailF3());
            } else {
                itemHolder.propertyDetail.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getUseF3())) {
                itemHolder.useText.setText(records.get(position).getUseF3());
            } else {
                itemHolder.useText.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == itemType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.unreserved_f3_row, parent, false);
            holder = new LandItemHolder(view);
        } else {
            // The form is inflated with the parent's context, while rows use the context given to
            // the constructor.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.unreserved_f3, parent, false);
            LandFooterHolder landFooterHolder = new LandFooterHolder(view);
            // Kept so that clearForm, setFooterVisible and the row edit button can reach the form
            // outside of binding; if several null entries exist, the last one created is the one
            // used.
            footerHolder = landFooterHolder;
            holder = landFooterHolder;
        }
        return holder;
    }

    /**
     * Setting the tag back to "isSave" switches the next press of add back to add mode, which
     * sends an empty id.
     */
    public void clearForm() {
        if (footerHolder != null) {
            footerHolder.addButton.setTag("isSave");

            footerHolder.landPlaceInput.setText("");
            footerHolder.landDetailsInput.setText("");
            footerHolder.useInput.setText("");
        }
    }

    /**
     * The no-records text starts visible when the form is built, so callers hide it here once
     * records exist.
     */
    public void setFooterVisible(boolean isVisible) {
        if (footerHolder != null) {
            footerHolder.noRecordsText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row for one record. Edit copies the record's fields, empty ones as blank, and its id into the form, and
     * delete reports the id. Both do nothing without a listener.
     */
    public class LandItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView propertyName, propertyDetail, useText;
        ImageView editButton, deleteButton;

        public LandItemHolder(@NonNull View itemView) {
            super(itemView);

            propertyName = itemView.findViewById(R.id.txtProperty);
            propertyDetail = itemView.findViewById(R.id.txtPropertyDetail);
            useText = itemView.findViewById(R.id.txtUse);

            editButton = itemView.findViewById(R.id.imgMemberEdit);
            deleteButton = itemView.findViewById(R.id.imgMemberDelete);

            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == R.id.imgMemberEdit) {
                    // clearForm is not called here; each field is written in both branches
                    // instead, which gives the same blank result for missing values.
                    if (footerHolder != null) {
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getPropertyF3())) {
                            footerHolder.landPlaceInput.setText(records.get(getAdapterPosition()).getPropertyF3());
                        } else {
                            footerHolder.landPlaceInput.setText("");
                        }
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getPropertyDetailF3())) {
                            footerHolder.landDetailsInput.setText(records.get(getAdapterPosition()).getPropertyDetailF3());
                        } else {
                            footerHolder.landDetailsInput.setText("");
                        }
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getUseF3())) {
                            footerHolder.useInput.setText(records.get(getAdapterPosition()).getUseF3());
                        } else {
                            footerHolder.useInput.setText("");
                        }
                        // The button tag holds the record id while editing
                        footerHolder.addButton.setTag(records.get(getAdapterPosition()).getFId());
                    }
                } else if (v.getId() == R.id.imgMemberDelete) {
                    // Only the id goes out; nothing here removes the record from the list or
                    // refreshes the rows.
                    listener.onDelete(records.get(getAdapterPosition()).getFId());
                }
            }
        }
    }

    public class LandFooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        EditText landPlaceInput, landDetailsInput, useInput;
        Button addButton;
        TextView noRecordsText;
        ProgressBar progressBar;

        public LandFooterHolder(@NonNull View itemView) {
            super(itemView);

            landPlaceInput = itemView.findViewById(R.id.edtLandPlace);
            landDetailsInput = itemView.findViewById(R.id.edtLandDetailsGuj);
            useInput = itemView.findViewById(R.id.edtUse);

            noRecordsText = itemView.findViewById(R.id.txtNoRecords);
            addButton = itemView.findViewById(R.id.btnAdd);
            progressBar = itemView.findViewById(R.id.progressBar);

            noRecordsText.setVisibility(View.VISIBLE);

            // "isSave" marks add mode; any other tag value is taken as the id of the record being
            // edited.
            addButton.setTag("isSave");

            addButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (validateInput()) {
                    // isEdit is true while the tag still reads "isSave"; for example, tag "isSave"
                    // leads to onSave(false, …, "") and tag "9" leads to onSave(true, …, "9").
                    boolean isEdit = TextUtils.equals(addButton.getTag().toString(), "isSave");
                    // Arguments are passed in this order: land place, land details, use, and id.
                    listener.onSave(!isEdit, landPlaceInput.getText().toString().trim(), landDetailsInput.getText().toString().trim(),
                            useInput.getText().toString().trim(), isEdit ? "" : addButton.getTag().toString().trim());
                }
            }
        }

        private boolean validateInput() {
            // Fails only when all three trimmed fields are empty. The dialog needs the application
            // context to be a MyApplication, or the cast throws.
            if (TextUtils.isEmpty(landPlaceInput.getText().toString().trim()) &&
                    TextUtils.isEmpty(landDetailsInput.getText().toString().trim()) &&
                    TextUtils.isEmpty(useInput.getText().toString().trim())) {
                MyApplication application = (MyApplication) context.getApplicationContext();
                application.showMessageDialog(context.getString(R.string.fillDetails), context);
                return false;
            }

            // Each non-empty field is checked in turn, and the first one that fails sets its error
            // and stops the save. The text is not trimmed here, so a field holding only spaces is
            // still checked.
            if (!TextUtils.isEmpty(landPlaceInput.getText().toString())) {
                // In English mode the text must contain no Gujarati characters; in Gujarati mode
                // it must pass AppUtils.isGujaratiText.
                if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(landPlaceInput.getText().toString())) {
                    landPlaceInput.setError(null);
                    landPlaceInput.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(landPlaceInput.getText().toString())) {
                    landPlaceInput.setError(null);
                    landPlaceInput.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(landDetailsInput.getText().toString())) {
                if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(landDetailsInput.getText().toString())) {
                    landDetailsInput.setError(null);
                    landDetailsInput.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(landDetailsInput.getText().toString())) {
                    landDetailsInput.setError(null);
                    landDetailsInput.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            }
            if (!TextUtils.isEmpty(useInput.getText().toString())) {
                if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(useInput.getText().toString())) {
                    useInput.setError(null);
                    useInput.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(useInput.getText().toString())) {
                    useInput.setError(null);
                    useInput.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            }
            return true;
        }
    }

    public interface LandListener {
        /**
         * Values arrive by position in the order built in LandFooterHolder.onClick; the first flag
         * is true only when an existing record is being edited.
         */
        void onSave(boolean isShownMessage, String name, String gujName, String dob, String id);

        void onDelete(String id);
    }
}
