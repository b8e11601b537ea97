/*
 * Shows a list of LookupDescItem entries in a spinner, with getLookDescEn as each row's label. The
 * closed view and the drop-down both delegate to bindView, which reuses recycled rows through a
 * ViewHolder tag holding the row's TextView. Every index-based method reads the same items list,
 * valid from 0 to its size minus one.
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

import app.model.LookupDescItem;

import java.util.ArrayList;
import java.util.List;

public class StateSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the caller's list itself, so getCount follows any later change the caller makes to it.
     */
    private List<LookupDescItem> items = new ArrayList<>();


    public StateSpinnerAdapter(Context context, List<LookupDescItem> objects) {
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

    private View bindView(int position, View convertView, ViewGroup parent, boolean showHint) {
        // A fresh spinner_temp row gets a ViewHolder. A reused row must already carry one of this
        // class's holders for the cast below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // A null or empty description clears what the label had.
        if (!TextUtils.isEmpty(items.get(position).getLookDescEn())) {
            holder.label.setText(items.get(position).getLookDescEn());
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
        // Returns the English description string, not the LookupDescItem. A null description comes
        // back as null.
        return items.get(arg0).getLookDescEn();
    }

    @Override
    public long getItemId(int arg0) {
        // The position is returned as the id, for example 2 for the third entry.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
