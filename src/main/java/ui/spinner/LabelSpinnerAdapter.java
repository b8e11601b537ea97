/*
 * Shows District2 entries in a spinner using one of two name fields, picked once at construction.
 * bindView inflates R.layout.spinner_temp for new rows and keeps the TextView in a ViewHolder tag.
 * CourseSpinnerAdapter and GroupSpinnerAdapter tag their rows with this ViewHolder type too.
 * getView, getDropDownView and getItem all apply the same useSecondLabel choice, so the returned
 * value matches the text on screen.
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

import app.model.District2;

import java.util.ArrayList;
import java.util.List;

public class LabelSpinnerAdapter extends ArrayAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<District2> items = new ArrayList<>();
    /**
     * When true, rows and getItem use getNamegu; otherwise getName. Only the three-argument
     * constructor sets it.
     */
    private boolean useSecondLabel = false;

    /**
     * Package-visible, so other adapters in this package can tag their rows with it.
     */
    static class ViewHolder {
        public TextView textView;
    }

    public LabelSpinnerAdapter(Context context2, List<District2> list, boolean z) {
        super(context2, R.layout.spinner_temp, list);
        this.context = context2;
        this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        this.items = list;
        this.useSecondLabel = z;
    }

    /**
     * Leaves useSecondLabel false, so rows show getName.
     */
    public LabelSpinnerAdapter(Context context2, List<District2> list) {
        super(context2, R.layout.spinner_temp, list);
        this.context = context2;
        this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        this.items = list;
    }

    /**
     * A recycled view must already carry a ViewHolder tag, or the cast below fails.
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
        TextView textView = viewHolder.textView;
        // Mirrors getItem: with useSecondLabel true, both the row text and the selected value are
        // getNamegu.
        textView.setText(this.useSecondLabel ? this.items.get(i).getNamegu() : this.items.get(i).getName());
        return view;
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
        return this.useSecondLabel ? this.items.get(i).getNamegu() : this.items.get(i).getName();
    }

    @Override
    public long getItemId(int i) {
        // Position serves as id.
        return i;
    }

    @Override
    @NonNull
    public View getView(int i, View view, @NonNull ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, false);
    }
}
