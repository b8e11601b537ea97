/*
 * Lists event time slots for selection. A null entry stands for a progress row. Binding fills the
 * place, village, date, time range and lowercased status. It colours the status by availability,
 * and for available slots shows a checked or unchecked icon from the slot's selected flag. Tapping
 * an available row that is not already the remembered one marks it selected, clears the flag on
 * every other non-null slot, redraws the list and reports the position to the listener.
 * selectedPosition holds the last chosen row, and clearSelection resets only that index.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.EventSchedule;

import java.util.List;

public class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EventSchedule> slots;
    private Context context;
    private final int itemViewType = 1;
    private TimeSlotAdapter.OnSlotSelectedListener listener;
    /**
     * NO_POSITION (-1) means no slot has been chosen through a tap since creation or the last
     * clearSelection.
     */
    private int selectedPosition= RecyclerView.NO_POSITION;


    public TimeSlotAdapter(Context context, List<EventSchedule> slots) {
        this.context = context;
        this.slots = slots;
    }

    public interface OnSlotSelectedListener {
        public abstract void onSlotSelected(int position);
    }

    public void setListener(OnSlotSelectedListener listener){
        this.listener = listener;
    }

    public void clearSelection(){
        // Only the index is reset: the slots' selected flags and icons stay as they are, but a tap
        // on the previously chosen row is no longer ignored.
        this.selectedPosition=RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets type 0, the progress row, and any slot gets type 1.
        return slots.get(position) != null ? itemViewType : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // This is null for progress rows, and it is used only inside the SlotViewHolder branch.
        EventSchedule slot = slots.get(position);

        if (holder instanceof SlotViewHolder) {

            if (!TextUtils.isEmpty(slot.getEventPlace()))
                ((SlotViewHolder) holder).placeText.setText(slot.getEventPlace());
            else
                ((SlotViewHolder) holder).placeText.setText("");
            if (!TextUtils.isEmpty(slot.getVillageName())) {
                ((SlotViewHolder) holder).villageText.setText(slot.getVillageName());
                ((SlotViewHolder)holder).villageLayout.setVisibility(View.VISIBLE);
            } else {
                ((SlotViewHolder) holder).villageText.setText("");
                ((SlotViewHolder)holder).villageLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(slot.getEventDate()))
                ((SlotViewHolder) holder).dateText.setText(slot.getEventDate());
            else
                ((SlotViewHolder) holder).dateText.setText("");
            if (!TextUtils.isEmpty(slot.getTimeRange()))
                ((SlotViewHolder) holder).fromTimeText.setText(slot.getTimeRange());
            else
                ((SlotViewHolder) holder).fromTimeText.setText("");
            // The status is lowercased with the default locale before display.
            if (!TextUtils.isEmpty(slot.getStatus()))
                ((SlotViewHolder) holder).statusText.setText(slot.getStatus().toLowerCase());
            else
                ((SlotViewHolder) holder).statusText.setText("");
            // Only available slots show the selection icon, in the approved colour. Unavailable
            // slots hide it and use the not_approved colour.
            if (slot.isAvailable()){
                ((SlotViewHolder) holder).selectIcon.setVisibility(View.VISIBLE);
                ((SlotViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.approved));
                ((SlotViewHolder) holder).selectIcon.setImageResource(slot.isSelected() ? R.drawable.ic_checked : R.drawable.ic_unchecked);
            }else{
                ((SlotViewHolder) holder).statusText.setTextColor(ContextCompat.getColor(context, R.color.not_approved));
                ((SlotViewHolder) holder).selectIcon.setVisibility(View.GONE);
            }

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;

        // The literal 1 must match itemViewType.
        if (viewType == 1) {
            View v1;
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_time_slot_row, parent, false);
            vh = new SlotViewHolder(v1);
        } else {
            View v2;
            v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v2);
        }
        return vh;
    }


    public class SlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView placeText, villageText, dateText, fromTimeText,statusText;
        RelativeLayout villageLayout;
        ImageView selectIcon;

        SlotViewHolder(View v) {
            super(v);
            placeText = (TextView) v.findViewById(R.id.txtEventPlace);
            villageText = (TextView) v.findViewById(R.id.txtEventVillage);
            dateText = (TextView) v.findViewById(R.id.txtEventDate);
            fromTimeText = (TextView) v.findViewById(R.id.txtFromTime);
            statusText = (TextView) v.findViewById(R.id.txtStatus);
            villageLayout = (RelativeLayout) v.findViewById(R.id.relativeVillageName);
            selectIcon=(ImageView) v.findViewById(R.id.imageViewIsSelect);
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // With no listener set, taps change nothing, not even the selection.
            if (listener != null) {
                int position = getAdapterPosition();

                // A second tap on the remembered row is ignored, so the listener is not called
                // again for the same choice.
                if(position == selectedPosition)
                    return;

                // Unavailable slots cannot be chosen, and the remembered index stays as it was.
                if(!slots.get(position).isAvailable())
                    return;
                selectedPosition = position;
                if (listener != null) {
                    // For example, with four slots where slot 3 is null, a tap on slot 1 sets slot
                    // 1 true and slots 0 and 2 false, and skips slot 3.
                    for (int i=0; i < slots.size(); i++) {
                        if(i == position)
                            slots.get(i).setSelected(true);
                        else if (slots.get(i) != null)
                            slots.get(i).setSelected(false);
                    }
                    // The whole list is redrawn because the previously selected row could be
                    // anywhere, so every icon must be rebound.
                    notifyDataSetChanged();
                    // The listener is called after the model and selectedPosition are updated, so
                    // it sees the new selection.
                    listener.onSlotSelected(position);
                }
            }
        }
    }

    public  class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

}
