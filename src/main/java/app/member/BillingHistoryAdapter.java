/*
 * Shows a list of ElectricityBill records in a RecyclerView, one row per bill with the consumer
 * number, company name, paid date and amount of the current bill. The constructor's list is held
 * as is. onCreateViewHolder inflates one row layout, the holder looks up the four text views once,
 * and onBindViewHolder copies the item at each position into them. A listener can be stored
 * through setListener.
 */
package app.member;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.ElectricityBill;

import java.util.ArrayList;
import java.util.List;

public class BillingHistoryAdapter
        extends RecyclerView.Adapter<BillingHistoryAdapter.BillingHistoryViewHolder> {
    /**
     * Holds the list given to the constructor itself, so changes the caller makes show up once the
     * adapter is notified.
     */
    private List<ElectricityBill> items = new ArrayList<>();
    private HistoryListener listener;

    public BillingHistoryAdapter(List<ElectricityBill> items) {
        this.items = items;
    }

    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    // Create new Views (invoked by the layout manager)
    @Override
    public BillingHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.tornelia_billing_history_row, parent, false);
        return new BillingHistoryViewHolder(view);
    }

    // Replace the contents of a View (invoked by the layout manager)
    @Override
    public void onBindViewHolder(BillingHistoryViewHolder holder, int position) {
        ElectricityBill item = items.get(position);

        // Every field is set on each bind, to an empty string when the value is null or empty, so
        // a reused holder never shows text left from an earlier row.
        if (!TextUtils.isEmpty(item.getConsumerNo())) {
            holder.consumerNoView.setText(item.getConsumerNo());
        } else {
            holder.consumerNoView.setText("");
        }

        if (!TextUtils.isEmpty(item.getCompanyName())) {
            holder.companyNameView.setText(item.getCompanyName());
        } else {
            holder.companyNameView.setText("");
        }

        if (!TextUtils.isEmpty(item.getCurrentBillPaidDate())) {
            holder.paidDateView.setText(item.getCurrentBillPaidDate());
        } else {
            holder.paidDateView.setText("");
        }

        if (!TextUtils.isEmpty(item.getCurrentBillAmount())) {
            holder.amountView.setText(item.getCurrentBillAmount());
        } else {
            holder.amountView.setText("");
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface HistoryListener {

    }

    public class BillingHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView consumerNoView;
        TextView companyNameView;
        TextView paidDateView;
        TextView amountView;

        /**
         * Looks up the four text views once per holder so binding only sets text, and registers
         * the row itself as the click target.
         */
        public BillingHistoryViewHolder(View itemView) {
            super(itemView);

            consumerNoView = (TextView) itemView.findViewById(R.id.txtConsumerNo);
            companyNameView = (TextView) itemView.findViewById(R.id.txtCompanyName);
            paidDateView = (TextView) itemView.findViewById(R.id.txtBillPaidDate);
            amountView = (TextView) itemView.findViewById(R.id.txtBillAmount);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
