/*
 * Shows each EventDateItem's event date as one text row of a spinner, both in the closed view and
 * in the drop-down list. bindView inflates R.layout.spinner_temp for a new row and stores its
 * TextView in a LabelSpinnerAdapter.ViewHolder tag, so recycled rows skip the findViewById lookup.
 * Count, item text and id all come from the list passed to the constructor.
 */
package ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solletor.gujarat.R;

import app.model.EventDateItem;

import java.util.ArrayList;
import java.util.List;

public class CourseSpinnerAdapter extends ArrayAdapter {
    private LayoutInflater inflater;
    private List<EventDateItem> items = new ArrayList<>();

    public CourseSpinnerAdapter(Context context, List<EventDateItem> list) {
        super(context, R.layout.spinner_temp, list);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = list;
    }

    private View bindView(int i, View view, ViewGroup viewGroup, boolean z) {
        View view2;
        if (view == null) {
            view2 = this.inflater.inflate(R.layout.spinner_temp, viewGroup, false);
            // Borrows LabelSpinnerAdapter's holder type. A recycled row must carry a tag of that
            // type, since the cast below expects it.
            LabelSpinnerAdapter.ViewHolder viewHolder = new LabelSpinnerAdapter.ViewHolder();
            viewHolder.textView = (TextView) view2.findViewById(R.id.txtSpinnerItem);
            view2.setTag(viewHolder);
        } else {
            view2 = view;
        }
        ((LabelSpinnerAdapter.ViewHolder) view2.getTag()).textView.setText(this.items.get(i).getEventDate());
        return view2;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, true);
    }

    @Override
    public Object getItem(int i) {
        // Gives callers the date text on screen, not the EventDateItem.
        return this.items.get(i).getEventDate();
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as id, so row 0 has id 0.
        return i;
    }

    @Override
    @NonNull
    public View getView(int i, View view, @NonNull ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, false);
    }
}
