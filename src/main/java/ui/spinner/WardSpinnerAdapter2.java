/*
 * Shows a list of ListItem2 entries in a spinner, labelling each row with getName. The closed view
 * and the drop-down both go through bindView, which creates a spinner_temp row only when none is
 * recycled. It keeps the TextView in a ViewHolder tag. getCount, getItem and getItemId all index
 * the shared items list.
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

import app.model.ListItem2;

import java.util.ArrayList;
import java.util.List;

public class WardSpinnerAdapter2 extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the caller's list reference after construction, with no copy.
     */
    private List<ListItem2> items = new ArrayList<>();


    public WardSpinnerAdapter2(Context context, List<ListItem2> objects) {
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
        // Inflates and tags a row only for a null convertView. The cast below expects a recycled
        // row to carry this class's ViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Empty or null names clear the existing label text.
        if (!TextUtils.isEmpty(items.get(position).getName())) {
            holder.label.setText(items.get(position).getName());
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
        // Returns the name string, not the ListItem2. The position must be from 0 to getCount() -
        // 1.
        return items.get(arg0).getName();
    }

    @Override
    public long getItemId(int arg0) {
        // The position serves as the id, for example 3 for the fourth entry.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
