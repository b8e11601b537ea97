/*
 * Shows a list of ConsumerBill records in a RecyclerView, one row per bill with the last bill
 * date, last bill amount and last paid amount. The list passed to the constructor is held directly
 * and read on each bind, so getItemCount and onBindViewHolder both follow whatever that list holds
 * at the time. A listener can be stored on the adapter through setListener.
 */
package app.member;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.ConsumerBill;

import java.util.ArrayList;
import java.util.List;

public class BillingDetailsAdapter
        extends RecyclerView.Adapter<BillingDetailsAdapter.BillingDetailsViewHolder> {
    /**
     * Replaced by the constructor's argument, so the adapter reads the caller's list rather than
     * its own copy.
     */
    private List<ConsumerBill> items = new ArrayList<>();
    private DetailsListener listener;

    public BillingDetailsAdapter(List<ConsumerBill> items) {
        this.items = items;
    }

    public void setListener(DetailsListener listener) {
        this.listener = listener;
    }

    // Create new Views (invoked by the layout manager)
    @Override
    public BillingDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.tornelia_billing_details_row, parent, false);
        return new BillingDetailsViewHolder(view);
    }

    // Replace the contents of a View (invoked by the layout manager)
    @Override
    public void onBindViewHolder(BillingDetailsViewHolder holder, int position) {
        ConsumerBill item = items.get(position);

        // Each field is written on every bind, blank when empty, because a recycled holder would
        // otherwise keep the text of the row it showed before.
        if (!TextUtils.isEmpty(item.getLastBillDate())) {
            holder.lastBillDateView.setText(item.getLastBillDate());
        } else {
            holder.lastBillDateView.setText("");
        }

        if (!TextUtils.isEmpty(item.getLastBillAmt())) {
            holder.lastBillAmountView.setText(item.getLastBillAmt());
        } else {
            holder.lastBillAmountView.setText("");
        }

        // The last paid amount goes to the view as returned, without the empty check the other two
        // fields get.
        holder.lastPaidAmountView.setText(item.getLastPaidAmt());
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface DetailsListener {

    }

    public class BillingDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView lastBillDateView;
        TextView lastBillAmountView;
        TextView lastPaidAmountView;

        public BillingDetailsViewHolder(View itemView) {
            super(itemView);

            lastBillDateView = (TextView) itemView.findViewById(R.id.txtLastBillDate);
            lastBillAmountView = (TextView) itemView.findViewById(R.id.txtLastBillAmt);
            lastPaidAmountView = (TextView) itemView.findViewById(R.id.txtLastPaidAmt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
