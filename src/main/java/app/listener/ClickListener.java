package app.listener;

import android.view.View;

/**
 * Click handler handed to the layouts' data bindings (presenter / click handler variables).
 */
public interface ClickListener {
    void onClick(View view);
}
