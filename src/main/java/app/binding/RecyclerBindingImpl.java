/*
 * Implements RecyclerBinding by tracking changed inputs in a bit mask and, on each rebind, handing
 * the item list, click listener and column count to
 * CertificateBindingAdapters.setAllCertificateAdapter. Setters and the observable list's change
 * callback mark bits in dirtyFlags under a lock. executeBindings snapshots and clears the mask,
 * re-registers the list taken from items.items, then updates the RecyclerView. Bits are 0x1 list
 * contents, 0x2 items, 0x4 listener, 0x8 column count and 0x10 full invalidate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.certificate.ItemViewModel;
import app.model.ServiceItem;
import app.util.CertificateBindingAdapters;
import app.listener.ItemClickListener;

public class RecyclerBindingImpl extends RecyclerBinding {

    /**
     * Both are null because the layout has no included layouts and no views located by id alone,
     * so mapBindings finds views through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // one bit per observable field and variable; -1 marks everything as changed
    private long dirtyFlags = -1L;

    static {

        sIncludes = null;
        sViewsWithIds = null;
    }

    public RecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 tells mapBindings how many slots to fill. Slot 0 is the root ConstraintLayout and
        // slot 1 the RecyclerView, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the one observed object is the
        // ObservableArrayList registered at index 0.
        super(bindingComponent, root, 1
                , ((RecyclerView) bindings[1])
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, once the
        // views are resolved.
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);

        setRootTag(root);
        // invalidateAll replaces the initial -1 with 0x10, which still passes the 0x1f check in
        // executeBindings, so the first rebind pushes all values.
        invalidateAll();
    }

    /**
     * Reached through onFieldChange for local field 0. Only fieldId 0 is handled, setting bit 0x1;
     * any other id returns false.
     */
    private boolean onItemsChanged(ObservableArrayList<ServiceItem> observableField, int fieldId) {
        switch (fieldId) {
            case 0: {

                {
                    synchronized (this) {
                        // dirty flag
                        this.dirtyFlags |= 0x1L;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setListener(@Nullable ItemClickListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            // dirty flag
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setColumnCount(int ColumnCount) {
        this.columnCount = ColumnCount;
        synchronized (this) {
            // dirty flag
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setItems(@Nullable ItemViewModel Items) {
        this.items = Items;
        synchronized (this) {
            // dirty flag
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemViewModel items1 = this.items;
        ItemClickListener listener = this.listener;
        int columnCount = this.columnCount;
        ObservableArrayList<ServiceItem> items = null;

        // Every dirty bit lies inside 0x1f, so any change re-reads items and re-registers the
        // list. If items is null the list stays null, and updateRegistration(0, null) drops the
        // watch on any earlier list, so a replaced view model's list no longer triggers rebinds.
        if ((dirtyFlags & 0x1fL) != 0) {

            if (items1 != null) {
                // read items1.items
                items = items1.items;
            }
            updateRegistration(0, items);
        }
        if ((dirtyFlags & 0x1fL) != 0) {

            // The adapter receives all three current values together even when only one changed.
            // With a null items it gets a null list.
            CertificateBindingAdapters.setAllCertificateAdapter(this.recyclerView, items, listener, columnCount);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so earlier bits are dropped; 0x10 alone already
            // forces the full rebind.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemsChanged((ObservableArrayList<ServiceItem>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Maps variable ids to setters; the ids match those each setter passes to
        // notifyPropertyChanged. A null variable for id 9 throws when unboxed to int. An unknown
        // id returns false so the caller can tell the variable was not taken.
        if (11 == variableId) {
            setItems((ItemViewModel) variable);
        } else if (2 == variableId) {
            setListener((ItemClickListener) variable);
        } else if (9 == variableId) {
            setColumnCount((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
