/*
 * Shows a plain list of strings in a spinner, one TextView row each. bindView inflates
 * R.layout.spinner_temp for new rows and keeps the TextView in a ViewHolder tag. getView and
 * getDropDownView both use bindView and render identical rows. Because the adapter is typed
 * ArrayAdapter<String>, getItem returns the string itself with no cast needed by callers.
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

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter<String> {
    private final Context context;
    private LayoutInflater inflater;
    /**
     * Final reference to the caller's list; count, labels and items all read it.
     */
    private final List<String> items;

    static class ViewHolder {
        public TextView textView;
    }

    public StringSpinnerAdapter(Context context2, List<String> list) {
        super(context2, R.layout.spinner_temp, list);
        this.context = context2;
        this.inflater = (LayoutInflater) context2.getSystemService("layout_inflater");
        this.items = list;
    }

    /**
     * A recycled view must carry this class's ViewHolder tag, or the cast below fails.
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
        // An empty or null string clears whatever text the view already holds.
        if (!TextUtils.isEmpty(this.items.get(i))) {
            viewHolder.textView.setText(this.items.get(i));
        } else {
            viewHolder.textView.setText("");
        }
        return view;
    }

    @Override
    public String getItem(int i) {
        // Returns the stored string unchanged, so a null or empty entry comes back as is even
        // though its row shows blank.
        return this.items.get(i);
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
    public long getItemId(int i) {
        // Id is the position, e.g. row 2 has id 2.
        return i;
    }

    @Override
    @NonNull
    public View getView(int i, View view, @NonNull ViewGroup viewGroup) {
        return bindView(i, view, viewGroup, false);
    }
}
