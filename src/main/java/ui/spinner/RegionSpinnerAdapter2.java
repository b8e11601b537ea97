/*
 * Shows a list of RationCardReason entries in a spinner, labelling each row with getReason_E.
 * getView and getDropDownView both route to bindView, which inflates spinner_temp only when no row
 * is offered for reuse. It stores the TextView in a ViewHolder tag. Count, item and id all come
 * from the one items list.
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

import app.model.RationCardReason;

import java.util.ArrayList;
import java.util.List;

public class RegionSpinnerAdapter2 extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the caller's list directly. The ArrayList created here is discarded as soon as the
     * constructor runs.
     */
    private List<RationCardReason> items = new ArrayList<>();


    public RegionSpinnerAdapter2(Context context, List<RationCardReason> objects) {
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
        // New rows get a ViewHolder so that later binds can skip findViewById. A recycled row must
        // already carry one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // position must be within items or get throws IndexOutOfBoundsException. An empty reason
        // clears the label.
        if (!TextUtils.isEmpty(items.get(position).getReason_E())) {
            holder.label.setText(items.get(position).getReason_E());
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
        // Returns the reason text, not the RationCardReason. A reason that is null in the model
        // comes back as null.
        return items.get(arg0).getReason_E();
    }

    @Override
    public long getItemId(int arg0) {
        // Ids are positions, for example 1 for the second reason, and are not tied to the reason
        // itself.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
