/*
 * Displays PickupPointItem entries in a spinner by pickup point name. getView and getDropDownView
 * route through bindView, which inflates R.layout.spinner_temp only when no recycled row is
 * supplied. bindView tags each new row with a ViewHolder holding its TextView, and then sets the
 * name on every call. getCount and getItem use the same stored list.
 */
package ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solletor.gujarat.R;

import app.model.PickupPointItem;

import java.util.ArrayList;
import java.util.List;

public class SchoolSpinnerAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list; its order is the order of spinner rows.
     */
    private List<PickupPointItem> items = new ArrayList<>();

    static class ViewHolder {
        public TextView textView;
    }

    public SchoolSpinnerAdapter(Context context2, List<PickupPointItem> list) {
        super(context2, R.layout.spinner_temp, list);
        this.context = context2;
        this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        this.items = list;
    }

    /**
     * A reused view must be one tagged below with a ViewHolder, or the cast fails.
     */
    private View bindView(int i, View view, ViewGroup viewGroup, boolean z) {
        ViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.spinner_temp, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.txtSpinnerItem);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(this.items.get(i).getPickupPointName());
        return view;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, true);
    }

    @Override
    public Object getItem(int i) {
        // Returns the name text rather than the PickupPointItem, so callers see what the row
        // shows.
        return this.items.get(i).getPickupPointName();
    }

    @Override
    public long getItemId(int i) {
        // Position used as id, so row 1 has id 1.
        return i;
    }

    @Override
    @NonNull
    public View getView(int i, View view, @NonNull ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, false);
    }
}
