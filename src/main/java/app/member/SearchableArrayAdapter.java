/*
 * Filters a list of PlaceInfo by place name for a dropdown or auto-complete view. getFilter builds
 * a Filter that matches the typed prefix against the full list on the Filter's worker thread.
 * publishResults then copies the matches into the filtered list. Count, item and id lookups all
 * read that filtered list. The superclass is built without items, so its own storage plays no part
 * in these results.
 */
package app.member;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import app.model.PlaceInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchableArrayAdapter extends ArrayAdapter implements Filterable {

    /**
     * all holds every place given to the constructor, and filtered holds what the view shows,
     * which stays empty until the first filter run.
     */
    private List<PlaceInfo> all = new ArrayList<PlaceInfo>();
    private List<PlaceInfo> filtered = new ArrayList<PlaceInfo>();;
    public SearchableArrayAdapter(Context context, int textViewResourceId, List<PlaceInfo> all) {
        super(context, textViewResourceId);
        this.all = all;

    }

    @Override
    public int getCount(){
        return filtered.size();
    }

    @Override
    public Filter getFilter() {
        Filter nameFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count 0, so publishResults empties the
                // shown list.
                if (constraint != null) {
                    ArrayList<PlaceInfo> matches = new ArrayList<PlaceInfo>();
                    // Each run builds the matches from the whole list, so typing more letters
                    // never reuses the earlier result.
                    for (int i = 0; i < all.size(); i++) {
                        // This is a case-insensitive prefix match, so "ahm" matches "Ahmedabad".
                        if (all.get(i).getPlaceName().toUpperCase().startsWith(constraint.toString().toUpperCase()))
                        {
                            matches.add(all.get(i));
                        }
                    }

                    filterResults.values = matches;
                    filterResults.count = matches.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // filtered is cleared first so that it holds only the latest run's matches.
                filtered.clear();
                if (results.values != null) {
                    ArrayList<PlaceInfo> r = (ArrayList<PlaceInfo>) results.values;
                    for (int i = 0; i < r.size(); i++) {
                        filtered.add(r.get(i));
                    }
                }
                // When there are no matches the adapter reports itself invalidated, and otherwise
                // it reports a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };

        return nameFilter;
    }
    @Override
    public Object getItem(int i) {
        // Returns the place name String, not the PlaceInfo object.
        return filtered.get(i).getPlaceName();
    }
    @Override
    public long getItemId(int i) {
        // The id is parsed from getPlaceID, so an id that is not numeric throws a
        // NumberFormatException here.
        return Long.parseLong(filtered.get(i).getPlaceID());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return super.getView(i, view, viewGroup);
    }

}
