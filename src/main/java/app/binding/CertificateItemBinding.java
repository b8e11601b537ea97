package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listener.ItemClickListener;
import app.model.ServiceItem;
import app.util.CertificateBindingAdapters;

/**
 * Binding for layout_allcerti_item, one service card of the certificate lists. The card shows the
 * item's logo, short name and bottom strip, and passes a click to the listener with the position
 * and the item.
 */
public class CertificateItemBinding extends ViewDataBinding {

    /**
     * 0x1 listener, 0x2 item, 0x4 position, 0x8 everything.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final CardView card;
    @NonNull
    private final AppCompatImageView logo;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final View bottomStrip;

    @Nullable
    private ItemClickListener listener;
    @Nullable
    private ServiceItem item;
    private int position;

    /**
     * One listener instance; listener, position and item are read when the click happens, and a
     * click without a listener is dropped.
     */
    private final View.OnClickListener cardClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, position, item);
            }
        }
    };

    public CertificateItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private CertificateItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.logo = (AppCompatImageView) bindings[1];
        this.logo.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.bottomStrip = (View) bindings[3];
        this.bottomStrip.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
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
     * Ids 2, 10 and 1 are the BR ids of generalItemListener, pojo and currentPosition.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (10 == variableId) {
            setItem((ServiceItem) variable);
        } else if (1 == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    private void markDirty(long flag) {
        synchronized (this) {
            dirtyFlags |= flag;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // A new item or a full rebind shows the item; with no item the card is left empty.
        if ((dirty & 0xaL) != 0 && item != null) {
            // A container item carries its menu id, which the adapter maps to the menu's icon;
            // any other item carries its own drawable.
            CertificateBindingAdapters.setCertiLogo(this.logo, item.getCertiId(), item.isContainsClick());
            CertificateBindingAdapters.setCertiBottomBackground(this.bottomStrip, item.getCertiId());
            this.nameText.setText(item.getServiceName());
        }
        if ((dirty & 0x8L) != 0) {
            this.card.setOnClickListener(cardClick);
        }
    }
}
