/*
 * Lists FruitTeaDetail records (tea and fruit entries with name, place and area) and hosts an
 * input form, created for each null entry, used to add or edit them. The form holder is stored in
 * footerHolder when it is created. A row's edit button copies its record into the form and puts
 * the record id in the add button's tag, and clearForm resets the tag to "isSave". Pressing add
 * runs validateInput, which checks that at least one field is filled and that the text fits the
 * language, and then passes the six trimmed values and the tag id to onSave. The adapter never
 * changes the list itself; saving and deleting are left to the listener.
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

import app.model.FruitTeaDetail;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class UnreservedFarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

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
    private FarmFooterHolder footerHolder;
    private final int itemType = 1;
    private List<FruitTeaDetail> records = new ArrayList<>();

    private FarmListener listener;

    public void setListener(FarmListener listener) {
        this.listener = listener;
    }

    public UnreservedFarmAdapter(Context context, List<FruitTeaDetail> cards, String language) {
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
        if (holder instanceof FarmItemHolder) {

            // Rows show tea name, place and area plus fruit name and place; the fruit area is
            // copied into the form on edit but not displayed here.
            if (!TextUtils.isEmpty(records.get(position).getTeaF2())) {
                ((FarmItemHolder) holder).teaName.setText(records.get(position).getTeaF2());
            } else {
                ((FarmItemHolder) holder).teaName.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getTeaPlaceF2())) {
                ((FarmItemHolder) holder).teaPlace.setText(records.get(position).getTeaPlaceF2());
            } else {
                ((FarmItemHolder) holder).teaPlace.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getTeaSqureftF2())) {
                ((FarmItemHolder) holder).teaSquareFt.setText(records.get(position).getTeaSqureftF2());
            } else {
                ((FarmItemHolder) holder).teaSquareFt.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getFruitF2())) {
                ((FarmItemHolder) holder).fruitName.setText(records.get(position).getFruitF2());
            } else {
                ((FarmItemHolder) holder).fruitName.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getFruitPlaceF2())) {
                ((FarmItemHolder) holder).fruitPlace.setText(records.get(position).getFruitPlaceF2());
            } else {
                ((FarmItemHolder) holder).fruitPlace.setText("");
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == itemType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.unreserved_f2_row, parent, false);
            holder = new UnreservedFarmAdapter.FarmItemHolder(view);
        } else {
            // The form is inflated with the parent's context, while rows use the context given to
            // the constructor.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.unreserved_f2, parent, false);
            FarmFooterHolder farmFooterHolder = new FarmFooterHolder(view);
            // Kept so that clearForm, setFooterVisible and the row edit button can reach the form
            // outside of binding; if several null entries exist, the last one created is the one
            // used.
            footerHolder = farmFooterHolder;
            holder = farmFooterHolder;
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

            footerHolder.chaInput.setText("");
            footerHolder.placeGujInput.setText("");
            footerHolder.farmingAreaInput.setText("");

            footerHolder.fruitsGardenInput.setText("");
            footerHolder.placeGujFruitInput.setText("");
            footerHolder.farmingAreaFruitInput.setText("");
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

    public class FarmItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView teaName, teaPlace, teaSquareFt, fruitName, fruitPlace;
        ImageView editButton, deleteButton;

        public FarmItemHolder(@NonNull View itemView) {
            super(itemView);

            teaName = itemView.findViewById(R.id.txtTea);
            teaPlace = itemView.findViewById(R.id.txtTeaPlace);
            teaSquareFt = itemView.findViewById(R.id.txtTeaSquareFT);

            fruitName = itemView.findViewById(R.id.txtFruit);
            fruitPlace = itemView.findViewById(R.id.txtFruitPlace);

            editButton = itemView.findViewById(R.id.imgMemberEdit);
            deleteButton = itemView.findViewById(R.id.imgMemberDelete);

            editButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both edit and delete are ignored when no listener is set, even though edit only
            // touches the form.
            if (listener != null) {
                if (v.getId() == R.id.imgMemberEdit) {
                    if (footerHolder != null) {
                        // Clearing first leaves any field the record lacks blank instead of
                        // keeping text from an earlier edit; the tag set below then overwrites the
                        // "isSave" that clearForm writes.
                        clearForm();
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getTeaF2())) {
                            footerHolder.chaInput.setText(records.get(getAdapterPosition()).getTeaF2());
                        }
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getTeaPlaceF2())) {
                            footerHolder.placeGujInput.setText(records.get(getAdapterPosition()).getTeaPlaceF2());
                        }
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getTeaSqureftF2())) {
                            footerHolder.farmingAreaInput.setText(records.get(getAdapterPosition()).getTeaSqureftF2());
                        }
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getFruitF2())) {
                            footerHolder.fruitsGardenInput.setText(records.get(getAdapterPosition()).getFruitF2());
                        }
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getFruitPlaceF2())) {
                            footerHolder.placeGujFruitInput.setText(records.get(getAdapterPosition()).getFruitPlaceF2());
                        }
                        if (!TextUtils.isEmpty(records.get(getAdapterPosition()).getFruitSqureftF2())) {
                            footerHolder.farmingAreaFruitInput.setText(records.get(getAdapterPosition()).getFruitSqureftF2());
                        }
                        // The button tag holds the record id while editing
                        footerHolder.addButton.setTag(records.get(getAdapterPosition()).getFID());
                    }
                } else if (v.getId() == R.id.imgMemberDelete) {
                    // Only the id goes out; nothing here removes the record from the list or
                    // refreshes the rows.
                    listener.onDelete(records.get(getAdapterPosition()).getFID());
                }
            }
        }
    }

    public class FarmFooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        EditText chaInput, placeGujInput, farmingAreaInput, fruitsGardenInput, placeGujFruitInput, farmingAreaFruitInput;
        Button addButton;
        TextView noRecordsText;
        ProgressBar progressBar;

        public FarmFooterHolder(@NonNull View itemView) {
            super(itemView);

            chaInput = itemView.findViewById(R.id.edtCha);
            placeGujInput = itemView.findViewById(R.id.edtPlaceGuj);
            farmingAreaInput = itemView.findViewById(R.id.edtFarmingArea);

            fruitsGardenInput = itemView.findViewById(R.id.edtFruitsGarden);
            placeGujFruitInput = itemView.findViewById(R.id.edtPlaceGujFruit);
            farmingAreaFruitInput = itemView.findViewById(R.id.edtFarmingAreaFruit);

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
                    // leads to onSave(false, …, "") and tag "17" leads to onSave(true, …, "17").
                    boolean isEdit = TextUtils.equals(addButton.getTag().toString(), "isSave");
                    // Arguments are passed in this order: tea name, tea place, tea area, fruit
                    // name, fruit place, fruit area, and id.
                    listener.onSave(!isEdit, chaInput.getText().toString().trim(), placeGujInput.getText().toString().trim(),
                            farmingAreaInput.getText().toString().trim(), fruitsGardenInput.getText().toString().trim(),
                            placeGujFruitInput.getText().toString().trim(), farmingAreaFruitInput.getText().toString().trim(),
                            isEdit ? "" : addButton.getTag().toString().trim());
                }
            }
        }

        private boolean validateInput() {
            // Fails only when all six trimmed fields are empty. The dialog needs the application
            // context to be a MyApplication, or the cast throws.
            if (TextUtils.isEmpty(chaInput.getText().toString().trim()) &&
                    TextUtils.isEmpty(placeGujInput.getText().toString().trim()) &&
                    TextUtils.isEmpty(farmingAreaInput.getText().toString().trim()) &&
                    TextUtils.isEmpty(fruitsGardenInput.getText().toString().trim()) &&
                    TextUtils.isEmpty(placeGujFruitInput.getText().toString().trim()) &&
                    TextUtils.isEmpty(farmingAreaFruitInput.getText().toString().trim())) {
                MyApplication application = (MyApplication) context.getApplicationContext();
                application.showMessageDialog(context.getString(R.string.fillDetails), context);
                return false;
            }

            // The branches are chained with else-if, so only the first non-empty field among tea
            // name, tea place, fruit name and fruit place is script-checked, and the area fields
            // are never checked. The text here is not trimmed, so a field holding only spaces
            // counts as non-empty.
            if (!TextUtils.isEmpty(chaInput.getText().toString())) {
                // In English mode the text must contain no Gujarati characters; in Gujarati mode
                // it must pass AppUtils.isGujaratiText. On failure the field's error is set and
                // the save stops.
                if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(chaInput.getText().toString())) {
                    chaInput.setError(null);
                    chaInput.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(chaInput.getText().toString())) {
                    chaInput.setError(null);
                    chaInput.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            } else if (!TextUtils.isEmpty(placeGujInput.getText().toString())) {
                if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(placeGujInput.getText().toString())) {
                    placeGujInput.setError(null);
                    placeGujInput.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(placeGujInput.getText().toString())) {
                    placeGujInput.setError(null);
                    placeGujInput.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            } else if (!TextUtils.isEmpty(fruitsGardenInput.getText().toString())) {
                if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(fruitsGardenInput.getText().toString())) {
                    fruitsGardenInput.setError(null);
                    fruitsGardenInput.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(fruitsGardenInput.getText().toString())) {
                    fruitsGardenInput.setError(null);
                    fruitsGardenInput.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            } else if (!TextUtils.isEmpty(placeGujFruitInput.getText().toString())) {
                if (TextUtils.equals(language, "English") && !AppUtils.hasNoGujaratiChars(placeGujFruitInput.getText().toString())) {
                    placeGujFruitInput.setError(null);
                    placeGujFruitInput.setError(context.getString(R.string.engAlphaOnly));
                    return false;
                } else if (TextUtils.equals(language, "Gujarati") && !AppUtils.isGujaratiText(placeGujFruitInput.getText().toString())) {
                    placeGujFruitInput.setError(null);
                    placeGujFruitInput.setError(context.getString(R.string.gujAlphaOnly));
                    return false;
                }
            }
            return true;
        }
    }

    public interface FarmListener {
        /**
         * Values arrive by position in the order built in FarmFooterHolder.onClick; the first flag
         * is true only when an existing record is being edited.
         */
        void onSave(boolean isShownMessage, String name, String gujName, String dob, String gender, String phone, String fatherName, String id);

        void onDelete(String id);
    }
}
