/*
 * Shows a list of MasterPatrakName entries in a spinner, labelling each spinner_temp row with
 * getNameGu. getView and getDropDownView both delegate to bindView. bindView caches the row's
 * TextView in the ViewHolder type declared in LabelSpinnerAdapter, whose textView field it fills.
 */
package ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.solletor.gujarat.R;

import app.model.MasterPatrakName;

import java.util.ArrayList;
import java.util.List;

public class CitySpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    /**
     * Is the caller's list itself, not a copy, so getCount follows any later change to that list.
     */
    private List<MasterPatrakName> items = new ArrayList<>();


    public CitySpinnerAdapter(Context context, List<MasterPatrakName> objects) {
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
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, true);
    }

    private View bindView(int position, View convertView, ViewGroup parent, boolean isBig) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            // The holder type comes from LabelSpinnerAdapter. Any recycled row passed back in must
            // carry this same type as its tag, or the cast below throws ClassCastException.
            LabelSpinnerAdapter.ViewHolder holder = new LabelSpinnerAdapter.ViewHolder();
            holder.textView = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        LabelSpinnerAdapter.ViewHolder holder = (LabelSpinnerAdapter.ViewHolder) convertView.getTag();

        // Unlike the adapters that test TextUtils.isEmpty, this one passes the name straight to
        // setText.
        holder.textView.setText(items.get(position).getNameGu());
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the getNameGu string rather than the model object. The position must lie from 0
        // to getCount() - 1.
        return items.get(arg0).getNameGu();
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

}
