/*
 * Shows a list of AttachmentGroupSummary entries in a spinner, using getAttachmentGroupId as the
 * visible row text. getView and getDropDownView both go through bindView, which inflates
 * spinner_temp only for new rows. It caches the TextView in a ViewHolder tag. The count and item
 * lookups index the same items list.
 */
package ui.spinner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solletor.gujarat.R;

import app.model.AttachmentGroupSummary;

import java.util.ArrayList;
import java.util.List;

public class TalukaSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Takes the caller's list reference in the constructor instead of copying it, so both share
     * one list.
     */
    private List<AttachmentGroupSummary> items = new ArrayList<>();


    public TalukaSpinnerAdapter(Context context, List<AttachmentGroupSummary> objects) {
        super(context, R.layout.spinner_temp, objects);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        items = objects;
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindView(position, convertView, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, false);
    }

    private View bindView(int position, View convertView, ViewGroup parent, boolean isBig) {
        // Inflation and the findViewById lookup happen once per new row. Later binds of a recycled
        // row read the cached holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // A null or empty id clears the label's prior text.
        if (!TextUtils.isEmpty(items.get(position).getAttachmentGroupId())) {
            holder.label.setText(items.get(position).getAttachmentGroupId());
        } else {
            holder.label.setText("");
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the group id string shown in the row, not the summary object. The position must
        // be below items.size().
        return items.get(arg0).getAttachmentGroupId();
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position, for example 1 for the second group, whatever
        // getAttachmentGroupId holds.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
