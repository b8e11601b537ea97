/*
 * Fills one tile from a ServiceItem and forwards its clicks. Setters record a flag bit in
 * dirtyFlags and request a rebind. executeBindings then takes and clears the flags under the lock
 * and writes only what those bits cover. The click listener reads callback, position and item at
 * click time, so a new position or callback needs no view work and sets no branch.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listener.ItemClickListener;
import app.model.ServiceItem;

/**
 * Binding for layout_popular_item, one tile of the dashboard's popular services. The tile takes
 * the item's colour and shows its name and title; a click goes to the callback with the position
 * and the item.
 */
public class PopularItemBinding extends ViewDataBinding {

    /**
     * 0x1 callback, 0x2 item, 0x4 position, 0x8 everything.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final CardView card;
    @NonNull
    private final LinearLayout tile;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView titleText;

    @Nullable
    private ItemClickListener callback;
    @Nullable
    private ServiceItem item;
    private int position;

    /**
     * One listener instance; callback, position and item are read when the click happens, and a
     * click without a callback is dropped.
     */
    private final View.OnClickListener tileClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                callback.onItemClick(view, position, item);
            }
        }
    };

    public PopularItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the four tagged views of the layout into an array, and the private
        // constructor reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private PopularItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.card = (CardView) bindings[0];
        // Clearing the binding tags leaves the views with no leftover tag values once they are
        // mapped.
        this.card.setTag(null);
        this.tile = (LinearLayout) bindings[1];
        this.tile.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit, so the first executeBindings fills the
        // tile and attaches the click listener.
        invalidateAll();
    }

    public void setCallback(@Nullable ItemClickListener callback) {
        this.callback = callback;
        markDirty(0x1L);
    }

    public void setItem(@Nullable ServiceItem item) {
        this.item = item;
        markDirty(0x2L);
    }

    public void setPosition(int position) {
        this.position = position;
        markDirty(0x4L);
    }

    /**
     * Ids 4, 10 and 1 are the BR ids of listener, pojo and currentPosition.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (4 == variableId) {
            setCallback((ItemClickListener) variable);
        } else if (10 == variableId) {
            setItem((ServiceItem) variable);
        } else if (1 == variableId) {
            // The value is unboxed, so it must be a non-null Integer.
            setPosition((Integer) variable);
        } else {
            return false;
        }
        // True tells the caller the id was taken by one of the setters.
        return true;
    }

    /**
     * The OR keeps earlier unbound bits. For example, setItem then setCallback before a bind
     * leaves 0x3, and both are still pending.
     */
    private void markDirty(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment instead of OR is enough, since 0x8 makes executeBindings do all of its
            // work.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are copied and cleared inside the lock, so a setter that runs during this
            // pass marks bits for the next pass instead of being lost.
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // A new item or a full rebind shows the item; with no item the tile is left as it is.
        if ((dirty & 0xaL) != 0 && item != null) {
            this.tile.setBackgroundColor(item.getColorCode());
            this.nameText.setText(item.getServiceName());
            this.titleText.setText(item.getServiceTitle());
        }
        // The listener only needs setting once per full rebind, because it looks up its fields
        // when clicked; a lone setPosition (0x4) runs neither branch.
        if ((dirty & 0x8L) != 0) {
            this.card.setOnClickListener(tileClick);
        }
    }
}
