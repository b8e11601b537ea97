/*
 * Shows ListItem rows as single-choice radio buttons through data binding. Each item's checked
 * flag is the model state: binding copies it onto the button, and the button's change listener
 * writes changes back into the item. The adapter remembers the last checked button in
 * selectedRadio and unchecks it when a different button becomes checked. getItemViewType returns
 * the position, so each row has its own view type and no holder moves between positions.
 */
package app.member;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.listener.ItemClickListener;

import app.binding.RadioItemBinding;
import app.model.ListItem;

import java.util.List;

public class RadioSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ListItem> items;
    private final ItemClickListener viewModel;
    /**
     * This is the single button currently shown as checked. It is null until a checked row is
     * bound or a button is checked.
     */
    private RadioButton selectedRadio = null;

    public RadioSearchAdapter(List<ListItem> items, ItemClickListener viewModel) {
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one view type per position, RecyclerView only reuses a holder for the position it
        // was made for, so each radio button stays tied to one item.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ((SearchViewHolder)holder).binding.radioButton.setOnCheckedChangeListener(null);
        // The old listener was detached just above, so the setChecked calls in both branches do
        // not fire it and write back into the model.
        if(items.get(position).isChecked()){
           items.get(position).setChecked(true);
           ((SearchViewHolder)holder).binding.radioButton.setChecked(true);
           // A checked row found while binding becomes the remembered selection, so checking
           // another row later unchecks this one.
           selectedRadio = ((SearchViewHolder) holder).binding.radioButton;
        }else{
            items.get(position).setChecked(false);
            ((SearchViewHolder)holder).binding.radioButton.setChecked(false);
        }

        ((SearchViewHolder) holder).bind(items.get(position),position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RadioItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.select_search_row_item, parent, false);
        return new SearchViewHolder(binding);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        private final RadioItemBinding binding;

        SearchViewHolder(RadioItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ListItem item,int position) {
            binding.setItem(item);
            binding.setCount(position);
            binding.setCallback(viewModel);
            binding.executePendingBindings();
            // The listener is attached only after the bound state is set, and it captures this
            // bind's position for its writes back to the list.
            binding.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        // Unchecking the previous button fires that button's own listener with
                        // false, which clears its item's flag. For example, with row 0 checked, a
                        // tap on row 2 unchecks row 0's button, sets items[0] false, sets items[2]
                        // true, and makes row 2's button selectedRadio.
                        if(selectedRadio != null && selectedRadio != binding.radioButton){
                            selectedRadio.setChecked(false);
                        }
                        items.get(position).setChecked(true);
                        // The button that was just checked becomes the remembered selection.
                        selectedRadio = binding.radioButton;
                    }else{
                        // An uncheck, whether made by the user or by the code above, clears only
                        // this row's flag.
                        items.get(position).setChecked(false);
                    }
                }
            });
        }
    }
}
