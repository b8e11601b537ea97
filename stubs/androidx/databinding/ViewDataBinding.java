/*
 * Stands in for androidx.databinding.ViewDataBinding of the data binding runtime (not served by
 * any registry): the base of the app's binding classes. It finds a layout's views by their tags
 * and ids, watches the observables a binding registers, and re-runs the binding's
 * executeBindings on the main thread after any of them changes.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {

    /**
     * Prefix of the tag on each view that a binding expression writes to; the number after it is
     * the view's slot in the bindings array.
     */
    private static final String BINDING_TAG_PREFIX = "binding_";

    /**
     * Prefix of the tag on a layout's root view ("layout/name_0").
     */
    private static final String LAYOUT_TAG_PREFIX = "layout/";

    private final View root;

    /**
     * One slot per observable the subclass registers (its localFieldId).
     */
    private final FieldListener[] localFieldListeners;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * True from requestRebind until the posted pass starts, so many changes give one pass.
     */
    private boolean pendingRebind;

    private boolean executingPendingBindings;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            // The pass runs whether or not the root is attached to a window, while the library's
            // rebind waits until the root is attached.
            executePendingBindings();
        }
    };

    /**
     * Layouts pulled in with include; none of the app's layouts includes one, so it carries
     * nothing.
     */
    protected static class IncludedLayouts {
    }

    /**
     * bindingComponent is dropped and no thread check is made, unlike the library, which throws
     * when a binding is built on a thread without a looper.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.localFieldListeners = new FieldListener[localFieldCount];
    }

    /**
     * Sets a variable by its BR id; false when the layout has no such variable.
     */
    public abstract boolean setVariable(int variableId, Object value);

    /**
     * Marks every binding dirty and asks for a pass.
     */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /**
     * Writes the dirty values into the views.
     */
    protected abstract void executeBindings();

    /**
     * Called when the observable registered in slot localFieldId changes; true when the binding
     * must run again.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return root;
    }

    /**
     * Runs the pending bindings now, on the calling thread. A call made while a pass runs asks for
     * another pass instead.
     */
    public void executePendingBindings() {
        if (executingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            executingPendingBindings = false;
        }
    }

    /**
     * Posts one pass of executePendingBindings to the main thread, unless one is already posted.
     */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // This is a plain Handler post; on current API levels the library waits for the next
        // Choreographer frame instead.
        uiHandler.post(rebindRunnable);
    }

    /**
     * Marks the root view as bound by this binding, so it is not bound a second time.
     */
    protected void setRootTag(View view) {
        // The binding goes into the view's plain tag and replaces any tag the view had; the
        // library keeps it under a separate tag key.
        view.setTag(this);
    }

    /**
     * The binding a root view was marked with, or null.
     */
    static ViewDataBinding getBinding(View view) {
        Object tag = view.getTag();
        return tag instanceof ViewDataBinding ? (ViewDataBinding) tag : null;
    }

    /**
     * Watches an Observable in slot localFieldId, in place of whatever the slot watched before;
     * null only stops the watching. True when the slot changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return register(localFieldId, observable);
    }

    /**
     * The same for an observable list: any change of the list counts as a change of property 0.
     */
    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return register(localFieldId, observable);
    }

    private boolean register(int localFieldId, Object observable) {
        FieldListener listener = localFieldListeners[localFieldId];
        if (observable == null) {
            return listener != null && listener.setTarget(null);
        }
        if (listener == null) {
            listener = new FieldListener(this, localFieldId);
            localFieldListeners[localFieldId] = listener;
        }
        return listener.setTarget(observable);
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                     boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    /**
     * Walks the layout from its root and returns its views by slot: the root by its
     * "layout/name_N" tag, bound views by their "binding_N" tags and the other views that the
     * binding keeps by their ids (viewsWithIds: id to slot). A view that another binding already
     * owns is left out with its children.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // The includes argument is ignored, so included layouts would get no bindings, unlike in
        // the library.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                index = parseIndex(text, text.lastIndexOf('_') + 1);
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(text, BINDING_TAG_PREFIX.length());
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * The number that starts at start and runs to the end of the tag, or -1 when there is none.
     */
    private static int parseIndex(String tag, int start) {
        if (start <= 0 || start >= tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(tag.substring(start));
    }

    /**
     * Watches one observable for one slot of a binding. It holds the binding weakly, so an
     * observable that lives longer (the application's flags) does not keep a dead screen alive;
     * once the binding is gone the next change unregisters it.
     */
    private static final class FieldListener {
        private final WeakReference<ViewDataBinding> binding;
        private final int localFieldId;
        private Object target;

        private final Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed(sender, propertyId);
            }
        };

        @SuppressWarnings("rawtypes")
        private final ObservableList.OnListChangedCallback listCallback = new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList sender) {
                changed(sender, 0);
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                changed(sender, 0);
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                changed(sender, 0);
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
                changed(sender, 0);
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                changed(sender, 0);
            }
        };

        FieldListener(ViewDataBinding binding, int localFieldId) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
        }

        /**
         * Moves the callback to newTarget (null: to nothing); false when it is already there.
         */
        @SuppressWarnings("unchecked")
        boolean setTarget(Object newTarget) {
            if (newTarget == target) {
                return false;
            }
            if (target instanceof Observable) {
                ((Observable) target).removeOnPropertyChangedCallback(propertyCallback);
            } else if (target instanceof ObservableList) {
                ((ObservableList<?>) target).removeOnListChangedCallback(listCallback);
            }
            target = newTarget;
            if (newTarget instanceof Observable) {
                ((Observable) newTarget).addOnPropertyChangedCallback(propertyCallback);
            } else if (newTarget instanceof ObservableList) {
                ((ObservableList<?>) newTarget).addOnListChangedCallback(listCallback);
            }
            return true;
        }

        private void changed(Object sender, int fieldId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                setTarget(null);
                return;
            }
            if (sender == target) {
                owner.handleFieldChange(localFieldId, sender, fieldId);
            }
        }
    }
}
