package sequence;

import java.util.Iterator;

/**
 * A sequence that returns values through its iterator.
 */
public interface Sequence<T> {
    /**
     * Returns an iterator that returns the values from the sequence.
     */
    public Iterator<T> iterator();
}
