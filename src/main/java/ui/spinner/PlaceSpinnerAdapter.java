/*
 * Shows a list of Relation entries in a spinner, using getRelationName as each row's label. The
 * closed view and the drop-down both delegate to bindView, which recycles rows through a
 * ViewHolder tag holding the row's TextView. bindView is the only method here that checks position
 * against items.size().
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

import app.model.Relation;

import java.util.ArrayList;
import java.util.List;

public class PlaceSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shares the caller's list reference, so a later add or remove on that list changes getCount.
     */
    private List<Relation> items = new ArrayList<>();


    public PlaceSpinnerAdapter(Context context, List<Relation> objects) {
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
        // Only a null convertView leads to inflation. A reused row is assumed to hold this class's
        // ViewHolder tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // The size check stops get from throwing for a position past the end. Such a row, like one
        // with an empty name, is shown blank.
        if (position<items.size() && !TextUtils.isEmpty(items.get(position).getRelationName())) {
            holder.label.setText(items.get(position).getRelationName());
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
        // This has no size check, unlike bindView. The position must be below items.size(), or
        // List.get throws IndexOutOfBoundsException.
        return items.get(arg0).getRelationName();
    }

    @Override
    public long getItemId(int arg0) {
        // The id equals the position, for example 3 for the fourth relation.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
