/*
 * Shows a list of TalukaInfo entries in a spinner, labelling each row with getTalukaName. The
 * closed spinner and its drop-down both call bindView, so they share one spinner_temp layout and
 * one binding rule. A ViewHolder tag caches the row's TextView for reuse. Positions run from 0 to
 * items.size() - 1.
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

import app.model.TalukaInfo;

import java.util.ArrayList;
import java.util.List;

public class TownSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's list, held by reference. Edits the caller makes to it are seen by getCount and
     * bindView.
     */
    private List<TalukaInfo> items = new ArrayList<>();


    public TownSpinnerAdapter(Context context, List<TalukaInfo> objects) {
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
        // A row is created and tagged only when none is recycled. Reused rows must carry this
        // ViewHolder type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // An empty or null taluka name clears the label's existing text.
        if (!TextUtils.isEmpty(items.get(position).getTalukaName())) {
            holder.label.setText(items.get(position).getTalukaName());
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
        // Returns the taluka name string rather than the TalukaInfo. A null name comes back as
        // null.
        return items.get(arg0).getTalukaName();
    }

    @Override
    public long getItemId(int arg0) {
        // Ids are positions, for example 5 for the sixth taluka, so they shift if entries are
        // inserted earlier in the list.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
