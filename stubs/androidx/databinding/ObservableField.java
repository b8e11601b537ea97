/*
 * Stands in for androidx.databinding.ObservableField of the data binding runtime (not served by
 * any registry): one value that tells its callbacks when it is set to a different value.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public T get() {
        return value;
    }

    /**
     * Setting an equal value (or null again) notifies nobody.
     */
    public void set(T value) {
        // Equal but distinct values notify nobody; the library compares references.
        if (value != this.value && (value == null || !value.equals(this.value))) {
            this.value = value;
            notifyChange();
        }
    }
}
