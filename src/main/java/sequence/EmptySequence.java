package sequence;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

/**
 * A sequence without elements; dropping from it returns the same empty sequence.
 */
final class EmptySequence implements Sequence, SkippableSequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    private EmptySequence() {}

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    /**
     * Any n, including zero or negative, returns the shared instance; n is never checked.
     */
    @Override
    public EmptySequence drop(int n) {
        return EMPTY;
    }
}
