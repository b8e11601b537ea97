/*
 * Shows cinema licence fee rows in a RecyclerView. Each row holds a cinema type, a seat count,
 * one-, two- and three-year fees, and alteration and duplicate charges. onCreateViewHolder
 * inflates one row layout, and the holder looks up its seven text views once. onBindViewHolder
 * then copies each string field of the item at that position into its view, writing an empty
 * string when the field is null or empty. The constructor's list is used as given, so its size is
 * the row count.
 */
package app.member;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.CinemaFeeDetails;

import java.util.ArrayList;
import java.util.List;

public class CinemaLicenceAdapter extends RecyclerView.Adapter<CinemaLicenceAdapter.CinemaViewHolder> {
    private final Context context;
    /**
     * Read on every bind and count, so edits to this list appear only after the adapter is
     * notified of them.
     */
    private List<CinemaFeeDetails> items;
    private List<CinemaFeeDetails> cinemaItemList = new ArrayList<>();

    public CinemaLicenceAdapter(Context context, List<CinemaFeeDetails> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CinemaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View ve;
        // The views are created with the constructor's context rather than the parent's.
        ve = LayoutInflater.from(this.context).inflate(R.layout.cinemalicencedetails, parent, false);
        return new CinemaViewHolder(ve);
    }

    @Override
    public void onBindViewHolder(CinemaViewHolder holder, int position) {
        CinemaFeeDetails item = this.items.get(position);

        // Every field writes an explicit empty string in its else branch, so a recycled holder
        // never keeps text from the row it showed before.
        if (!TextUtils.isEmpty(item.getCinemaType()))
            holder.cinemaTypeText.setText(item.getCinemaType());
        else
            holder.cinemaTypeText.setText("");

        if (!TextUtils.isEmpty(item.getSeates()))
            holder.seatsText.setText(item.getSeates());
        else
            holder.seatsText.setText("");

        if (!TextUtils.isEmpty(item.getOne()))
            holder.oneYearText.setText(item.getOne());
        else
            holder.oneYearText.setText("");

        if (!TextUtils.isEmpty(item.getTwo()))
            holder.twoYearText.setText(item.getTwo());
        else
            holder.twoYearText.setText("");

        if (!TextUtils.isEmpty(item.getThree()))
            holder.threeYearText.setText(item.getThree());
        else
            holder.threeYearText.setText("");

        if (!TextUtils.isEmpty(item.getAlterationCharge()))
            holder.alterationChargeText.setText(item.getAlterationCharge());
        else
            holder.alterationChargeText.setText("");

        if (!TextUtils.isEmpty(item.getDuplicateCharge()))
            holder.duplicateChargeText.setText(item.getDuplicateCharge());
        else
            holder.duplicateChargeText.setText("");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class CinemaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView cinemaTypeText;
        TextView seatsText;
        TextView oneYearText;
        TextView twoYearText;
        TextView threeYearText;
        TextView alterationChargeText;
        TextView duplicateChargeText;


        public CinemaViewHolder(View v) {
            super(v);
            // The views are looked up once per holder, so later binds reuse these references
            // instead of searching the row again.
            cinemaTypeText = (TextView) v.findViewById(R.id.txtCinemaType);
            seatsText = (TextView) v.findViewById(R.id.txtSeats);
            oneYearText = (TextView) v.findViewById(R.id.txtOneYear);
            twoYearText = (TextView) v.findViewById(R.id.txtTwoYear);
            threeYearText = (TextView) v.findViewById(R.id.txtThreeYear);
            alterationChargeText = (TextView) v.findViewById(R.id.txtAlterationCharge);
            duplicateChargeText = (TextView) v.findViewById(R.id.txtDuplicateCharge);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Row clicks have no action.
        }
    }

    public interface CinemaListener {
    }
}
