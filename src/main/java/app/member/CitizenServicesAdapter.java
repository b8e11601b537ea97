/*
 * Lists citizen service entries, each an icon and a name, in a RecyclerView that can be shown as a
 * grid or a list. The viewMode given to the constructor decides the view type for every position,
 * and onCreateViewHolder picks the layout from that type. A tap on a row reports its adapter
 * position to the ItemClickListener if one is set.
 */
package app.member;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.CitizenServiceItem;

import java.util.ArrayList;
import java.util.List;

public class CitizenServicesAdapter
        extends RecyclerView.Adapter<CitizenServicesAdapter.CellViewHolder> {
    private List<CitizenServiceItem> items = new ArrayList<>();
    private ItemClickListener listener;

    /**
     * Fixed at construction: 0 means grid rows, any other value means list rows.
     */
    private int viewMode;
    private final int defaultType = 0;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public CitizenServicesAdapter(List<CitizenServiceItem> items, int viewMode) {
        this.items = items;
        this.viewMode = viewMode;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    // Create new Views (invoked by the layout manager)
    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        if (viewType == defaultType) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.citizen_services_row_grid, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.citizen_services_row_list, parent, false);
        }

        return new CellViewHolder(view);
    }

    // Replace the contents of a View (invoked by the layout manager)
    @Override
    public void onBindViewHolder(CellViewHolder holder, int position) {
        CitizenServiceItem item = items.get(position);
        // The icon is set as a resource id, so getIcon must return a drawable resource.
        holder.imageView.setImageResource(item.getIcon());

        if (!TextUtils.isEmpty(item.getName())) {
            holder.textView.setText(item.getName());
        } else {
            holder.textView.setText("");
        }
    }

    /**
     * Every position gets the same type, so the whole list uses one layout; for example viewMode 2
     * gives type 1 and therefore the list layout.
     */
    @Override
    public int getItemViewType(int position) {
        if(viewMode == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView textView;

        public CellViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.cellImage);
            textView = (TextView) itemView.findViewById(R.id.cellText);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener the tap is ignored; getAdapterPosition gives the row's current
            // place in the adapter rather than the one it was bound with.
            if (listener != null) {
                listener.onItemClick(getAdapterPosition());
            }
        }
    }
}
