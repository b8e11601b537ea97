/*
 * Shows a list of TripInfo records as RecyclerView rows with service class, seat count, adult and
 * child fare, trip code and departure time, and reports row taps to a BusListener by adapter
 * position. getItemViewType maps a null entry to type 0, which onCreateViewHolder turns into a
 * bare empty View, and any other entry to type 1, which gets an inflated BusItemHolder.
 * onBindViewHolder fills only BusItemHolder rows, so null entries are never read. The adapter
 * keeps the caller's list reference, so edits to that list show once the caller notifies the
 * adapter.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.TripInfo;

import java.util.ArrayList;
import java.util.List;

public class ElrimexBusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Must match the value getItemViewType returns for non-null entries; every other view type
     * gets the empty placeholder holder.
     */
    private final int itemType = 1;
    private List<TripInfo> records = new ArrayList<>();

    private BusListener listener;

    /**
     * Can be set at any time; taps made while no listener is set are dropped.
     */
    public void setListener(BusListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list rather than a copy; a null list would fail on the first
     * getItemCount call.
     */
    public ElrimexBusAdapter(Context context, List<TripInfo> cards) {
        this.context = context;
        this.records = cards;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of [trip, null] gives types 1 and 0, so the second position shows an
        // empty placeholder view.
        return records.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BusItemHolder) {

            // Every field is set in both branches so that a recycled row never keeps text from the
            // trip it showed before.
            if (!TextUtils.isEmpty(records.get(position).getServiceClass())) {
                ((BusItemHolder) holder).busTypeText.setText(records.get(position).getServiceClass());
            } else {
                ((BusItemHolder) holder).busTypeText.setText("");
            }

            // A value of "40" is shown as "40 Seats"; an empty or null value leaves the field
            // blank with no suffix.
            if (!TextUtils.isEmpty(records.get(position).getNoOfSeats())) {
                ((BusItemHolder) holder).seatsText.setText(records.get(position).getNoOfSeats()+" Seats");
            } else {
                ((BusItemHolder) holder).seatsText.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getAdultFare())) {
                ((BusItemHolder) holder).fareText.setText("₹"+records.get(position).getAdultFare());
            } else {
                ((BusItemHolder) holder).fareText.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getTripCode())) {
                ((BusItemHolder) holder).busIdText.setText(records.get(position).getTripCode());
            } else {
                ((BusItemHolder) holder).busIdText.setText("");
            }

            if (!TextUtils.isEmpty(records.get(position).getDepartureTime())) {
                ((BusItemHolder) holder).departureText.setText("Departure: "+records.get(position).getDepartureTime());
            } else {
                ((BusItemHolder) holder).departureText.setText("");
            }

            // A child fare of "50" is shown as "(Child: ₹50)".
            if (!TextUtils.isEmpty(records.get(position).getChildFare())) {
                ((BusItemHolder) holder).childText.setText("(Child: ₹"+records.get(position).getChildFare()+")");
            } else {
                ((BusItemHolder) holder).childText.setText("");
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == itemType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.elrimex_2_row, parent, false);
            holder = new BusItemHolder(view);
        } else {
            // Holder for null entries; onBindViewHolder skips it because it is not a
            // BusItemHolder.
            holder = new RecyclerView.ViewHolder(new View(context)) {};
        }
        return holder;
    }

    public class BusItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView busTypeText, seatsText, busIdText, fareText, departureText, childText;

        public BusItemHolder(@NonNull View itemView) {
            super(itemView);

            busTypeText = itemView.findViewById(R.id.txtBusType);
            seatsText = itemView.findViewById(R.id.txtSeats);
            busIdText = itemView.findViewById(R.id.txtBusID);
            fareText = itemView.findViewById(R.id.txtFare);
            departureText = itemView.findViewById(R.id.txtDepartureTime);
            childText = itemView.findViewById(R.id.txtChild);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // While the row is being removed or re-laid out, the position can be
                // RecyclerView.NO_POSITION (-1), and it is passed on unchanged.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface BusListener {
        void onItemClick(int position);
    }
}
