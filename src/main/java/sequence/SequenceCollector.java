package sequence;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Receiver of the values that a sequence builder yields.
 */
public abstract class SequenceCollector<T> {
    /**
     * Yields a single value.
     */
    public abstract Object yieldValue(T value, Continuation<? super Unit> continuation);

    /**
     * Yields all values of the given sequence. Returns the suspension marker if the call suspended,
     * otherwise [Unit].
     */
    public final Object yieldAll(Sequence<? extends T> elements, Continuation<? super Unit> continuation) {
        // Takes a single iterator from elements and hands all yielding to yieldIterator.
        Object result = yieldIterator(elements.iterator(), continuation);
        // Any result other than the suspension marker becomes Unit, so callers only ever see one
        // of those two values.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * Yields all values from the given iterator.
     */
    public abstract Object yieldIterator(Iterator<? extends T> iterator, Continuation<? super Unit> continuation);


}
