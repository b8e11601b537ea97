package app.listener;

import android.view.View;

/**
 * Click on a row of a list; item is the row's data object.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position, Object item);
}
