/*
 * Shows appointment slots in a RecyclerView, and renders any null entry in the list as an
 * indeterminate progress row instead of a slot row. getItemViewType chooses the row kind from
 * whether the entry is null, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills the four text fields of slot rows. Taps on a slot row reach the listener as an adapter
 * position, which the caller maps back into its own list.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.AppointmentEntry;

import java.util.List;

public class AppointmentSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; while it is null, taps on slot rows are ignored.
     */
    private OnSlotSelectListener listener;
    private final int viewTypeRow = 1;
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear once the caller notifies
     * the adapter.
     */
    private List<AppointmentEntry> slots;

    public AppointmentSlotAdapter(Context context, List<AppointmentEntry> slots) {
        this.context = context;
        this.slots = slots;
    }

    public void setListener(final OnSlotSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any null entry maps to type 0, which onCreateViewHolder turns into a progress row; for
        // example the list [slot, slot, null] shows two slot rows followed by a spinner.
        return slots.get(position) != null ? viewTypeRow : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null for progress rows, so it is only dereferenced inside the SlotViewHolder branch.
        AppointmentEntry slot = slots.get(position);
        if (holder instanceof SlotViewHolder) {
            // Each field is set to "" when empty so a recycled row does not keep text from the
            // slot it showed before.
            if (!TextUtils.isEmpty(slot.getTokenNo())) {
                ((SlotViewHolder) holder).tokenNo.setText(slot.getTokenNo());
            } else {
                ((SlotViewHolder) holder).tokenNo.setText("");
            }
            if (!TextUtils.isEmpty(slot.getEventDate())) {
                ((SlotViewHolder) holder).eventDate.setText(slot.getEventDate());
            } else {
                ((SlotViewHolder) holder).eventDate.setText("");
            }
            if (!TextUtils.isEmpty(slot.getTimeRange())) {
                ((SlotViewHolder) holder).fromTime.setText(slot.getTimeRange());
            } else {
                ((SlotViewHolder) holder).fromTime.setText("");
            }
            if (!TextUtils.isEmpty(slot.getServicename())) {
                ((SlotViewHolder) holder).serviceName.setText(slot.getServicename());
            } else {
                ((SlotViewHolder) holder).serviceName.setText("");
            }
        } else {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Every type other than viewTypeRow, including 0, gets the progress layout.
        if (viewType == viewTypeRow) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointment_slot_row, parent, false);
            vh = new SlotViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        ProgressViewHolder(final View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public class SlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tokenNo;
        TextView eventDate;
        TextView fromTime;
        TextView serviceName;

        SlotViewHolder(final View view) {
            super(view);
            tokenNo = view.findViewById(R.id.txtTokenNo);
            eventDate = view.findViewById(R.id.txtEventDate);
            fromTime = view.findViewById(R.id.txtFromTime);
            serviceName = view.findViewById(R.id.txtServiceName);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and the listener receives that value unchanged.
            if (listener != null) listener.onSlotSelected(getAdapterPosition());
        }
    }

    public interface OnSlotSelectListener {
        void onSlotSelected(final int position);
    }
}
