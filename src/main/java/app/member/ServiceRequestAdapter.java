/*
 * Lists application status records. A null entry stands for a loading row that shows an
 * indeterminate progress bar. getItemViewType maps a non-null entry to type 1 and null to type 0,
 * and onCreateViewHolder inflates the matching layout. Binding picks the two action icons from the
 * record's edit flag and its two payment fields, fills the text fields, and splits the application
 * date into a day line and a month/year line. Clicks on either icon or on the row go to an
 * optional listener with the adapter position.
 */
package app.member;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.ApplicationStatusInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ServiceRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list here is replaced by the constructor argument.
     */
    private List<ApplicationStatusInfo> items = new ArrayList<>();
    /**
     * These values must match the literal 1 tested in onCreateViewHolder, which picks the record
     * layout.
     */
    private final int itemViewType = 1, progressViewType = 0;
    private ServiceRequestListener listener;
    /**
     * All three formats use Locale.US, so parsing and digits do not depend on the device locale.
     */
    private DateFormat dayFormat = new SimpleDateFormat("dd", Locale.US);
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private DateFormat monthFormat = new SimpleDateFormat("MM/yyyy", Locale.US);

    public ServiceRequestAdapter(List<ApplicationStatusInfo> items) {
        this.items = items;
    }

    public interface ServiceRequestListener {
        void onEditClick(int position);
        void onViewClick(int position);
        void onRowClick(int position);
    }

    /**
     * The listener is optional, and while it is null, clicks on a row or its icons do nothing.
     */
    public void setListener(ServiceRequestListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the progress row, so callers add or remove null to show or hide
        // loading.
        return items.get(position) != null ? itemViewType : progressViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The holder type follows the view type, so only record rows reach the field binding
        // below.
        if (holder instanceof RequestViewHolder) {
            ApplicationStatusInfo statusInfo = items.get(position);


            // The view icon is shown on every record row: the edit drawable when editing is
            // enabled, and view_form otherwise.
            if (statusInfo.getEditEnable()){
                ((RequestViewHolder) holder).viewIcon.setImageResource(R.drawable.edit);
            }else{
                ((RequestViewHolder) holder).viewIcon.setImageResource(R.drawable.view_form);
            }
            ((RequestViewHolder) holder).viewIcon.setVisibility(View.VISIBLE);


            // When paymentview1 is exactly "0", the second icon is hidden whatever the other
            // fields say.
            if (!TextUtils.isEmpty(statusInfo.getPaymentview1()) && TextUtils.equals(statusInfo.getPaymentview1(),"0")){
                ((RequestViewHolder) holder).editIcon.setVisibility(View.GONE);
            }else{
                if (statusInfo.getEditEnable()) {
                    // When editing is enabled, the second icon appears only as view_payment, and
                    // only when paymentview is non-empty and not "0". Otherwise it is hidden.
                    if (!TextUtils.isEmpty(statusInfo.getPaymentview()) && !TextUtils.equals(statusInfo.getPaymentview(), "0")) {
                        ((RequestViewHolder) holder).editIcon.setImageResource(R.drawable.view_payment);
                        ((RequestViewHolder) holder).editIcon.setVisibility(View.VISIBLE);
                    } else {
                        ((RequestViewHolder) holder).editIcon.setVisibility(View.GONE);
                    }
                } else {
                    // When editing is not enabled, the second icon is always shown. For example, a
                    // paymentview of "0" or empty gives the pay drawable, and any other value
                    // gives view_payment.
                    if (!TextUtils.isEmpty(statusInfo.getPaymentview()) && !TextUtils.equals(statusInfo.getPaymentview(), "0"))
                        ((RequestViewHolder) holder).editIcon.setImageResource(R.drawable.view_payment);
                    else
                        ((RequestViewHolder) holder).editIcon.setImageResource(R.drawable.pay);
                    ((RequestViewHolder) holder).editIcon.setVisibility(View.VISIBLE);
                }
            }


            if (!TextUtils.isEmpty(statusInfo.getApplStatus()))
                ((RequestViewHolder) holder).statusText.setText(statusInfo.getApplStatus());
            else
                ((RequestViewHolder) holder).statusText.setText("");

            if (!TextUtils.isEmpty(statusInfo.getRequestID()))
                ((RequestViewHolder) holder).requestIdText.setText(statusInfo.getRequestID());
            else
                ((RequestViewHolder) holder).requestIdText.setText("");

            if (!TextUtils.isEmpty(statusInfo.getServiceName()))
                ((RequestViewHolder) holder).serviceText.setText(statusInfo.getServiceName());
            else
                ((RequestViewHolder) holder).serviceText.setText("");

            // The office block collapses entirely when there is no receiving office, rather than
            // showing an empty label.
            if(!TextUtils.isEmpty(statusInfo.getReceivingOfficeE())) {
                ((RequestViewHolder) holder).officeText.setText(statusInfo.getReceivingOfficeE());
                ((RequestViewHolder) holder).officeLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                ((RequestViewHolder) holder).officeText.setText("");
                ((RequestViewHolder) holder).officeLayout.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(statusInfo.getApplDate())) {
                try {
                    // For a dd/MM/yyyy value, the top line gets the two-digit day and the bottom
                    // line the MM/yyyy part. If parsing fails, the exception is printed and both
                    // date views keep their earlier text.
                    Date parseDate = fullDateFormat.parse(statusInfo.getApplDate());
                    ((RequestViewHolder) holder).dateTopText.setText(dayFormat.format(parseDate));
                    ((RequestViewHolder) holder).dateBottomText.setText(monthFormat.format(parseDate));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                ((RequestViewHolder) holder).dateTopText.setText("");
                ((RequestViewHolder) holder).dateBottomText.setText("");
            }


        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Type 1 is the record row, and any other type, including the 0 used for null entries,
        // gets the progress layout.
        if (viewType == 1) {
            View v1;
            v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_request_row, parent, false);
            vh = new RequestViewHolder(v1);
        } else {
            View v2;
            v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);
            vh = new ProgressViewHolder(v2);
        }
        return vh;
    }


    public class RequestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dateTopText, dateBottomText, requestIdText, officeText, serviceText, statusText;
        ImageView editIcon,viewIcon;
        RelativeLayout officeLayout;

        public RequestViewHolder(View v) {
            super(v);
            editIcon = (ImageView) v.findViewById(R.id.imgEdit);
            viewIcon = (ImageView) v.findViewById(R.id.imgView);
            dateTopText = (TextView) v.findViewById(R.id.txtDateTop);
            dateBottomText = (TextView) v.findViewById(R.id.txtDateBottom);
            requestIdText = (TextView) v.findViewById(R.id.txtRequestId);
            serviceText = (TextView) v.findViewById(R.id.txtServiceTxt);
            officeText = (TextView) v.findViewById(R.id.txtOffice);
            statusText = (TextView) v.findViewById(R.id.txtStatus);
            officeLayout = (RelativeLayout)v.findViewById(R.id.layout_office);
            // Both icons and the whole row share this handler, which tells them apart by view id.
            editIcon.setOnClickListener(this);
            viewIcon.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (ServiceRequestAdapter.this.listener != null) {
                // The position comes from getAdapterPosition at click time, which can be
                // RecyclerView.NO_POSITION while an update is pending.
                if(view.getId() == R.id.imgEdit)
                    ServiceRequestAdapter.this.listener.onEditClick(getAdapterPosition());
                else if(view.getId() == R.id.imgView)
                    ServiceRequestAdapter.this.listener.onViewClick(getAdapterPosition());
                else
                    ServiceRequestAdapter.this.listener.onRowClick(getAdapterPosition());
            }
        }
    }


    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

}
