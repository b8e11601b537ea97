package ui.click;

import android.view.View;

/**
 * Click listener that forwards each click, together with a fixed position, to a callback.
 */

public final class IndexedClickListener implements View.OnClickListener {


    final int position;

    final ItemClickCallback callback;

    /**
     * The position is fixed at construction, so every click reports that same value along with the
     * view that was clicked.
     */
    public IndexedClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        callback.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int index, View view);
    }
}
