/*
 * Shows visitor records in a RecyclerView, one visit_details_row per VisitorDetails. Each row is
 * filled with department, purpose, person to meet, designation, block and floor, and is coloured
 * by block. A field is set only when its value is not empty, so a recycled row keeps the earlier
 * text for any empty field. Holders are built with a null delete listener, which hides the delete
 * icon.
 */
package app.member;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solletor.gujarat.R;

import app.model.VisitorDetails;

import java.util.List;

public class VisitAdapter  extends RecyclerView.Adapter<VisitAdapter.VisitViewHolder> {

    private List<VisitorDetails> items;
    private Context context;

    public VisitAdapter(Context context, List<VisitorDetails> items, OnDeleteListener onDeleteListener) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public VisitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.visit_details_row, parent, false);
        // Passing null means the holder sets deleteIcon to GONE and attaches no click handler.
        return new VisitViewHolder(view,null);
    }

    @Override
    public void onBindViewHolder(@NonNull VisitViewHolder holder, int position) {
        VisitorDetails vd = items.get(position);
        if (!TextUtils.isEmpty(vd.getEmpDepartment()))
            holder.department.setText(Html.fromHtml(vd.getEmpDepartment()));
        if (!TextUtils.isEmpty(vd.getPurpose()))
            holder.purpose.setText((vd.getPurpose()));
        if (!TextUtils.isEmpty(vd.getToMeet()))
            holder.personMeet.setText((vd.getToMeet()));
        if (!TextUtils.isEmpty(vd.getEmpDesignation()))
            holder.designation.setText((vd.getEmpDesignation()));
        if (!TextUtils.isEmpty(vd.getBlockNo())){
            holder.blockNo.setText(vd.getBlockNo());
            // The row colour depends on the block. "Vidhansabha" gives red, and "ss1" or "ss2"
            // gives orange, both matched ignoring case. An all-digit block from 1 to 7 gives blue,
            // and from 8 to 14 gives purple. For example, "09" is digits only and parses to 9, so
            // the row is purple. Any other value leaves the background the row already had.
            if (vd.getBlockNo().equalsIgnoreCase("Vidhansabha")) {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_red));
            }else if (vd.getBlockNo().equalsIgnoreCase("ss1") || vd.getBlockNo().equalsIgnoreCase("ss2")) {
                holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_orange));
            } else if (TextUtils.isDigitsOnly(vd.getBlockNo())) {
                int blockNo = Integer.parseInt(vd.getBlockNo());
                if (blockNo >= 1 && blockNo <= 7) {
                    holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_blue));
                } else if (blockNo >= 8 && blockNo <= 14) {
                    holder.rowLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_purple));
                }
            }
        }
           if (!TextUtils.isEmpty(vd.getFloorNo()))
            holder.floorNo.setText((vd.getFloorNo()));
        if (!TextUtils.isEmpty(vd.getBlockNo()))
            holder.blockNo.setText((vd.getBlockNo()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Has no methods; whether a non-null instance reaches the holder decides if the delete icon is
     * shown.
     */
    public interface OnDeleteListener{

    }
    public static class VisitViewHolder extends RecyclerView.ViewHolder {

        private TextView department;
        private TextView purpose;
        private TextView personMeet;
        private TextView designation;
        private TextView blockNo;
        private TextView floorNo;
        private LinearLayout rowLayout;
        private ImageView deleteIcon;

        public VisitViewHolder(@NonNull View itemView, OnDeleteListener onDeleteListener) {
            super(itemView);

            department = itemView.findViewById(R.id.txtDepartment);
            purpose = itemView.findViewById(R.id.txtPurposeVisit);
            personMeet = itemView.findViewById(R.id.txtPersonMeet);
            designation = itemView.findViewById(R.id.txtDesignation);
            blockNo = itemView.findViewById(R.id.txtBlockNo);
            floorNo = itemView.findViewById(R.id.txtFloorNo);
            deleteIcon = itemView.findViewById(R.id.imgViewDelete);
            rowLayout = itemView.findViewById(R.id.linear_main_row);
            // With a listener the delete icon is made visible and given a click handler; without
            // one it is set to GONE.
            if (onDeleteListener != null) {
                deleteIcon.setVisibility(View.VISIBLE);
                deleteIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                deleteIcon.setVisibility(View.GONE);
            }
        }
    }

}
