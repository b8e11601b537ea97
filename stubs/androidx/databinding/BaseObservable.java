/*
 * Stands in for androidx.databinding.BaseObservable of the data binding runtime
 * (androidx.databinding:databinding-runtime, not served by any registry): an Observable that keeps
 * its property callbacks and tells them of changes.
 */
package androidx.databinding;

public class BaseObservable implements Observable {

    /**
     * Passes each notification on to one callback; the registry copes with callbacks that add or
     * remove callbacks while it notifies.
     */
    private static final CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int propertyId, Void unused) {
                    callback.onPropertyChanged(sender, propertyId);
                }
            };

    /**
     * Made on the first add, so an observable nobody watches holds no registry.
     */
    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks == null) {
                callbacks = new CallbackRegistry<>(NOTIFIER);
            }
        }
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (callbacks == null) {
                return;
            }
        }
        callbacks.remove(callback);
    }

    /**
     * Tells every callback that all properties changed (property id 0).
     */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    /**
     * Tells every callback that the property with the given id changed.
     */
    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry;
        synchronized (this) {
            registry = callbacks;
        }
        if (registry != null) {
            registry.notifyCallbacks(this, fieldId, null);
        }
    }
}
