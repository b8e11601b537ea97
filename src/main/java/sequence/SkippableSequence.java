package sequence;

/**
 * A [Sequence] that can derive another sequence from an element count.
 */
public interface SkippableSequence<T> extends Sequence<T> {
    /**
     * Returns a sequence without the first [n] elements.
     */
    public Sequence<T> drop(int n) ;
}
