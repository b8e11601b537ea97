/*
 * Shows GasAgencyInfo entries as spinner rows labelled with the agency name. bindView inflates
 * R.layout.spinner_temp for new rows and caches the TextView in a ViewHolder tag, so recycled rows
 * only get new text. getView and getDropDownView both go through bindView and yield the same
 * layout. getCount and getItem read the same stored list as the labels.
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

import app.model.GasAgencyInfo;

import java.util.ArrayList;
import java.util.List;

public class TermSpinnerAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list; each spinner position indexes it.
     */
    private List<GasAgencyInfo> items = new ArrayList<>();

    static class ViewHolder {
        public TextView textView;
    }

    public TermSpinnerAdapter(Context context2, List<GasAgencyInfo> list) {
        super(context2, R.layout.spinner_temp, list);
        this.context = context2;
        this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        this.items = list;
    }

    /**
     * A recycled view passed in must hold the ViewHolder tag set below, or the cast fails.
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
        // An empty or null agency name clears whatever text the view already holds.
        if (!TextUtils.isEmpty(this.items.get(i).getAgencyName())) {
            viewHolder.textView.setText(this.items.get(i).getAgencyName());
        } else {
            viewHolder.textView.setText("");
        }
        return view;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, false);
    }

    @Override
    public Object getItem(int i) {
        // Gives back the agency name as stored, so null or empty values reach callers while the
        // row shows blank.
        return this.items.get(i).getAgencyName();
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions: row 0 has id 0.
        return i;
    }

    @Override
    @NonNull
    public View getView(int i, View view, @NonNull ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, false);
    }
}
