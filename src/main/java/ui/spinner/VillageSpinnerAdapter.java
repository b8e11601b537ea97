/*
 * Shows a list of Document entries in a spinner, with getDocumentID as each row's label. getView
 * and getDropDownView both delegate to bindView, which inflates spinner_temp only when no row can
 * be reused. It stores the row's TextView in a ViewHolder tag. The count and the item lookups
 * share the items list.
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

import app.model.Document;

import java.util.ArrayList;
import java.util.List;

public class VillageSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Set to the caller's own list, so that list and this adapter see the same entries.
     */
    private List<Document> items = new ArrayList<>();


    public VillageSpinnerAdapter(Context context, List<Document> objects) {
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
        // Builds the row and its holder once. Recycled rows reuse the cached TextView and only get
        // new text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.spinner_temp, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.label = convertView.findViewById(R.id.txtSpinnerItem);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        // position must be below items.size() or get throws. An empty or null ID clears the label.
        if (!TextUtils.isEmpty(items.get(position).getDocumentID())) {
            holder.label.setText(items.get(position).getDocumentID());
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
        // Returns the document ID string for the position, not the Document object. The position
        // must be below items.size().
        return items.get(arg0).getDocumentID();
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the position, for example 0 for the first document, and not the document ID.
        return arg0;
    }

    static class ViewHolder {
        public TextView label;
    }

}
