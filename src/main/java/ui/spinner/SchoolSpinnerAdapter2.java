/*
 * Shows a list of District entries in a spinner, with getDistrictName as each row's text. The
 * closed view and the drop-down share bindView, so both use spinner_temp and the same binding. A
 * ViewHolder tag caches the row's TextView so that reused rows are rebound without findViewById.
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

import app.model.District;

import java.util.ArrayList;
import java.util.List;

public class SchoolSpinnerAdapter2 extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * After construction this is the caller's list, with no copy. Changes made through either
     * reference are seen by both.
     */
    private List<District> items = new ArrayList<>();


    public SchoolSpinnerAdapter2(Context context, List<District> objects) {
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
        // Inflates and tags a row only when the spinner has none to recycle. The tag read below
        // relies on this.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Null or empty district names clear the previous label text.
        if (!TextUtils.isEmpty(items.get(position).getDistrictName())) {
            holder.label.setText(items.get(position).getDistrictName());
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
        // Returns the district name string, not the District object. The position must be from 0
        // to getCount() - 1.
        return items.get(arg0).getDistrictName();
    }

    @Override
    public long getItemId(int arg0) {
        // Uses the position as the id, for example 4 for the fifth district.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
