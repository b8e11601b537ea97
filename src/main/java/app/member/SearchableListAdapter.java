/*
 * Backs a searchable list of service items whose filter narrows the rows to titles containing the
 * typed text, ignoring case. A full copy is kept in allItems so each new query searches every
 * item. publishResults then replaces the contents of the list that getView reads. A chosen result
 * is turned back into text through its title in convertResultToString.
 */
package app.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import app.model.ServiceItem;

import java.util.ArrayList;
import java.util.List;

public class SearchableListAdapter extends ArrayAdapter<ServiceItem> {

    /**
     * Context.
     */
    private Context context;

    /**
     * Layout resource ID.
     */
    private int layoutRes;

    /**
     * Text view resource ID.
     */
    private int textViewId;

    /**
     * Items list.
     */
    private List<ServiceItem> items;

    /**
     * All items list.
     */
    private List<ServiceItem> allItems;

    /**
     * Filtered items list.
     */
    private List<ServiceItem> filteredItems;

    /**
     * Constructor.
     *
     * @param context context.
     * @param layoutRes layout resource ID.
     * @param textViewId text view resource ID.
     * @param items items list.
     */
    public SearchableListAdapter(Context context,
                                 int layoutRes,
                                 int textViewId,
                                 List<ServiceItem> items) {

        super(context, layoutRes, textViewId, items);
        this.context = context;
        this.layoutRes = layoutRes;
        this.textViewId = textViewId;
        // The same list handed to the parent, so clear() and add() in publishResults change what
        // this field holds.
        this.items = items;
        // Copy taken at construction, which later queries search, so items dropped by an earlier
        // query can match again; items added to the list after construction are not searched.
        this.allItems = new ArrayList<>(items);
        this.filteredItems = new ArrayList<>();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row view when one is given, inflating a new one only when none is
        // available.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(layoutRes, parent, false);
        }

        // get the data item
        ServiceItem p = items.get(position);
        if (p != null) {
            // display this data on the row
            TextView view = (TextView) convertView.findViewById(textViewId);
            if (view != null) {
                view.setText(p.getServiceTitle());
            }
        }

        return convertView;
    }

    /**
     * Custom filter.
     */
    Filter filter = new Filter() {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((ServiceItem)resultValue).getServiceTitle();
        }

        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            // A null constraint yields empty results with a count of 0, which publishResults
            // treats as no change.
            if(constraint != null) {
                List<ServiceItem> filteredItems = new ArrayList<>();
                for (final ServiceItem p : allItems) {
                    // Case-insensitive substring match; for example, the query "cert" matches the
                    // title "Income Certificate".
                    if (p.getServiceTitle().toLowerCase()
                            .contains(constraint.toString().toLowerCase()))
                        filteredItems.add(p);
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence contraint, Filter.FilterResults results) {
            List<ServiceItem> filteredList = (ArrayList<ServiceItem>) results.values;
            // When nothing matches, the list keeps its previous rows instead of becoming empty.
            if(results.count > 0) {
                clear();
                for (final ServiceItem c : filteredList) {
                    add(c);
                    notifyDataSetChanged();
                }
            }
        }
    };

}
