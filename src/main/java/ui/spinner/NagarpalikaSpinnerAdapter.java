/*
 * Shows a list of MunicipalityInfo entries in a spinner, labelling each row with
 * getNagarPalikaNameGU. Rows are inflated from spinner_nagarpalika inside bindView, not from the
 * spinner_temp layout given to super, because both view methods are overridden. Caching reuses the
 * ViewHolder type from LabelSpinnerAdapter.
 */
package ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.solletor.gujarat.R;

import app.model.MunicipalityInfo;

import java.util.ArrayList;
import java.util.List;

public class NagarpalikaSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    /**
     * Points at the caller's list after construction. getCount, getItem and bindView all index
     * into it.
     */
    private List<MunicipalityInfo> items = new ArrayList<>();


    public NagarpalikaSpinnerAdapter(Context context, List<MunicipalityInfo> objects) {
        super(context, R.layout.spinner_temp, objects);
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
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return bindView(position, convertView, parent, true);
    }

    private View bindView(int position, View convertView, ViewGroup parent, boolean isBig) {
        if (convertView == null) {
            // A fresh row comes from spinner_nagarpalika. The row must contain txtSpinnerItem, or
            // holder.textView is null and setText below throws.
            convertView = inflater.inflate(R.layout.spinner_nagarpalika, parent, false);
            LabelSpinnerAdapter.ViewHolder holder = new LabelSpinnerAdapter.ViewHolder();
            holder.textView = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        LabelSpinnerAdapter.ViewHolder holder = (LabelSpinnerAdapter.ViewHolder) convertView.getTag();

        // The name goes to setText without an emptiness check.
        holder.textView.setText(items.get(position).getNagarPalikaNameGU());
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the Gujarati-suffixed name string, not the MunicipalityInfo, for a position from
        // 0 to items.size() - 1.
        return items.get(arg0).getNagarPalikaNameGU();
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

}
