/*
 * Shows a list of VillageItem entries in a spinner, with getVlgmNm as each row's text. getView and
 * getDropDownView both go through bindView, which inflates spinner_temp only when there is no row
 * to reuse. It keeps the found TextView in a ViewHolder tag so that recycled rows skip the lookup.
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

import app.model.VillageItem;

import java.util.ArrayList;
import java.util.List;

public class DistrictSpinnerAdapter2 extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Replaced in the constructor by the caller's own list reference, so this adapter and the
     * caller share one list.
     */
    private List<VillageItem> items = new ArrayList<>();


    public DistrictSpinnerAdapter2(Context context, List<VillageItem> objects) {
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
        // Inflation and findViewById happen only for fresh rows. A reused row gets its TextView
        // back from the tag set here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Null or empty names clear whatever text the label already holds.
        if (!TextUtils.isEmpty(items.get(position).getVlgmNm())) {
            holder.label.setText(items.get(position).getVlgmNm());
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
        // Returns the village name string for the position, which must be below items.size().
        return items.get(arg0).getVlgmNm();
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, for example 0 for the first village, so the id does not
        // follow an item that moves in the list.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
