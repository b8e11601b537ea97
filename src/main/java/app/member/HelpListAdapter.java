/*
 * Shows a list of strings in a RecyclerView, one help_list_item row per string, and passes row
 * taps on to an optional listener as adapter positions. The constructor stores the given list
 * reference, and every bind and count reads that list. The listener can be set at any time because
 * it is checked for null only when a tap happens.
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

import java.util.ArrayList;
import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<HelpListAdapter.HelpViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so a null argument makes
     * getItemCount throw a NullPointerException.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener listener;

    public HelpListAdapter(List<String> items) {
        this.items = items;
    }

    public class HelpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView cellText;
        ImageView arrowIcon;

        public HelpViewHolder(View itemView) {
            super(itemView);

            cellText = (TextView) itemView.findViewById(R.id.cellText);
            arrowIcon = (ImageView) itemView.findViewById(R.id.cellTextArrow);
            // The holder is the click handler for the whole row, so a tap anywhere on the row
            // reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener != null) {
                // The listener gets whatever getAdapterPosition returns, and that includes
                // RecyclerView.NO_POSITION while the row is being removed or rebound.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        String item = items.get(position);

        // A null entry and an empty string are both shown as an empty string.
        boolean isEmpty = TextUtils.isEmpty(item);

        holder.cellText.setText(isEmpty ? "" : item);
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself, while the row still
        // gets layout params from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_list_item, parent, false);
        return new HelpViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
