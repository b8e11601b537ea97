/*
 * Shows a list of CasteItem entries in a spinner, with getDescEng as each row's text. getView and
 * getDropDownView share bindView, which inflates spinner_temp only when the spinner offers no row
 * to reuse. It caches the TextView in a ViewHolder tag. Valid positions run from 0 to items.size()
 * - 1.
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

import app.model.CasteItem;

import java.util.ArrayList;
import java.util.List;

public class ZoneSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced by the caller's list reference in the constructor, so both sides share the same
     * list.
     */
    private List<CasteItem> items = new ArrayList<>();


    public ZoneSpinnerAdapter(Context context, List<CasteItem> objects) {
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
        // New rows get their TextView looked up once and stored in the tag. Reused rows skip the
        // lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Null or empty descriptions clear the label's current text.
        if (!TextUtils.isEmpty(items.get(position).getDescEng())) {
            holder.label.setText(items.get(position).getDescEng());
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
        // Returns the English description string rather than the CasteItem. A null description
        // comes back as null.
        return items.get(arg0).getDescEng();
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position, for example 1 for the second entry.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
