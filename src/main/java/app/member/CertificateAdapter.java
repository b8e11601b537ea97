/*
 * Renders a list of service items through a data-bound row layout, giving each row its item, its
 * position and the shared click listener. The listener is set once when a row is created, while
 * the item and position are rebound every time a row is reused.
 */
package app.member;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.binding.CertificateItemBinding;
import app.listener.ItemClickListener;
import app.model.ServiceItem;

import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ServiceItem> items;
    private final ItemClickListener listener;

    public CertificateAdapter(List<ServiceItem> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast always holds because onCreateViewHolder only returns CertificateViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CertificateViewHolder) holder).bind(items.get(position),
                position);

    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CertificateItemBinding binding;
        binding = DataBindingUtil.inflate(layoutInflater,
                R.layout.layout_allcerti_item,
                parent,
                false);
        binding.setListener(listener);
        return new CertificateViewHolder(binding);
    }

    public class CertificateViewHolder extends RecyclerView.ViewHolder {

        private final CertificateItemBinding binding;

        CertificateViewHolder(final CertificateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(final ServiceItem item, final int position) {
            binding.setItem(item);
            binding.setPosition(position);
            // Applies the new item and position right away instead of on the next frame, so a
            // recycled row never draws the previous item's values.
            binding.executePendingBindings();
        }
    }


}
