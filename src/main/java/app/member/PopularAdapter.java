/*
 * Shows ServiceItem rows through data binding. Each row's generated binding gets the shared
 * ItemClickListener once, when the holder is created. On every bind it gets the item and its
 * current position, and the pending bindings are applied at once, so a recycled row shows its new
 * values before it is drawn.
 */
package app.member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.listener.ItemClickListener;

import binding.PopularItemBinding;
import app.model.ServiceItem;

import java.util.List;

public class PopularAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ServiceItem> items;
    private final ItemClickListener viewModel;

    public PopularAdapter(List<ServiceItem> items, ItemClickListener viewModel) {
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PopularViewHolder) holder).bind(items.get(position),position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PopularItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.layout_popular_item, parent, false);
        // The callback is the same for every row, so it is set at creation and is not repeated on
        // each bind.
        binding.setCallback(viewModel);
        return new PopularViewHolder(binding);
    }

    public class PopularViewHolder extends RecyclerView.ViewHolder {

        private final PopularItemBinding binding;

        PopularViewHolder(PopularItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(ServiceItem item,int position) {
            binding.setItem(item);
            // The position is the one at bind time, and it stays in the binding until the row is
            // bound again.
            binding.setPosition(position);
            // This applies the new values now rather than on the next frame, so the recycled row
            // never shows stale data.
            binding.executePendingBindings();
        }
    }
}
