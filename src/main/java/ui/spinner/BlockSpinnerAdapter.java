/*
 * Shows a list of LookupItem2 entries in a spinner, using each entry's getLookDescEn text as the
 * row label. The closed spinner and its drop-down both go through bindView, so they look the same.
 * getCount, getItem and getItemId all read the same items list, so a valid position runs from 0 to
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

import app.model.LookupItem2;

import java.util.ArrayList;
import java.util.List;

public class BlockSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the same list reference the constructor receives, with no copy, so later changes to
     * the caller's list show up in getCount and in bindView.
     */
    private List<LookupItem2> items = new ArrayList<>();
    private boolean showHint=false;


    public BlockSpinnerAdapter(Context context, List<LookupItem2> objects) {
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

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, false);
    }

    private View bindView(int position, View convertView, ViewGroup parent, boolean isBig) {
        // A null convertView means there is no row to recycle. A new spinner_temp row is inflated
        // and its TextView is cached in a ViewHolder tag. A recycled row must carry that tag, or
        // the cast below fails.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // A null or empty getLookDescEn clears the old label text.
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

    /**
     * Returns the label string, not the LookupItem2 object, so code that reads the selection gets
     * text. For example, an entry whose getLookDescEn is null yields null here.
     */
    @Override
    public Object getItem(int arg0) {
        return items.get(arg0).getLookDescEn();
    }

    /**
     * The id is just the position, for example 2 for the third entry, so an item's id changes if
     * the list is reordered.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
