/*
 * Feeds an endless-looking image gallery: getCount reports Integer.MAX_VALUE and each position is
 * wrapped back into the item list, so scrolling keeps cycling through the same icons. getItem,
 * getItemId and getView all go through wrapPosition.
 */
package app.member;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solletor.gujarat.R;

import app.model.MenuItem3;

import java.util.ArrayList;
import java.util.List;

public class HomeGalleryAdapter extends BaseAdapter {

    private List<MenuItem3> items = new ArrayList<>();
    private Context context;

    public HomeGalleryAdapter(Context context, List<MenuItem3> items) {
        this.context = context;
        this.items = items;
    }

    private MenuItem3 getItemAt(int position) {
        int index = wrapPosition(position);
        return items.get(index);
    }

    // Maps an unbounded gallery position back into the list range
    private int wrapPosition(int position) {
        // Example: with 5 items, position 12 maps to 12 % 5 = 2; positions below the size pass
        // through unchanged.
        if (position >= items.size()) {
            return position % items.size();
        }

        return position;
    }

    @Override
    public int getCount() {
        int maxSize = Integer.MAX_VALUE;
        return maxSize;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // The ID is the wrapped index, so every repeat of an item shares one ID.
        return wrapPosition(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused and only its image is reset.
        if (view == null) {
            view = inflater.inflate(R.layout.home_gallery_row, viewGroup, false);
        }

        int position = wrapPosition(i);
        ImageView imageView = (ImageView) view.findViewById(R.id.imgRow);
        imageView.setImageResource(items.get(position).getIcon());
        return view;
    }
}
