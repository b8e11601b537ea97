/*
 * Shows payment transactions in a RecyclerView, one row per PaymentHistoryItem with its service
 * description, transaction ID, date, payment reference, amount, request ID, status and final
 * status. The constructor's list is kept as the data source. onCreateViewHolder inflates one row
 * layout, the holder finds the eight text views once, and onBindViewHolder copies each field of
 * the item at that position into them.
 */
package app.member;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.PaymentHistoryItem;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryAdapter
        extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder> {
    /**
     * Replaced by the constructor's list; the adapter reads it on each count and bind rather than
     * keeping a copy.
     */
    private List<PaymentHistoryItem> items = new ArrayList<>();

    public TransactionHistoryAdapter(List<PaymentHistoryItem> items) {
        this.items = items;
    }

    // Create new Views (invoked by the layout manager)
    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.transaction_history_row, parent, false);
        return new TransactionViewHolder(view);
    }

    // Replace the contents of a View (invoked by the layout manager)
    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        // Rows are looked up by adapter position, so the list must not change size without the
        // adapter being notified.
        PaymentHistoryItem item = items.get(position);

        // Each of the eight fields follows the same rule: its text when non-empty, otherwise an
        // empty string, so a recycled holder drops the previous row's values.
        if (!TextUtils.isEmpty(item.getServiceDescription())) {
            holder.titleView.setText(item.getServiceDescription());
        } else {
            holder.titleView.setText("");
        }

        if (!TextUtils.isEmpty(item.getTransactionid())) {
            holder.transactionIdView.setText(item.getTransactionid());
        } else {
            holder.transactionIdView.setText("");
        }

        if (!TextUtils.isEmpty(item.getTransactionDate())) {
            holder.dateView.setText(item.getTransactionDate());
        } else {
            holder.dateView.setText("");
        }

        // The reference ID is shown as returned by getSBIePayReferenceID, with no formatting.
        if (!TextUtils.isEmpty(item.getSBIePayReferenceID())) {
            holder.referenceNoView.setText(item.getSBIePayReferenceID());
        } else {
            holder.referenceNoView.setText("");
        }

        if (!TextUtils.isEmpty(item.getAmount())) {
            holder.amountView.setText(item.getAmount());
        } else {
            holder.amountView.setText("");
        }

        if (!TextUtils.isEmpty(item.getRequestID())) {
            holder.requestIdView.setText(item.getRequestID());
        } else {
            holder.requestIdView.setText("");
        }

        // Status and final status are separate fields on the item and go to separate views, each
        // cleared on its own when empty.
        if (!TextUtils.isEmpty(item.getStatus())) {
            holder.statusView.setText(item.getStatus());
        } else {
            holder.statusView.setText("");
        }
        if (!TextUtils.isEmpty(item.getTrnFinalStatus())) {
            holder.finalStatusView.setText(item.getTrnFinalStatus());
        } else {
            holder.finalStatusView.setText("");
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView transactionIdView;
        TextView dateView;
        TextView referenceNoView;
        TextView amountView;
        TextView requestIdView;
        TextView statusView;
        TextView finalStatusView;

        /**
         * All eight lookups happen once here, so binding only sets text; the row is registered as
         * its own click target.
         */
        public TransactionViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtTextTitle);
            transactionIdView = (TextView) itemView.findViewById(R.id.txtTransactionId);
            dateView = (TextView) itemView.findViewById(R.id.txtTransactionDate);
            referenceNoView = (TextView) itemView.findViewById(R.id.txtSbiReferenceNo);
            amountView = (TextView) itemView.findViewById(R.id.txtAmount);
            requestIdView = (TextView) itemView.findViewById(R.id.txtRequestId);
            statusView = (TextView) itemView.findViewById(R.id.txtStatus);
            finalStatusView = (TextView) itemView.findViewById(R.id.txtTraFinalStatus);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
