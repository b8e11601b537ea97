/*
 * Implements the radio row binding with three variables and no observable fields, so changes
 * arrive only through the setters. executeBindings updates the radio button's text from the item
 * and attaches one click listener. A click ends in onItemClick, which reads callback, count and
 * item as they are at that moment.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Generated binding for a radio row. Clicks go through IndexedClickListener back into
 * onItemClick.
 */
public class RadioItemBindingImpl extends RadioItemBinding implements ui.click.IndexedClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every bound view is reached through tags and none by id alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * The -1 start and invalidateAll's 0x8 make the first pass set both the text and the listener.
     */
    private long mDirtyFlags = -1L;
    /**
     * Two slots: the container at 0 and the radio button at 1.
     */
    public RadioItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RadioItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.radioButton.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ui.click.IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids match notifyPropertyChanged in each setter: 4 for the callback, 1 for the count and
        // 10 for the item; other ids return false.
        if (4 == variableId) {
            setCallback((app.listener.ItemClickListener) variable);
        }
        else if (1 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setItem((app.model.ListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCount(@Nullable java.lang.Integer Count) {
        this.mCount = Count;
        synchronized(this) {
            // The count (0x2) and callback (0x1) bits match no mask in executeBindings, because
            // both are read only when a click happens; setting them still runs a rebind pass that
            // changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable app.listener.ItemClickListener Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable app.model.ListItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.model.ListItem item = mItem;
        java.lang.String itemTitle = null;

        // 0xc covers an item change or a full invalidation; a null item sets the button text to
        // null.
        if ((dirtyFlags & 0xcL) != 0) {


            if (item != null) {
                // read item.title
                itemTitle = item.getTitle();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.radioButton, itemTitle);
        }
        // Only a full invalidation attaches the listener, so it is set once and stays through
        // later item changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.radioButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        app.listener.ItemClickListener callback = mCallback;


        // A click with no callback set is dropped; otherwise the callback gets the clicked view
        // with the current count and item, either of which may be null.
        callbackJavaLangObjectNull = (callback) != (null);
        if (callbackJavaLangObjectNull) {



            callback.onItemClick(callbackArg_0, mCount, mItem);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): count
        flag 2 (0x4L): item
        flag 3 (0x8L): null
    flag mapping end*/
}
