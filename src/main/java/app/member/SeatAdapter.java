/*
 * Draws a seat map in a RecyclerView, one elrimex_3_seat_row cell per SeatColumn, and lets the
 * user pick up to maxSeats seats. SelectableAdapter keeps the selection state through isSelected,
 * toggleSelection and getSelectedCount. Each toggle is reported to SeatListener with the seat
 * number. The seat's status code chooses the image and whether the seat can be tapped, and a
 * selected seat then has its image replaced by the selected image.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.SeatColumn;

import app.listener.SeatListener;

import java.util.List;

public class SeatAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<SeatColumn> seats;
    private SeatListener listener;
    /**
     * Stored as a String and parsed on each tap of an unselected seat, so a value that is not
     * numeric throws a NumberFormatException at that point.
     */
    private String maxSeats = "0";

    public SeatAdapter(SeatListener listener, Context context, List<SeatColumn> seats, String maxSeats) {
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.seats = seats;
        this.maxSeats = maxSeats;
    }

    public class SeatViewHolder extends RecyclerView.ViewHolder {

        TextView seatNumber;
        ImageView seatImage;

        public SeatViewHolder(View itemView) {
            super(itemView);
            seatImage = (ImageView) itemView.findViewById(R.id.imgSeat);
            seatNumber = (TextView) itemView.findViewById(R.id.txtSeatNumber);
        }
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof SeatViewHolder) {
            final SeatViewHolder seatHolder = (SeatViewHolder) holder;

            // The click listener is set again on each bind and captures the bound position, so it
            // acts on the seat at that position.
            seatHolder.seatImage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Tapping a selected seat always deselects it. Tapping an unselected seat
                    // selects it only while fewer than maxSeats are chosen. For example, with
                    // maxSeats "4" and 4 seats already selected, a fifth tap does nothing and no
                    // listener call is made.
                    if(isSelected(position)) {
                        toggleSelection(position);
                        listener.onSeatDeselected(seats.get(position).getColSeatNo());
                    } else if (getSelectedCount() < Integer.parseInt(maxSeats)) {
                        toggleSelection(position);
                        listener.onSeatSelected(seats.get(position).getColSeatNo());
                    }
                }
            });

            // A seat number of "0" marks a gap, so both the image and the number are hidden with
            // GONE, and any other number is shown. An empty number leaves visibility as it was on
            // the recycled cell.
            if(!TextUtils.isEmpty(seats.get(position).getColSeatNo())){
                if(!TextUtils.equals(seats.get(position).getColSeatNo(), "0")) {


                    seatHolder.seatNumber.setText(seats.get(position).getColSeatNo());
                    seatHolder.seatImage.setVisibility(View.VISIBLE);
                    seatHolder.seatNumber.setVisibility(View.VISIBLE);
                } else {
                    seatHolder.seatImage.setVisibility(View.GONE);
                    seatHolder.seatNumber.setVisibility(View.GONE);

                }
            }

            if(!TextUtils.isEmpty(seats.get(position).getColSeatStatus())){

                // Status codes are compared in lower case. "b" shows the booked image and disables
                // the seat, "av" and "avl" show their own images and enable it, and "c" shows the
                // booked image with the label C and disables it. Any other code leaves the image
                // and enabled state as they were.
                if (TextUtils.equals(seats.get(position).getColSeatStatus().toLowerCase(), "b")) {
                    seatHolder.seatImage.setImageResource(R.drawable.ic_seat_booked);
                    seatHolder.seatImage.setEnabled(false);
                }  else if (TextUtils.equals(seats.get(position).getColSeatStatus().toLowerCase(), "av")) {
                    seatHolder.seatImage.setImageResource(R.drawable.ic_seat_available);
                    seatHolder.seatImage.setEnabled(true);
                }  else if (TextUtils.equals(seats.get(position).getColSeatStatus().toLowerCase(), "avl")) {
                    seatHolder.seatImage.setImageResource(R.drawable.ic_seat_ladies);
                    seatHolder.seatImage.setEnabled(true);
                }
                else if (TextUtils.equals(seats.get(position).getColSeatStatus().toLowerCase(), "c")) {
                    seatHolder.seatImage.setImageResource(R.drawable.ic_seat_booked);
                    seatHolder.seatNumber.setText("C");
                    seatHolder.seatImage.setEnabled(false);
                }

            }

            // This is checked last so that a selected seat shows the selected image whatever its
            // status.
            if(isSelected(position)) {
                seatHolder.seatImage.setImageResource(R.drawable.ic_seat_selected);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored and every cell uses the same layout.
        View view = inflater.inflate(R.layout.elrimex_3_seat_row, parent, false);
        SeatViewHolder holder = new SeatViewHolder(view);
        return holder;
    }

}
