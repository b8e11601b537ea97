/*
 * Shows a list of ResidenceType entries in a spinner, labelling each row with
 * getResidenceTypeDesc_E. getView and getDropDownView both call bindView, which builds a
 * spinner_temp row only when none is recycled. It keeps the row's TextView in a ViewHolder tag.
 * getCount, getItem and getItemId read the shared items list.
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

import app.model.ResidenceType;

import java.util.ArrayList;
import java.util.List;

public class SectorSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set to the caller's list reference in the constructor, so both hold the same list.
     */
    private List<ResidenceType> items = new ArrayList<>();


    public SectorSpinnerAdapter(Context context, List<ResidenceType> objects) {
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
        // Builds a row and its ViewHolder only for a null convertView. A reused row keeps its
        // earlier holder, and only the text below is rewritten.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Null or empty descriptions clear the label.
        if (!TextUtils.isEmpty(items.get(position).getResidenceTypeDesc_E())) {
            holder.label.setText(items.get(position).getResidenceTypeDesc_E());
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
        // Returns the description string for the position, which must be below items.size().
        return items.get(arg0).getResidenceTypeDesc_E();
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the row index itself, for example 0 for the first residence type.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
