/*
 * Base RecyclerView adapter that tracks a multiple selection by position. Subclasses supply the
 * rows. Only selected positions are stored, because toggling off deletes the key. The array's size
 * is therefore the selection count, and its keys in ascending order are the selected positions.
 * Each toggle redraws only the affected row.
 */
package app.member;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String TAG = "e0";
    /**
     * Keys are adapter positions, and nothing here shifts them when rows are inserted or removed.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();


    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public List<Integer> getSelectedIds() {
        List<Integer> selectedIds = new ArrayList<Integer>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            selectedIds.add(selectedPositions.keyAt(i));
        }
        return selectedIds;
    }

    public boolean isSelected( int position ){
        // This rebuilds the full id list on every call, so its cost grows with the number of
        // selected positions.
        List<Integer> sr =  getSelectedIds();
        return sr.contains(position);
    }

    public void toggleSelection(int pos) {

        // A missing key reads as false, so the first toggle of any position selects it.
        if (selectedPositions.get(pos, false)) {
            selectedPositions.delete(pos);
        } else {
            selectedPositions.put(pos, true);
        }
        // This rebinds only this row, so the subclass can redraw it from isSelected.
        notifyItemChanged(pos);
    }
}
