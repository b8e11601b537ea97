/*
 * Stands in for androidx.databinding.ObservableArrayList of the data binding runtime (not served
 * by any registry): an ArrayList that tells its list callbacks of the changes made through add,
 * addAll and clear (the mutators the app calls).
 */
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Only add, addAll and clear notify here; add at an index, set and remove change the list
 * silently, unlike the library's ObservableArrayList, which notifies for each of them.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private static final int INSERTED = 1;
    private static final int REMOVED = 2;

    /**
     * Sends one notification: arg holds the start and the count of the changed range.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, int[]> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, int[]>() {
                @Override
                public void onNotifyCallback(OnListChangedCallback callback, ObservableList sender, int type, int[] range) {
                    if (type == INSERTED) {
                        callback.onItemRangeInserted(sender, range[0], range[1]);
                    } else {
                        callback.onItemRangeRemoved(sender, range[0], range[1]);
                    }
                }
            };

    @SuppressWarnings("rawtypes")
    private transient CallbackRegistry<OnListChangedCallback, ObservableList, int[]> listeners;

    @Override
    @SuppressWarnings("rawtypes")
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        synchronized (this) {
            if (listeners == null) {
                listeners = new CallbackRegistry<>(NOTIFIER);
            }
        }
        listeners.add(listener);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        synchronized (this) {
            if (listeners == null) {
                return;
            }
        }
        listeners.remove(listener);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notify(INSERTED, size() - 1, 1);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            notify(INSERTED, oldSize, size() - oldSize);
        }
        return added;
    }

    /**
     * Clearing an empty list notifies nobody.
     */
    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            notify(REMOVED, 0, oldSize);
        }
    }

    @SuppressWarnings("rawtypes")
    private void notify(int type, int start, int count) {
        CallbackRegistry<OnListChangedCallback, ObservableList, int[]> registry;
        synchronized (this) {
            registry = listeners;
        }
        if (registry != null) {
            registry.notifyCallbacks(this, type, new int[]{start, count});
        }
    }
}
