/*
 * Stands in for androidx.databinding.ObservableInt of the data binding runtime (not served by any
 * registry): an int that tells its callbacks when it changes.
 */
package androidx.databinding;

public class ObservableInt extends BaseObservable {

    private int value;

    public ObservableInt() {
    }

    public int get() {
        return value;
    }

    /**
     * Setting the value it already holds notifies nobody.
     */
    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
