/*
 * Spinner adapter over a list of StateItem objects, showing each item's getName_E text in the
 * txtSpinnerItem view of spinner_temp. The closed view and the dropdown rows go through the same
 * getItemView. Rows are recycled, and the label lookup is cached in a ViewHolder stored as the
 * view's tag.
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

import app.model.StateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom spinner adapter
 */
public class DropdownSpinnerAdapter extends ArrayAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * The same list handed to the ArrayAdapter constructor. getCount and getItem read it directly.
     */
    private List<StateItem> items = new ArrayList<>();

    public DropdownSpinnerAdapter(Context context, List<StateItem> objects) {
        super(context, R.layout.spinner_temp, objects);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inflater = inflater;
        this.items = objects;
    }

    /**
     * Inflates and tags a row only when convertView is null. Recycled rows reuse the cached label
     * and skip findViewById.
     */
    private View getItemView(int position, View convertView, ViewGroup parent, boolean list) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);

            ViewHolder calculateViewHolder = new ViewHolder();
            calculateViewHolder.label = (TextView) convertView.findViewById(R.id.txtSpinnerItem);


            convertView.setTag(calculateViewHolder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        // A null or empty name sets blank text, so a recycled row never keeps the previous item's
        // label.
        if (!TextUtils.isEmpty(items.get(position).getName_E())) {
            holder.label.setText(items.get(position).getName_E());
        } else {
            holder.label.setText("");
        }

        return convertView;

    }

    @Override
    public int getCount() {return items.size();}

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent, false);
    }

    @Override
    public Object getItem(int position) {return items.get(position).getName_E();}

    /**
     * The id is simply the position.
     */
    @Override
    public long getItemId(int position) {return (long)position;}

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getItemView(position, convertView, parent, false);
    }

    static class ViewHolder {
        public TextView label;
    }
}
